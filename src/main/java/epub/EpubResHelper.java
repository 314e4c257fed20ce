package epub;

public class EpubResHelper {
}
