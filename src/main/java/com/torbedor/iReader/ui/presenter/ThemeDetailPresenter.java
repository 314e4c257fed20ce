package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.ui.fragment.ThemeDetailFragment;

/**
 * Presenter of the skin detail page; the page does its own loading and applying.
 */
public class ThemeDetailPresenter extends FragmentPresenter<ThemeDetailFragment> {
    public ThemeDetailPresenter(ThemeDetailFragment view) {
        super(view);
    }
}
