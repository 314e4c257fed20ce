/*
 * Handles a tap on the gift picture inside the gift dialog. It drops rapid repeat taps and logs a
 * click event, then takes one of three paths: it refuses because the picture has not loaded, it
 * sends the user to log in, or it asks the pendant to draw the gift and closes the dialog. It
 * relies on the imageLoaded flag, which ReadingPendant clears when the dialog opens and
 * GiftImageListener sets once the picture shows.
 */
package reading.pendant;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import app.pendant.PendantItem;

class GiftClickListener implements View.OnClickListener {
    final ReadingPendant pendant;
    final PendantItem item;

    GiftClickListener(ReadingPendant pendant, PendantItem item) {
        this.pendant = pendant;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LOG.I("readingPendant", "onClick");
        // Util.inQuickClick decides whether this tap counts as a repeat; a repeat returns before
        // any event is logged.
        if (Util.inQuickClick()) {
            return;
        }

        ArrayMap<String, String> readingPageEntity = new ArrayMap<>();
        readingPageEntity.put("page_type", "reading");
        readingPageEntity.put("page_key", item.bookId);
        readingPageEntity.put("cli_res_type", "window");
        readingPageEntity.put("cli_res_id", String.valueOf(item.actId));
        readingPageEntity.put("cli_res_name", item.name);
        BEvent.clickEvent(readingPageEntity, true, null);


        // An unloaded picture is reported with the no-network message, and the dialog is closed
        // first.
        if (!pendant.imageLoaded) {
            pendant.dismissGiftDialog();
            APP.showToast(R.string.readingpendant_draw_gift_not_net);
            return;
        }
        // When the user is not logged in, the dialog stays open and the login screen starts with
        // request code 28672.
        if (!PluginRely.isLoginSuccess()) {
            Intent intent = new Intent(APP.getAppContext(), LoginActivity.class);
            APP.getCurrActivity().startActivityForResult(intent, 28672);
            return;
        }
        pendant.drawGift(item);
        pendant.dismissGiftDialog();
    }
}
