package com.torbedor.iReader.read.Tts;

public interface TtsListener {
}
