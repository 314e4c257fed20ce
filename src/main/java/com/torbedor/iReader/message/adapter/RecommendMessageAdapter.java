package com.torbedor.iReader.message.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Rows of the recommendation tab.
 */
public class RecommendMessageAdapter extends MessageAdapter {
    public RecommendMessageAdapter(Context context, List<Map<String, Object>> items, int layoutId) {
        super(context, items, layoutId);
    }
}
