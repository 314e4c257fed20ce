package display;

public class DisplayHelper {
}
