/*
 * Empty Swing window type that adds nothing to JFrame's own behaviour.
 */
package team64.madkit;

import javax.swing.JFrame;

public class SetupFrame extends JFrame
{
}
