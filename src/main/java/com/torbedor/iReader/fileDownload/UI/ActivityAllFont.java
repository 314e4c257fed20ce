package com.torbedor.iReader.fileDownload.UI;

/** The fonts to download (the list the screen was opened with). */
public class ActivityAllFont extends ActivityDownload {
}
