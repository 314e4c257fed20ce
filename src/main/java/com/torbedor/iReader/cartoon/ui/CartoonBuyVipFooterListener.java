/*
 * Handles the buttons of a purchase dialog raised for one chapter in the cartoon reader. Every
 * event first delays the page-turn helper by 5000 ms, then branches on the code. Codes 1 and 12
 * only clear the opening flag. Code 13 logs a click and opens the VIP page. Any other code logs a
 * click, adds the chapter to the download center and scrolls to it.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.Map;

import cartoon.download.DownloadCenter;
import constants.VipUrlConstants;

class CartoonBuyVipFooterListener implements IDefaultFooterListener {
    /**
     * Chapter the dialog was raised for; it is added to the download center's chapter ids before
     * scrolling to it.
     */
    final int chapterIndex;
    /**
     * Reported as cli_res_id, only in the single-button branch.
     */
    final int resId;
    final ActivityCartoon activity;

    CartoonBuyVipFooterListener(ActivityCartoon activity, int chapterIndex, int resId) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.resId = resId;
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        activity.pageTurnHelper.delay(5000L);
        switch (eventCode) {
            case 1:
            case 12:
                activity.openingBook = false;
                break;
            case 13:
                Map<String, String> mapFrom13 = new ArrayMap<>();
                mapFrom13.put("page_type", "reading");
                mapFrom13.put("page_key", activity.cartoonReader.getBookId());
                mapFrom13.put("cli_res_type", "buy_vip");
                mapFrom13.put("cli_res_name", "drm弹窗");
                BEvent.clickEvent(mapFrom13, true, null);
                // Set before the VIP page opens, so the flag is already true when the activity
                // resumes.
                activity.needReloadOnResume = true;
                String url13 = URL.appendURLParamNoSign(VipUrlConstants.VIP_URL);
                // Adds a fixed pk and pca query string to the URL that already carries the app
                // params.
                url13 = Util.pinUrlParam(url13, "pk=CLI_my_vip&pca=reading");
                OnlineLauncher.openUrlOnUiThreadDelayed(activity, url13, false, false);
                break;
            default:
                // Code 11 with two buttons counts as buy; code 11 with a single button is logged
                // as know; any other code is logged as cancel.
                boolean isBuy = eventCode == 11;
                if (isBuy && !activity.drmSingleButton) {
                    Map<String, String> mapFrom11 = new ArrayMap<>();
                    mapFrom11.put("page_type", "reading");
                    mapFrom11.put("page_key", activity.cartoonReader.getBookId());
                    mapFrom11.put("cli_res_type", "buy");
                    mapFrom11.put("cli_res_name", "drm弹窗");
                    BEvent.clickEvent(mapFrom11, true, null);
                    // The buy path leaves openingBook as it is, unlike the other two paths.
                    DownloadCenter.getInstance().chapterIds.add(chapterIndex);
                    activity.scrollToPage(chapterIndex, 11);
                } else {
                    if (isBuy && activity.drmSingleButton) {
                        Map<String, String> mapFrom = new ArrayMap<>();
                        mapFrom.put("page_type", "reading");
                        mapFrom.put("page_key", activity.cartoonReader.getBookId());
                        // page_name is sent only when the book is loaded and its name is
                        // non-empty.
                        if (activity.cartoonReader.getBook() != null && StringUtil.isNotEmpty(activity.cartoonReader.getBook().mName)) {
                            mapFrom.put("page_name", activity.cartoonReader.getBook().mName);
                        }
                        mapFrom.put("cli_res_type", "know");
                        mapFrom.put("cli_res_id", String.valueOf(resId));
                        mapFrom.put("cli_res_name", "drm弹窗");
                        BEvent.clickEvent(mapFrom, true, null);
                    } else {
                        Map<String, String> mapFrom = new ArrayMap<>();
                        mapFrom.put("page_type", "reading");
                        mapFrom.put("page_key", activity.cartoonReader.getBookId());
                        mapFrom.put("cli_res_type", "cancel");
                        mapFrom.put("cli_res_name", "drm弹窗");
                        BEvent.clickEvent(mapFrom, true, null);
                    }
                    // Both non-buy paths clear openingBook, then add the chapter and scroll to it
                    // just as the buy path does.
                    activity.openingBook = false;
                    DownloadCenter.getInstance().chapterIds.add(chapterIndex);
                    activity.scrollToPage(chapterIndex, 11);
                }
                break;
        }
    }
}
