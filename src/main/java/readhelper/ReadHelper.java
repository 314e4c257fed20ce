package readhelper;

public class ReadHelper {
}
