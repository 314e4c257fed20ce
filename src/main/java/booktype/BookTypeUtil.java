package booktype;

/** The name of a book's file type (BookItem.mType) for statistics. */
public class BookTypeUtil {
    public static String getFileTypeName(int type) {
        switch (type) {
            case 1: return "txt";
            case 2: return "umd";
            case 3: return "chm";
            case 5: return "epub";
            case 6: return "opub";
            case 8: return "ebk";
            case 10: return "ebk3";
            case 12: return "pdf";
            case 24: return "serial_epub";
            case 26: return "cartoon";
            default: return "other";
        }
    }
}
