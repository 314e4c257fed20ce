package com.torbedor.iReader.message.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Rows of the system notice tab.
 */
public class CommonMessageAdapter extends MessageAdapter {
    public CommonMessageAdapter(Context context, List<Map<String, Object>> items, int layoutId) {
        super(context, items, layoutId);
    }
}
