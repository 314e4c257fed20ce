package com.torbedor.iReader.core.serializedEpub.bean;

/** The order page of a chapter: what it is, what it costs, its preview and any ad on it. */
public class ReadOrder {
    public static class DownloadInfo {
        public int bookId;
        public int chapterId;
        public int feeUnit;
        public String chapterPreReadUrl;
    }

    public static class ChargingInfo {
        public int price;
    }

    public DownloadInfo downloadInfo;
    public ChargingInfo chargingInfo;
    public AdInfo mAdInfo;
    /** The preview text, or "fee_preview_load_error" when it could not be had. */
    public String mPreReadValue;
}
