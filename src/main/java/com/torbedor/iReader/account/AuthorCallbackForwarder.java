/*
 * Adapts the third-party AuthCallback interface to AuthorManager by passing every authorization
 * result, with all four arguments unchanged, to the manager's package-private
 * handleAuthorCallback.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.thirdAuthor.AuthCallback;
import com.torbedor.iReader.thirdAuthor.AuthInfo;

class AuthorCallbackForwarder implements AuthCallback {
    final AuthorManager author;

    AuthorCallbackForwarder(AuthorManager author) {
        this.author = author;
    }

    @Override
    public void onAuthResult(String authorType, int state, AuthInfo info, String msg) {
        author.handleAuthorCallback(authorType, state, info, msg);
    }


}
