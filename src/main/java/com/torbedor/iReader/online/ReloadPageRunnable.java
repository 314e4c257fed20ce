/*
 * After a successful submit, hides the editor and reloads the action's web view from its original
 * URL, scrolled back to the top.
 */
package com.torbedor.iReader.online;

class ReloadPageRunnable implements Runnable {
    final SubmitResponseListener owner;

    ReloadPageRunnable(SubmitResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.editorView != null) {
            this.owner.editorView.disapear();
        }

        // The web view is reached through the response listener's EditorSubmitListener owner; a
        // null web view skips the scroll and reload.
        if(this.owner.owner.action.webView != null) {
            this.owner.owner.action.webView.scrollTo(0, 0);
            String originalUrl = this.owner.owner.action.webView.getOriginalUrl();
            this.owner.owner.action.webView.loadUrl(originalUrl);
        }

    }
}
