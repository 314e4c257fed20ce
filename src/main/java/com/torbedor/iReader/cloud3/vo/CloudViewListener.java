package com.torbedor.iReader.cloud3.vo;

/**
 * 云书架列表项的点击
 */
public interface CloudViewListener<V> {

    void onItemClick(V v);
}
