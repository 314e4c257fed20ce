/*
 * Receives the outcome of the PendantManager deleteGift request that ReadingPendant.receiveGift
 * starts for a single item.
 */
package reading.pendant;

import java.util.List;

import app.pendant.PendantItem;
import app.pendant.PendantManager;

class QuietListCallback implements PendantManager.DeleteCallback {
    final ReadingPendant pendant;

    QuietListCallback(ReadingPendant pendant) {
        this.pendant = pendant;
    }

    @Override
    public void onResult(int code, List<PendantItem> data) {

    }
}
