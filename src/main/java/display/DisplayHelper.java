package display;

/** Display settings of the reading screen. */
public class DisplayHelper {
}
