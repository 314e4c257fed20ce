/*
 * Manages the local service address. It reads and writes a '#'-separated history file in the cache
 * directory, and checks a new address with a GET to its category endpoint before saving it. On
 * success, ServiceCheckCallback posts a SaveConfigTask, which calls applyServerUrl to store the
 * address for the current user, set URL.URL_LOCAL_BASE, move the address to the front of the
 * history, write at most five entries and close the view. syncFromCloud instead clears the user's
 * saved value and uses the account's address.
 */
package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.fragment.LocalServiceConfigFragment;
import com.torbedor.net.HttpTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalServiceConfigPresenter extends FragmentPresenter<LocalServiceConfigFragment> {

    private List<String> historyList;

    public LocalServiceConfigPresenter(LocalServiceConfigFragment fragment) {
        super(fragment);
    }

    private String getHistoryPath(){
        return PATH.getCacheDir() + "local_service_histroy";
    }

    /**
     * Returns null for empty or missing content, and otherwise replaces historyList. split drops
     * trailing empty strings, so "a#b#" gives two entries and no blank one.
     */
    public List<String> loadHistory(){
        String data = FILE.read(getHistoryPath());
        if(TextUtils.isEmpty(data)){
            return null;
        }
        String[] array = data.split("#");
        historyList = new ArrayList<>();
        if(array.length > 0){
            historyList.addAll(Arrays.asList(array));
        }
        return historyList;
    }

    public void saveServiceAddress(String address) {
        if(TextUtils.isEmpty(address)){
            APP.showToast("地址不能为空");
            return;
        }
        checkServerAndSave(address);

    }

    private void checkServerAndSave(String address) {
        APP.showProgressDialog("正在保存");
        String url = (address.toLowerCase().startsWith("http") ? address:"http://" + address) + "/k12base/cate/all";
        HttpTask httpTask = new HttpTask();
        ServiceCheckCallback callback = new ServiceCheckCallback(this,address);
        httpTask.setHttpEventListener(callback);
        httpTask.get(url);
    }

    /**
     * Runs from SaveConfigTask on the application handler. Removing the address before inserting
     * it at index 0 keeps it unique and first in the history.
     */
    final void applyServerUrl(String address){
        SPHelperTemp.getInstance().setString("kLocalService" + Account.getInstance().getUserName(),address);
        URL.URL_LOCAL_BASE = address;
        if(historyList == null){
            historyList = new ArrayList<>();
        }
        historyList.remove(address);
        historyList.add(0,address);
        writeHistory();
        getView().finish();
        APP.showToast("保存成功");
    }

    public void syncFromCloud() {
        if(!StringUtil.isEmpty(Account.getInstance().getLocalService())){
            // Empties the user's saved override, so the address now comes from the account.
            SPHelperTemp.getInstance().setString("kLocalService" + Account.getInstance().getUserName(),"");
            URL.URL_LOCAL_BASE = Account.getInstance().getLocalService();
            getView().fillServiceAddress();
            APP.showToast("同步成功");
        }else{
            APP.showToast("云端未配置本地服务");
        }

    }

    private void writeHistory() {
        if(historyList == null || historyList.size() == 0){
            return;
        }
        // Only the first five entries are written; for example, six entries give "a#b#c#d#e#".
        int maxCount = 5;
        int curIndex = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for(String address:historyList){
            stringBuilder.append(address);
            stringBuilder.append("#");
            curIndex++;
            if(curIndex == maxCount){
                break;
            }
        }
        FILE.writePathContent(getHistoryPath(),stringBuilder.toString());
    }
}
