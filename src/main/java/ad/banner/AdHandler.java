/*
 * Runs BaseAdView's messages on the handler's thread: MSG_SHOW_AD becomes listener.onAdClicked()
 * when a listener is set, and every other code goes to the owner's handleAdMessage hook.
 */
package ad.banner;

import android.os.Handler;
import android.os.Message;

class AdHandler extends Handler{

    final BaseAdView owner;

    AdHandler(BaseAdView owner){
        super();
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {
        if(msg.what == BaseAdView.MSG_SHOW_AD){
            if(owner.listener != null){
                owner.listener.onAdClicked();
            }
        }else{
            owner.handleAdMessage(msg);
        }
    }
}
