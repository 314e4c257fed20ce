/*
 * Collects the string keys used in share requests and their JSON bodies, along with static helpers
 * that supply default share content and turn incoming JSON into share requests. The parsers read
 * fields with opt* defaults, build a MessageReq subtype and pass it to Share.getInstance().onShare
 * with the current activity and a status callback. ShareStatus is the callback for book-comment
 * cards, so the MessageReqNote fields set here are the ones its card dialog reads. Other helpers
 * post a URL-opening task or start an HTTP request whose result goes to ShareBookCallback.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import java.util.Random;

import org.json.JSONObject;

public final class ShareUtil {

    public static final String TYPE_SINA = "sina";
    public static final String TYPE_WX = "weixin";
    public static final String TYPE_WXP = "weixin_friend";
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_QQZONE = "qq_zone";
    public static final String TYPE_SMS = "sms";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_AP = "alipay";
    public static final String TYPE_NONE_GROUP = "none_group";

    public static final String SHARE_TYPE_TYPE = "type";
    public static final String SHARE_TYPE_NAME = "name";
    public static final String SHARE_TYPE_ICONURL = "iconUrl";
    public static final String SHARE_TYPE_SORT = "sort";

    public static final String WEB_SHARE_TYPE = "shareType";
    public static final String WEB_TYPE = "type";
    public static final String WEB_URL = "url";
    public static final String WEB_CIRCLE = "circle";
    public static final String WEB_SUMMARY = "summary";
    public static final String WEB_PICURL = "picUrl";
    public static final String WEB_TITLE = "title";
    public static final String WEB_ISEDIT = "isEdit";
    public static final String WEB_CONTENT = "content";
    public static final String WEB_ATTRACT = "attract";
    public static final String WEB_SPEAKER = "Speaker";
    public static final String WEB_POS = "pos";
    public static final String WEB_ID = "id";

    public static final String PSOT_BODY_TIMESTAMP = "timestamp"; //时间戳
    public static final String PSOT_BODY_USERNAME = "user_name";  //用户名
    public static final String PSOT_BODY_OPENUID = "open_uid";
    public static final String PSOT_BODY_MSGTYPE = "type";
    public static final String PSOT_BODY_SIGN = "sign";
    public static final String PSOT_BODY_WAY = "way";
    public static final String PSOT_BODY_POS = "pos";
    public static final String PSOT_BODY_ID = "id";
    public static final String PSOT_BODY_ATTRACT = "attr";

    public ShareUtil() {
    }

    /**
     * Compares case-insensitively with the value defaultWebSpeaker returns; null or empty content
     * gives false.
     */
    public static final boolean isDefaultWebSpeaker(String content) {
        boolean result = false;
        if (false == StringUtil.isEmpty(content)) {
            if ("NONE".equalsIgnoreCase(content)) {
                result = true;
            }
        }
        return result;
    }

    public static final String defaultWebSpeaker() {
        return "NONE";
    }

    public static final String getDefaultShareURL() {
        return URL.URL_PAGE_INDEX + "/products/k12";
    }

    public static final String getDefualtCoverStore() {
        return URL.URL_BASE_IMG + "/i/l/jpg/200266/0000000.jpg";
    }

    /**
     * 获取默认分享的图标
     */
    public static final String getDefaultCoverPath() {
        // Returns the cache path of a saved copy of the default cover, or an empty string when the
        // decoded bitmap is invalid or anything throws. Every call decodes again and rewrites the
        // same fixed-name file.
        String path = "";
        try {
            Bitmap iconBitmap = BitmapFactory.decodeResource(APP.getResources(), R.drawable.book_cover_default);
            if (!BitmapUtil.isInvalid(iconBitmap)) {
                path = PATH.getCacheDir() + "share_DefaultBitmap";
                BitmapUtil.saveBitmap(iconBitmap, path);
            }
        } catch (Throwable e) {
            path = "";
        }
        return path;
    }

    /**
     * 获取默认分享语句的配置语句
     */
    public static final String getDefault() {
        // nextInt(49) yields 0 to 48, and integer division by 10 maps that to an index from 0 to
        // 4, with 4 drawn less often because only 40 to 48 lead to it; for example 37 / 10 = 3.
        // The sentence array must hold at least five entries.
        String strDefaultContent = APP.getResources().getStringArray(R.array.sinaShareSentence)[new Random().nextInt(49) / 10];
        return strDefaultContent;
    }

    public static String getPosReading() {
        return "reading";
    }

    public static String getTypeBook() {
        return "book";
    }

    public static String getTypeImage() {
        return "image";
    }

    public static String getTypeNote() {
        return "note";
    }

    public static String getTypeExp() {
        return "readexp";
    }

    public static String getPosShelf() {
        return "bookshelf";
    }

    public static String getPosReadingMenu() {
        return "readingmenu";
    }

    public static String getPosBookViewMenu() {
        return "bookviewmenu";
    }

    public static String getPosBookViewDrawMenu() {
        return "drawmenu";
    }

    public static String getPosReadinglast() {
        return "readinglast";
    }

    public static String getPosCartoonMenu() {
        return "cartoon";
    }

    public static String getPosCloudnote() {
        return "cloudnote";
    }

    public static String getPosExp() {
        return "exp";
    }

    /**
     * 解析老的分享数据
     */
    public static final void parserOldShare(String funcName, JSONObject vocMessage) {
        boolean reslut = true;
        try {
            // A missing function name or message skips all the work instead of throwing.
            if (StringUtil.isEmpty(funcName) || vocMessage == null)
                reslut = false;
            if (reslut) {
                // All payload fields sit under the Data object; without it nothing is shared.
                JSONObject data = vocMessage.optJSONObject("Data");
                if (data == null) {
                    return;
                }
                MessageReq messageReq = null;
                if (funcName.equalsIgnoreCase("weiboshare")) {
                    String url = data.optString("content", "");
                    String path = data.optString("contenturl", "");
                    String type = data.optString("sharetype", "");
                    String sub_type = "";
                    // A sharetype of 1 or 2 picks a sub_type tag, and any other value leaves the
                    // tag empty; the tag is attached to the request as a JSON string.
                    if (type.equals("1")) {
                        sub_type = "sign";
                    } else if (type.equals("2")) {
                        sub_type = "dashi";
                    }
                    messageReq = new MessageReqImageWithUrl("书城分享", url, url, "bookshop", "activity", path, "");
                    JSONObject json = new JSONObject();
                    json.put("sub_type", sub_type);
                    messageReq.add(json.toString());
                } else if (funcName.equalsIgnoreCase("weixinshare")) {
                    // A missing or non-numeric bid makes Integer.valueOf throw, and the catch
                    // below swallows the exception, so no share happens.
                    int bid = Integer.valueOf(data.optString("bid", ""));
                    String title = data.optString("bookName", "");
                    String summary = data.optString("bookAuthor", "");
                    String imgUrl = data.optString("bookPicUrl", "");
                    String url = data.optString("bookUrl", "");
                    // The book name fills the first three text fields and localTitle, and the
                    // author goes into localSummary; the id and a fixed version string are
                    // attached as JSON.
                    LocalFileMessageReq request = new LocalFileMessageReq(title, title, title, "bookshop", "book", url, imgUrl, "");
                    request.localTitle = title;
                    request.localSummary = summary;
                    JSONObject json = new JSONObject();
                    json.put("id", bid);
                    json.put("version", "3.3_ed");
                    request.add(json.toString());
                    messageReq = request;
                }
                // Both branches share on the NONE channel with an OldShareCallback.
                Share.getInstance().onShare(APP.getCurrActivity(), ShareEnum.NONE, messageReq, new OldShareCallback());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 解析分享App数据
     */
    public static void parserNewShare(String funcName, JSONObject data) {
        // Only the url field is used. It is posted to the K12Rely handler for opening, and nothing
        // happens when no handler is available.
        String url = data.optString("url", "");
        if (K12Rely.getHandler() != null) {
            K12Rely.getHandler().post(new OpenUrlTask(url));
        }

    }

    public static void shareBookCommentPic(String bookName, String bookId, String shortDesc, String author, String bookUrl, String imgUrl, int cnt) {
        Activity act = APP.getCurrActivity();
        // With no current activity there is nothing to share from, so the call returns before
        // building the request.
        if (act == null) return;
        // The icon cache file is named by the image URL's hash code, so the same URL always maps
        // to the same file.
        String strPicPath = PATH.getCacheDir() + imgUrl.hashCode();
        if (TextUtils.isEmpty(shortDesc)) {
            shortDesc = APP.getResources().getString(R.string.share_recommend_default);
        }

        MessageReqNote mShareReq = new MessageReqNote("", "", shortDesc, ShareUtil.getPosReading(), ShareUtil
                .getTypeNote(), "");

        // Marks the request as a comment card with editing not hidden; ShareStatus builds its card
        // bundle from these note fields and this share type.
        mShareReq.mShareType = ShareCardDialog.ShareType.SHARE_TYPE_COMMENT;
        mShareReq.isHideEdit = false;
        mShareReq.mBookName = bookName;
        mShareReq.mBookId = bookId;
        mShareReq.mAuthor = author;
        mShareReq.mBookUrl = bookUrl;
        mShareReq.mImageURL = imgUrl;
        mShareReq.mIconPath = strPicPath;
        mShareReq.mVoteNum = cnt;
        Share.getInstance().onShare(act, ShareEnum.NOTE, mShareReq, new ShareStatus());


    }

    public static void parseCommentShare(JSONObject jsonData) {
        String bookName = jsonData.optString("book_name", "");
        String bookId = jsonData.optString("book_id", "");
        String author = jsonData.optString("author", "");
        String imgUrl = jsonData.optString("book_pic_url", "");
        String bookUrl = jsonData.optString("book_url", "");
        String shortDesc = jsonData.optString("short_desc", "");
        String longDesc = jsonData.optString("long_desc", "");
        String content = jsonData.optString("content", "");
        String lan = jsonData.optString("recommend_lan", "");
        int cnt = jsonData.optInt("vote_num", 0);
        // The text shown falls back from content to long_desc, and then to the default
        // recommendation string.
        if (TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(longDesc)) {
                content = APP.getString(R.string.share_recommend_default);
            } else {
                content = longDesc;
            }
        }

        // A missing attract object is replaced by an empty one, so the lookups below return their
        // defaults instead of throwing.
        JSONObject attractObject = jsonData.optJSONObject("attract");
        if (attractObject == null) {
            attractObject = new JSONObject();
        }
        String attType = attractObject.optString("type", "");
        String attPos = attractObject.optString("pos", "");
        JSONObject attrObject = attractObject.optJSONObject("attr");
        String actionUrl = attrObject == null ? "" : attrObject.optString("action", "");
        String strPicPath = PATH.getCacheDir() + imgUrl.hashCode();

        // Only the book fields, the chosen text and the vote count are passed on;
        // shareBookCommentPic derives the icon path again from the image URL.
        shareBookCommentPic(bookName, bookId, content, author, bookUrl, imgUrl, cnt);

    }

    public static void requestShareBook(String bookID) {
        // The book id is appended directly to the receive URL before the URL goes through
        // appendURLParam; the response is handled by ShareBookCallback.
        String url = URL.URL_SHARE_RECEIVE + bookID;
        url = URL.appendURLParam(url);
        HttpTask httpTask = new HttpTask();
        httpTask.setListener(new ShareBookCallback());
        httpTask.request(url);
    }
}
