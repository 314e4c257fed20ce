/*
 * Receives ad events for the welcome screen and drives the view from them. A load shows the ad
 * unless it is already showing, a close restores the content layout and posts message 22 to the
 * view's handler, and a click asks the view to close the ad. onAdMessage reports the event with
 * device and account parameters, then either launches the shelf itself for bid 2 or stores an
 * intent on the view and re-posts message 22. onAdStatus passes the status to the skip button and
 * reports a show event.
 */
package com.vellelor.iReader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.ad.AdManager;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.bookshelf.ui.BookShelfLauncher;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.Map;

import app.ads.AdListener;

class WelcomeAdCallback implements AdListener {
    final WelcomeAdView adView;
    WelcomeAdCallback(WelcomeAdView adView){
        this.adView = adView;
    }
    @Override
    public void onAdLoaded() {
        LOG.E("LOG", "-------------------onLoadAdSuccess-----------------");
        // Guards against a second load callback re-showing an ad that is already on screen.
        if (adView.adView.isShowing()) {

            return;
        }
        adView.adView.show();

    }

    @Override
    public void onAdClosed() {
        LOG.E("LOG", "-------------------onAdClosed-----------------");
        adView.contentLayout.setVisibility(View.VISIBLE);
        adView.adView.hide();
        adView.handler.sendEmptyMessage(22);
    }

    @Override
    public void onAdClicked() {
        adView.notifyCloseAd();
    }

    /**
     * 上报广告行为并按 bid 处理跳转
     *
     * @param bid
     * @param msg
     */
    @Override
    public void onAdMessage(int bid, String msg) {
        // Empty messages are dropped, and so is everything after bid 2 has set closed, so only the
        // first close message launches the shelf.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (adView.closed) {
            return;
        }

        try {
            // The ad view and the ad manager get the same map, with the user id as p1 and the user
            // name added; code 1 marks a message here, while onAdStatus reports with code 0.
            Map<String, String> b = DeviceInfor.getBaseParams(adView.context.getApplicationContext());
            b.put("p1", Account.getInstance().getUserId());
            b.put("user", Account.getInstance().getUserName());
            adView.adView.onReport(1, b);
            AdManager.getInstance().reportEvent(adView.context, 1, b);
            switch (bid) {

                /**
                 * ###### 关闭开屏
                 */
                case 2: {
                    // closed is set before launching so later onAdMessage calls return early, and
                    // pending messages 15 and 22 are removed around the launch.
                    adView.closed = true;
                    adView.handler.removeMessages(15);

                    adView.intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", bid + "");
                    bundle.putString("data", msg);
                    bundle.putBoolean("needStartBookShelf", true);
                    adView.intent.putExtras(bundle);
                    Uri uri = Uri.parse("splash://welcome");
                    adView.intent.setData(uri);

                    BookShelfLauncher.launch(adView.activity, adView.intent);
                    adView.handler.removeMessages(22);
                    // Messages naming ClubPlayerActivity get the bottom slide transition; all
                    // others slide in from the left.
                    if (!msg.contains("ClubPlayerActivity")) {
                        Util.overridePendingTransition(adView.activity, R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        Util.overridePendingTransition(adView.activity, R.anim.push_bottom_in, R.anim.push_bottom_exit);
                    }
                    // Returning here keeps message 22 from being posted again after the launch.
                    return;
                }

                case 1:
                case 104:
                case 105:
                case 100:
                case 103:
                case 102:
                case 101: {
                    // For these bids the intent targets ActivityBookShelf and is only stored on
                    // the view, not started; unlisted bids leave the intent unchanged, and both
                    // then reach the shared re-post of message 22.
                    adView.intent = new Intent(adView.activity, ActivityBookShelf.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("action", bid + "");
                    bundle.putString("data", msg);

                    adView.intent.putExtras(bundle);
                    Uri uri = Uri.parse("splash://welcome");
                    adView.intent.setData(uri);
                }
                break;

                default:
                    break;
            }
            // Removing first drops any earlier pending copy before a fresh message 22 is queued.
            adView.handler.removeMessages(22);
            adView.handler.sendEmptyMessage(22);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdStatus(int adstatus) {
        LOG.E("LOG", "-------------------onShowAd-----------------");
        WelcomeAdView.callShowSkipButton(adView, adstatus);
        Map<String, String> b = DeviceInfor.getBaseParams(adView.context.getApplicationContext());
        b.put("p1", Account.getInstance().getUserId());
        b.put("user", Account.getInstance().getUserName());
        adView.adView.onReport(0, b);
        // Only the manager report is wrapped, so a failure there still leaves the skip button
        // update and the ad-view report done.
        try {
            AdManager.getInstance().reportEvent(adView.context, 0, b);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
