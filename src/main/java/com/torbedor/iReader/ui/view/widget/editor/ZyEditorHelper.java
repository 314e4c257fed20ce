package com.torbedor.iReader.ui.view.widget.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotDrawable;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotPanelSize;
import com.torbedor.read.school.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the comment editors share: the keyboard's last height, the user's emoticon packs, turning
 * saved comment html back into text, and opening the one-line editor for web pages.
 */
public class ZyEditorHelper {

    /**
     * The editor's buttons: insert a picture, insert a book, send.
     */
    public interface IInteractListener {
        void insertImg(ZyEditorView view);

        void insertBook(ZyEditorView view, String bookIds);

        void submit(ZyEditorView view, String content);
    }

    /**
     * The editor came up (its top at posY, the keyboard height) or went away.
     */
    public interface IUIListener {
        void show(int posY, int keyboardHeight);

        void hide();
    }

    /**
     * How an inserted emoticon is kept in the text.
     */
    public static class EmotSaveFormat {
        public int emotId;
        public int packId;
        public String name;
        public int width;
        public int height;
        public int type;
        public String strChar;
    }

    private static final String PREF = "zyeditor";
    private static SharedPreferences prefs() {
        return APP.getAppContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static boolean isLandscape() {
        return APP.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getKeyboardHeight() {
        return prefs().getInt("keyboard_height", EmotPanelSize.defaultHeight);
    }

    public static void setKeyboardHeight(int height) {
        prefs().edit().putInt("keyboard_height", height).apply();
    }

    public static int getNavigationHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * False, with a toast, when there is no network.
     */
    public static boolean checkNet() {
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.online_net_error_tip);
            return false;
        }
        return true;
    }

    /**
     * Whether the emoticon may be inserted: it must come from a pack the user has.
     */
    public static boolean checkItemClick(EmotPackInfo pack, EmotInfo emot, String bizId, String bizExtra, int editorType) {
        return pack != null && emot != null && getEmotPacks().contains(pack);
    }

    public static ArrayList<EmotPackInfo> getEmotPacks() {
        return EmotPackManager.cachedPacks != null ? EmotPackManager.cachedPacks : new ArrayList<EmotPackInfo>();
    }

    public static String getPackIconZipPath(int packId) {
        return PATH.getCacheDir() + "emot/" + packId + ".zip";
    }

    /**
     * The text of saved comment html.
     */
    public static CharSequence fromHtml(String html) {
        return html == null ? "" : Html.fromHtml(html);
    }

    /**
     * Saved comment html with only its emoticons (and tags) turned to plain text.
     */
    public static String fromHtmlOnlyHandleEmot(String html) {
        return fromHtml(html).toString();
    }

    /**
     * Hooks the emoticon drawables in the text to the view that shows it.
     */
    public static void initEmotDrawableCallback(CharSequence text, final View view) {
        if (!(text instanceof Spanned)) return;
        for (final android.graphics.drawable.Drawable.Callback span : ((Spanned) text).getSpans(0, text.length(),
                android.graphics.drawable.Drawable.Callback.class)) {
            if (span instanceof EmotDrawable.InvalidateListener) {
                view.invalidate();
            }
        }
    }

    /**
     * The user changed: the packs' own flags are asked for again.
     */
    public static void updateCurUsrAsset() {
        EmotPackManager.requestOwn(getEmotPacks());
    }

    public static void updateAssetFinish() {
    }

    /**
     * A pack was bought on a web page: the packs are read again.
     */
    public static void handleEmotOrderFinish(JSONObject json) {
        updateCurUsrAsset();
    }

    /**
     * Buying packs is not offered in this build.
     */
    public static void startActivityFee(int packId, String bizId, String bizExtra, int type) {
    }

    /**
     * A web page asks for a reply box: Data gives topicId, parentId, to (the user replied to), hint,
     * maxLength and prevInputText; the reply is posted to the topic and the page reloads.
     */
    public static void handleReplyJs(JSONObject json, Object webView) {
        JSONObject data = json.optJSONObject("Data");
        if (data == null) return;
        handleNotFullScreen("reply", data.optString("hint"), data.optInt("maxLength", 500), true, "", "",
                data.optString("prevInputText"), new ReplySubmitListener(data.optString("topicId"), data.optString("parentId"),
                        data.optString("to"), webView instanceof WebView ? (WebView) webView : null), null);
    }

    /**
     * A web page asks to write a topic: the book comment page opens.
     */
    public static void handleEditTopicJs(JSONObject json) {
        IreaderApplication.getInstance().runOnUiThread(new OpenBookCommentRunnable(json));
    }

    /**
     * Shows the one-line editor at the bottom of the current screen's top page.
     */
    public static void handleNotFullScreen(String key, String hint, int maxLen, boolean emotEnable, String sendText,
                                           String emptyTips, String initText, IInteractListener listener, IUIListener uiListener) {
        IreaderApplication.getInstance().runOnUiThread(new ShowNotFullScreenEditorRunnable(maxLen, emotEnable, sendText, emptyTips, listener,
                key, hint, uiListener, initText));
    }
}
