package com.torbedor.iReader.setting.ui;

import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * 书架数据菜单：1 把书架（书的记录）备份到云端，2 从云端恢复本地没有的书
 */
class ShelfDataMenuListener implements OnZYItemClickListener {

    final SettingBackupPresenter presenter;

    ShelfDataMenuListener(SettingBackupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        presenter.backupDialog.dismiss();
        if (id == 1) {
            backupShelf();
        } else if (id == 2) {
            restoreShelf();
        }
    }

    private void backupShelf() {
        JSONArray books = new JSONArray();
        try {
            for (BookItem b : DBAdapter.queryALLBook()) {
                JSONObject o = new JSONObject();
                o.put("bookId", b.mBookID);
                o.put("name", b.mName);
                o.put("author", b.mAuthor);
                o.put("file", b.mFile);
                o.put("type", b.mType);
                books.put(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("data", books.toString());
        post(URL.URL_BOOKSHELF_UPLOAD, params, R.string.setting_shelf_data_backup, null);
    }

    private void restoreShelf() {
        post(URL.URL_BOOKSHELF_DOWNLOAD, new ArrayMap<String, String>(), R.string.setting_shelf_data_restore, body -> {
            JSONArray books = body == null ? null : body.optJSONArray("books");
            for (int i = 0; books != null && i < books.length(); i++) {
                JSONObject o = books.optJSONObject(i);
                String file = o == null ? null : o.optString("file", null);
                if (file == null || DBAdapter.getInstance().queryBook(file) != null) {
                    continue;
                }
                BookItem item = new BookItem(file);
                item.mBookID = o.optInt("bookId");
                item.mName = o.optString("name", item.mName);
                item.mAuthor = o.optString("author");
                item.mType = o.optInt("type");
                item.mDownStatus = new File(file).exists() ? 0 : 1;
                DBAdapter.getInstance().insertBook(item);
            }
            APP.sendEmptyMessage(124);
        });
    }

    interface BodyHandler {
        void onBody(JSONObject body);
    }

    private void post(String url, Map<String, String> params, final int titleRes, final BodyHandler handler) {
        params.put("usr", Account.getInstance().getUserName());
        AccountInitializer.addCommonParams(params);
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                boolean ok = false;
                JSONObject body = null;
                if (state == 5) {
                    try {
                        JSONObject json = new JSONObject(String.valueOf(data));
                        ok = json.optInt("code", -1) == 0;
                        body = json.optJSONObject("body");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (state != 0) {
                    return;
                }
                if (ok && handler != null) {
                    handler.onBody(body);
                }
                APP.showToast(APP.getString(titleRes) + (ok ? "" : "：" + APP.getString(R.string.tip_net_error)));
            }
        }).post(URL.appendURLParamNoSign(url), params);
    }
}
