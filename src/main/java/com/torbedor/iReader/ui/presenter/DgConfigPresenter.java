/*
 * Backs a debug configuration screen. The constructor copies the current URL type, configuration,
 * channel, update version and PHP base URL from static config and sets topic to -1, the unset
 * marker. saveConfig writes chosen values into one SharedPreferences file and then runs
 * UrlConfig.init; clearConfig empties that file and runs it too. restartApp closes the screen and
 * posts AppExitTask to exit the app half a second later.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.UrlConfig;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.ui.fragment.DgConfigFragment;

/**
 * P层：DgConfigFragment 逻辑处理
 */
public class DgConfigPresenter extends FragmentPresenter<DgConfigFragment> {
    public int urlType;
    public int configure;
    public String deviceId;
    public String appVersion;
    public String baseUrl;
    public int topic;
    public SparseArray<String> configNames;

    public DgConfigPresenter(DgConfigFragment view) {
        super(view);
        urlType = UrlConfig.urlType;
        configure = UrlConfig.configure;
        deviceId = Device.channel;
        appVersion = Device.APP_UPDATE_VERSION;
        baseUrl = URL.URL_BASE_PHP;
        topic = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configNames is filled here, not in the constructor, so it is null before onCreate.
        initConfigNames();
    }

    private void initConfigNames() {
        configNames = new SparseArray<>();
        configNames.put(1, "灰度");
        configNames.put(2, "仿真");
        configNames.put(3, "正式");
    }

    // 保存配置
    public void saveConfig(String config, String custom, String org, String topicName) {
        SharedPreferences.Editor editor = IreaderApplication.getInstance().getSharedPreferences("com.torbedor.iReader.dg.SP",
                APP.getPreferenceMode()).edit();

        // 更新urlType
        editor.putInt("com.torbedor.iReader.UrlType", urlType);
        // A configure value is stored only when urlType is 2 and text was given; non-numeric text
        // such as "abc" makes parseInt throw NumberFormatException before apply, so none of these
        // edits is saved.
        if (urlType == 2 && !TextUtils.isEmpty(config)) {
            configure = Integer.parseInt(config);
            editor.putInt("com.torbedor.iReader.configure", configure);
        }

        // 更新渠道
        if (!TextUtils.isEmpty(custom)) {
            // Empty or null inputs leave the stored values under these keys untouched.
            editor.putString("com.torbedor.iReader.channel", custom);
        }

        if (!TextUtils.isEmpty(org)) {
            editor.putString("com.torbedor.iReader.innerversion", org);
        }

        // 更新BaseUrl
        if (!TextUtils.isEmpty(topicName)) {
            editor.putString("com.torbedor.iReader.custom_host", topicName);
        }

        // 更新topic
        if (topic != -1) {
            // Stored only when topic has been changed from the -1 set in the constructor.
            editor.putInt("com.torbedor.iReader.topic", topic);
        }

        // apply updates the preferences in memory at once and writes to disk in the background,
        // before UrlConfig.init runs.
        editor.apply();

        UrlConfig.init();
    }

    // 清除配置
    public void clearConfig() {
        SharedPreferences.Editor editor = IreaderApplication.getInstance().getSharedPreferences("com.torbedor.iReader.dg.SP",
                APP.getPreferenceMode()).edit();
        editor.clear();
        editor.apply();

        UrlConfig.init();
    }

    // 重启app
    public void restartApp() {
        getView().finish();
        PluginRely.showToast("重启App后生效");

        Handler handler = IreaderApplication.getInstance().getHandler();
        // The exit runs 500 ms later on the application handler, after finish and the toast have
        // been issued.
        handler.postDelayed(new AppExitTask(this), 500);
    }
}
