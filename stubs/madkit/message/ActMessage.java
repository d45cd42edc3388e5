// Stand-in for the MaDKit platform (see README): a message that asks the receiver to act.
package madkit.message;

import madkit.kernel.Message;

public class ActMessage extends Message {
}
