/*
 * Edits the local server address: the field is filled from URL.URL_LOCAL_BASE, the config button
 * hands the typed text to the presenter to save, and the sync button asks the presenter to sync
 * from the cloud. Addresses returned by the presenter's loadHistory are listed below as tappable
 * text rows, with the list and its tip hidden when there are none. On a fresh start a runnable is
 * posted to the edit field after a delay, and a matching successful fragment result refills the
 * field.
 */
package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LocalServiceConfigPresenter;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

import java.util.List;

public class LocalServiceConfigFragment extends BaseFragment<LocalServiceConfigPresenter> implements View.OnClickListener {

    private TextView configButton;
    private View syncButton;
    private LinearLayout historyList;
    DeleteEditText editText;
    private View historyTip;

    public LocalServiceConfigFragment() {
        setPresenter(new LocalServiceConfigPresenter(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only lookups happen here; onViewCreated configures these views after the base class has
        // handled the created view.
        View view = inflater.inflate(R.layout.fragment_server_address, null);

        syncButton = view.findViewById(R.id.button_sync_address);
        configButton = (TextView) view.findViewById(R.id.button_config);
        editText = (DeleteEditText) view.findViewById(R.id.local_service_edit);
        historyList = (LinearLayout) view.findViewById(R.id.local_service_histroy_list);
        historyTip = view.findViewById(R.id.local_service_histroy_tip);
        return view;
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle("服务器设置");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field's icon is hidden and it takes plain single-line text with a hint.
        editText.setIconVisibility(View.GONE);
        editText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        editText.getEditText().setHint("请输入");


        // Both buttons share this fragment as listener, and onClick tells them apart by identity.
        configButton.setOnClickListener(this);
        syncButton.setOnClickListener(this);

        // Hidden up front; refreshHistory shows them again only when there is history.
        historyList.setVisibility(View.GONE);
        historyTip.setVisibility(View.GONE);
        fillServiceAddress();
        refreshHistory();

        // Skipped when restoring from saved state, so the delayed runnable runs once per fresh
        // creation, 500 ms after the view is set up.
        if (savedInstanceState == null) {
            editText.postDelayed(new LocalServiceConfigRunnable(this), 500);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == configButton) {
            mPresenter.saveServiceAddress(editText.getInputText());
        } else if (v == syncButton) {
            mPresenter.syncFromCloud();
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only with RESULT_OK is the field refilled from URL.URL_LOCAL_BASE.
        if (requestCode == 8472
                && resultCode == Activity.RESULT_OK) {
            //填入服务器地址
            fillServiceAddress();
        }
    }
    /**
     * Rebuilds the history rows from scratch on every call using the presenter's current list.
     */
    public void refreshHistory() {
        List<String> ips = mPresenter.loadHistory();
        // Both a null list and an empty list hide the history section.
        if (ips == null || ips.size() == 0) {
            historyList.setVisibility(View.GONE);
            historyTip.setVisibility(View.GONE);
        } else {
            historyList.setVisibility(View.VISIBLE);
            historyTip.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from stacking duplicate rows.
            historyList.removeAllViews();
            for (String address : ips) {
                historyList.addView(createHistoryItem(address));
            }
        }
    }

    private View createHistoryItem(String address) {
        TextView textView = new TextView(getActivity());
        textView.setTextColor(getResources().getColor(R.color.item_h3_text_color));
        textView.setTextSize(13);
        textView.setMaxLines(2);
        // A 10 dp bottom padding, converted to pixels for this device, separates the rows.
        textView.setPadding(0, 0, 0, Util.dipToPixel(getActivity(), 10));
        // LocalServiceTagClickListener receives only the fragment, so the clicked view carries the
        // address as its tag.
        textView.setTag(address);
        textView.setText(address);
        textView.setOnClickListener(new LocalServiceTagClickListener(this));
        return textView;
    }


    public void fillServiceAddress() {
        // When StringUtil.isEmpty reports the base URL as empty the field is cleared instead of
        // being given that value.
        if (StringUtil.isEmpty(URL.URL_LOCAL_BASE)) {
            editText.setInputText("");
        } else {
            editText.setInputText(URL.URL_LOCAL_BASE);
        }
    }
}
