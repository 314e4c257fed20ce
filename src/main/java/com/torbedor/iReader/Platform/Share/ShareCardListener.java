package com.torbedor.iReader.Platform.Share;

/**
 * Receives the target picked on the card dialog and the PNG of the card.
 */
public interface ShareCardListener {
    void onShare(ShareEnum type, String text, String imagePath);
}
