/*
 * Handles the HTTP events of the address check. Type 0 hides the progress dialog and reports
 * failure. Type 5 parses the reply as JSON, and only a code of 0 posts a SaveConfigTask; any other
 * code, a missing code (read as -1) or a parse error shows the failure toast. Other event types
 * are ignored.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

class ServiceCheckCallback implements HttpEventListener {

    final LocalServiceConfigPresenter presenter;
    final String address;

    ServiceCheckCallback(LocalServiceConfigPresenter presenter, String address) {
        this.presenter = presenter;
        this.address = address;
    }

    @Override
    public void onHttpEvent(HttpEvent httpEvent, int type, Object object) {

        switch (type){
            case 0:
                APP.hideProgressDialog();
                APP.showToast("保存失败");
                break;
            case 5:
                APP.hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject((String)object);
                    int code = jsonObject.optInt("code",-1);
                    if(code == 0){
                        // Posting moves applyServerUrl onto the application handler's thread
                        // instead of running it inside this listener.
                        IreaderApplication.getInstance().getHandler().post(new SaveConfigTask(this));
                    }else{
                        APP.showToast("保存失败");
                    }
                } catch (Exception e) {
                    APP.showToast("保存失败");
                }

                break;
        }
    }
}
