/*
 * Posts the app-wide empty message 920008 each time the gift dialog it is attached to is
 * dismissed, by any path.
 */
package reading.pendant;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;

class GiftDialogDismissListener implements DialogInterface.OnDismissListener {
    final ReadingPendant pendant;

    GiftDialogDismissListener(ReadingPendant pendant) {
        this.pendant = pendant;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        APP.sendEmptyMessage(920008);
    }
}
