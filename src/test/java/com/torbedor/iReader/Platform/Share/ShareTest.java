package com.torbedor.iReader.Platform.Share;

import static com.torbedor.iReader.account.Login.ui.LoginActivityTest.labelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.read.school.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing: the share type picks the handler, which builds the message and hands it to the target
 * app; the note card is drawn with the QR code of the book's share page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    static class Status implements IShareStatus {
        final List<Integer> codes = new ArrayList<>();
        String des;

        @Override
        public void onShareStatus(MessageReq req, int statusCode, String des) {
            codes.add(statusCode);
            this.des = des;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Status share(String type, String url) throws Exception {
        Status status = new Status();
        JSONObject obj = new JSONObject().put("title", "Title").put("content", "Text to share").put("shareType", type);
        if (url != null) {
            obj.put("url", url);
        }
        Share.getInstance().shareWeb(activity, obj, status);
        ShadowLooper.idleMainLooper();
        return status;
    }

    @Test
    public void smsShareOpensTheComposerWithTheText() throws Exception {
        Status status = share("sms", null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("Text to share", sent.getStringExtra("sms_body"));
        assertEquals("[0]", status.codes.toString());
    }

    @Test
    public void smsShareWithAPictureButNoLinkStillOpensTheComposer() throws Exception {
        Status status = new Status();
        Share.getInstance().shareWeb(activity, new JSONObject().put("title", "Title").put("content", "Text to share")
                .put("shareType", "sms").put("picUrl", "http://127.0.0.1/pic.jpg"), status);
        ShadowLooper.idleMainLooper();
        assertEquals("Text to share", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
        assertEquals("[0]", status.codes.toString());
    }

    @Test
    public void otherShareOffersTheWebPageToOtherApps() throws Exception {
        Status status = share("other", "http://127.0.0.1/page");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Title\nText to share\nhttp://127.0.0.1/page", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[0]", status.codes.toString());
    }

    @Test
    public void targetsThatCannotBeReachedReportStatus() throws Exception {
        // no type: the user is asked for a target (7); WeChat is not installed (6); QQ and Alipay
        // are not installed (2)
        assertEquals("[7]", share("", null).codes.toString());
        Status weixin = share("weixin", "http://127.0.0.1/page");
        assertEquals("[6]", weixin.codes.toString());
        assertEquals("未安装微信，无法分享到微信", weixin.des);
        assertEquals("[2]", share("qq", null).codes.toString());
        assertEquals("[2]", share("alipay", null).codes.toString());
    }

    @Test
    public void weiboNeedsItsClientAndAnAuthorizationWhichTheSignInStandInRefuses() throws Exception {
        assertEquals("[2]", share("sina", null).codes.toString());
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        Status status = share("sina", "http://127.0.0.1/page");
        assertEquals(APP.getString(R.string.authorize_failure), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", status.codes.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noteShareAsksForTheCardDialog() {
        Status status = new Status();
        MessageReqNote note = new MessageReqNote("Title", "Quoted text", "My remark", ShareUtil.getPosReading(), ShareUtil.getTypeNote(), "");
        note.mBookId = "12";
        Share.getInstance().onShare(activity, ShareEnum.NOTE, note, status);
        ShadowLooper.idleMainLooper();
        assertEquals("[8]", status.codes.toString());
    }

    @Test
    public void cardImageCarriesTheQrCodeOfTheBook() throws Exception {
        final List<String> got = new ArrayList<>();
        ShareCardListener listener = new ShareCardListener() {
            @Override
            public void onShare(ShareEnum type, String text, String imagePath) {
                got.add(type + " " + imagePath);
            }
        };
        Bundle data = ShareCardDialog.createShareBundle("Title", "Book", "12", "3", "My idea", "Quoted text", "Author", "", "", "", 0, 1);
        ShareCardDialog dialog = new ShareCardDialog(activity, R.array.alert_btn_share, listener, data, ShareCardDialog.ShareType.SHARE_TYPE_IDEA);
        dialog.show();
        ShadowLooper.idleMainLooper();

        View page = (View) dialog.editViews.get(dialog.viewPager.getCurrentItem());
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.share_book_drcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.startsWith(URL.URL_SHARE_BASE + "/share/12?"));

        labelled(dialog.getWindow().getDecorView(), "微信").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("WEIXIN "));
        File png = new File(got.get(0).substring("WEIXIN ".length()));
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));
    }

    @Test
    public void shareDialogListsItsTargets() {
        Share.getInstance().shareBook(activity, "1", null);
        ShadowLooper.idleMainLooper();
        android.widget.GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("weixin", ((ShareItem) grid.getAdapter().getItem(0)).type);
    }

    private static android.widget.GridView find(View view) {
        if (view instanceof android.widget.GridView) {
            return (android.widget.GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.GridView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
