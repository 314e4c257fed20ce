/*
 * Reports a tap on an image ad to the owner's listener as message code 2 with the ad's click URL,
 * when a listener is set, then calls owner.onStart().
 */
package ad.banner;

import android.view.View;

class AdClickListener implements View.OnClickListener{

    final ImageAdView owner;

    AdClickListener(ImageAdView owner){
        super();
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        if(owner.listener != null){
            owner.listener.onAdMessage(2, owner.adInfo.clickUrl);
        }
        owner.onStart();
    }
}
