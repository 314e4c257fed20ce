package cloudbook;

import android.util.ArrayMap;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 取用户云书架上的书目（type：book 书籍，album 有声），对照本地书架标出已在书架、已下载
 */
public class CloudBookTask {

    public interface Callback {
        void onBooksLoaded(List<CloudBook> books);

        void onFailed(int code);
    }

    /** 专辑结果（有声页） */
    public interface JsonCallback {
        void onLoaded(JSONArray list);

        void onFailed(int code);
    }

    private HttpPostTask task;

    public void loadBooks(final Callback callback) {
        load("book", new JsonCallback() {
            @Override
            public void onLoaded(JSONArray list) {
                List<CloudBook> books = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    books.add(parseBook(list.optJSONObject(i)));
                }
                callback.onBooksLoaded(books);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }
        });
    }

    static CloudBook parseBook(JSONObject o) {
        CloudBook b = new CloudBook();
        b.bookId = o.optInt("bookId");
        b.bookName = o.optString("bookName");
        b.author = o.optString("author");
        b.type = o.optInt("type");
        b.bookType = b.type;
        b.price = o.optInt("price");
        b.time = o.optLong("time");
        b.pinYin = b.bookName;
        BookItem local = DBAdapter.getInstance().queryBookID(b.bookId);
        b.filePath = local != null ? local.mFile : PATH.getBookDir() + b.bookName + ".txt";
        b.mIsInBookShelf = local != null;
        b.shelfStatus = local != null ? 1 : 0;
        b.status = new File(b.filePath).exists() ? 4 : 0;
        b.downloadStatus = b.status;
        return b;
    }

    public void load(String type, final JsonCallback callback) {
        Map<String, String> params = new ArrayMap<>();
        params.put("usr", Account.getInstance().getUserName());
        params.put("type", type);
        AccountInitializer.addCommonParams(params);
        task = new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (state == 0) {
                    callback.onFailed(-1);
                } else if (state == 5) {
                    try {
                        JSONObject json = new JSONObject(String.valueOf(data));
                        if (json.optInt("code", -1) != 0) {
                            callback.onFailed(json.optInt("code", -1));
                            return;
                        }
                        JSONArray list = json.getJSONObject("body").optJSONArray("list");
                        callback.onLoaded(list == null ? new JSONArray() : list);
                    } catch (Exception e) {
                        callback.onFailed(-1);
                    }
                }
            }
        });
        task.post(URL.appendURLParamNoSign(URL.URL_CLOUDBOOKLIST_ALL), params);
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }
}
