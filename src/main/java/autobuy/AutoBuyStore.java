package autobuy;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动购买：各书的自动购买开关（存于偏好设置），以及一次购买（订单页）的进行状态
 */
public class AutoBuyStore {

    private static final String KEY_BOOKS = "auto_buy_books";

    private static final AutoBuyStore INSTANCE = new AutoBuyStore();

    /** {BookId, BookName, auto} 的列表 */
    private JSONArray books = new JSONArray();
    private int state;
    private ShareData shareData;
    private boolean hasResult;
    private boolean success;
    private boolean autoOrder;
    private String fileName;
    private String downloadUrl;

    public static AutoBuyStore getInstance() {
        return INSTANCE;
    }

    public void init() {
        try {
            books = new JSONArray(SPHelper.getInstance().getString(KEY_BOOKS, "[]"));
        } catch (Exception e) {
            books = new JSONArray();
        }
    }

    public void save() {
        SPHelper.getInstance().setString(KEY_BOOKS, books.toString());
    }

    private JSONObject find(String id) {
        for (int i = 0; i < books.length(); i++) {
            JSONObject o = books.optJSONObject(i);
            if (o != null && id.equals(o.optString("BookId"))) {
                return o;
            }
        }
        return null;
    }

    public static void setAutoBuy(int id, boolean auto) {
        setAutoBuy(String.valueOf(id), auto);
    }

    public static void setAutoBuy(String id, boolean auto) {
        JSONObject o = INSTANCE.find(id);
        try {
            if (o == null) {
                o = new JSONObject();
                o.put("BookId", id);
                INSTANCE.books.put(o);
            }
            o.put("auto", auto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.save();
    }

    public static boolean isAutoBuy(int id) {
        return isAutoBuy(String.valueOf(id));
    }

    public static boolean isAutoBuy(String id) {
        JSONObject o = INSTANCE.find(id);
        return o != null && o.optBoolean("auto");
    }

    public static void cancelAll() {
        for (int i = 0; i < INSTANCE.books.length(); i++) {
            try {
                INSTANCE.books.getJSONObject(i).put("auto", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        INSTANCE.save();
    }

    /** 已开启自动购买的书 */
    public static JSONArray getAutoBuyBooks() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < INSTANCE.books.length(); i++) {
            JSONObject o = INSTANCE.books.optJSONObject(i);
            if (o != null && o.optBoolean("auto")) {
                list.put(o);
            }
        }
        return list;
    }

    /** 从 index 起最多 offset 本，JSON 数组文本 */
    public static String getAutoBuyList(int index, int offset) {
        JSONArray all = getAutoBuyBooks();
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, index); i < all.length() && page.length() < offset; i++) {
            page.put(all.opt(i));
        }
        return page.toString();
    }

    public int getState() {
        return state;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public void reset() {
        state = 0;
        shareData = null;
    }

    public void onBuySuccess() {
        hasResult = true;
        success = true;
    }

    /** 购买成功并勾选了自动购买：当前订单的书开启自动购买 */
    public void openAutoBuy() {
        autoOrder = true;
        if (shareData != null) {
            setAutoBuy(shareData.getBookId(), true);
        }
    }

    public boolean hasResult() {
        return hasResult;
    }

    public boolean isAutoOrder() {
        return autoOrder;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void clearFeeState() {
        hasResult = false;
        success = false;
        autoOrder = false;
    }

    public void clear() {
        clearFeeState();
        fileName = null;
        downloadUrl = null;
    }

    public void cancelPending() {
        state = 0;
    }

    public void clearCache() {
        shareData = null;
    }

    public void record(String event, String source) {
        BEvent.event(event, source);
    }

    public void track(String event, String source) {
        record(event, source);
    }
}
