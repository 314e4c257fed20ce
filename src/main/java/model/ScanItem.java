package model;

/**
 * A book code read in batch scanning, with the book name the server knows it by.
 */
public class ScanItem {
    public final String code;
    public String bookName;

    public ScanItem(String code) {
        this.code = code;
    }
}
