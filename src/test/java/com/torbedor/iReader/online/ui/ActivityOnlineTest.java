package com.torbedor.iReader.online.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.Scanner;

import stubserver.OnlineHandlers;
import stubserver.StubServer;

/**
 * Store pages: ActivityOnline shows the server's page in its web view, with an error page that
 * retries and pull-to-refresh; the page's JS bridge reaches the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityOnlineTest {
    private ActivityOnline activity;
    private CustomWebView webView;

    @Before
    public void openStorePage() {
        StubServer.reset();
        OnlineHandlers.createList("owner1", "暑期必读", new JSONArray());
        Intent intent = new Intent().putExtra("url", URL.URL_ONLINE_CATEGORY);
        activity = Robolectric.buildActivity(ActivityOnline.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = find(activity.getWindow().getDecorView(), CustomWebView.class);
        assertNotNull(webView);
        // On Q+ setCurrActivity keeps only the task's top activity, which Robolectric does not report.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.app.APP.class, "currActivity", activity);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ShadowWebView shadow() {
        return (ShadowWebView) shadowOf(webView);
    }

    @Test
    public void theServersPageIsLoadedAndErrorPageRetriesAndPullRefreshes() throws Exception {
        String url = shadow().getLastLoadedUrl();
        assertTrue(url, url.startsWith(URL.URL_ONLINE_CATEGORY));
        assertTrue(url, url.contains("usr="));
        HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
        try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertTrue(s.next().contains("暑期必读"));
        }

        shadow().getWebViewClient().onReceivedError(webView, -2, "net::ERR", url);
        shadowOf(Looper.getMainLooper()).idle();
        View retry = activity.findViewById(R.id.online_error_btn_retry);
        assertNotNull(retry);
        retry.performClick();
        assertEquals(1, shadow().getReloadInvocations());

        SwipeRefreshLayout refresh = find(activity.getWindow().getDecorView(), SwipeRefreshLayout.class);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        webView.loadUrl(URL.URL_ONLINE_RANK);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        assertTrue(shadow().getLastLoadedUrl().startsWith(URL.URL_ONLINE_RANK));
        assertTrue(find(activity.getWindow().getDecorView(), ProgressWebView.class).isPullRefresh);
    }

    @Test
    public void rewardCardKeepsItsShape() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.globalDialog.DialogManager.class, "instance", null);
        JavascriptAction bridge = (JavascriptAction) shadow().getJavascriptInterface("JavascriptAction");
        bridge.do_command("{\"Action\":\"rewardInfoShow\",\"Data\":{\"text\":\"阅读之星\",\"flower\":\"3\",\"name\":\"读完一本书\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View card = find(dialog.getWindow().getDecorView(), com.torbedor.iReader.globalDialog.StuRewardDialogView.class);
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        assertEquals(700, card.getMeasuredHeight(), 1);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageCommandsReachTheScreen() {
        JavascriptAction bridge = (JavascriptAction) shadow().getJavascriptInterface("JavascriptAction");
        assertNotNull(bridge);
        SwipeRefreshLayout refresh = find(activity.getWindow().getDecorView(), SwipeRefreshLayout.class);
        assertTrue(refresh.isEnabled());
        bridge.do_command("{\"Action\":\"common\",\"Data\":{\"url\":\"" + URL.URL_ONLINE_CATEGORY
                + "\",\"shareJson\":\"{}\",\"refreshable\":false}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isEnabled());
        bridge.do_command("{\"Action\":\"setPullToRefresh\",\"Data\":{\"isEnable\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refresh.isEnabled());
        bridge.do_clear_cache();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow().wasClearCacheCalled() && shadow().didClearCacheIncludeDiskFiles());
        // "openUserSpace" opens the user's page of the book-detail plugin (to be loaded first here).
        bridge.do_command("{\"Action\":\"openUserSpace\",\"Data\":{\"name\":\"owner1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        android.os.Bundle args = activity.getCoverFragmentManager().getTopFragment().getArguments();
        assertEquals("pluginwebdiff_schbookdetail", args.getString("pluginId"));
        assertEquals("PersonalFragment", args.getString("pageName"));
        assertEquals("owner1", args.getString("userName"));

        bridge.do_command("{\"Action\":\"setOnlineUrlLoadType\",\"Type\":2}");
        assertTrue(webView.isLoadUrlInNewPage());

        // "Pay" opens the order page again.
        bridge.do_command("{\"Action\":\"Pay\",\"Data\":{\"Url\":\"" + URL.URL_ONLINE_CATEGORY + "\"}}");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityReFee.class.getName(), pay.getComponent().getClassName());
        // "share" to a text message hands the page's text to the messaging app.
        bridge.do_command("{\"Action\":\"share\",\"Data\":{\"title\":\"书单\",\"content\":\"暑期必读\","
                + "\"url\":\"http://127.0.0.1/list\",\"shareType\":\"sms\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("暑期必读", sms.getStringExtra("sms_body"));
    }

    /** the book added to the shelf has no file yet: opened from the page, it is downloaded into its row */
    @Test
    public void addToShelfPutsThePagesBookOnTheShelf() throws Exception {
        JavascriptAction bridge = (JavascriptAction) shadow().getJavascriptInterface("JavascriptAction");
        bridge.do_command("{\"Action\":\"addToBookShelf\",\"Data\":{\"bookId\":1003,\"bookName\":\"呼兰河传\"}}");
        assertEquals("呼兰河传", com.torbedor.iReader.DB.DBAdapter.getInstance().queryBookID(1003).mName);
        StubServer.get().state.put("reader.bought", new java.util.HashSet<>(java.util.Arrays.asList("1003_1")));
        StubServer.get().state.put("reader.chapter:1003_1", "第一章 我家有一个大花园");
        bridge.do_command("{\"Action\":\"onlineReader\",\"Data\":{\"BookId\":1003}}");
        Intent reader = nextStarted();
        assertTrue(com.torbedor.iReader.tools.FILE.read(reader.getStringExtra("FilePath")).contains("大花园"));
        assertEquals(reader.getStringExtra("FilePath"), com.torbedor.iReader.DB.DBAdapter.getInstance().queryBookID(1003).mFile);
    }

    @Test
    public void aStoreBookOpensInTheReaderWhenOwnedAndItsOrderPageOtherwise() throws Exception {
        StubServer.get().state.put("reader.bought", new java.util.HashSet<>(java.util.Arrays.asList("1001_1")));
        StubServer.get().state.put("reader.chapter:1001_1", "第一章 冬阳\n骆驼队来了。");
        OnlineHandlers.addCatalogBook(1001, "城南旧事", "林海音");
        JavascriptAction bridge = (JavascriptAction) shadow().getJavascriptInterface("JavascriptAction");
        bridge.do_command("{\"Action\":\"onlineReader\",\"Data\":{\"BookId\":1001}}");
        Intent reader = nextStarted();
        assertEquals(com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT.class.getName(), reader.getComponent().getClassName());
        assertTrue(com.torbedor.iReader.tools.FILE.read(reader.getStringExtra("FilePath")).contains("骆驼队来了"));
        // shelved under its name
        assertTrue(reader.getStringExtra("FilePath").endsWith("/城南旧事.txt"));
        assertEquals("城南旧事", com.torbedor.iReader.DB.DBAdapter.getInstance().queryBookID(1001).mName);

        bridge.do_command("{\"Action\":\"onlineReader\",\"Data\":{\"BookId\":1002}}");
        Intent order = nextStarted();
        assertEquals(ActivityFee.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("feeUrl"), order.getStringExtra("feeUrl").contains("bid=1002&cid=1"));
        assertEquals(null, com.torbedor.iReader.DB.DBAdapter.getInstance().queryBookID(1002));
    }

    @Test
    public void networkDiagnosisRunsItsChecksAgainstTheServer() throws Exception {
        JavascriptAction bridge = (JavascriptAction) shadow().getJavascriptInterface("JavascriptAction");
        bridge.do_debug("{\"Action\":\"NetworkDiagnose\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        com.torbedor.iReader.ui.activity.NetworkDiagnoseActivity diagnose = Robolectric.buildActivity(
                com.torbedor.iReader.ui.activity.NetworkDiagnoseActivity.class, intent).setup().get();
        android.widget.TextView result = (android.widget.TextView) diagnose.findViewById(R.id.diagnose_tv_result);
        String normal = activity.getString(R.string.diagnose_result_normal);
        for (long end = System.currentTimeMillis() + 20000; !normal.equals(result.getText().toString())
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals(normal, result.getText().toString());
    }

    /** the next screen the app starts, waiting for the server's answers */
    private Intent nextStarted() throws Exception {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
