package com.torbedor.iReader.idea;

/** Editing of an idea in the chapter list. */
public class IdeaEditor {
    public interface OnEditListener {
        void onIdeaEdited(String content, String tag, boolean sync);
    }
}
