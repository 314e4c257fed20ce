package com.torbedor.iReader.ui.presenter;

/**
 * A presenter of an activity: it keeps the view it works for.
 */
public class BasePresenter<V> {

    private final V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
