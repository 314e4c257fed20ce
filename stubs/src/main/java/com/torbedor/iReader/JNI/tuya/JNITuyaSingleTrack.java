// Stands in for the native engine's single doodle track, which it hands to JNITuyaPainter.drawTrack.
package com.torbedor.iReader.JNI.tuya;

/** One doodle (Tuya) track of the engine; the Java side only passes it on. */
public class JNITuyaSingleTrack {
}
