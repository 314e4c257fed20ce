package scroll;

import android.content.Context;

import com.torbedor.iReader.DB.SPHelper;

/** How image loading behaves while lists scroll: 1 never paused, 2 paused on fling, 3 paused on scroll too. */
public class ScrollModeHelper {

    public static int getMode(Context context) {
        return SPHelper.getInstance().getInt("scroll_image_mode", 2);
    }
}
