package com.torbedor.iReader.fileDownload.UI;

/** The skins to download (the list the screen was opened with). */
public class ActivitySkin extends ActivityDownload {
}
