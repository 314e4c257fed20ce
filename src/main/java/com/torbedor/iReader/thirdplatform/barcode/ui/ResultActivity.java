/*
 * Shows a scanned barcode result full screen without a title bar. onCreate inflates the result
 * layout, and initViews puts the "content" extra into the text view and sets the title.
 * clearCurrActivity then wires the top-left area and the scan button, and both only finish the
 * activity.
 */
package com.torbedor.iReader.thirdplatform.barcode.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.thirdplatform.barcode.widget.TitleTextView;
import com.torbedor.read.school.R;

public class ResultActivity extends ActivityBase {
    private LinearLayout topLeftLayout;
    private LinearLayout topRightLayout;
    private TitleTextView titleView;
    private TextView contentView;
    private Button scanButton;
    private String content;

    public ResultActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so both window calls come ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_result_act);
        initViews();
        // Must follow initViews, which assigns the views that receive listeners here; called
        // earlier, those fields would still be null.
        clearCurrActivity();
    }

    private void initViews() {
        topLeftLayout = (LinearLayout) findViewById(R.id.public_top_left);
        topRightLayout = (LinearLayout) findViewById(R.id.public_top_right);
        titleView = (TitleTextView) findViewById(R.id.public_top_text_Id);
        contentView = (TextView) findViewById(R.id.tv_qr_content);
        scanButton = (Button) findViewById(R.id.btnScan);
        Intent i = getIntent();
        if (i != null) {
            content = i.getStringExtra("content");
        }
        // If the intent or its "content" extra is absent, content stays null and the text view
        // shows empty text.
        contentView.setText(content);
        titleView.setText(APP.getString(R.string.barcode_title_text));
        //隐藏顶部右侧按钮
        topRightLayout.setVisibility(View.INVISIBLE);
    }

    private void clearCurrActivity() {
        topLeftLayout.setOnClickListener(new BackClickListener(this));
        scanButton.setOnClickListener(new ScanButtonClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup made through this activity is answered by the application
        // instance's Resources, not the activity's own.
        return IreaderApplication.getInstance().getResources();
    }
}
