package com.torbedor.iReader.ui.view.widget.editor;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.tools.ResponseUtil;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

import java.util.List;

/**
 * Handles the pack list ({code, body: [packs]}): the packs are saved and downloaded on a worker
 * thread.
 */
class EmotPackListHandler implements HttpEventListener {

    @Override
    public void onHttpEvent(HttpEvent event, int state, Object rawData) {
        if (state == 0) {
            EmotPackManager.notifyResult(false);
        } else if (state == 5) {
            List<EmotPackInfo> packs;
            try {
                JSONObject json = new JSONObject(ResponseUtil.decode((String) rawData));
                packs = JSON.parseArray(json.getJSONArray("body").toString(), EmotPackInfo.class);
            } catch (Exception e) {
                EmotPackManager.notifyResult(false);
                return;
            }
            new Thread(new EmotLoadRunnable(this, packs)).start();
        }
    }
}
