/*
 * Runnable posted by FileListCallback that applies a finished scan list to the fragment's index
 * tab on the handler's thread. It hands the list to the presenter, stores it as the fragment's
 * index items and refills the index adapter. Then it shows either the empty view or the list,
 * adding a count footer in wifi mode. Last, it hides the loading text, scrolls to the top and
 * applies the presenter's sort type. The selection bar and tab view are refreshed only when tab 0
 * is current.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.read.school.R;

import java.util.ArrayList;

class ApplyFileListTask implements Runnable {
    final FileListCallback outer;
    final ArrayList list;

    ApplyFileListTask(FileListCallback callback, ArrayList arrayList) {
        outer = callback;
        list = arrayList;
    }

    public void run() {
        outer.fragment.mPresenter.startSend(list);
        outer.fragment.fileIndexItems = list;
        outer.fragment.indexFileAdapter.replaceItems(outer.fragment.fileIndexItems);
        // A null or empty list shows the empty view.
        if (outer.fragment.fileIndexItems == null || outer.fragment.fileIndexItems.size() == 0) {
            outer.fragment.showEmptyInitView();
            outer.fragment.listView_indexlist.setVisibility(View.INVISIBLE);
        } else {
            outer.fragment.index_emptyView.setVisibility(View.INVISIBLE);
            outer.fragment.listView_indexlist.setVisibility(View.VISIBLE);
            // The footer is built only in wifi mode and only while the fragment has an activity,
            // because inflation needs that activity as context.
            if (outer.fragment.mPresenter.isFromWifiMode() && outer.fragment.getActivity() != null) {
                View footView = LayoutInflater.from(outer.fragment.getActivity()).inflate(R.layout.file_browser_list_footer, (ViewGroup) null);
                ((TextView) footView.findViewById(R.id.wifi_client_search_num)).setText(String.format("共%s项", new Object[]{Integer.valueOf(outer.fragment.getSelectableCount())}));
                outer.fragment.listView_indexlist.addFooterView(footView);
            }
        }
        outer.fragment.loadingText.setVisibility(View.INVISIBLE);
        if (outer.fragment.tabIndex == 0) {
            outer.fragment.updateSelectionBar();
        }
        outer.fragment.listView_indexlist.setSelection(0);
        // The list view takes its sort type from the presenter's stored value, so it stays in step
        // with the adapter's order.
        int sortType = outer.fragment.mPresenter.getSortType(1);
        outer.fragment.listView_indexlist.setSortType(sortType);
        if (outer.fragment.tabIndex == 0) {
            outer.fragment.refreshTabView();
        }
    }
}
