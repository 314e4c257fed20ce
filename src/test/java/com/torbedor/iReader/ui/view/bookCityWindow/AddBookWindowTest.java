package com.torbedor.iReader.ui.view.bookCityWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.msg.channel.ChannelDataManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/**
 * The daily recommend pop-up: scheduled by the channel cache "10", it fetches books from the
 * server, offers at most three, and puts the ones left checked on the shelf on confirm.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddBookWindowTest {

    @Test
    public void offeredBooksGoOnTheShelf() throws Exception {
        StubServer.reset();
        JSONArray books = new JSONArray();
        for (int i = 1; i <= 4; i++) {
            books.put(new JSONObject().put("bookId", 100 + i).put("bookName", "book" + i).put("coverUrl", ""));
        }
        StubServer.get().state.put("shelf.popBooks", books);
        // Robolectric gives the app its own clock, so the campaign spans all of time
        ChannelDataManager.getInstance().saveData("10", new JSONArray().put(new JSONObject()
                .put("id", 7).put("startTime", -1L).put("endTime", Long.MAX_VALUE / 2)).toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // APP.setCurrActivity keeps only the top task's activity on Android Q+, which Robolectric
        // does not report; the pop-up needs the current activity.
        ReflectionHelpers.setStaticField(APP.class, "currActivity", activity);

        DialogManager.getInstance().remove(null, -1); // no pop-up of an earlier test stands in the way
        AddBookWindow window = new AddBookWindow(null);
        window.showIfInRange();
        for (int i = 0; i < 500 && window.windowView == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(window.windowView);
        assertEquals("book1", ((TextView) window.windowView.findViewById(R.id.left_book_name)).getText().toString());
        assertEquals("book3", ((TextView) window.windowView.findViewById(R.id.right_book_name)).getText().toString());

        // the middle book is unchecked, then the choice is confirmed
        window.windowView.findViewById(R.id.middle_book_container).performClick();
        window.windowView.findViewById(R.id.cloud_btn_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("book1", DBAdapter.getInstance().queryBookID(101).mName);
        assertNull(DBAdapter.getInstance().queryBookID(102));
        assertNotNull(DBAdapter.getInstance().queryBookID(103));
        assertNull(DBAdapter.getInstance().queryBookID(104));
    }
}
