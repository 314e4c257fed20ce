/*
 * Receives a loaded image container with a from-cache flag; errors use the inherited callback.
 */
package com.torbedor.iReader.cache;

import com.torbedor.iReader.cache.base.Response;

public interface ImageListener extends Response.ErrorListener {
    public void onResponse(ImageContainer response, boolean isCache);
}
