package com.torbedor.iReader.idea;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.idea.bean.PageIdea;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The ideas of a book by chapter (1-based): the reader's notes on highlights (highlights with a
 * remark) and ideas written on whole pages. Ideas of other readers come from the server; this
 * book's own are kept here.
 */
public class IdeaManager {
    public interface ChangeCallback {
        void onChapterListChanged(boolean isFullData, ArrayList<Integer> chapIds);
    }

    public interface IdeaLoadListener {
        void onIdeaLoaded(boolean hasNet, ArrayList<Idea> loadedIdeas, int type, int loadedItemCount, boolean isLast);
    }

    private final BookItem mBook;
    private final Map<Integer, ArrayList<Idea>> mIdeas = new HashMap<>();
    private boolean mLoaded;
    private ChangeCallback mCallback;
    private int mChapter = -1;

    public IdeaManager(BookItem book) {
        mBook = book;
    }

    private void ensureLoaded() {
        if (mLoaded || mBook == null) {
            return;
        }
        mLoaded = true;
        ArrayList<BookHighLight> lights = DBAdapter.getInstance().queryHighLights(mBook.mID);
        if (lights != null) {
            for (BookHighLight light : lights) {
                if (light.remark != null && light.remark.length() > 0) {
                    add(light);
                }
            }
        }
    }

    private void add(Idea idea) {
        ArrayList<Idea> list = mIdeas.get(idea.chapterId);
        if (list == null) {
            list = new ArrayList<>();
            mIdeas.put(idea.chapterId, list);
        }
        remove(idea);
        list.add(idea);
    }

