/*
 * Switches tabs from the title menu: onLocalTabSelected selects tab 0 and onIndexTabSelected
 * selects tab 1.
 */
package com.torbedor.iReader.local.filelocal;

import android.widget.TextView;

class TitleMenuTabListener implements TitleMenu.TitleMenuListener {
    final LocalBookFragment fragment;
    final TextView label;

    TitleMenuTabListener(LocalBookFragment localBookFragment, TextView textView) {
        fragment = localBookFragment;
        label = textView;
    }

    public void onLocalTabSelected() {
        switchToTab(0);
    }

    public void onIndexTabSelected() {
        switchToTab(1);
    }

    /**
     * The title dialog is dismissed before the tab changes. tabIndex is then set before
     * getTabTitle and the pager read it, so the label and the page match the new tab.
     */
    private void switchToTab(int tab) {
        fragment.titleDialog.dismiss();
        fragment.tabIndex = tab;
        fragment.updateSelectionBar();
        fragment.refreshTabView();
        label.setText(fragment.getTabTitle(fragment.tabIndex));
        fragment.view_pager.setCurrentItem(fragment.tabIndex, false);
    }
}
