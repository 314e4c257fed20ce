package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torbedor.iReader.batch.ui.view.DeleteView;
import com.torbedor.iReader.batch.ui.view.EmptyView;
import com.torbedor.iReader.batch.ui.view.ManageView;
import com.torbedor.read.school.R;

/**
 * One tab of the downloads screen: its manage bar, list, empty text and delete bar.
 */
public class DownloadTabPage {

    private final String title;
    private final View view;
    private final RecyclerView recyclerView;
    private final ManageView manageView;
    private final DeleteView deleteView;
    private final EmptyView emptyView;

    public DownloadTabPage(Context context, String title, RecyclerView.Adapter adapter) {
        this.title = title;
        view = LayoutInflater.from(context).inflate(R.layout.download_tab_page, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        manageView = (ManageView) view.findViewById(R.id.manage_view);
        deleteView = (DeleteView) view.findViewById(R.id.delete_view);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        if (adapter instanceof DownloadingAdapter) {
            manageView.setDownloadingMode();
        }
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ManageView getManageView() {
        return manageView;
    }

    public DeleteView getDeleteView() {
        return deleteView;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }
}
