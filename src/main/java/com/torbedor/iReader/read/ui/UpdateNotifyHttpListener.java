/*
 * HTTP callback for an update-notify request. Action 0 posts the no-network toast. Action 5 parses
 * the response; when code is 0 it stores body.state in the fragment's mIsSerialNotify, saves it
 * with CartoonNotifyHelper and sends an update-notice event, then posts the on/off toast. A
 * non-zero code or a JSON error posts a failure toast, and other action IDs are ignored. Toasts
 * are posted to the application handler and run there, while the fragment field is set directly in
 * this callback.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cartoon.CartoonNotifyHelper;
import com.torbedor.iReader.plugin.PluginRely;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateNotifyHttpListener implements PluginRely.IPluginHttpListener {
    final BookBrowserFragment fragment;

    UpdateNotifyHttpListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }


            @Override
            public <T> void onHttpEvent(int actionId, Object result, Object... objects) {
                // String.valueOf turns a null result into the text "null", which then fails JSON
                // parsing and takes the error-toast path.
                final String response = String.valueOf(result);
                switch (actionId) {
                    case 0:
                        IreaderApplication.getInstance().getHandler().post(new ShowNoNetToastRunnable(this));
                        break;
                    case 5:
                        if (response != null) {
                            try {
                                JSONObject jsonO = new JSONObject(response);
                                int code = jsonO.optInt("code");
                                // optInt returns 0 when code is missing, so a response without a
                                // code is treated as success.
                                if (code == 0) {
                                    JSONObject jsonOsub = jsonO
                                            .optJSONObject("body");
                                    // A missing or non-object body leaves mIsSerialNotify
                                    // unchanged, yet the success toast below still runs and shows
                                    // the unchanged state.
                                    if (jsonOsub != null) {
                                    	fragment.mIsSerialNotify = jsonOsub
										.optBoolean("state");
                                        CartoonNotifyHelper.saveNotifyState(fragment.bookId,
                                        		fragment.mIsSerialNotify);
                                        
                                        // The event needs the book name, so it is skipped when the
                                        // book or its item is null; the state has already been
                                        // saved by then.
                                        if(fragment.book != null && fragment.book.getBookItem() != null){
	                                        BookBrowserFragment.sendUpdateNoticeEvent(fragment.bookId,
	                                        		fragment.book.getBookItem().mName,
	                                        		fragment.mIsSerialNotify);
                                        }
                                    }
                                    // The runnable reads mIsSerialNotify when it runs, after the
                                    // field is assigned above.
                                    IreaderApplication.getInstance().getHandler().post(new ShowUpdateOnToastRunnable(this));
                                } else {
                                    IreaderApplication.getInstance().getHandler().post(new ShowUpdateFailedToastRunnable(this));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                IreaderApplication.getInstance().getHandler().post(new ShowUpdateFailedOnErrorToastRunnable(this));
                            }
                        }
                        break;
                }
            }
}
