package com.torbedor.iReader.cloud3.ui;

import android.content.Context;

import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.iReader.cloud3.vo.CloudRecommendData;

/**
 * “预订”页列表：书名、作者、价格与折扣
 */
class CloudRecommendAdapter extends CloudListAdapter {

    CloudRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(CloudBookEditItem item) {
        CloudRecommendData.CloudRecommendItem rec = (CloudRecommendData.CloudRecommendItem) item;
        return rec.name + " / " + rec.author + " " + rec.priceInfo + " " + rec.discountInfo;
    }
}
