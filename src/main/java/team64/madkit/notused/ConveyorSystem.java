package team64.madkit.notused;

/**
 * The conveyor as one whole; the segments are agents of their own, so nothing is kept here yet.
 */
public class ConveyorSystem {
}
