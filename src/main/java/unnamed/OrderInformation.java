package unnamed;

/**
 * The state of the orders that the watchers in notused were to probe; nothing is kept here yet.
 */
public class OrderInformation {
}
