/*
 * Holds the app's server addresses and the helpers that decorate request URLs. A block of mutable
 * base addresses comes first. A static initializer then calls UrlConfig.init(). After that, a long
 * run of endpoint strings is built once by joining those bases to fixed paths, so each endpoint
 * keeps whatever its base held at that moment. isIreaderHost decides whether a URL's host belongs
 * to the accepted domain families. The append methods use it to decide where to add the account's
 * user parameters and the device's app parameters. Other helpers add a session signature, or read,
 * strip or replace query parameters.
 */
package com.torbedor.iReader.app;

import android.net.Uri;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import dns.HostResolver;

/**
 * All members are static. The first call of a method, or the first read of a non-constant field,
 * runs the whole static initialization in textual order. Compile-time constants such as SPLASH_URL
 * or HOST_TORBEDOR_COM are inlined into the classes that read them, so reading them does not
 * trigger it.
 */
public class URL {
    /**
     * Full URLs with scheme, unlike the bare hosts in HOST_TORBEDOR_COM and HOST_IREADER_COM.
     */
    public static String DNS_ADDRESS_1_1 = "http://domain01.bookapp01.example";
    /**
     * Every DNS_ADDRESS_* field is a plain non-final static, so any code can replace it and later
     * readers see the new string. None of the endpoint strings in this class is built from them.
     */
    public static String DNS_ADDRESS_1_2 = "http://domain01.bookapp02.example";
    public static String DNS_ADDRESS_1_3 = "http://domain01.bookapp03.example";
    public static String DNS_ADDRESS_2_1 = "http://domain02.bookapp01.example";
    public static String DNS_ADDRESS_2_2 = "http://domain02.bookapp02.example";
    public static String DNS_ADDRESS_2_3 = "http://domain02.bookapp03.example";
    public static String DNS_ADDRESS_3_1 = "http://domain03.bookapp01.example";
    public static String DNS_ADDRESS_3_2 = "http://domain03.bookapp02.example";
    public static String DNS_ADDRESS_3_3 = "http://domain03.bookapp03.example";
    public static String DNS_ADDRESS_4_1 = "http://domain04.bookapp01.example";
    /**
     * isIreaderHost accepts these two exact hosts through its host.equals clauses. Their
     * subdomains are accepted separately by the ".bookapp.example" and ".pageapp.example" suffix
     * clauses.
     */
    public static final String HOST_TORBEDOR_COM = "bookapp.example";
    public static final String HOST_IREADER_COM = "pageapp.example";
    /**
     * A full URL with scheme. Being non-final, it returns the latest assignment to whoever reads
     * it, unlike the final endpoints below.
     */
    public static String URL_PAGE_INDEX = "http://www.bookapp.example";   // 首页
    // ==================== start base url define ====================
    public static String URL_IREADER_MALL = "http://view.mall.bookapp.example";   // 在线商城
    /**
     * Base of URL_LOG_CLICK_RECOMMEND_CANCLE, whose path ends in '/' so a caller can add one more
     * segment.
     */
    public static String URL_LOG_COLLECT = "http://click.log.shortlink.example";   // 点击日志统计
    /**
     * Among the endpoints here, only URL_MAGAZINE_BOOK_RECOMEND is built on this base. That
     * endpoint ends in '?', so the caller's query follows directly.
     */
    public static String URL_AD_API_BASE = "http://mad.pageapp.example"; // 广告相关url
    public static String URL_SHARE_BASE = "http://m.bookapp.example";    // 分享cgi
    /**
     * Prefixes the download, EPUB, sidebar and DRM endpoints and URL_R_DOWNLOAD_EXT, which in turn
     * prefixes two more. Its scheme and host are copied into all of them at initialization.
     */
    public static String URL_BASE_R = "http://k12.bookapp.example";  // gw网关接口基站
    public static String URL_BASE_CPS = "http://k12.bookapp.example";
    /**
     * The https CPS base. URL_MAGAZINE_UPDATE_BOOKLIST is the only endpoint here built on it.
     */
    public static String URL_BASE_CPS_IREADER = "https://cps.bookapp.example"; // cps 下载服务器
    /**
     * Defaults to the empty string, not null, so concatenating or measuring it works even if
     * nothing assigns a navigation URL.
     */
    public static String URL_NAVI_BOOKBROWSER_2_ONLINE = ""; // 书吧tab下在线书店的导航Url
    /**
     * Plain-http user-center base for the book-list, comment, share-check and smart/tag endpoints.
     * The login, bind and password endpoints use URL_UC_HTTPS_BASE instead, so the two can point
     * at different hosts.
     */
    public static String URL_UC_BASE = "http://k12.bookapp.example";
    /**
     * Only URL_CHAP_LIST_NEW is built on this base, so the chapter list can be moved to its own
     * host while the other php endpoints stay on URL_BASE_PHP.
     */
    public static String URL_CHAP_BASE = "http://k12.bookapp.example";
    /**
     * https reporting base. URL_REALTIME_BEHAVIOR_UPLOAD_USER_CENTER is built from it, apart from
     * the URL_LOG_BASE log-agent family.
     */
    public static String URL_UC_REPORT = "https://k12tlog.bookapp.example";
    /**
     * backupUrl and restoreUrl have no initializer, so both are null until some code assigns them.
     * Concatenating either one before that yields the text "null".
     */
    public static String backupUrl;
    public static String restoreUrl;

    /**
     * Base of the k12user, user/slogin, password, reading-record, k12task and upload-report
     * endpoints. Its https scheme is copied into all of them, whatever scheme URL_UC_BASE has.
     */
    public static String URL_UC_HTTPS_BASE = "https://k12.bookapp.example";
    /**
     * Base of PUSH_CID_BIND_URL and the cocoon alias, click and nocket-token endpoints.
     */
    public static String URL_BASE_PUSH = "http://push.bookapp.example";
    /**
     * URL_SERVICE_NOTICE is the only endpoint built on this base.
     */
    public static String URL_MSG_BASE = "http://k12.bookapp.example";   // 消息服务基站
    /**
     * Base of EYES_PROTECT_INTRODUCTION_URL and URL_INIT_MSG_TASK.
     */
    public static String URL_SYS_BASE = "http://k12.bookapp.example";   // 系统服务基站
    /**
     * Read only to derive URL_DIGNOSE_CDN_BASE, the host checked by the CDN diagnosis.
     */
    public static String URL_BASE_IMG = "http://img.bookapp.example";
    /**
     * Most endpoints below start with this base, URL_API included, and the link diagnosis takes
     * its host from it. A value assigned after class initialization reaches only code that reads
     * URL_BASE_PHP itself, never the endpoint strings already built.
     */
    public static String URL_BASE_PHP = "http://k12.bookapp.example";   // php基站
    /**
     * Base of the cloud/storage2 and cloud/bookcase endpoints.
     */
    public static String URL_BASE_CLOUD = "http://k12.bookapp.example";   // 云端服务基站
    /**
     * URL_RECOMMEND is the only endpoint built on this base.
     */
    public static String URL_BASE_DESK = "http://desk.bookapp.example";   // 桌面服务基站
    /**
     * Base of URL_GET_MSG_NUM.
     */
    public static String URL_MSG_CENTER_BASE = "http://notify.pageapp.example";    // 消息中心基站
    /**
     * Base of the log-agent family: realtime, normal and error uploads, URL_UPLOAD_EXPERIENCE_READ
     * and URL_LOG_AGENT.
     */
    public static String URL_LOG_BASE = "http://k12log.bookapp.example";   // 打点日志上传接口基站
    /**
     * Base of the reading-experience upload and download endpoints.
     */
    public static String URL_BASE_EXP = "http://exp.bookapp.example";
    public static String URL_LOCAL_BASE = "";

    // The bases above are set by the app's URL settings before the endpoints below are built.
    static {
        // A base field that UrlConfig.init() assigns keeps its new value only because this block
        // runs after the base initializers above. Placed earlier, those initializers would
        // overwrite it. Placed after the endpoint fields, the endpoints would already be built
        // from the defaults.
        UrlConfig.init();
    }

    /**
     * These two literals do not pass through any configured base. Each ends in "userId=", so the
     * caller appends the user id, and the appId value is fixed in the literal.
     */
    public static final String URL_EDU_RATE_APP = "http://system.eduyun.cn/bmp-web/getSpAppDetail_index?appId=YOUR_APP_ID&userId=";
    public static final String URL_EDU_REPORT_APP = "http://system.eduyun.cn/bmp-web/sysAppReport/appReport?appId=YOUR_APP_ID&userId=";
    /**
     * The splash, three and local scheme strings carry no network host and no configured base, so
     * UrlConfig.init() has no effect on them.
     */
    public static final String SPLASH_URL = "splash://url";
    public static final String URI_SPLASH_WELCOME = "splash://welcome";
    public static final String THREE_PUSH_URL = "three://push/getui";
    public static final String DOWNLOAD_NF_URL = "local://download/notification";
    public static final String MSG_URL_SOFT_PAGE = "local://SoftPage";// 软件介绍页
    public static final String MSG_URL_CHECKONLINE = "local://CheckUpdateOnline";
    public static final String MSG_URL_CHECKSOFTUPDATE = "local://SoftUpdateCheck";
    public static final String MSG_URL_SOFT_DOWN = "local://SoftDown";  // client开始下载软件的message
    public static final String MSG_URL_LBS = "local://LBS";

    /**
     * A no-op public constructor. An instance carries no state, because every field and method is
     * static.
     */
    public URL() {
    }

