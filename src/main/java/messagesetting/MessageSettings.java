package messagesetting;

import com.torbedor.iReader.DB.SPHelperTemp;

/**
 * Message centre settings: an "off_more" message (how to turn off such messages) counts as seen
 * once it is opened.
 */
public class MessageSettings {

    public static final String KEY_OFF_MORE_CLICKED = "message_off_more_clicked";

    public static void onOffMoreClicked() {
        SPHelperTemp.getInstance().setBoolean(KEY_OFF_MORE_CLICKED, true);
    }
}
