package com.torbedor.iReader.read.Tts;

public class TtsController {
}
