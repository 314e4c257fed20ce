/*
 * Applies the idea editor's result to a highlight or idea. It stores the new text on the host's
 * book and refreshes the note panel. When an idea manager exists, it then pushes the change to it,
 * with level and state chosen from the sync flag and the two flags given at construction.
 */
package app.reader.chapters;

import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.IdeaEditor;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.idea.bean.IdeaBean;

class IdeaSaveCallback implements IdeaEditor.OnEditListener {
    final boolean allowSync;
    final HighLightBean idea;
    final boolean keepOpen;
    final CatalogPanel host;

    IdeaSaveCallback(CatalogPanel panel, HighLightBean note, boolean  allow, boolean  keep) {
        this.host = panel;
        this.idea = note;
        this.allowSync = allow;
        this.keepOpen = keep;
    }

    @Override
    public void onIdeaEdited(String content, String tag, boolean  sync) {
        // A level is written only for notes with a positive chapter id: sync gives 1, otherwise 2.
        if (this.idea.getChapterId() > 0) {
            int level = sync ? 1 : 2;
            if (this.idea instanceof IdeaBean) {
                ((IdeaBean) this.idea).level = level;
            } else if (this.idea instanceof BookHighLight) {
                BookHighLight note = (BookHighLight) this.idea;
                // A BookHighLight with no attached idea gets no level.
                if (note.mIdea != null) {
                    note.mIdea.level = level;
                }
            }
        }
        this.host.book.setIdeaContent(this.idea, content);
        this.host.notePanel.refresh();
        boolean  empty =  TextUtils.isEmpty(content);
        // Returning here also skips the final message, so message 300 is sent only when a manager
        // exists.
        if (this.host.ideaManager == null) {
            return;
        }
        if (this.idea instanceof BookHighLight) {
            this.host.ideaManager.refreshHighLight((BookHighLight) this.idea);
        }
        // When sync is asked for but allowSync is false, nothing is pushed to the manager.
        if (this.allowSync || !sync) {
            if (sync) {
                this.host.ideaManager.updateIdea(this.idea, true, null);
                if (!this.keepOpen && !empty) {
                    this.host.ideaManager.updateIdeaState(this.idea, false);
                }
                if (this.idea instanceof IdeaBean) {
                    this.host.ideaManager.updateIdeaLevel((IdeaBean) this.idea, 2);
                }
            } else {
                // The second updateIdea argument is true only when allowSync holds and either
                // keepOpen is false or the content is empty. For example, allowSync true, keepOpen
                // true and content "abc" give keepLocal true, so false is passed.
                boolean keepLocal = (this.keepOpen && !empty) || !this.allowSync;
                this.host.ideaManager.updateIdea(this.idea, !keepLocal,  null);
                if ((this.idea instanceof IdeaBean) && !this.allowSync) {
                    this.host.ideaManager.updateIdeaLevel((IdeaBean) this.idea, 1);
                }
            }
        }
        APP.sendEmptyMessage(300);
    }
}
