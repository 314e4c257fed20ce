package com.torbedor.iReader.account;

import com.torbedor.iReader.thirdAuthor.AuthInfo;

/**
 * Result of a third-party authorization started through an {@link AuthorController}.
 * state follows thirdAuthor.AuthCallback: 1 authorized, anything else failed or cancelled.
 */
public interface AuthorCallback {
    void onAuthorResult(int authorType, int state, AuthInfo info, String msg);
}
