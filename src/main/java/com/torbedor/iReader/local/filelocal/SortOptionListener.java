/*
 * Applies a sort choice to the current tab, then closes the sort menu and, in wifi mode, logs a
 * click event. The three handlers follow the same steps and differ only in the sort code and the
 * logged name: time is 1, name is 2 and size is 3. On tab 1 the code becomes the local file list's
 * mode. On tab 0 it becomes the index list's sort type. In both cases the adapter, if present,
 * sorts by the same code and the list scrolls to the top.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class SortOptionListener implements SortMenu.SortListener {
    final LocalBookFragment fragment;

    SortOptionListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void onSortByTime() {
        if (fragment.tabIndex == 1) {
            // The mode is set even when the adapter is null; only the sort and the scroll need the
            // adapter.
            fragment.listView_localfile.setMode(1);
            if (fragment.localFileAdapter != null) {
                fragment.localFileAdapter.sortBy(1);
                fragment.listView_localfile.setSelection(0);
            }
        } else if (fragment.tabIndex == 0) {
            fragment.listView_indexlist.setSortType(1);
            if (fragment.indexFileAdapter != null) {
                fragment.indexFileAdapter.sortBy(1);
                fragment.listView_indexlist.setSelection(0);
            }
        }
        // The menu is dismissed for any tabIndex, including values other than 0 and 1 where
        // nothing was sorted.
        fragment.dismissSortMenu();
        if (fragment.mPresenter.isFromWifiMode()) {
            // The event carries the page type, the page name, and the clicked resource's type and
            // name. Only the name value differs between the three handlers.
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("page_type", "directory");
            arrayMap.put("page_name", "文件目录");
            arrayMap.put("cli_res_type", "sort");
            arrayMap.put("cli_res_name", "按时间");
            BEvent.clickEvent(arrayMap, true, null);
        }
    }

    public void onSortByName() {
        if (fragment.tabIndex == 1) {
            fragment.listView_localfile.setMode(2);
            if (fragment.localFileAdapter != null) {
                fragment.localFileAdapter.sortBy(2);
                fragment.listView_localfile.setSelection(0);
            }
        } else if (fragment.tabIndex == 0) {
            fragment.listView_indexlist.setSortType(2);
            if (fragment.indexFileAdapter != null) {
                fragment.indexFileAdapter.sortBy(2);
                fragment.listView_indexlist.setSelection(0);
            }
        }
        fragment.dismissSortMenu();
        if (fragment.mPresenter.isFromWifiMode()) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("page_type", "directory");
            arrayMap.put("page_name", "文件目录");
            arrayMap.put("cli_res_type", "sort");
            arrayMap.put("cli_res_name", "按名称");
            BEvent.clickEvent(arrayMap, true, null);
        }
    }

    public void onSortBySize() {
        if (fragment.tabIndex == 1) {
            fragment.listView_localfile.setMode(3);
            if (fragment.localFileAdapter != null) {
                fragment.localFileAdapter.sortBy(3);
                fragment.listView_localfile.setSelection(0);
            }
        } else if (fragment.tabIndex == 0) {
            fragment.listView_indexlist.setSortType(3);
            if (fragment.indexFileAdapter != null) {
                fragment.indexFileAdapter.sortBy(3);
                fragment.listView_indexlist.setSelection(0);
            }
        }
        fragment.dismissSortMenu();
        if (fragment.mPresenter.isFromWifiMode()) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("page_type", "directory");
            arrayMap.put("page_name", "文件目录");
            arrayMap.put("cli_res_type", "sort");
            arrayMap.put("cli_res_name", "按大小");
            BEvent.clickEvent(arrayMap, true, null);
        }
    }
}
