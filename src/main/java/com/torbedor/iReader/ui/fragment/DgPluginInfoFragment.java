/*
 * Shows a scrolling list of plugin details, either the presenter's loaded plugins or its installed
 * plugins, chosen by the "type" argument. onCreate reads that argument before anything else uses
 * it, assembleToolbar picks the title from it, and onViewCreated attaches a RecyclerView whose
 * adapter fetches its list once, when the adapter is built. Each row shows the name, id, version,
 * minimum version and the full toString text of one PluginInfo. A long press on that text copies
 * it to the clipboard, gives a short vibration and shows a toast.
 */
package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.DgPluginInfoPresenter;
import com.torbedor.read.school.R;

import java.util.List;

import plugins.PluginInfo;

public class DgPluginInfoFragment extends BaseFragment<DgPluginInfoPresenter> implements View.OnLongClickListener {
    /**
     * Values expected in the "type" argument; only TYPE_LOADED is checked explicitly.
     */
    public static final int TYPE_LOADED = 0x01;
    public static final int TYPE_INSTALLED = 0x02;

    private PluginInfoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Any value other than TYPE_LOADED, including the default 0 when the argument is absent,
     * selects the installed-plugin list and title.
     */
    private int type;

    public DgPluginInfoFragment() {
        setPresenter(new DgPluginInfoPresenter(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been given an arguments bundle; a missing "type" key falls
        // back to 0, which behaves like TYPE_INSTALLED.
        type = getArguments().getInt("type", 0);
    }

    @Override
    public void assembleToolbar() {
        String title = "已安装的插件列表";
        // Only TYPE_LOADED changes the title; every other type keeps the installed-list title.
        if (type == TYPE_LOADED) title = "已加载的插件信息";
        mToolbar.setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dg_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_plugin_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here, after onCreate, so its field initializer already sees the
        // final value of type.
        adapter = new PluginInfoAdapter();
        recyclerView.setAdapter(adapter);
    }

    private class PluginInfoAdapter extends RecyclerView.Adapter<PluginInfoHolder> {

        /**
         * Evaluated once when the adapter is constructed; the adapter never refetches the list and
         * issues no change notifications.
         */
        List<PluginInfo> plugins = type == TYPE_LOADED ?
                mPresenter.getLoadedPlugins() : mPresenter.getInstalledPlugins();

        public PluginInfoAdapter() {
        }

        @Override
        public PluginInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_plugin_info_item, null);
            return new PluginInfoHolder(view);
        }

        @Override
        public void onBindViewHolder(PluginInfoHolder holder, int position) {
            // Position comes from RecyclerView and stays within 0..getItemCount()-1, so get() is
            // indexed inside the list.
            PluginInfo info = plugins.get(position);
            holder.bind(info);
        }

        @Override
        public int getItemCount() {
            return plugins.size();
        }
    }

    private class PluginInfoHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView idView;
        private TextView versionView;
        private TextView minVersionView;
        private TextView contentView;

        public PluginInfoHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            versionView = (TextView) itemView.findViewById(R.id.tv_version);
            minVersionView = (TextView) itemView.findViewById(R.id.tv_min_version);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            idView = (TextView) itemView.findViewById(R.id.tv_id);
        }

        public void bind(PluginInfo info) {
            // The display name is resolved through the presenter from the id, while the other
            // fields are read straight from the PluginInfo.
            nameView.setText(mPresenter.getPluginName(info.id));
            idView.setText(info.id);
            versionView.setText(info.version);
            minVersionView.setText(info.minVersion);
            contentView.setText(info.toString());
            // Set on every bind, so a recycled holder simply gets the same fragment-wide listener
            // again.
            contentView.setOnLongClickListener(DgPluginInfoFragment.this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The cast holds because only contentView is given this listener in bind.
        String text = ((TextView) v).getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);

        Vibrator vibrator = (Vibrator) APP.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        // 30 ms pulse as tactile confirmation of the copy.
        vibrator.vibrate(30);
        APP.showToast("文本已复制到粘贴板");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