    /**
     * Reads URL_VERSION_UPDATE at call time. That string already holds "?key=fromClientManual", so
     * the package is joined with '&'. For package "com.example.app" the result ends in
     * "getVersionUpdateInfoNew?key=fromClientManual&package=com.example.app". A null package name
     * still yields "&package=" with an empty value. APP.getAppContext() must not return null, or
     * the call throws NullPointerException.
     */
    public static String getUpdateURl() {
        StringBuilder sb = new StringBuilder(URL_VERSION_UPDATE);
        String appPkn = APP.getAppContext().getPackageName();
        if (appPkn != null) {
            sb.append("&package=" + appPkn);
        } else {
            sb.append("&package=");
        }
        return sb.toString();
    }

    /**
     * Judges only the host: scheme, path and query play no part. The host is first passed through
     * HostResolver.getInstance().mapHost, so the clauses test the mapped name, which need not be
     * the one written in the URL. Null or empty input returns false without parsing.
     */
    public static boolean isIreaderHost(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        // Uri.parse does no validation. A string without an authority, such as a relative path,
        // gives a null host, and whatever mapHost returns for it is checked next.
        Uri uri = Uri.parse(url);
        String host = HostResolver.getInstance().mapHost(uri.getHost());
        // A null mapped host, or one containing a backslash, is rejected before any suffix test,
        // so every endsWith and equals below sees a non-null name without backslashes.
        if (host == null || host.contains("\\")) {
            return false;
        }
        // Each clause accepts a family of hosts and then carves out listed exceptions. For
        // example, "book.d.pageapp.example" ends with ".pageapp.example" but also with
        // "d.pageapp.example", so it returns false. Domains written without a leading dot, such
        // as "bookapp02.example", go through isDomainOrSubdomain and match only that domain or its
        // subdomains. A new excluded host must be added inside its own clause's parentheses, or
        // the || chain will accept it through another clause.
        if ((host.endsWith(".bookapp.example") && !host.endsWith("img.ad.bookapp.example"))
                || (host.endsWith(".pageapp.example") && !host.endsWith("d.pageapp.example") && !host.endsWith("ds.pageapp.example") && !host.endsWith("lgds.pageapp.example") && !host.endsWith("img.pageapp.example"))
                || (isDomainOrSubdomain(host, "bookapp01.example") && !host.endsWith("img.bookapp01.example") && !host.endsWith("d.bookapp01.example") && !host.endsWith("static.bookapp01.example") && !host.endsWith("lgimgs.bookapp01.example") && !host.endsWith("lgds.bookapp01.example")) || (isDomainOrSubdomain(host, "corpnet.example") && !host.endsWith("ugc.corpnet.example")) || host.equals(HOST_TORBEDOR_COM)
                || host.equals(HOST_IREADER_COM) || isDomainOrSubdomain(host, "bookapp02.example") || isDomainOrSubdomain(host, "bookapp03.example") || isDomainOrSubdomain(host, "bookapp-mobi.example") || isDomainOrSubdomain(host, "handapp.example") || isDomainOrSubdomain(host, "bookapp-net.example") || isDomainOrSubdomain(host, "bookapp-cc.example") || isDomainOrSubdomain(host, "pageapp-cn.example") || isDomainOrSubdomain(host, "pageapp-tw.example") || isDomainOrSubdomain(host, "pageapp-hk.example") || isDomainOrSubdomain(host, "pageapp-mobi.example") || isDomainOrSubdomain(host, "wisenet.example") || isDomainOrSubdomain(host, "pagemapp-net.example")
                || isDomainOrSubdomain(host, "pagemapp.example") || isDomainOrSubdomain(host, "shortlink.example")) {
            return true;
        }
        return false;
    }

    /**
     * Needs an exact match or a dot just before the domain. For "bookapp02.example" it accepts
     * "bookapp02.example" and "m.bookapp02.example" but rejects "mybookapp02.example", which a
     * bare endsWith would accept. The comparison is case-sensitive, and host is non-null because
     * isIreaderHost checks it first.
     */
    private static boolean isDomainOrSubdomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    // 附加d,v参数,和usr.
    public static String appendURLParam(String url) {
        if (url == null)
            return "";

        if (!(url.indexOf("&p2=") > 0) && !(url.indexOf("&p3=") > 0)) {
            if (!isIreaderHost(url))
                return url;

            if (url.indexOf('?') >= 0) {
                return url + "&" + Account.getInstance().getUserParams() + "&" + Device.getAppUrl();
            } else {
                return url + "?" + Account.getInstance().getUserParams() + "&" + Device.getAppUrl();
            }
        } else {
            // The three tests catch an empty usr in the middle ("usr=&"), an empty usr at the very
            // end, and no "usr=" at all. A decorated URL with a non-empty usr is returned
            // untouched.
            if (url.indexOf("usr=&") > 0 || url.endsWith("usr=") || url.indexOf("usr=") < 0) {
                url = UrlCleaner.clean(url);
            }
            return url;
        }
    }

    /**
     * Same decoration as appendURLParam but without the isIreaderHost check, so user and device
     * parameters are added to a URL on any host. A URL already holding "&p2=" or "&p3=" is
     * returned as is, with no usr cleanup. Null gives "".
     */
    public static String appendURLDeviceParam(String url) {
        if (url == null)
            return "";

        if (!(url.indexOf("&p2=") > 0) && !(url.indexOf("&p3=") > 0)) {
            if (url.indexOf('?') >= 0) {
                return url + "&" + Account.getInstance().getUserParams() + "&" + Device.getAppUrl();
            } else {
                return url + "?" + Account.getInstance().getUserParams() + "&" + Device.getAppUrl();
            }
        } else {
            return url;
        }
    }


    /**
     * url 后面添加参数不进行 签名
     *
     * @param url
     * @return
     */
    public static String appendURLParamNoSign(String url) {
        // Delegates directly. appendURLParam itself adds no zysid or zysign, so the result equals
        // appendURLParam(url); signing stays a separate appendUrlSign step.
        return appendURLParam(url);
    }

    /**
     * For an undecorated URL that isIreaderHost accepts, it returns only a suffix, not a URL. With
     * definePar false the suffix has no leading separator; with definePar true it starts with '&'
     * if url has a '?', else with '?'. In every other case, including foreign hosts and URLs
     * already holding "&p2=" or "&p3=", it returns url itself, so a caller appending the result
     * must tell the two shapes apart. Null gives "".
     */
    public static String getAppendURLParams(String url, boolean definePar) {
        if (url == null)
            return "";

        if (!(url.indexOf("&p2=") > 0) && !(url.indexOf("&p3=") > 0)) {
            if (!isIreaderHost(url))
                return url;

            if (!definePar) {
                return "" + Account.getInstance().getUserParams() + "&" + Device.getAppUrl();
            } else {
                if (url.indexOf('?') >= 0) {
                    return "&" + Account.getInstance().getUserParams() + "&" + Device.getAppUrl();
                } else {
                    return "?" + Account.getInstance().getUserParams() + "&" + Device.getAppUrl();
                }
            }
        }
        return url;
    }


    /**
     * Account.sign runs over url exactly as passed, before zysid and zysign are added, and its
     * result is URL-encoded. Anything appended after this call is not covered by that signature.
     * Both parameters are always joined with '&', so url should already contain a '?'. Without a
     * session, both are appended with empty values. Null gives null.
     */
    public static String appendUrlSign(String url) {
        if (url == null) {
            return null;
        }

        if (!Account.getInstance().hasSession()) {
            return url + "&zysid=&zysign=";
        } else {
            String sign = Util.urlEncode(Account.getInstance().sign(url));
            return url + "&zysid=" + Account.getInstance().getSessionId() + "&zysign=" + sign;
        }
    }

    /**
     * Returns just the encoded signature that appendUrlSign would append. It gives "" when there
     * is no session and null for null input, so the two empty cases differ.
     */
    public static String getUrlSign(String url) {
        if (url == null) {
            return null;
        }

        if (!Account.getInstance().hasSession()) {
            return "";
        } else {
            String sign = Util.urlEncode(Account.getInstance().sign(url));
            return sign;
        }
    }


