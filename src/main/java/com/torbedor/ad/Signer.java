/*
 * Signs the JSON report content that AdManager sends as the sign field.
 */
package com.torbedor.ad;

public interface Signer
{

    public abstract String sign(String s);
}
