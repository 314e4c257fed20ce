package com.torbedor.iReader.cache;

/** The network of the image queue: its stack fetches the image bytes. */
public class ImageNetwork {

    private final NetworkStack mStack;

    ImageNetwork(NetworkStack stack) {
        mStack = stack;
    }

    byte[] fetch(String url) throws Exception {
        return mStack.performRequest(url);
    }
}
