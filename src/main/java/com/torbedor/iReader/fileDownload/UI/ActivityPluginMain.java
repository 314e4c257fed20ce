package com.torbedor.iReader.fileDownload.UI;

/** The plugins to download (pdf, office, ...). */
public class ActivityPluginMain extends ActivityDownload {
}
