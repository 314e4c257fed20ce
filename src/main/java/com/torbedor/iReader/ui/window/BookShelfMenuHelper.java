/*
 * Builds the bookshelf menu view and sends clicks on its three text items to one
 * IBottomClickListener. getRootView inflates the night or the day layout, chosen by the night flag
 * in ConfigMgr's general config at call time. It then tags each item with an Integer and points
 * all three at a shared click handler that forwards the clicked view.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import listener.IBottomClickListener;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.read.school.R;

//书架菜单
public class BookShelfMenuHelper {
    private LinearLayout rootLayout;

    private TextView wifiView;
    private TextView localView;
    private TextView cloudView;

    private Context context;
    IBottomClickListener bottomClickListener;
    /**
     * Reads bottomClickListener at click time, so a listener set after getRootView still takes
     * effect; with no listener set, clicks are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (bottomClickListener != null) {
                bottomClickListener.onClick(v);
            }

        }
    };

    /**
     * Each call inflates a new layout and rebinds the three view fields to it, so views from an
     * earlier call are no longer held.
     */
    public ViewGroup getRootView() {

        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.layout.bookshelf_menu_night : R.layout.bookshelf_menu, null);

        wifiView = (TextView) rootLayout.findViewById(R.id.bookshelf_menu_wifi);
        wifiView.setTag(Integer.valueOf(8));
        wifiView.setOnClickListener(clickListener);

        localView = (TextView) rootLayout.findViewById(R.id.bookshelf_menu_local);
        localView.setTag(Integer.valueOf(9));
        localView.setOnClickListener(clickListener);

        cloudView = (TextView) rootLayout.findViewById(R.id.bookshelf_menu_cloud);
        cloudView.setTag(Integer.valueOf(10));
        cloudView.setOnClickListener(clickListener);

        return rootLayout;

    }

    public BookShelfMenuHelper(Context context) {
        this.context = context;
    }

    public void setIBottomClickListener(IBottomClickListener listener) {
        this.bottomClickListener = listener;
    }

}
