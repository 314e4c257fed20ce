package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

import toolbar.AliquotViewTag;

/**
 * 工具栏按钮的点击，带按钮标记
 */
public interface ToolbarListener {
    void onAction(View v, AliquotViewTag tag);
}
