package com.torbedor.iReader.message.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Rows of the reminder tab.
 */
public class RemindMessageAdapter extends MessageAdapter {
    public RemindMessageAdapter(Context context, List<Map<String, Object>> items, int layoutId) {
        super(context, items, layoutId);
    }
}
