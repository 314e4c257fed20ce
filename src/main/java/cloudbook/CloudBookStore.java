package cloudbook;

import android.util.ArrayMap;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import java.util.Map;

/**
 * 云书架书籍的删除（从云端移除，不动本地书架）
 */
public class CloudBookStore {

    private static final CloudBookStore INSTANCE = new CloudBookStore();

    public static CloudBookStore getInstance() {
        return INSTANCE;
    }

    /**
     * @param bookIds 以逗号分隔的书籍 id
     */
    public void deleteBook(String bookIds) {
        Map<String, String> params = new ArrayMap<>();
        params.put("usr", Account.getInstance().getUserName());
        params.put("bookIds", bookIds);
        AccountInitializer.addCommonParams(params);
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
            }
        }).post(URL.appendURLParamNoSign(URL.URL_CLOUD_DELBOOK), params);
    }
}
