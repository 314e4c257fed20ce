/*
 * Shows and edits the app's environment settings for debugging: the current base URL, a three-way
 * URL type choice, a topic choice and optional override fields. Both radio groups share one
 * handler that writes the choice to the presenter and shows or hides the matching input layouts.
 * The commit button passes the four text fields to the presenter's saveConfig, and reset calls
 * clearConfig, both followed by restarting the app. Tapping the more-config tip reveals the extra
 * fields.
 */
package com.torbedor.iReader.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.UrlConfig;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.DgConfigPresenter;
import com.torbedor.read.school.R;

/**
 * 
 * DG环境的切换
 *
 */
public class DgConfigFragment extends BaseFragment<DgConfigPresenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    private TextView      mCurrentUrlTypeView;
    private TextView      mCurrentPhpBaseView;
    private TextView      mCurrentInfoView;
    private View          mDgCommitView;
    private View          mResetCommitView;
    private View          mMoreConfigTipView;
    private RadioButton   mSimulateRadio;
    private RadioButton   mHuiduRadio;
    private RadioButton   mFormalRadio;
    //模拟地址相关配置
    private View          mSimulateConfigLayout;
    private EditText      mSimulateConfigEdit;
    private View          mChannelConfigLayout;
    private EditText      mChannelConfigEdit;
    private View          mInnerVersionConfigLayout;
    private EditText      mInnerVersionEdit;
    //自定义地址相关配置
    private View          mCustomHostLayout;
    private EditText      mCustomHostEdit;
    //话题相关配置
    private View          mCheckTopicLayout;
    private RadioButton   mCheckTopicDebugRadio;
    private RadioButton   mCheckTopicFormalRadio;

    public DgConfigFragment()
    {
        // The presenter is built in the constructor, so mPresenter and its fields are ready when
        // onViewCreated calls bindData.
        setPresenter(new DgConfigPresenter(this));
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so no container layout parameters apply to the root.
        return inflater.inflate(R.layout.activity_dgconfig, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first: bindData checks radios, and because the listeners are already
        // set, that fires onCheckedChanged and shows the layouts for the stored URL type.
        bindViews();
        bindData();
    }

    @Override public void assembleToolbar()
    {
        mToolbar.setTitle("DG环境配置");
    }

    private void bindViews()
    {
        mCurrentUrlTypeView = (TextView) findViewById(R.id.current_urltype);
        mCurrentPhpBaseView = (TextView) findViewById(R.id.current_php_base);
        // OR-ing keeps the paint's existing flags and adds underlining.
        mCurrentPhpBaseView.getPaint().setFlags(mCurrentPhpBaseView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mCurrentInfoView = (TextView) findViewById(R.id.current_info);
        mMoreConfigTipView = findViewById(R.id.more_config_tip);
        mResetCommitView = findViewById(R.id.reset_commit);
        mDgCommitView = findViewById(R.id.dg_commit);
        mDgCommitView.setOnClickListener(this);
        mMoreConfigTipView.setOnClickListener(this);
        mResetCommitView.setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.switch_group);
        mHuiduRadio = (RadioButton) findViewById(R.id.switch_huidu);
        mSimulateRadio = (RadioButton) findViewById(R.id.switch_simulate);
        mFormalRadio = (RadioButton) findViewById(R.id.switch_formal);
        // The URL-type group and the topic group both report to onCheckedChanged, which tells them
        // apart by checked id.
        radioGroup.setOnCheckedChangeListener(this);
        mSimulateConfigLayout = findViewById(R.id.simulate_confiture_layout);
        mSimulateConfigEdit = (EditText) findViewById(R.id.simulate_configure_edit);
        mChannelConfigLayout = findViewById(R.id.channel_confiture);
        mChannelConfigEdit = (EditText) findViewById(R.id.channnel_configure_edit);
        mInnerVersionConfigLayout = findViewById(R.id.inner_version_config);
        mInnerVersionEdit = (EditText) findViewById(R.id.inner_version_edit);
        mCustomHostLayout = findViewById(R.id.custom_host);
        mCustomHostEdit = (EditText) findViewById(R.id.custom_host_edit);
        mCheckTopicLayout = findViewById(R.id.check_topic_layout);
        mCheckTopicDebugRadio = (RadioButton) findViewById(R.id.check_topic_debug);
        mCheckTopicFormalRadio = (RadioButton) findViewById(R.id.check_topic_fomal);
        RadioGroup topicRadioGroup = (RadioGroup) findViewById(R.id.check_topic_group);
        topicRadioGroup.setOnCheckedChangeListener(this);
    }

    private void bindData()
    {
        // An empty base URL hides the field instead of showing a blank line.
        if (TextUtils.isEmpty(mPresenter.baseUrl))
        {
            mCurrentPhpBaseView.setVisibility(View.GONE);
        }else
        {
            mCurrentPhpBaseView.setText(mPresenter.baseUrl);
        }
        
        mCurrentInfoView.setText("渠道：" + mPresenter.appVersion + "，内部版本号：" + mPresenter.deviceId);
        String name = mPresenter.configNames.get(mPresenter.urlType);
        // URL types 1, 2 and 3 map to the huidu, simulate and formal radios; any other value
        // leaves all three unchecked.
        switch (mPresenter.urlType)
        {
            case 1:
            {
                mHuiduRadio.setChecked(true);
                break;
            }
            case 2:
            {
                mSimulateRadio.setChecked(true);
                // Only the simulate type shows its configure value after the name.
                name += "，通道号：" + mPresenter.configure;
                break;
            }
            case 3:
            {
                mFormalRadio.setChecked(true);
                break;
            }
        }
        mCurrentUrlTypeView.setText(name);
        // The topic radio comes from the static UrlConfig.topic; only 1 and 3 check a radio.
        switch (UrlConfig.topic)
        {
            case 1:
            {
                mCheckTopicDebugRadio.setChecked(true);
                break;
            }
            case 3:
            {
                mCheckTopicFormalRadio.setChecked(true);
                break;
            }
        }
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Each URL-type case writes its number back to the presenter, so the value saved on commit
        // follows the radio, not the value loaded at start.
        switch (checkedId)
        {
            case R.id.switch_huidu:
            {
                mPresenter.urlType = 1;
                mSimulateConfigLayout.setVisibility(View.GONE);
                // The custom host field appears for huidu and simulate only after the more-config
                // tip has been dismissed.
                if (mMoreConfigTipView.getVisibility() == View.GONE)
                {
                    mCustomHostLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.switch_simulate:
            {
                mPresenter.urlType = 2;
                mSimulateConfigLayout.setVisibility(View.VISIBLE);
                if (mMoreConfigTipView.getVisibility() == View.GONE)
                {
                    mCustomHostLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.switch_formal:
            {
                mPresenter.urlType = 3;
                mSimulateConfigLayout.setVisibility(View.GONE);
                // Formal hides both the simulate settings and the custom host field.
                mCustomHostLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.check_topic_debug:
            {
                // Topic choices only update the presenter; nothing is shown or hidden.
                mPresenter.topic = 1;
                break;
            }
            case R.id.check_topic_fomal:
            {
                mPresenter.topic = 3;
                break;
            }
        }
    }

    @Override public void onClick(View v)
    {
        // Clicks are told apart by comparing view references.
        if (v == mDgCommitView)
        {
            // Arguments go in the order simulate configure, channel, inner version, custom host,
            // and the app restarts right after saving.
            mPresenter.saveConfig(mSimulateConfigEdit.getText().toString(), mChannelConfigEdit.getText().toString(),
                    mInnerVersionEdit.getText().toString(), mCustomHostEdit.getText().toString());
            mPresenter.restartApp();
        } else if (v == mResetCommitView)
        {
            mPresenter.clearConfig();
            mPresenter.restartApp();
        } else if (v == mMoreConfigTipView) {
            // Expanding shows the custom host field whatever URL type is selected; later radio
            // changes then show or hide it.
            mMoreConfigTipView.setVisibility(View.GONE);
            mChannelConfigLayout.setVisibility(View.VISIBLE);
            mInnerVersionConfigLayout.setVisibility(View.VISIBLE);
            mCustomHostLayout.setVisibility(View.VISIBLE);
            mCheckTopicLayout.setVisibility(View.VISIBLE);
        }
    }
}
