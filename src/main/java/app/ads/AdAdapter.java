/*
 * Base for ad adapters built around one AdItem, with a listener for load, click, close and status
 * events. Subclasses supply the Context and handle reports. The base builds a map of device
 * parameters and sends a log URL carrying them to AdService. Lifecycle hooks such as onStart,
 * onShow, onClose and onReceive do nothing here.
 */
package app.ads;

import app.model.AdItem;
import app.model.AdStatistics;

import app.util.AppFileUtils;
import app.util.DeviceIdUtil;
import app.util.UrlBuilder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.ad.AdService;

import java.util.Map;

public abstract class AdAdapter {
    public AdItem adInfo;
    public AdListener listener;

    public AdAdapter(AdItem info) {
        adInfo = info;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null both when no item was given and when the item has no id.
     */
    public String getAdId(){
        if(adInfo != null && adInfo.getId() != null){
            return adInfo.getId();
        }
        return null;
    }

    public void onStart() {

    }

    /**
     * Encoded IMEI, MAC and Android ID are added upper-cased and only when non-empty, so a device
     * whose MAC is unavailable sends no MAC key at all. The OS, TS (epoch milliseconds), UA and IP
     * keys are always present.
     */
    private ArrayMap<String, String> buildReportParams() {
        final Context context = getContext();

        ArrayMap<String, String> params = new ArrayMap<>();

        // 设备相关
        final String imei = DeviceIdUtil.encode(AppFileUtils.getImei(context));
        final String wifiMac = DeviceIdUtil.encode(AppFileUtils.getMac(context));
        final String androidId = DeviceIdUtil.encode(AppFileUtils.getAndroidId(context));
        final String ua = AppFileUtils.encodeParam(AppFileUtils.getUserAgent(context));
        params.put("OS", "Android");
        params.put("TS", String.valueOf(System.currentTimeMillis()));
        params.put("UA", ua);
        params.put("IP", "");
        if (!TextUtils.isEmpty(imei)) {
            params.put("IMEI", imei.toUpperCase());
        }
        if (!TextUtils.isEmpty(wifiMac)) {
            params.put("MAC", wifiMac.toUpperCase());
        }
        if (!TextUtils.isEmpty(androidId)) {
            params.put("ANDROIDID", androidId.toUpperCase());
        }
        return params;
    }

    /**
     * The built parameters are appended to the given URL, and the request goes to AdService with
     * one retry allowed. getContext must return a non-null context before this runs.
     */
    private void reportLog(String url) {
        // 拼接上报参数
        url = UrlBuilder.appendParams(url, buildReportParams());
        Context context = getContext();
        // 上报广告日志
        Intent reportIntent = new Intent(context, AdService.class);
        reportIntent.setAction("com.torbedor.read.schoolcom.torbedor.ad.report.log");
        reportIntent.putExtra("max_retry", 1);
        reportIntent.putExtra("url", url);
        context.startService(reportIntent);
    }

    public abstract void onReport(int id, Map<String, String> adElement);

    protected abstract Context getContext();

    protected void onReceive(AdStatistics statistics, String error) {
    }

    /**
     * A show counted in the statistics AdManager hands out; it keeps none (null) so far.
     */
    protected void recordShow(AdStatistics statistics, String posId) {
        // onReceive is only reached with non-null statistics and always with a null error.
        if (statistics != null) {
            onReceive(statistics, null);
        }
    }

    // 广告展示
    protected void onShow() {
    }

    // 广告关闭
    protected void onClose() {
    }

    public String getName() {
        return "";
    }
}
