package com.torbedor.iReader.read.Config;

/** A background picture offered for the user's own theme. */
public class ThemeBgItem {
    public String imagePath;
}
