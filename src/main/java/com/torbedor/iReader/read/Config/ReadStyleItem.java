package com.torbedor.iReader.read.Config;

/** An entry of the reader's theme, style or layout lists: its name and the theme it shows. */
public class ReadStyleItem {
    public String name;
    public String themeName;
    public String imagePath;

    public ReadStyleItem(String name, String themeName) {
        this.name = name;
        this.themeName = themeName;
    }
}
