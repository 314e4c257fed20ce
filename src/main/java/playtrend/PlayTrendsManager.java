package playtrend;

import android.view.View;

import java.util.ArrayList;

/**
 * The views that show the audio play trend; they are told when playback changes.
 */
public class PlayTrendsManager {

    private static final ArrayList<View> views = new ArrayList<>();

    public static void register(View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public static void unregister(View view) {
        views.remove(view);
    }
}
