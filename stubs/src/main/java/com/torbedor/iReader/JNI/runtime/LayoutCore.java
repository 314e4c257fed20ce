package com.torbedor.iReader.JNI.runtime;
public class LayoutCore {}
