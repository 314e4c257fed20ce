package com.torbedor.iReader.ui.presenter;

import android.graphics.Bitmap;

import image.BitmapLoadListener;
import image.LinkedImage;

/**
 * BitmapLoadListener tied to a BookShelfPresenter: a loaded bitmap fills that presenter's gift
 * dialog, which is then shown.
 */
class BitmapLoadCallback implements BitmapLoadListener {
        final BookShelfPresenter presenter;

        BitmapLoadCallback(BookShelfPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onBitmapLoaded(LinkedImage req, Bitmap bitmap) {
            // A null request leaves the dialog untouched and hidden.
            if (req == null) {
                return;
            }

            // The image is set before show, so the dialog first appears with it.
            presenter.giftDialog.setImage(req, bitmap);
            presenter.giftDialog.show();
        }
    }
