package com.torbedor.iReader.setting.ui;

/**
 * 设置页的数据适配器（行由 PreferenceScreen 提供，本身不持有数据）
 */
class SettingAdapter {
}
