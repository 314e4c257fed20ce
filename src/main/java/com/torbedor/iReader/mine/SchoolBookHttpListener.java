/*
 * Handles the reply to the built-in school book request. On code 0 it parses body.books into
 * ShelfItem objects, keeps at most the first 10, and stores and shelves each one through
 * SchoolBookLoader. It then marks the load as done so shouldLoad stops asking again. A non-zero
 * code or an exception is only logged and leaves the done flag unset, so a later load retries.
 */
package com.torbedor.iReader.mine;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;

import java.util.List;

import org.json.JSONObject;

final class SchoolBookHttpListener implements PluginRely.IPluginHttpListener {

    SchoolBookHttpListener() {
    }

    @Override
    public <T> void onHttpEvent(int tag, Object resultState, Object... obj) {
        switch (tag) {
            case 0: //请求失败
                SchoolBookLoader.loading = false;
                break;

            case 5: //收到返回数据
                SchoolBookLoader.loading = false;
                String response = String.valueOf(resultState);

                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code", -1);
                    String msg = json.optString("msg", "");

                    if (code == 0) {
                        JSONObject body = json.optJSONObject("body");
                        // Any exception from here on, including a missing body, is caught below,
                        // so markLoaded is skipped.
                        List<ShelfItem> shelfItems = JSON.parseArray(body.optString("books"), ShelfItem.class);
                        //最多10本
                        if (shelfItems.size() > 10) {
                            // subList keeps indexes 0 to 9, so a list of 15 books keeps its first
                            // 10.
                            shelfItems = shelfItems.subList(0, 10);
                        }
                        // addBookToDb writes only fee-unit-10 items that are neither audio nor
                        // video, while addToShelf takes every fee-unit-10 item.
                        for (ShelfItem shelfItem : shelfItems) {
                            //先添加到数据库
                            SchoolBookLoader.addBookToDb(shelfItem);
                            //添加到书架
                            SchoolBookLoader.addToShelf(shelfItem);
                        }
                        // This is reached only after every item has been processed; an exception
                        // partway through the loop skips it, so a retry may add the earlier items
                        // again.
                        SchoolBookLoader.markLoaded();
                    } else {
                        LOG.e(TextUtils.isEmpty(msg) ? "内置书加载失败" : msg);
                    }
                } catch (Exception e) {
                    LOG.e(e.toString());
                }
                break;
        }
    }
}
