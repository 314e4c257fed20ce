package com.torbedor.iReader.JNI.runtime;

import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.iReader.idea.bean.IdeaBean;

/**
 * A highlight as the engine draws it and the database keeps it; a remark on it is an idea.
 */
public class BookHighLight extends Idea {
    public boolean hasRemark;
    public IdeaBean mIdea;

    @Override
    public boolean isPrivate() {
        return mIdea == null || mIdea.isPrivate();
    }
}
