package com.torbedor.iReader.cloud3.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 云书架“预订”页：头部文字和书目
 */
public class CloudRecommendData {

    public String headerText;
    public List<CloudRecommendItem> items = new ArrayList<>();

    public static class CloudRecommendItem extends CloudBookEditItem {
        public int id;
        public String name = "";
        public String author = "";
        public String priceInfo = "";
        public String discountInfo = "";

        @Override
        public String getBookName() {
            return name;
        }

        @Override
        public String getBookId() {
            return String.valueOf(id);
        }
    }
}
