// Stand-in for a page of a downloaded plugin, whose code can't be had: shows which plugin page
// was opened (plugin id, page and version) in a plain text view, centred on the theme background.
package com.torbedor.iReader.plugin.dync;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.read.school.R;

import plugins.PluginInfo;

public class PluginPageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String pluginId = args.getString("pluginId", "");
        PluginInfo info = PluginManager.getInstalled(pluginId);
        TextView text = new TextView(inflater.getContext());
        text.setId(android.R.id.text1);
        text.setBackgroundResource(R.color.color_common_theme_background);
        text.setGravity(Gravity.CENTER);
        text.setText(pluginId + "/" + args.getString("pageName", "") + " " + (info == null ? "" : info.version));
        return text;
    }
}
