package com.torbedor.iReader.app;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class FooterEventListener implements
        IDefaultFooterListener {
    final HandlerMessageHelper helper;

    FooterEventListener(HandlerMessageHelper h) {
        helper = h;
    }

    @Override
    public void onEvent(int eventId, Object obj) {
        // A null payload is ignored. Any other payload must be a String, or the cast throws.
        if (obj == null)
            return;
        String url = (String) obj;
        // Event 11 opens the url in the browser. For any other event, the "alipay.apk" url and
        // all other urls send different empty messages.
        if (eventId == 11) {
            HandlerMessageHelper.openUrlInBrowser(helper, url);
        } else if (url.equals("alipay.apk")) {
            APP.sendEmptyMessage(615);
        } else {
            APP.sendEmptyMessage(603);
        }
    }
}
