package com.torbedor.iReader.ui.fragment;

import static com.torbedor.iReader.account.Login.ui.LoginActivityTest.opaque;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.ui.ActivityCartoonChapters;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.ui.presenter.MessageBasePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.SocialHandlers;
import stubserver.StubServer;

/**
 * The message centre: the reminder tab lists the user's messages from the server; opening one
 * marks it read; one, the selected or all can be deleted, and all marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private MessageBaseFragment remind;

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        SocialHandlers.clear();
        for (int i = 1; i <= 4; i++) {
            SocialHandlers.addMessage("remind", "title " + i, "content " + i, "http://127.0.0.1/msg/" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonChapters.class);
        intent.putExtra("cartoonId", "51");
        ActivityBase host = Robolectric.buildActivity(ActivityCartoonChapters.class, intent).setup().get();
        assertTrue(DynamicPluginLauncher.startPage(host, "page://main/MessageFragment", null));
        ShadowLooper.idleMainLooper();
        MessageFragment center = (MessageFragment) host.getCoverFragmentManager().getTopFragment();
        assertTrue(opaque(center));
        remind = center.fragments.get(0);
        remind.refresh();
        waitFor(() -> remind.mPresenter.items.size() == 4);
    }

    /** the app's answer to the last request (a toast) is shown in this test, not in the next one */
    @After
    public void settle() throws Exception {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 8);
    }

    private List<SocialHandlers.Message> server() {
        return SocialHandlers.messages.get("remind");
    }

    @Test
    public void listReadAndDelete() throws Exception {
        MessageBasePresenter presenter = remind.mPresenter;
        assertTrue(remind.listView instanceof com.torbedor.iReader.ui.view.message.MsgListView);
        assertEquals(4, presenter.items.size());
        assertEquals("title 4", presenter.items.get(0).get("title"));

        presenter.onItemClick(null, null, 0, 0);
        waitFor(() -> server().get(0).read);
        assertTrue(server().get(0).read);

        int id = (Integer) presenter.items.get(1).get("id");
        presenter.deleteOne("remind", 1, id);
        waitFor(() -> server().size() == 3);
        assertEquals(3, server().size());

        presenter.readAll("remind");
        waitFor(() -> server().get(2).read);
        for (SocialHandlers.Message m : server()) {
            assertTrue(m.read);
        }

        presenter.setSelected(0, true);
        presenter.deleteSelected("remind");
        waitFor(() -> server().size() == 2);
        assertEquals(2, server().size());

        presenter.clearAll("remind");
        waitFor(() -> server().isEmpty());
        assertTrue(server().isEmpty());
    }

    @Test
    public void loadMorePagesThroughTheList() throws Exception {
        for (int i = 5; i <= 14; i++) {
            SocialHandlers.addMessage("remind", "title " + i, "content " + i, "http://127.0.0.1/msg/" + i);
        }
        MessageBasePresenter presenter = remind.mPresenter;
        presenter.refreshByUser();
        waitFor(() -> presenter.items.size() == 10 && "title 14".equals(presenter.items.get(0).get("title")));
        assertEquals(14, presenter.getTotalCount());
        presenter.loadMore();
        waitFor(() -> presenter.items.size() == 14);
        assertEquals(14, presenter.items.size());
        assertEquals("title 1", presenter.items.get(13).get("title"));
    }

    /** the centre, made fresh and hosted by the support fragment manager, is shown */
    @Test
    public void freshCentreShowsInTheSupportFragmentManager() {
        ActivityBase host = (ActivityBase) remind.getActivity();
        MessageFragment center = (MessageFragment) DynamicPluginLauncher.createFragment("page://main/MessageFragment", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, center).commitNow();
        assertTrue(center.isResumed());
    }
}
