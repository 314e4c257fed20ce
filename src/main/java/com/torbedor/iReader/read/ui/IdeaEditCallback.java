/*
 * Applies an edited idea's text, quote and visibility when the dialog saves it. The new values are
 * written into the idea and its store, then a refresh path is chosen from the visibility before
 * and after the edit, and finally a redraw is scheduled and an update notice sent. The idea must
 * be a HighLightBean, and a non-percent idea must also be a BookHighLight, or the casts throw.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.ui.BookBrowserFragment.IdeaListAdapter;
import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.iReader.idea.bean.PageIdea;

import highlight.BookHighLightCache;

/**
 * Callback invoked by {@link IdeaDialog} when the user saves an idea edit.
 * Handles posting the update back to the book and refreshing the UI.
 */
class IdeaEditCallback implements IdeaDialog.IdeaSaveCallback {

    final BookBrowserFragment.IdeaListAdapter owner;
    final Idea idea;
    final boolean wasPrivate;
    final boolean wasPublic;

    IdeaEditCallback(BookBrowserFragment.IdeaListAdapter owner, Idea idea,
                     boolean wasPrivate, boolean wasPublic) {
        this.owner = owner;
        this.idea = idea;
        this.wasPrivate = wasPrivate;
        this.wasPublic = wasPublic;
    }

    @Override
    public void onSave(String text, String quoteText, boolean isPrivate) {
        // If unchanged (same text and same visibility), do nothing
        if (!(TextUtils.isEmpty(text)) && text.equals(idea.getRemark()) && idea.isPrivate() == isPrivate) {
            // Reached only for non-empty, unchanged text, so an emptied remark always goes on to
            // be saved.
            return;
        }
        ((HighLightBean) idea).summary = quoteText;
        ((HighLightBean) idea).style = System.currentTimeMillis();

        boolean isTextEmpty = TextUtils.isEmpty(text);
        // Highlights in the else branch use the reverse encoding, privateType 1 for private and 2
        // for public.
        if (idea.isPercent()) {
            ((PageIdea) idea).noteType = isPrivate ? 2 : 1;
            ((PageIdea) idea).style = System.currentTimeMillis();
            ((PageIdea) idea).remark = text;
            // noteType is 2 for private and 1 for public.
            BookHighLightCache.getInstance()
                    .update((PageIdea) idea);
        } else {
            ((BookHighLight) idea).mIdea.privateType = isPrivate ? 1 : 2;
            owner.fragment.book.updateRemark((HighLightBean) idea, text);
        }
        if (idea instanceof BookHighLight) {
            owner.fragment.ideaManager.updateHighLight((BookHighLight) idea);
        }

        // A non-private idea made private only reapplies the layout config and refreshes,
        // returning before the update notice is sent.
        if (!wasPrivate && isPrivate) {
            owner.fragment.layoutCore.applyConfigChange();
            owner.fragment.scheduleRefresh();
            return;
        } else if (!isPrivate) {
            // Example: a private idea made public with text (wasPrivate true, wasPublic false)
            // keeps shouldDelete false and passes true to refreshIdea; an idea that was not
            // private always gets shouldDelete true and passes false.
            boolean shouldDelete = false;
            if (wasPublic && !isTextEmpty) {
                shouldDelete = true;
            } else if (!wasPrivate) {
                shouldDelete = true;
            }
            owner.fragment.ideaManager.refreshIdea((HighLightBean) idea, !shouldDelete, null);
            if (idea instanceof PageIdea && !wasPrivate) {
                owner.fragment.ideaManager.updatePercentIdea((PageIdea) idea, 1);
            }

        } else {
            // Reached only when the idea was private and stays private.
            owner.fragment.ideaManager.refreshIdea((HighLightBean) idea, true, null);
            if (!isTextEmpty) {
                owner.fragment.ideaManager.showHighLight((HighLightBean) idea, false);
            }
            if (idea instanceof PageIdea) {
                owner.fragment.ideaManager.updatePercentIdea((PageIdea) idea, 2);
            }
        }
        owner.fragment.scheduleRefresh();

        // The last argument is true when the idea is now public.
        BookBrowserFragment.sendUpdateNoticeEvent(owner.fragment.getBookIdText(), quoteText, !isPrivate);
    }
}
