package com.torbedor.iReader.online.ui.booklist.detail;

/**
 * A book of a book list with the owner's note on it (introduce), and the note being edited.
 */
public class BookEditItem extends BookItem {
    public String introduce;
    public EditInfo editInfo = new EditInfo();

    public static class EditInfo implements java.io.Serializable {
        public boolean changed;
        public String description;
    }
}
