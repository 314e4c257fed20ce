/*
 * Connects the rich editor's actions to the cartoon reader. Only submit does anything: it passes
 * the entered text to the activity's page-turn helper. Image and book insertion are left empty.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;

class CartoonEditorInteractListener implements ZyEditorHelper.IInteractListener {
    final ActivityCartoon activity;

    CartoonEditorInteractListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void insertImg(ZyEditorView editorView) {
        // 不支持插入图片
    }

    @Override
    public void insertBook(ZyEditorView editorView, String content) {
        // 不支持插入书籍
    }

    @Override
    public void submit(ZyEditorView editorView, String content) {
        activity.pageTurnHelper.sendText(content);
    }
}
