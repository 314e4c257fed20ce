/*
 * Runs when the share editor's compound control reports a choice: it always dismisses the editor,
 * and only for index 0 it may save a bitmap of the preview image into the cache before passing the
 * edited text and that file path to the editor's edit listener.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.ui.extension.view.listener.OnCompoundChangeListener;

class ShareEditSubmitListener implements OnCompoundChangeListener {
    final UIShareEdit editor;

    ShareEditSubmitListener(UIShareEdit editor) {
        this.editor = editor;
    }

    @Override // com.torbedor.iReader.ui.extension.view.listener.OnCompoundChangeListener
    public void onCompoundChange(View view, CharSequence text, int index, Object tag) {
        this.editor.dismiss();
        // str stays empty when getScreenImage returns false, so onEdit then receives an empty
        // path.
        String str = "";
        if (index == 0) {
            if (this.editor.getScreenImage(this.editor.useScreenImage)) {
                str = PATH.getCacheDir() + "screen_" + hashCode();
                BitmapUtil.saveBitmap(this.editor.getViewBitmap(this.editor.previewImage, this.editor.previewImage.getWidth(), this.editor.previewImage.getHeight()), str);
            }
            this.editor.editListener.onEdit(this.editor.editText.getText().toString(), str);
        }
    }
}
