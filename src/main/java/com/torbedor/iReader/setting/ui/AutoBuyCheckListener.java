/*
 * Persists a switch toggle from AutoBuyAdapter. It reads the book id from the switch's tag,
 * updates AutoBuyStore and the page flag cache for that book, then saves the store.
 */
package com.torbedor.iReader.setting.ui;

import android.widget.CompoundButton;

import com.torbedor.iReader.read.ui.PageFlagCache;

import autobuy.AutoBuyStore;

class AutoBuyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AutoBuyAdapter adapter;

    AutoBuyCheckListener(AutoBuyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int tag = (int) buttonView.getTag();
        AutoBuyStore.setAutoBuy(tag, isChecked);
        PageFlagCache.getInstance().updateFlag(tag, isChecked);
        AutoBuyStore.getInstance().save();
    }
}
