package com.torbedor.net;

/** The same source under the name the ad service uses. */
public interface NetworkTypeSource extends AdSizeSource {
}
