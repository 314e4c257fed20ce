/*
 * Implements Signer by returning Security.hash of the input as the signature.
 */
package com.torbedor.iReader.app;

import com.torbedor.ad.Signer;
import com.torbedor.iReader.JNI.runtime.Security;

final class SecurityHashProvider implements Signer {
    @Override
    public String sign(String str) {
        return Security.hash(str);
    }
}
