package readtype;

public class ReadTypeHelper {
}
