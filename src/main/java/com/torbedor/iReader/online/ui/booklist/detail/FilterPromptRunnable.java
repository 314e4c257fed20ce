/*
 * Shows the message from a rejected update. Codes 31213 and 31214 show it under the title and the
 * content of the edit window. 31215 shows it under both, and 31216 under the content. Any other
 * code shows it as a toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.window.WindowBookListEdit;

class FilterPromptRunnable implements Runnable {

    final UpdateResponseCallback owner;

    /**
     * Result code from the update reply, compared only against the four values below.
     */
    final int code;

    final WindowBookListEdit window;

    final String message;

    FilterPromptRunnable(UpdateResponseCallback updateResponseCallback,
                         int responseCode, WindowBookListEdit windowBookListEdit,
                         String msg) {

        this.owner = updateResponseCallback;
        this.code = responseCode;
        this.window = windowBookListEdit;
        this.message = msg;
    }

    @Override
    public void run() {

        if (code == 31213) {
            window.getTitlefilterPromptTv().setVisibility(View.VISIBLE);
            window.getTitlefilterPromptTv().setText(message);
        } else if (code == 31214) {
            window.getContentfilterPromptTv().setVisibility(View.VISIBLE);
            window.getContentfilterPromptTv().setText(message);
        } else if (code == 31215) {
            window.getContentfilterPromptTv().setVisibility(View.VISIBLE);
            window.getTitlefilterPromptTv().setVisibility(View.VISIBLE);
            window.getContentfilterPromptTv().setText(message);
            window.getTitlefilterPromptTv().setText(message);
        } else if (code == 31216) {
            window.getContentfilterPromptTv().setVisibility(View.VISIBLE);
            window.getContentfilterPromptTv().setText(message);
        } else {
            // Fallback for every unmatched code, so the message is still shown.
            APP.showToast(message);
        }
    }
}
