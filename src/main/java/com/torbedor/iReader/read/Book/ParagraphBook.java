package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.DB.DBAdapter;

/** A book whose highlights mark whole paragraphs (the engine selects the paragraph first). */
public class ParagraphBook extends BookData {
    protected ParagraphBook(BookItem item) {
        super(item);
    }

    /** The highlight of the selected paragraph; its id is -1 when it was there already. */
    public BookHighLight addParagraphHighlight(String remark, int color, boolean notify) {
        long id = createHighLight(remark, color);
        if (id < 0) {
            BookHighLight existing = new BookHighLight();
            existing.id = -1L;
            return existing;
        }
        return DBAdapter.getInstance().queryHighLightByKeyID(id);
    }
}
