package com.torbedor.iReader.dict;

/** The meaning of a word from the dictionary: Chinese readings and senses, English pronunciations and forms. */
public class DictParaphrasisInfo {
    /** A reading (pinyin) with its senses, and for English words the words of each sense. */
    public static class CCSpell {
        public String mSpell;
        public String[] mMeans;
        public String[] mWords;
        public String mPhrase;
        public String mAntonym;
        public String mSynonym;
        public String mUsage;
        public String mSentences;
    }

    public static class CCMeanInfo {
        public CCSpell[] mSpells;
    }

    /** A part of speech and its explanations. */
    public static class DictCxsInfo {
        public String mCx;
        public String[] mJxs;
    }

    /** Pronunciations (UK, US, Chinese style) and the parts of speech of an English word. */
    public static class DictYbsInfo {
        public String mDjFy;
        public String mKkFy;
        public String mCoFy;
        public DictCxsInfo[] mCxsInfo;
    }

    /** The inflected forms of an English word. */
    public static class BxInfo {
        public String mPast;
        public String mDone;
        public String mIng;
        public String mPl;
        public String mThird;
    }

    public CCMeanInfo mCCInfo;
    public CCMeanInfo[] mCCInfos;
    public DictYbsInfo[] mYbsInfos;
    public BxInfo mBxInfo;
}
