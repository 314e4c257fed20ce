package com.torbedor.iReader.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.ui.fragment.BookTailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/**
 * The page at a book's end: the server's tail link for the book shows, and a tap opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookTailTest {

    static TextView shownText(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTailLinkShowsAndOpensItsPage() throws Exception {
        StubServer.reset();
        ActivityOnline activity = Robolectric.buildActivity(ActivityOnline.class,
                new Intent().putExtra("url", URL.URL_ONLINE_CATEGORY)).setup().get();
        BookTailFragment tail = new BookTailFragment();
        Bundle args = new Bundle();
        args.putInt("bookId", 1001);
        tail.setArguments(args);
        activity.getCoverFragmentManager().startFragment(tail);
        for (long end = System.currentTimeMillis() + 10000; tail.mPresenter.tailInfo == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        TextView link = shownText(tail.getView());
        assertEquals("练一练", link.getText().toString());
        assertTrue(tail.mPresenter.tailInfo.url.contains("bid=1001"));

        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("ca=Practice.Index&bid=1001"));
    }
}
