package theme;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the toolbars' play-entry views (PlayTrendsView and the like) so they all show or hide
 * together with the audio player.
 */
public final class PlayEntryViews {
    private static final List<View> sViews = new ArrayList<>();
    private static boolean sShowing;

    private PlayEntryViews() {
    }

    public static synchronized void register(View view) {
        if (view != null && !sViews.contains(view)) {
            sViews.add(view);
            apply(view);
        }
    }

    public static synchronized void unregister(View view) {
        sViews.remove(view);
    }

    public static void unbind(View view) {
        unregister(view);
    }

    /** The audio player started or stopped: every registered view shows or hides with it. */
    public static synchronized void setShowing(boolean showing) {
        sShowing = showing;
        for (View view : sViews) {
            apply(view);
        }
    }

    /** Shows the view as the play entry currently is. */
    public static void apply(View view) {
        if (view != null) {
            view.setVisibility(sShowing ? View.VISIBLE : View.GONE);
        }
    }
}