    private void remove(HighLightBean idea) {
        for (ArrayList<Idea> list : mIdeas.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Idea o = list.get(i);
                if (o == idea || (idea.id != -1L && o.id == idea.id && o.getClass() == idea.getClass())) {
                    list.remove(i);
                }
            }
        }
    }

    private void notifyChanged(int chapterId) {
        if (mCallback != null) {
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(chapterId);
            mCallback.onChapterListChanged(true, ids);
        }
    }

    private ArrayList<Idea> chapter(int chapterId) {
        ensureLoaded();
        ArrayList<Idea> list = mIdeas.get(chapterId);
        return list == null ? new ArrayList<Idea>() : list;
    }

    // ---------- loading ----------

    public void setChapter(int chapterId, ChangeCallback callback) {
        mChapter = chapterId;
        loadIdeas(chapterId, callback);
    }

    public void loadIdeas(int chapterId, ChangeCallback callback) {
        mCallback = callback;
        ensureLoaded();
        notifyChanged(chapterId);
    }

    public void requestIdeas(int chapterId, ChangeCallback callback) {
        loadIdeas(chapterId, callback);
    }

    public void refresh() {
        mLoaded = false;
        for (ArrayList<Idea> list : mIdeas.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!(list.get(i) instanceof PageIdea)) {
                    list.remove(i);
                }
            }
        }
        ensureLoaded();
        notifyChanged(mChapter);
    }

    public void release(int chapterId) {
        mCallback = null;
        mIdeas.clear();
        mLoaded = false;
    }

    // ---------- queries ----------

    /** Ideas on a highlight: the highlight itself when it carries a remark. */
    public ArrayList<Idea> getIdeaList(int chapterId, double groupId, BookHighLight light) {
        ArrayList<Idea> result = new ArrayList<>();
        for (Idea idea : chapter(chapterId)) {
            if (light != null ? idea.id == light.id && idea instanceof BookHighLight : idea.getGroupId() == groupId) {
                result.add(idea);
            }
        }
        return result;
    }

    public int getIdeaCount(int chapterId, double groupId, BookHighLight light) {
        return getIdeaList(chapterId, groupId, light).size();
    }

    /** Ideas written on pages whose end lies between the two percents of the chapter. */
    public ArrayList<Idea> getPageIdeaList(int chapterId, float from, float to) {
        ArrayList<Idea> result = new ArrayList<>();
        for (Idea idea : chapter(chapterId)) {
            if (idea instanceof PageIdea && ((PageIdea) idea).percent >= from && ((PageIdea) idea).percent <= to) {
                result.add(idea);
            }
        }
        return result;
    }

    public int getPageIdeaCount(int chapterId, float from, float to) {
        return getPageIdeaList(chapterId, from, to).size();
    }

    public int getIdeaCount(int chapterId, float from, float to) {
        return getPageIdeaCount(chapterId, from, to);
    }

    public String getChapterTitle(int chapterId, double groupId) {
        for (Idea idea : chapter(chapterId)) {
            if (idea.chapterName != null && idea.chapterName.length() > 0) {
                return idea.chapterName;
            }
        }
        return "";
    }

    /** A paragraph with no idea of this book needs no list. */
    public boolean shouldSkip(int chapterId, int groupId) {
        return getIdeaCount(chapterId, groupId, null) == 0;
    }

    public void loadHighlightIdeas(int chapterId, double groupId, BookHighLight light, int page, int pageSize,
                                   String response, IdeaLoadListener listener) {
        deliver(getIdeaList(chapterId, groupId, light), page, pageSize, listener);
    }

    public void loadPageIdeas(int chapterId, float from, float to, int page, int pageSize,
                              String response, IdeaLoadListener listener) {
        deliver(getPageIdeaList(chapterId, from, to), page, pageSize, listener);
    }

    /** Hands page number `page` (1-based) of the list to the listener. */
    private void deliver(ArrayList<Idea> all, int page, int pageSize, IdeaLoadListener listener) {
        int from = Math.max(0, (page - 1) * pageSize);
        ArrayList<Idea> part = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
        if (listener != null) {
            listener.onIdeaLoaded(true, part, page, part.size(), from + pageSize >= all.size());
        }
    }

    // ---------- changes ----------

    public void save(PageIdea idea, boolean sync, Object callback) {
        if (idea.id == -1L) {
            idea.id = -System.nanoTime();
        }
        ensureLoaded();
        add(idea);
    }

    public void onIdeaAdded(PageIdea idea) {
        notifyChanged(idea.chapterId);
    }

    public void updatePercentIdea(PageIdea idea, int state) {
        add(idea);
        notifyChanged(idea.chapterId);
    }

    public void deleteIdea(BookHighLight light) {
        remove(light);
        notifyChanged(light.chapterId);
    }

    /** A highlight with a remark is an idea; one without is none. */
    public void updateIdea(BookHighLight light) {
        ensureLoaded();
        if (light.remark != null && light.remark.length() > 0) {
            add(light);
        } else {
            remove(light);
        }
        notifyChanged(light.chapterId);
    }

    public void updateIdea(BookHighLight light, boolean publish) {
        updateIdea(light);
    }

    public void updateIdea(HighLightBean idea, boolean publish, Object callback) {
        if (idea instanceof BookHighLight) {
            updateIdea((BookHighLight) idea);
        } else {
            refreshIdea(idea, publish, callback);
        }
    }

    public void updateHighlight(BookHighLight light) {
        updateIdea(light);
    }

    public void updateHighLight(BookHighLight light) {
        updateIdea(light);
    }

    public void refreshHighLight(BookHighLight light) {
        updateIdea(light);
    }

    public void refreshIdea(HighLightBean idea, boolean keep, Object callback) {
        if (idea instanceof Idea && keep) {
            add((Idea) idea);
        } else if (!keep) {
            remove(idea);
        }
        notifyChanged(idea.chapterId);
    }

    public void showHighLight(HighLightBean idea, boolean show) {
        notifyChanged(idea.chapterId);
    }

    public void updateIdeaState(HighLightBean idea, boolean published) {
        notifyChanged(idea.chapterId);
    }

    public void updateIdeaLevel(IdeaBean idea, int level) {
        idea.level = level;
    }

    public void removeIdeas(ArrayList<BookHighLight> lights) {
        if (lights == null) {
            return;
        }
        for (BookHighLight light : lights) {
            remove(light);
        }
        notifyChanged(mChapter);
    }

    public void onWindowClosed(boolean cancelled) {
    }
}
