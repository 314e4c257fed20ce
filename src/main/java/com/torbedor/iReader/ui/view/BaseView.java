package com.torbedor.iReader.ui.view;

/**
 * 可绑定 presenter 的视图
 */
public interface BaseView {

    void setPresenter(Object presenter);
}
