package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * A picture shown over the page; its listener hears it shown and dismissed and its share panel
 * shown and hidden.
 */
public class PinchImageView extends ImageView {

    public interface onImageViewStateChangeListener {
        void onShareShow();

        void onShareHide();

        void onImageViewShow();

        void onImageViewDismiss();
    }

    public PinchImageView(Context context) {
        super(context);
    }
}
