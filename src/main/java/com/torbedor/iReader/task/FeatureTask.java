package com.torbedor.iReader.task;

/** The features used on one day: feature n is bit n%64 of word n/64. */
public class FeatureTask {

    private final String date;
    private final long[] words = new long[4];

    public FeatureTask(String date) {
        this.date = date;
    }

    public void add(int feature) {
        words[feature / 64] |= 1L << (feature % 64);
    }

    public String getDate() {
        return date;
    }

    public int getFeatureCount() {
        return words.length;
    }

    public long getFeature(int i) {
        return words[i];
    }
}
