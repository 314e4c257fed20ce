package android.support.extend.swipeRefreshLayout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Pull-to-refresh starts only when no shown swipeable child can still scroll up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiSwipeRefreshLayoutTest {

    @Test
    public void pullWaitsForTheShownListToReachItsTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiSwipeRefreshLayout layout = new MultiSwipeRefreshLayout(activity);
        ListView list = new ListView(activity);
        View empty = new View(activity);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < 100; i++) rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        layout.addView(list);
        layout.setSwipeableChildren(list);
        layout.setSwipeableChildren(empty);
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        assertFalse(layout.canChildScrollUp());
        list.setSelection(50);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        assertTrue(layout.canChildScrollUp());
        // a hidden list does not hold the pull back
        list.setVisibility(View.GONE);
        assertFalse(layout.canChildScrollUp());
    }
}
