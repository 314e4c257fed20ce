package com.torbedor.iReader.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.presenter.WifiSendPresenter;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

/**
 * WiFi transfer to this device: while it is open, files a computer sends (the broadcasts
 * ACTION_WIFI_RECEIVE_FILELIST / ACTION_WIFI_RECEIVE_FILE) are put on the shelf and listed here.
 * Leaving with files still expected asks first.
 */
public class WifiSendActivity extends ActivityBase {

    private WifiSendPresenter presenter;
    private TextView receivedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText("请保持本页面打开，在电脑浏览器中传书");
        root.addView(tip);
        receivedView = new TextView(this);
        root.addView(receivedView);
        setContentView(root);
        presenter = new WifiSendPresenter(this);
        presenter.registerReceiver(savedInstanceState);
    }

    /** A file has arrived and stands on the shelf. */
    public void onFileReceived(String fileName) {
        receivedView.append(fileName + "\n");
        APP.showToast(fileName);
    }

    @Override
    public void onBackPressed() {
        if (presenter.hasNoPendingFiles()) {
            super.onBackPressed();
            return;
        }
        APP.showDialog(getString(R.string.ask_tital), "文件尚未传完，确定退出？", R.array.alert_btn_d,
                new IDefaultFooterListener() {
                    @Override
                    public void onEvent(int event, Object param) {
                        if (event == 11) {
                            finish();
                        }
                    }
                }, null);
    }

    @Override
    protected void onDestroy() {
        presenter.unregisterReceiver();
        super.onDestroy();
    }
}