    /**
     * Returns the decoded usr query value, or "" when usr is present but empty. It returns null
     * for empty input, when usr is absent, or when parsing throws, as Uri.getQueryParameter does
     * for an opaque URI such as "mailto:x". The exception is swallowed, so callers only ever see a
     * value or null.
     */
    public static String getUsrFormUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String usr = null;
        try {
            Uri uri = Uri.parse(url);
            usr = uri.getQueryParameter("usr");
        } catch (Exception e) {

        }
        return usr;
    }

    /**
     * 去掉参数：usr,rgt,zysid,zyeid,p1,p3,p21,p25
     *
     * @param srcUrl
     * @return
     */
    public static String toConversion(String srcUrl) {
        StringBuilder sb = new StringBuilder();
        try {
            String[] arr;
            // With no '?', index is -1 and substring(0, -1) throws, so the catch below returns
            // srcUrl unchanged and no user params are inserted.
            int index = srcUrl.indexOf("?");
            int len = srcUrl.length();
            sb.append(srcUrl.substring(0, index)).append("?").append(Account.getInstance().getUserParams());
            // index is 0 only for a string that starts with '?'. Then no original pairs are copied
            // and the result is "?" plus the user params.
            if (index > 0) {
                // String.split drops trailing empty strings, so a trailing '&' vanishes. An inner
                // "&&" yields an empty fragment that is copied back as an extra '&'.
                arr = srcUrl.substring(index + 1, len).split("&");
                for (String s : arr) {
                    if (s.startsWith("usr"))
                        continue;
                    if (s.startsWith("rgt"))
                        continue;
                    if (s.startsWith("zysid"))
                        continue;
                    if (s.startsWith("zyeid"))
                        continue;
                    if (s.startsWith("p1="))
                        continue;
                    if (s.startsWith("p3="))
                        continue;
                    if (s.startsWith("p21="))
                        continue;
                    if (s.startsWith("p25="))
                        continue;

                    sb.append("&");
                    sb.append(s);
                }
            }
        } catch (Exception e) {
            // Any exception throws away the partial output and falls back to srcUrl, so callers
            // get either a fully rebuilt URL or the original.
            sb.setLength(0);
            sb.append(srcUrl);
        }

        return sb.toString();
    }

    /**
     * 用于替换 以"&key=value" 或者 "?key=value" 的参数形式
     * @param srcUrl srcUrl 要替换的URL 字符串
     * @param key 键
     * @param value 替换的值
     * @return
     */
    public static String replaceUrlParam(String srcUrl,String key,String value){
        // Input that StringUtil.isEmpty reports as empty is returned as given, not turned into
        // "?key=value".
        if(StringUtil.isEmpty(srcUrl)){
            return srcUrl;
        }
        // The existence check requires "?key=" or "&key=". The replacement pattern is anchored to
        // the same separators, keeps them, and replaces every such match. With key "id" on
        // "?bid=1&id=2" and value "9", the result is "?bid=1&id=9". key is used as a regular expression and value as
        // a replacement string, so neither should contain regex metacharacters, '$' or '\'. value
        // is not URL-encoded.
        if(srcUrl.contains("?"+key+"=") || srcUrl.contains("&"+key+"=")){
             return srcUrl.replaceAll("([?&])"+key+"=[^&]*", "$1"+key+"="+value);
        }else{
            if(srcUrl.contains("?")){
                return srcUrl + "&" + key + "=" + value;
            }else{
                return srcUrl + "?" + key + "=" + value;
            }
        }
    }

    /**
     * Built on every call from K12Rely.getLocalService(), so unlike the constants it follows the
     * current local service address. It ends in "fileId=" for the caller to append the id.
     */
    public static String getLocalDownloadUrl() {
        return K12Rely.getLocalService() + "/k12base/local/download?fileId=";
    }

    /**
     * Must stay above the endpoints built from it: static fields are initialized in textual order,
     * and a simple-name forward reference does not compile. Its fixed path has no query, so each
     * dependent begins its own suffix with '?'.
     */
    public static final String URL_API = URL_BASE_PHP + "/zybook/u/p/api.php";
    /**
     * Prefix of URL_CPS_BOOK_RECOMEND and BOOK_CHAP_DOWNLOAD_URL, which therefore carry the
     * URL_BASE_R value taken at initialization.
     */
    public static final String URL_R_DOWNLOAD_EXT = URL_BASE_R + "/download_ext";
    // 书店首页
    public static final String URL_HOME_BOOKSTORE = URL_BASE_PHP + "/zybk/channel/index?key=k12_selection";
    // 分类
    public static final String URL_HOME_CATEGORY = URL_BASE_PHP + "/zybk/channel/index?key=category_index";
    //在线阅读首页
    public static final String URL_ONLINE_HOMEPAGE = URL_BASE_PHP + "/zybook/u/p/book.php?key=4B4";
    //在线阅读分类
    public static final String URL_ONLINE_CATEGORY = URL_BASE_PHP + "/zybook/u/p/book.php?key=1K1";
    //在线阅读排行
    public static final String URL_ONLINE_RANK = URL_BASE_PHP + "/zybook/u/p/book.php?key=1P1";
    //在线阅读搜索
    public static final String URL_ONLINE_SEARCH = URL_BASE_PHP + "/zybook/u/p/search.php?key=1S1";
    /**
     * The keyword is appended as raw text. Nothing here URL-encodes it, so the caller must encode
     * it, or a space or '&' in the keyword would break or split the query.
     */
    public static final String URL_ONLINE_SEARCH_KEYWORD = URL_BASE_PHP + "/zybook/u/p/api.php?Act=searchKeyword&keyword=";
    //在线阅读用户
    public static final String URL_ONLINE_ACCOUNT = URL_BASE_PHP + "/zybook/u/p/user.php?key=1U1";
    //在线阅读专栏
    public static final String URL_ONLINE_SPECIAL_BOOK = URL_BASE_PHP + "/zybook/app/app.php?ca=Channel.Index&key=4B140&inav=1";
    //在线获取购物车商品数量
    public static final String URL_ONLINE_SHOP_GET_PRODUCTS_COUNT = URL_BASE_PHP + "/zybook3/app/app.php?ca=Cart.Num&usr=";
    //在线购物车
    public static final String URL_ONLINE_SHOP_ENTRANCE = URL_BASE_PHP + "/zybook3/app/app.php?ca=Cart.Index&key=GW1&usr=";
    //在线发现页面
    public static final String URL_ONLINE_DISCOVER_ENTRANCE = URL_BASE_PHP + "/zybook3/app/app.php?ca=Channel.Index&key=FDA";
    //在线帐户页面
    public static final String URL_ONLINE_ACCOUNT_PAGE = URL_BASE_PHP + "/zybook3/app/app.php?ca=User_Space.Index&pk=setpersonal&key=1UP&usr=";
    /**
     * Holds the four endpoint strings declared above it. The array reference is final but its
     * slots are not, so any code can overwrite an entry, and every reader shares that one array.
     */
    public static final String[] URL_ONLINE_NAVI = new String[]{URL_ONLINE_HOMEPAGE, URL_ONLINE_CATEGORY, URL_ONLINE_RANK, URL_ONLINE_DISCOVER_ENTRANCE};
    //封面下载
    public static final String URL_COVER_DOWNLOAD = URL_BASE_PHP + "/zyapi/bookshelf/getCoverPic?bookId=";
    //下载在线阅读书籍
    public static final String URL_HEADER_DOWNLOAD = URL_BASE_R + "/r/download?type=3&bid=";
    //获得收费数据
    public static final String URL_CHAP_FEE = URL_BASE_PHP + "/zybook/u/p/order.php?Act=getOrderTmpInfo&bid=";
    //历史
    public static final String URL_HISTORY = URL_BASE_PHP + "/zybook/u/p/history.php?key=1U12";
    //检查升级
    public static final String URL_VERSION_UPDATE = URL_BASE_PHP + "/webintf/api/getVersionUpdateInfoNew?key=fromClientManual";
    //自动注册
    public static final String URL_AUTO_REGISTER = URL_API + "?Act=autoRegister";
    //用户反馈
    public static final String URL_FEEDBACK = URL_API + "?key=1U9&Act=feedback";
    //用户找书
    public static final String URL_FIND_BOOK = URL_API + "?key=1U10&Act=findBook";
    //找错
    public static final String URL_FIND_ERROR = URL_API + "?key=1U11&Act=findError";
    //文件下载列表
    public static final String URL_FILE_DOWNLOAD_LIST = URL_API + "?Act=getSource&type=";
    //我的反馈
    public static final String URL_MY_FEEDBACK = URL_BASE_PHP + "/zybook/u/p/api.php?Act=myFeedBack";
    //我的找书
    public static final String URL_MY_FINDBOOK = URL_BASE_PHP + "/zybook/u/p/feedback.php?key=1U10&random=1";
    //书城更多
    public static final String URL_MORE_BOOK = URL_BASE_PHP + "/zybook/u/p/book.php?key=130B";
    //书籍更新
    public static final String URL_UPDATEBOOK = URL_API + "?key=4U5&Act=UC2BusiAll&action=cptUpdAdd&bookId=";
    //章节列表
    public static final String URL_CHAP_LIST_NEW = URL_CHAP_BASE + "/zybook/u/p/api.php?Act=getChapterListVersion&dt=xml";
    //服务消息
    public static final String URL_SERVICE_NOTICE = URL_MSG_BASE + "/zybook/u/p/api.php?key=4U5&Act=UC2BusiAll&action=getAdviceInfo";
    //获取cps精品分享书籍
    public static final String URL_CPS_BOOK_RECOMEND = URL_R_DOWNLOAD_EXT + "/rec/getResourcePack?";
    //获取杂志社精品分享书籍，包括杂志社以及小属性杂志社转化的正常杂志
    public static final String URL_MAGAZINE_BOOK_RECOMEND = URL_AD_API_BASE + "/api/internal.do?";
    //章节投票
    public static final String URL_CHAP_VOTE = URL_BASE_PHP + "/webintf/api/chapterVote?";
    /**
     * Endpoints ending in '?', like this one and URL_CHAP_VOTE, take the caller's query pairs
     * directly, with no leading '&'.
     */
    public static final String URL_GET_CHAP_VOTE_COUNT = URL_BASE_PHP + "/webintf/api/getChapterVote?";
    public static final String URL_CHAP_ADVERTISE = URL_BASE_PHP + "/webintf/api/getChapterAd?"; // 章节末广告

    // 作者礼物
    public final static String URL_CHAP_GIFT =  URL_BASE_PHP + "/zybk/api/book/index?act=authorGift";
    //获取侧边栏书城信息
    public static final String URL_MARKET = URL_API + "?Act=sideApp";
    //游戏中心
    public static final String URL_GAME_CENTER = URL_API + "?Act=gameCenter";
    /**
     * Act=sysini2 is already in the fixed query, so extra parameters must start with '&'.
     */
    public static final String URL_SYS_INIT = URL_BASE_PHP + "/zybook/u/p/api.php?Act=sysini2";//init
    public static final String URL_LAUNCH_REPORT = URL_BASE_PHP + "/zyapi/datapoint/launchreport";//bootReport
    /**
     * 求系统消息列表
     */
    public static final String URL_MSG_CENTER_PAGE = URL_BASE_PHP + "/zybook3/app/app.php?ca=Message.Index";
    /**
     * 单类型消息列表
     */
    public static final String URL_MSG_NUM_BY_TYPE = URL_BASE_PHP + "/zyapi/bookstore/message/hasNewBytype?";

    /**
     * URL.URL_BASE_PHP reads the same field as the bare name. A qualified read is exempt from the
     * forward-reference check, so moving this line above URL_BASE_PHP would still compile but
     * would bake "null" into the string.
     */
    public static final String URL_CARTOON_CHAPLIST_UPDATE = URL.URL_BASE_PHP + "/zybook3/u/p/api.php?Act=ComicChapter";//漫画章节列表更新
    //漫画章节批量下载入口
    public static final String URL_CARTOON_BATCH_ORDER = URL_BASE_PHP + "/zybook3/app/app.php?ca=Order_Batch.Index&from=client";

    /**
     * 在线阅读扩展信息接口
     */
    public static final String URL_BOOKRESOURCE_EXTRA = URL_BASE_PHP + "/webintf/ClientApi_Book.BookResourceDetail";
    // 合并
    public static final String URL_ACCOUNT_MERGER = URL_UC_HTTPS_BASE + "/user/smerge/change_binding";

    public static final String URL_EXPERIENCERANKING = URL_BASE_PHP + "/webintf/ClientApi_User/ExperienceRanking";

    /**
     * A String.format template whose four %s slots are filled in order: topicId, circleId, bookId,
     * uuid. Values go in as given, with no encoding. Too few arguments make String.format throw
     * MissingFormatArgumentException.
     */
    public static final String URL_IDEA_OTHER_DETAIL = URL_BASE_PHP + "/zysns/app/app.php?ca=Topic.Detail&topicId=%s&circleId=%s&bookId=%s&uuid=%s&from=client_note&pk=client_idea_user";
    /**
     * Same page without the topic and circle slots: two %s, bookId then uuid.
     */
    public static final String URL_IDEA_OWNER_DETAIL = URL_BASE_PHP + "/zysns/app/app.php?ca=Topic.Detail&bookId=%s&uuid=%s&from=client_note&pk=client_idea_user";

    //EPUB下载头文件
    public static final String URL_EPUB_HEADER_DOWNLOAD = URL_BASE_R + "/r/download?type=3&isEpub=1&bid=";

    //EPUB下载公共资源文件
    public static final String URL_EPUB_PUB_RES_DOWNLOAD = URL_BASE_R + "/r/book_pub_url?epubversion=0";

    //EPUB下载章节zip包
    public static final String URL_EPUB_ZIP_DOWNLOAD = URL_BASE_R + "/r/book_pre_url?epubversion=2&bookId=";

    public static final String URL_BOOKSHELF_DIGEST = URL_BASE_PHP + "/webintf/api/summary?";
    public static final String URL_BOOKSHELF_DIGEST_READTIME = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_Summary.ReadTime";
    // 头像框
    public static final String URL_AVATAR_FRAME = URL_BASE_PHP + "/zyuc/user/avatarframe?act=get";
    public static final String URL_AVATAR_FRAME_INDEX = URL_BASE_PHP + "/zybs/app/app.php?ca=AvatarFrame.Index";
    public static final String URL_AVATAR_FRAME_MINE = URL_BASE_PHP + "/zybs/app/app.php?ca=AvatarFrame.Mine";

    public static final String URL_ACCOUNT_AUTH = URL_BASE_PHP + "/zysns/app/app.php?ca=Topic.CheckUserPrivilegeClient";
    public static final String URL_K12_ACCOUNT_AUTH = URL_BASE_PHP + "/zybk/api/topic/checkPrivilege?";

    //查询任务是否完成，并领取奖励
    public static final String URL_TASK_REWARDED = URL_BASE_PHP + "/zybook3/app/app.php?ca=Task.RewardedByTaskIdForClient&taskid=%s";
    public static final String URL_USER_INFO = URL_BASE_PHP + "/zybook3/app/app.php?ca=User_Space.Profile";

    /**
     * Both agreement pages share the zytc path and differ only in the type value, 4 or 5.
     */
    public final static String URL_USER_PROTOCOL = URL_BASE_PHP + "/zytc/public/index.php?ca=Vip.Agreement&type=4";
    public final static String URL_USER_PRIVACY = URL_BASE_PHP + "/zytc/public/index.php?ca=Vip.Agreement&type=5";
    //首页主题
    public static final String URL_THEME= URL_BASE_PHP + "/zyapi/bookstore/gettheme?key=4B4&type=";
    //问卷调查
    public static final String  URL_SATISFATION= URL_BASE_PHP + "/zyam/app/app.php?ca=Survey.Index";
    //想法点赞
    public static String URL_PRAISE_IDEA = URL_BASE_PHP + "/zyapi/sns/note/like";
    //LBS礼物房
    public final static String URL_LBS_HOUSE =  URL_BASE_PHP+"/zybook3/app/app.php?ca=BaiduLbs.GiftRoom";
    // APK打点接口
    public static String URL_APKREPORT_COLLECT_INFO = URL_BASE_PHP + "/zyapi/apkreport/apk/reportinfo";
    // APK下载打点接口
    public static String URL_APKREPORT_DOWNLOAD_INFO = URL_BASE_PHP + "/zyapi/apkreport/download/report";

    /**
     * This endpoint and the other endpoints declared without final are plain statics. Code
     * elsewhere can reassign them at runtime and readers then get the new string, while the final
     * endpoints stay as built.
     */
    public static String URL_BOOK_FREETIME = URL_BASE_PHP + "/zybk/api/book/freetime";
    public static String URL_BUTTONINFO = URL_BASE_PHP + "/webintf/api/button";
    /**
     * The reading-progress endpoints use the https user-center base, not URL_BASE_PHP.
     */
    public static String URL_BOOK_ALL_PROGRESS = URL_UC_HTTPS_BASE + "/reading/record/addUserProgress";

    public static String URL_BOOK_CHAPTER_PROGRESS = URL_UC_HTTPS_BASE + "/reading/record/addUserProgressChapter";

    // k12书籍角标接口
    public static String URL_BOOK_CORNER = URL_BASE_PHP + "/zybk/api/classRoom/free/books";
    //检索是否有推荐书籍
    public static String URL_BOOK_RECOMMEND = URL_BASE_PHP + "/zybk/api/shelf/book/switch?bookId=";
    //获取本地定制计划
    public static String URL_API_GET_PLAN = URL_BASE_PHP + "/zybk/api/pop/startup";
    //获取学校内置书籍
    public static String URL_SCHOOL_BUILD_IN_BOOK = URL_BASE_PHP + "/zybk/api/school/section?pageSize=30&sectionId=";

    /**
     * 书架猜你喜欢
     */
    public static final String URL_BOOKSHELF_GUESS = URL_BASE_PHP + "/zybook/u/p/api.php?Act=sideGuess&pk=SE";

    /**
     * 书架页侧边栏
     */
    public static final String URL_BOOKSHELF_SILDE = URL_BASE_R + "/r/sidebar/dl_sidebar?type=10";

    /**
     * site=lc is part of the fixed string, so parameters a caller adds must start with '&'.
     */
    public static final String URL_LBS = URL_BASE_PHP + "/zybook3/app/app.php?ca=BaiduLbs.Index&site=lc";   // lbs
    public static final String URL_LBS_CLEARSITE = URL_BASE_PHP + "/zybook3/app/app.php?ca=BaiduLbs.ClearCoord";

    // 云端存储
    public static final String URL_VERSION = URL_BASE_CLOUD + "/cloud/storage2/getUserDataVer";
    public static final String URL_RESTORE = URL_BASE_CLOUD + "/cloud/storage2/downloadDataV2";
    /**
     * isCheck=1 and from=k12 are fixed in the query, so extra pairs are joined with '&'.
     */
    public static final String URL_BACKUP = URL_BASE_CLOUD + "/cloud/storage2/uploadData?isCheck=1&from=k12";
    public static final String URL_CLOUDBOOKLIST = URL_BASE_CLOUD + "/cloud/storage2/getCloudBookList";
    public static final String URL_CLOUDBOOKLIST_ALL = URL_BASE_CLOUD + "/cloud/storage2/getCloudBookListV2";
    public static final String URL_CLOUDBOOK_DETAIL = URL_BASE_CLOUD + "/cloud/storage2/getCloudBookInfo";
    /**
     * from=k12 is already in the query, so added pairs start with '&'.
     */
    public static final String URL_CLOUD_DEL = URL_BASE_CLOUD + "/cloud/storage2/delMarkOrNote?from=k12";
    public static final String URL_CLOUD_MY_NOTEBOOK = URL_BASE_CLOUD + "/cloud/storage2/getUserNotebooks";
    public static final String URL_CLOUD_DELBOOK = URL_BASE_CLOUD + "/cloud/storage2/delBooks";
    /**
     * Built on URL_BASE_PHP, unlike its cloud neighbours on URL_BASE_CLOUD, so it follows a
     * different base if the two are set apart.
     */
    public static final String URL_CLOUD_DELRESERVE = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_User.Reservebookdel";

    /**
     * The only endpoint on URL_BASE_DESK.
     */
    public static final String URL_RECOMMEND = URL_BASE_DESK + "/zybook/u/p/api.php?Act=shelfRecommend&pk=ps";
    /**
     * Both experience endpoints hang off URL_BASE_EXP and change host together.
     */
    public static final String URL_EXP_UPLOAD = URL_BASE_EXP + "/behavior/readExp/upload";
    public static final String URL_EXP_DOWN = URL_BASE_EXP + "/behavior/readExp/getUserReadExpV2";

    // 网络诊断
    // The diagnosed hosts are those of the php and image bases the URL settings chose.
    public static String URL_DIAGNOSE_LINK_BASE = Uri.parse(URL_BASE_PHP).getEncodedAuthority();
    public static String URL_DIGNOSE_CDN_BASE = Uri.parse(URL_BASE_IMG).getEncodedAuthority();
    /**
     * The scheme is fixed to http whatever scheme the base had, and only the authority is kept, so
     * any path in the base is dropped.
     */
    public static final String URL_DIAGNOSE_LINK = "http://" + URL_DIAGNOSE_LINK_BASE + "/zybook3/network.html";
    /**
     * Built the same way on the image-base authority. The file path is a fixed literal.
     */
    public static final String URL_DIAGNOSE_CDN = "http://" + URL_DIGNOSE_CDN_BASE + "/group1/M00/77/AD/wKgHPVVa2CWEV2TCAAAAAHkj3Uc317259337.txt";

    /**
     * The only endpoint built on URL_MSG_CENTER_BASE.
     */
    public static final String URL_GET_MSG_NUM = URL_MSG_CENTER_BASE + "/notify/snotice/hasnew";
    /**
     * The path ends in '/', so the caller appends a further segment rather than a query.
     */
    public static final String URL_LOG_CLICK_RECOMMEND_CANCLE = URL_LOG_COLLECT + "/zyopen/clicklog/";
    /**
     * No query is fixed here, so the caller supplies the whole query, starting with '?'.
     */
    public static final String URL_GET_MSG_NUM_NEW = URL_BASE_PHP + "/zybook3/app/app.php";
    public static final String URL_CIRCLE_RECENT_COUNT = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=circleRecentCount";


    public final static String URL_EXPERIENCE = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_User.Experience";
    public final static String URL_EXPERIENCE_SHARE = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=experienceShareUser";
    public final static String URL_EXPERIENCE_DATA = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_User.ExperienceBoot";
    public static final String URL_HELPER_CENTER = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=helpCenter";
    //实时行为上传
    public static final String URL_REALTIME_BEHAVIOR_BASE = URL_LOG_BASE + "/log-agent";
    //实时行为上传配置
    public static final String URL_REALTIME_BEHAVIOR_CONFIG = URL_REALTIME_BEHAVIOR_BASE + "/rjson";
    //实时行为seed
    public static String URL_BEVENT_BASE = URL_BASE_PHP + "/zyapi/datapoint/usershowreport";
    //实时行为上传
    public static final String URL_REALTIME_BEHAVIOR_UPLOAD = URL_REALTIME_BEHAVIOR_BASE + "/rlog";
    /**
     * Built on URL_UC_REPORT, not on the log-agent base the surrounding upload endpoints share.
     */
    public static final String URL_REALTIME_BEHAVIOR_UPLOAD_USER_CENTER = URL_UC_REPORT + "/k12log/report";
    //普通行为上传
    public static final String URL_BEHAVIOR_UPLOAD = URL_REALTIME_BEHAVIOR_BASE + "/log";
    //用户行为错误日志上传
    public static final String URL_UPLOAD_USER_ERROR = URL_REALTIME_BEHAVIOR_BASE + "/pflog";

    /**
     * 书籍体验阅读上报
     */
    public static final String URL_UPLOAD_EXPERIENCE_READ = URL_LOG_BASE + "/log-agent/rlog";

    /**
     * 侧边栏新版帮助页链接
     */
    public static final String URL_SLIDE_NEW_VERSION_HELP = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=sidebarGuide";

    /**
     * 个人中心首页签到接口url
     */
    public static final String URL_SIGN_DATA = URL_BASE_PHP + "/webintf/api/shelfSign";

    // 默认跳转到签到详情
    public static final String URL_SIGN_JUMP_DEFAULT = URL_BASE_PHP + "/zybook3/app/app.php?ca=Sign.Index";

    /**
     * 段落想法数查询
     */
    public static final String URL_IDEA_NUM_PARAGRAPH = URL_BASE_PHP + "/webintf/api/noteParagraphQuery";

    public static final String URL_IDEA_NUM_PERCENT = URL_BASE_PHP + "/webintf/api/notePercentQuery";

    /**
     * 获取段落想法列表接口
     */
    public static final String URL_IDEA_LIST_PARAGRAPH = URL_BASE_PHP + "/zyapi/bookstore/note/paragraphListV2";

    public static final String URL_IDEA_LIST_PARAGRAPH_V720 = URL_BASE_PHP + "/zyapi/sns/note/listByParagraph";


    public static final String URL_IDEA_LIST_PERCENT = URL_BASE_PHP + "/zyapi/bookstore/note/percentListV2";

    /**
     * 普通段评列表接口
     */
    public static final String URL_IDEA_NOTE_LIST = URL_BASE_PHP
            + "/zysns/app/app.php?ca=Note.List&bookId=%d&chapterId=%d&value=%s";

    /**
     * 精彩想法列表接口
     */
    public static final String URL_WONDERFUL_NOTES = URL_BASE_PHP
            +"/zysns/app/app.php?ca=WonderfulNote.List";

    /**
     * 分享想法审核
     */
    public static final String URL_SHARE_NOTE_CHECK = URL_BASE_PHP + "/zyapi/sns/note/censor";

    /**
     * 侧边栏充值入口
     */
    public static final String URL_SLID_RECHARGE= URL_BASE_PHP + "/zybook3/app/app.php?ca=Recharge.Entry&showtitle=0";

    public static final String URL_VOICE_FEE = URL_BASE_PHP + "/zybook3/u/p/order.php?Act=tingOrderTmpInfo";
    public static final String URL_VOICE_BOOK_INFO = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=tingBookDetail";
    public static final String URL_READ_SECRET = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=readButton";
    /**
     * URL_READ_BOOK and URL_DOWNLOAD_SCHEME hold equal strings but are separate fields.
     * Reassigning the non-final URL_DOWNLOAD_SCHEME leaves this one unchanged.
     */
    public static final String URL_READ_BOOK = URL_BASE_PHP + "/webintf/api/cmd";

    // 阅读器电子书主播电台相互跳转
    public static final String URL_RELATION = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=getRelationBookId";
    // 阅读器电子书主播电台章节更新上报
    public static final String URL_CHAPTER_UPDATE = URL_BASE_PHP + "/zyapi/bookstore/book/ireaderAndTingBookUpdate";
    public static final String URL_VOICE_READ_EBK3 = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=getOnlineReader";
    public static final String URL_BOOK_ONLINE_UPDATE = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=checkBookUpdateOnline";
    public static final String URL_CHAPTER_ASSET_INFO = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=clientAssetChapters";
    // 新用户礼包
    public static final String URL_USER_GIFT = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_Coupon.NewUserCoupon";

    //插件
    public static final String URL_CLIENT_PLUGIN = URL_BASE_PHP + "/zyapi/bookstore/plugins";

    //个人中心
    public static final String URL_PERSONAL = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_User.Space";
    public static final String URL_PERSONAL_FOLLOW = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_User.Relation";
    public static final String URL_CHANNEL_NAV = URL_BASE_PHP + "/webintf/api/clientNav";
    // 保存频道导航栏
    public static final String URL_SAVE_USER_CHANNEL_NAV = URL_BASE_PHP + "/webintf/api/saveClientNav";

    //WebView缓存配置
    public static final String URL_WEBVIEW_CACHE = URL_BASE_PHP + "/ft/config/appCache.json";
    // 微信分享书籍 章节
    public static final String URL_SHARE_WEBVIEW = URL_BASE_PHP + "/zybook3/app/app.php?ca=Detail_Index.bookShare&open_order=1&share_local=1";
    // 精品分享-接受
    public final static String URL_SHARE_RECEIVE = URL_BASE_PHP + "/zybook3/app/app.php?ca=Share_Shelf.IsPopup?";
    /**
     * Ends in "albumId=" for the caller to append the album id.
     */
    public final static String URL_SHARE_CLUB_DETAIL = URL_BASE_PHP + "/zybook3/app/app.php?ca=ReadingGroup_Audio.Share&albumId=";
    // 书架上传
    public static final String URL_BOOKSHELF_UPLOAD = URL_BASE_CLOUD + "/cloud/bookcase/uploadData";
    // 书架下载.
    public static final String URL_BOOKSHELF_DOWNLOAD = URL_BASE_CLOUD + "/cloud/bookcase/downloadData";
    /**
     * Ends in "bid=" so the book id is appended directly.
     */
    public static final String URL_BOOKSHELF_DOWNLOAD_BOOK = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=getOneKeyDownByVer&bid=";
    public static final String URL_VOICE_COVER = URL_BASE_PHP + "/zybook3/app/app.php?ca=ReadingGroup_Audio.imageApi&id=";

    /**
     * 获取k12视频封面图
     */
    public static final String URL_VIDEO_COVER = URL_BASE_PHP + "/zybk/api/video/videoCover?id=";
    public static final String URL_GLOBAL_DIALOG = URL_BASE_PHP + "/zybk/api/pop/index";

    /**
     * gift 接口
     */
    public static final String URL_BOOKSTORE_SHELF_GIFT_QUERY = URL_BASE_PHP + "/zyapi/bookstore/shelf/giftExpire";
    public static final String URL_BOOKSTORE_SHELF_DRAW_GIFT = URL_BASE_PHP + "/zyapi/bookstore/shelf/drawGift";
    public static final String URL_BOOKSTORE_SHELF_GIFT_DELETE = URL_BASE_PHP + "/zyapi/bookstore/shelf/giftDelete";
    // 有声批量下载计费
    public static final String URL_VOICE_BATCH_FEE = URL_BASE_PHP + "/zybook3/app/app.php?ca=Yousheng_Index.BillingTemplate";
    public static final String URL_VOICE_CHAPTER_LIST = URL_BASE_PHP + "/zybook3/app/app.php?ca=Yousheng_Index.Detail";
    public static final String URL_VOICE_ALBUM_INFO = URL_BASE_PHP + "/zybook3/app/app.php?ca=Yousheng_Index.Play";
    public static final String URL_VOICE_ASSET = URL_BASE_PHP + "/zybook3/app/app.php?ca=Yousheng_Index.AssetProgram";

    // 有声已购列表
    public static final String URL_VOICE_ASSET_LIST = URL_BASE_PHP + "/zybook3/app/app.php?ca=Yousheng_Index.AssetList";

    public static final String URL_EDITOR_EMOT = URL_BASE_PHP + "/zysns/app/app.php?ca=Client_Emotion_List.Index";
    /**
     * Built on the zytc public path, like the agreement pages, not on zysns like its emotion
     * neighbours, and it ends in "id=".
     */
    public static final String URL_EDITOR_EMOT_ORDER = URL_BASE_PHP + "/zytc/public/index.php?ca=Emoji.Order&id=";
    public static final String URL_EDITOR_EMOT_ASSET = URL_BASE_PHP + "/zysns/app/app.php?ca=Client_Emotion_Own.Index&packIds=";
    public static final String URL_EDITOR_EMOT_IMG =  URL_BASE_PHP + "/zysns/app/app.php?ca=Client_Emotion_Image.Index&id=";

    /** 漫画弹幕*/
    public final static String URL_CARTOON_DANMU = URL_BASE_PHP + "/zybk/api/comic/bullet?act=getBullet";
    /**
     * The two bullet endpoints share one path and differ only in the act value.
     */
    public final static String URL_CARTOON_DANMU_PUBLISH = URL_BASE_PHP + "/zybk/api/comic/bullet?act=addBullet";
    /**
     * Equal in value to URL_IDEA_NUM_PARAGRAPH, though the two are independent fields.
     */
    public static final String URL_CARTOON_DANMU_COUNT = URL_BASE_PHP + "/webintf/api/noteParagraphQuery";

    /**
     * 保底想读
     */
    public static final String URL_CLOUD_RESERVE = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_User.Reservebook";
    /**
     * 查询线上资源
     */
    public static final String URL_EXIST_ASSET_BOOK = URL_BASE_PHP + "/zybook3/app/app.php?ca=ClientApi_User.ExistAssetByBook";
    /**
     * 更新提醒状态接口
     */
    public static final String URL_CHANGE_UPDATE_NOTIFY = URL_BASE_PHP + "/zybk/api/message/index?act=setFocusState";

    /**
     * Shares its path with URL_CHANGE_UPDATE_NOTIFY; the act value alone tells them apart.
     */
    public static final String URL_GET_UPDATE_NOTIFY = URL_BASE_PHP + "/zybk/api/message/index?act=getFocusState";

    /**
     * 编辑器相关
     */
    public static final String URL_EDITOR_REPLY = URL_BASE_PHP + "/zyapi/sns/reply/add";
    /**
     * Ends in "circleId=" for the circle id to be appended.
     */
    public static final String URL_EDITOR_IMG_UPLOAD = URL_BASE_PHP + "/zysns/app/app.php?ca=Topic.UploadPics&circleId=";
    public static final String URL_EDITOR_TOPIC_AUTH = URL_BASE_PHP + "/zysns/app/app.php?ca=Client_Topic.PublishEdit";

    /**
     * 漫画已购章节
     */
    public static final String URL_CARTOON_ASSET = URL_BASE_PHP +"/zyapi/bookstore/asset/chapters?";

    /**
     * 书架赠书
     */
    public static final String URL_BOOKSHELF_SEND_BOOK = URL_BASE_PHP + "/zybk/api/pop/builtin";

    /**
     * The four scan endpoints pair person and library variants of exist and save on one base.
     */
    public static final String URL_CUSTOM_SCAN_EXISTS = URL_BASE_PHP + "/zybk/api/scan/person/exist";
    public static final String URL_LIBRARY_SCAN_EXISTS = URL_BASE_PHP + "/zybk/api/scan/library/exist";
    public static final String URL_CUSTOM_SCAN_INPUT = URL_BASE_PHP + "/zybk/api/scan/person/save";
    public static final String URL_LIBRARY_SCAN_INPUT = URL_BASE_PHP + "/zybk/api/scan/library/save";

    /**
     * 校验书籍页练习图标
     */
    public static String URL_CHECK_BOOK_PRACTICE = URL_BASE_PHP + "/zybk/api/practice/check";

    /**
     * 课本下载 - 线上拉取章节列表
     */
    public static String URL_DOWNLOAD_CHAPTER_INFO = URL_BASE_PHP + "/zybk/api/book/chapter?";

    /**
     * 课本下载 - 更新数据
     */
    public static String URL_DOWNLOAD_SCHEME = URL_BASE_PHP + "/webintf/api/cmd";

    // ==================== start of push url define ====================
    public static String PUSH_APP_CALLBACL_URL = URL_BASE_PHP + "/zybook/u/p/app.php?key=AR&action=appdownloadCallback";
    /**
     * The only push endpoint in this group on URL_BASE_PUSH; the two below use the https
     * user-center base.
     */
    public final static String PUSH_CID_BIND_URL = URL_BASE_PUSH + "/message/advice/addGidBaseInfo";
    /**
     * %d takes pf and needs an integral type such as Integer or Long, or String.format throws
     * IllegalFormatConversionException. %s takes deviceName, which is inserted unencoded.
     */
    public final static String PUSH_K12_CID_NOCKET_BIND_URL = URL_UC_HTTPS_BASE+ "/connection/out/message/report?pf=%d&deviceName=%s";
    public final static String PUSH_K12_CID_YOUMENG_BIND_URL = URL_UC_HTTPS_BASE+"/k12upload/upload/report";

    /**
     * 条码 url
     */
    // ==================== start of barcode url define ====================
    public static final String BARCODE_URL = URL_API + "?Act=isbnBook";


    /**
     * AGENT
     */
    // ==================== start of osd url define ====================
    public static final String URL_LOG_AGENT = URL_LOG_BASE + "/log-agent/log";


    /**
     * 平台账号
     */
    // ==================== start of platformAccount url define ====================
    public static final String URL_PLATFORMACCOUNT = URL_BASE_PHP + "/zybook/u/p/api.php?Act=userSdkAuthConf";
    public static final String URL_PLATFORMACCOUNT_BIND = URL_BASE_PHP + "/zybook/u/p/api.php?Act=userSdkAuthPost";

    /**
     * 分享微信
     */
    public static final String URL_WEIXIN_SHARE = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=weixin";

    /**
     * 分享微博
     */
    public static final String URL_WEIBO_SHARE = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=weibo";

    /**
     * 个人中心信息
     */
    public static final String URL_USER_INFOR = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=userInfo";

    /**
     * Built on URL_SYS_BASE rather than URL_BASE_PHP, so it follows the system base.
     */
    public static final String EYES_PROTECT_INTRODUCTION_URL = URL_SYS_BASE + "/zybook3/app/app.php?ca=TopicPage.Eyeshield";

    // 包月订阅接口
    public static final String URL_PACKORDER = URL_BASE_PHP + "/zybook3/app/app.php?ca=Order_Info.clientBatch&pk=RUI";

    /**
     * The k12user login and bind endpoints all start with URL_UC_HTTPS_BASE, so their host and
     * scheme are set together by that one value at initialization.
     */
    public static final String URL_ACCOUNT_LOGINBYOAUTH = URL_UC_HTTPS_BASE + "/k12user/out/b/login/loginByOAuth";
    public static final String URL_ACCOUNT_BINDBYOAUTH = URL_UC_HTTPS_BASE + "/k12user/out/b/bind/bindByOAuth";
    public static final String URL_ACCOUNT_BINDBYTICKET = URL_UC_HTTPS_BASE + "/k12user/out/b/bind/bindByTicket";
    public static final String URL_ACCOUNT_K12_BINDPHONE = URL_UC_HTTPS_BASE + "/k12user/out/b/bind/bindPhone";
    public static final String URL_ACCOUNT_K12_CHANGE_PHONE_ORIGIN = URL_UC_HTTPS_BASE + "/k12user/out/b/bind/changePhoneCheck";
    public static final String URL_ACCOUNT_K12_CHANGE_PHONE_NEW = URL_UC_HTTPS_BASE + "/k12user/out/b/bind/newPhoneBind";
    public static final String URL_ACCOUNT_K12_USER_INFO = URL_UC_HTTPS_BASE + "/k12user/out/info/getBUserInfo";
    public static final String URL_ACCOUNT_K12_PCODE_GET = URL_UC_HTTPS_BASE + "/k12user/out/sms/sendSms";
    public static final String URL_ACCOUNT_K12_PHONENUM_LOGIN = URL_UC_HTTPS_BASE + "/k12user/out/b/login/loginByPhone";
    public static final String URL_ACCOUNT_K12_UNBIND_OAUTH = URL_UC_HTTPS_BASE + "/k12user/out/bind/unbindByOAuth";
    public static final String URL_ACCOUNT_K12_PLATFORM_LOGIN = URL_UC_HTTPS_BASE + "/k12_ucenter/slogin/binding";
    public static final String URL_ACCOUNT_K12_REGIST = URL_UC_HTTPS_BASE + "/k12_ucenter/slogin/auto";
    public static final String URL_ACCOUNT_K12_TASK_REPORT = URL_UC_HTTPS_BASE+"/k12task/report";
    // 分享
    public static final String URL_ACCOUNT_K12_SHARE_RESULT = URL_UC_HTTPS_BASE+"/k12share/report";
    /**
     * The two reading-time endpoints share the reading/record path with the progress endpoints.
     */
    public static final String URL_ACCOUNT_K12_DURATION_REPORT = URL_UC_HTTPS_BASE + "/reading/record/addUserTime";
    public static final String URL_ACCOUNT_K12_DURATION_LOCAL = URL_UC_HTTPS_BASE + "/reading/record/addLocalBookTime";
    public static final String URL_ACCOUNT_K12_STUNUM_LOGIN = URL_UC_HTTPS_BASE + "/k12user/out/b/login/loginByNum";
    public static final String URL_ACCOUNT_K12_BIND_STU_CODE = URL_UC_HTTPS_BASE + "/k12user/out/b/bind/bindStudentNum";



    public static final String URL_ACCOUNT_K12_GET_PHONE = URL_UC_HTTPS_BASE + "/k12user/out/password/getPhone";
    public static final String URL_ACCOUNT_K12_VERIFY_CODE = URL_UC_HTTPS_BASE + "/k12user/out/password/checkCode";
    public static final String URL_ACCOUNT_K12_PASSWORD_UPDATE = URL_UC_HTTPS_BASE + "/k12user/out/password/update";
    public static final String URL_ACCOUNT_K12_PASSWORD_LAST_CHECK = URL_UC_HTTPS_BASE + "/k12user/out/password/checkLastPassword";

    /**
     * URL_ACCOUNT_K12_PHONE_LAST_CHECK equals URL_ACCOUNT_K12_CHANGE_PHONE_ORIGIN, and the next
     * field equals URL_ACCOUNT_K12_CHANGE_PHONE_NEW. Editing one path leaves its twin unchanged.
     */
    public static final String URL_ACCOUNT_K12_PHONE_LAST_CHECK = URL_UC_HTTPS_BASE + "/k12user/out/b/bind/changePhoneCheck";
    public static final String URL_ACCOUNT_K12_PHONE_NEW_CHECK = URL_UC_HTTPS_BASE + "/k12user/out/b/bind/newPhoneBind";

    /**
     * 分级阅读设置偏好结果数据上报
     */
    public static final String URL_PREFERENCE_SET = URL_BASE_PHP + "/zybk/api/user/preference/set?preference=";

    /**
     * 拉取分级阅读偏好标签
     */
    public static final String URL_PREFERENCE_GET = URL_BASE_PHP + "/zybk/api/user/preference/get";

    // 二维码登录
    public static final String URL_ACCOUNT_K12_QR_LOGIN = URL_UC_HTTPS_BASE + "/k12user/out/info/saveUsrCode";

    public static final String URL_ACCOUNT_ZYEID = URL_UC_HTTPS_BASE + "/user/szyeid/get_on_empty_set";

    /**
     * The user/... endpoints form a second account family on the same https base, separate from
     * the k12user paths above.
     */
    public static final String URL_ACCOUNT_REGIST = URL_UC_HTTPS_BASE + "/user/slogin/auto";
    public static final String URL_ACCOUNT_SMS_LOGIN = URL_UC_HTTPS_BASE + "/user/slogin/sms";
    public static final String URL_ACCOUNT_PLATFORM_LOGIN = URL_UC_HTTPS_BASE + "/user/slogin/binding";
    public static final String URL_ACCOUNT_PHONENUM_LOGIN = URL_UC_HTTPS_BASE + "/user/slogin/phone";
    public static final String URL_ACCOUNT_TORBEDOR_LOGIN = URL_UC_HTTPS_BASE + "/user/slogin";
    public static final String URL_ACCOUNT_AUTHCODE_LOGIN = URL_UC_HTTPS_BASE + "/user/slogin/authcode";
    public static final String URL_ACCOUNT_PCODE_GET = URL_UC_HTTPS_BASE + "/user/spcode/send";
    public static final String URL_ACCOUNT_PASSWORD_REST = URL_UC_HTTPS_BASE + "/user/spassword/ssreset";
    public static final String URL_ACCOUNT_PWD_CHANGE_SID = URL_UC_HTTPS_BASE + "/user/spassword/change_by_sid";
    public static final String URL_ACCOUNT_PWD_CHANGE_PWD = URL_UC_HTTPS_BASE + "/user/spassword/change";

    public static final String URL_ACCOUNT_USER_INFO = URL_UC_HTTPS_BASE + "/user/scomm/user_info";
    public static final String URL_ACCOUNT_AUTH_CODE = URL_UC_HTTPS_BASE + "/user/slogin/genauthcode";
    public static final String URL_ACCOUNT_AUTHOPEN_CODE = URL_UC_HTTPS_BASE + "/open/authcode/generate";
    public static final String URL_ACCOUNT_AUTHOPEN_TOKEN = URL_UC_HTTPS_BASE + "/open/token/clientcred";
    public static final String URL_ACCOUNT_TASK_REPORT = URL_UC_HTTPS_BASE + "/user/scomm/task_report";
    //分享
    public static final String URL_ACCOUNT_SHARE_RESULT = URL_UC_HTTPS_BASE + "/user/scomm/share_report";
    //二维码登录
    public static final String URL_ACCOUNT_QR_LOGIN = URL_UC_HTTPS_BASE + "/user/slogin/setqrcode";
    //合并账号详情查询
    public static final String URL_ACCOUNT_BINDLIST = URL_UC_HTTPS_BASE + "/user/sbind/platformlist";
    //合并账号密码登录
    public static final String URL_ACCOUNT_PWD_LOGIN = URL_UC_HTTPS_BASE + "/user/slogin/passwd";
    //换绑手机号帮助
    public static final String URL_UNBIND_PAGE = URL_BASE_PHP + "/zyuc/unbind/mobile?Act=helpCenter&pk=PBLIST30&pca=HelpCenter.Question&launch=newpage";
    // 分享授权检查
    public static final String URL_SHARE_CHECK = URL_UC_BASE + "/user/oauth/share/byclient";
    // 消息任务配置
    public static final String URL_INIT_MSG_TASK = URL_SYS_BASE + "/message/taskConfigure?package=com.example.read.school";
    // 消息任务配置
    public static final String URL_INIT_MSG_TASK_NEW = URL_BASE_PHP + "/zybk/api/bootup/task?packageName=com.example.read.school";
    // 获取书籍分类
    public static final String URL_GET_BOOK_CLASSFY = URL_BASE_PHP + "/webintf/api/getInnerBookList";
    public static final String URL_GET_BOOK_CLASSFY_V5400 = URL_BASE_PHP + "/webintf/api/getUserGuideBook";
    // 获取性别和分类信息v5400
    public static final String URL_GET_SEX_INFO = URL_UC_BASE + "/smart/tag/manu_info";
    // 上传分类
    public static final String URL_UPLOAD_BOOK_CLASSFY = URL_UC_BASE + "/smart/tag/save";

    // 设置标签
    public static final String URL_UPLOAD_BOOK_CLASSFY_V6700 = URL_UC_HTTPS_BASE + "/smart/prefer/client/save_chan_v2";

    // 书评列表
    public static final String URL_BOOK_BBS = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=bookCommentLists&bid=";

    // 评论打赏
    public static final String URL_BOOK_REWARD = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=reward&key=AR100&bookId=";

    // 获取一键返回的杂志更新信息
    public static final String URL_MAGAZINE_UPDATE_BOOKLIST = URL_BASE_CPS_IREADER + "/cps/v1/getMagazineByVersion";
    /**
     * Carries no query in the fixed part; callers add their own, starting with '?'.
     */
    public final static String URL_MAGAZINE_ORDER = URL_BASE_PHP + "/zybook3/u/p/order.php"; // 杂志下载

    /**
     * The cocoon endpoints all hang off URL_BASE_PUSH.
     */
    public final static String URL_UUID_YUNBA = URL_BASE_PUSH + "/cocoon/alias/gen";
    public final static String URL_NOTIFY_PUSH_CLICK = URL_BASE_PUSH + "/cocoon/click/save";
    /**
     * Three %s slots filled in order: pid, uid, did. Values go in unencoded, and too few arguments
     * make String.format throw.
     */
    public final static String URL_NOCKET_TOKEN = URL_BASE_PUSH + "/cocoon/nocket/token?pid=%s&uid=%s&did=%s";

    //一键下载 有声电子书改版 章节批量下载接口返回下载秘钥
    public static final String URL_EBK3_KEY_DOWNLOAD = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=batchDownloadChapteres&bid=";

    public static final String URL_BOOK_DETAIL = URL_BASE_PHP + "/zybk/detail/index?bid=";

    /**在线书籍详情*/
    public static final String URL_BOOK_ONLINE_DETAIL = URL_BASE_PHP + "/zybk/detail/index?pk=CLIENT_BOOK_DETAIL&bid=";
    /**
     * These variants differ from URL_BOOK_ONLINE_DETAIL only in the pk value placed before "bid=",
     * which stays last so the book id can be appended.
     */
    public static final String URL_BOOK_ONLINE_DETAIL1 = URL_BASE_PHP + "/zybk/detail/index?pk=client_bookView1&bid=";
    public static final String URL_BOOK_ONLINE_DETAIL2 = URL_BASE_PHP + "/zybk/detail/index?pk=client_bookView2&bid=";
    public static final String URL_BOOK_ONLINE_DETAIL0 = URL_BASE_PHP + "/zybk/detail/index?pk=client_bookView0&bid=";
    public static final String URL_BOOK_ONLINE_DETAIL3 = URL_BASE_PHP + "/zybk/detail/index?pk=client_thirdPartner&bid=";
    /**
     * The DRM endpoints ending in '?' take the caller's query directly. The timestamp, chapter and
     * batch-chapter ones have no '?', so the caller must add one.
     */
    public static final String URL_DRM_TOKEN_DOWNLOAD = URL_BASE_R + "/k12drm/b/k12drm/getAuth?";

    public static final String URL_DRM_TOKEN_CARTOON_DOWNLOAD = URL_BASE_R + "/k12drm/b/k12drm/getCartoon?";

    /**获取页级Drm时间戳*/
    public static final String URL_DRM_TIMESTAMP = URL_BASE_R + "/k12drm/b/k12drm/getTimeStamp";
    /**章节Drm拉取*/
    public static final String URL_DRM_CHAP_TOKEN_DOWNLOAD = URL_BASE_R + "/k12drm/b/k12drm/getAuthChapter";
    /**打包章节 Drm拉取*/
    public static final String URL_DRM_PACK_TOKEN_DOWNLOAD = URL_BASE_R + "/k12drm/b/k12drm/getBatchChapter";
    /**书架首页推荐列表上报*/
    public static final String URL_BOOKSHELF_HEAD_RECOMMEND = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=getBookShelfBookByPush";
    /** 批量购买漫画*/
    public final static String URL_CARTOON_BATCH = URL_BASE_PHP + "/zybook3/app/app.php?ca=Order_Batch.Index";
    /** 批量订单生成漫画*/
    public static final String URL_CARTOON_ORDER_CREATEBATCH = URL_BASE_PHP + "/zytc/public/index.php?ca=Order.CreateBatch";


    /**
     * 书单详情
     */
    public static final String URL_BOOKLIST_DETAIL = URL_UC_BASE + "/cmnt/booklist/client/client_booklist_info_v2?";
    /**
     * 书单-替换书籍列表+替换书籍信息
     */
    public static final String URL_BOOKLIST_DETAIL2= URL_UC_BASE + "/cmnt/booklist/client/client_get_addition_books_v2?";
    /**
     * 书单点赞和取消点赞
     */
    public static final String URL_BOOKLIST_DO_LIKE = URL_UC_BASE + "/cmnt/booklist/client/client_like_v1?";
    /**
     * 书单书籍列表更多
     */
    public static final String URL_BOOKLIST_BOOKS_MORE = URL_UC_BASE + "/cmnt/booklist/client/client_more_books_info_v2?";
    /**
     * 替换推荐书籍更多
     */
    public static final String URL_BOOKLIST_REPLENISH_MORE = URL_UC_BASE + "/cmnt/booklist/client/client_get_addition_books_v1?";
    /**
     * 添加书单收藏
     */
    public static final String URL_BOOKLIST_ADD_BOOKLIST_TO_COLLECT = URL_UC_BASE + "/cmnt/booklist/client/client_add_favorite_v1?";
    /**
     * 删除书单收藏
     */
    public static final String URL_BOOKLIST_REMOVE_BOOKLIST_TO_COLLECT = URL_UC_BASE + "/cmnt/booklist/client/client_del_favorite_v1";
    /**
     * 书单详情（PHP接口）
     */
    public static final String URL_BOOKLIST_DETAIL_PHP= URL_BASE_PHP + "/zybook/u/p/api.php?Act=booklistInfo";
    /**
     * 删除书单中的书籍
     */
    public static final String URL_BOOKLIST_DELETE_BOOK = URL_UC_BASE + "/cmnt/booklist/client/client_delete_book_v1?";
    /**
     * 修改书单的标题或标签
     */
    public static final String URL_BOOKLIST_UPDATE_INFO = URL_UC_BASE + "/cmnt/booklist/client/client_update_booklist_v1?";
    /**
     * 获取一键下载书籍信息
     */
    public static final String URL_GET_DOWN_ONE_BOOK_INFO = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=getOneKeyDown&bid=";
    /**
     * 书单分享
     */
    public static final String URL_BOOKLIST_SHARE = URL_BASE_PHP + "/zybook3/app/app.php?ca=Booklist.Detail&key=4B552_";
    /**
     * 多图分享
     */
    public static final String URL_BOOKLIST_MANY_BOOK_SHARE = URL_BASE_PHP + "/zybook3/app/app.php?ca=Booklist.Detail&key=MBS_";
    /**
     *  // 查询线上图书（普通书）
     */
    public static final String URL_BOOKLIST_ISBN_BOOK = URL_BASE_PHP + "/zybook3/u/p/book.php?key=4BISBN1&isbnCode=";
    /**
     *  // 查询线上图书（普通书）
     */
    public static final String URL_BOOKLIST_ISBN_BOOK0 = URL_BASE_PHP + "/zybook3/u/p/book.php?pk=client_bookView0&key=4BISBN1&isbnCode=";
    /**
     * The ISBN variants share key=4BISBN1, differ in pk, and end in "isbnCode=" for the code to be
     * appended.
     */
    public static final String URL_BOOKLIST_ISBN_BOOK1 = URL_BASE_PHP + "/zybook3/u/p/book.php?pk=client_bookView1&key=4BISBN1&isbnCode=";
    public static final String URL_BOOKLIST_ISBN_BOOK2 = URL_BASE_PHP + "/zybook3/u/p/book.php?pk=client_bookView2&key=4BISBN1&isbnCode=";


    /**
     * 查看更多替换书籍
     */
    public static final String URL_BOOKLIST_REPLENISH2_MORE = URL_UC_BASE + "/cmnt/booklist/client/client_get_addition_books_v2?";

    /**
     * 喜欢、取消喜欢替换书籍
     */
    public static final String URL_BOOKLIST_REPLENISH2_DOLIKE = URL_UC_BASE + "/cmnt/booklist/client/client_like_addition_v1?";
    /**
     * 删除替换书籍
     */
    public static final String URL_BOOKLIST_REPLENISH2_DETELE = URL_UC_BASE + "/cmnt/booklist/client/delete_addition_books?";

    /**
     * 评论列表
     */
    public static final String URL_COMMENT_LIST = URL_BASE_PHP + "/webintf/api/bookListComments";
    /**
     * 评论详情
     */
    public static final String URL_COMMENT_DETAIL  = URL_BASE_PHP + "/webintf/api/replySpecialList";
    /**
     * 评论详情--获取列表
     */
    public static final String URL_COMMENT_DETAIL_REPLY  = URL_UC_BASE + "/cmnt/booklist/client/client_reply_allist_v1?";
    /**
     * 评论详情--提交评论
     */
    public static final String URL_COMMENT_SUBMIT_REPLY  = URL_UC_BASE + "/cmnt/booklist/client/client_submit_booklist_comment_v1?";
    /**
     * 评论--点赞
     */
    public static final String URL_COMMENT_DO_LIKE  = URL_UC_BASE + "/cmnt/booklist/client/client_qreply_v1?";
    /**
     * 评论--删除评论
     */
    public static final String URL_COMMENT_DO_DETELE  = URL_UC_BASE + "/cmnt/booklist/client/client_delete_comment_v1?";

    /**
     * 分类页面
     */
    public static final String URL_BOOKLIST_CHANNEL = URL_UC_BASE + "/cmnt/booklist/client/client_indexpage_v1";
    /**
     * 搜索页面的标签集合
     */
    public static final String URL_BOOKLIST_SEARCH_TAG = URL_UC_BASE + "/cmnt/booklist/client/client_all_tags_v1";
    /**
     * 书单精选更多
     */
    public static final String URL_BOOKLIST_CHANNEL_MORE = URL_UC_BASE + "/cmnt/booklist/client/client_list_v1";
    /**
     * 书单标签更多
     */
    public static final String URL_BOOKLIST_TAG_MORE = URL_UC_BASE + "/cmnt/booklist/client/client_list_by_tag_v1";

    /**
     * 获取书单收藏列表
     */
    public static final String URL_BOOKLIST_COLLECT_LIST = URL_UC_BASE + "/cmnt/booklist/client/client_get_favorite_v1";

    /**
     * 获取我的书单列表
     */
    public static final String URL_BOOKLIST_MY_LIST = URL_UC_BASE + "/cmnt/booklist/client/client_my_list_v1";
    /**
     * 删除书单收藏列表
     */
    public static final String URL_BOOKLIST_DELETE_COLLECT = URL_UC_BASE + "/cmnt/booklist/client/client_del_favorite_v1";
    /**
     * 删除我的书单列表
     */
    public static final String URL_BOOKLIST_DELETE_MY = URL_UC_BASE + "/cmnt/booklist/client/client_delete_booklist_v1";

    /**
     * 上报uninstall信息接口  Act=uninstall&code=msg
     */
    public static final String URL_UNINSTALL_INFO_UPLOAD = URL_BASE_PHP + "/zybook3/u/p/api.php?Act=uninstall&code=";
    /**
     * 创建多书分享书单
     */
    public static final String URL_CREATE_SUPPOSITIONAL_BOOKLIST = URL_UC_BASE + "/cmnt/booklist/client/client_multi_book_share_v1?";

    /**
     * Built from URL_R_DOWNLOAD_EXT, so it holds the URL_BASE_R value taken when that field was
     * initialized. Being non-final, it can be reassigned later.
     */
    public static String BOOK_CHAP_DOWNLOAD_URL = URL_R_DOWNLOAD_EXT + "/dl_dyn?type=9";
    /**
     * Non-final like the line above. Its fixed query already includes type, pr, price, feeUnit and
     * isCloud, so added pairs start with '&'.
     */
    public static String BOOK_CHAP_DOWNLOAD_URL_TMP = URL_BASE_R + "/r/download?type=2&pr=0&price=0&feeUnit=20&isCloud=1";
}
