package plugin.urlhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.plugin.dync.PluginHolder;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The URL-to-plugin rules: which store, book and group links open a plugin page, and with what. */
@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest {
    private final String savedVersion = Device.APP_UPDATE_VERSION;

    @After
    public void restore() {
        Device.APP_UPDATE_VERSION = savedVersion;
    }

    private static int match(PluginUrlHandler handler, String url) {
        return handler.match(url, Uri.parse(url));
    }

    @Test
    public void storeChannelsOpenNativelyUnlessMarkedExternal() throws Exception {
        Device.APP_UPDATE_VERSION = "710000";
        BookStoreUrlHandler store = new BookStoreUrlHandler();
        String url = "http://h/zybook/u/p/book.php?key=ch_male";
        assertEquals(1, match(store, url));
        assertEquals(0, match(store, url + "&isNative=false"));
        assertEquals(1, match(store, "http://h/zybook/u/p/book.php?key=other&isNative=true"));
        assertEquals(1, match(store, "http://h/app.php?ca=Book.GetList&sectionId=12"));
        assertEquals(0, match(store, "http://h/app.php?ca=Book.GetList&sectionId=bl-12"));
        assertEquals(0, match(store, "http://h/zybook/u/p/book.php?key=unknown"));

        PluginHolder holder = store.createHolder(url, Uri.parse(url), new Bundle(), 1);
        assertEquals(BookStoreUrlHandler.PLUGIN_ID, holder.mPluginId);
        assertEquals((double) Integer.MAX_VALUE, holder.mPluginVersion, 0);
        JSONObject extra = new JSONObject(holder.mExtra);
        assertEquals("ch_male", extra.getString("key"));
        assertEquals(1, extra.getInt("style"));
        assertEquals(3, BookStoreUrlHandler.buildStyleJson("ch_readClub").getInt("style"));
    }

    @Test
    public void bookDetailAndUserSpaceLinks() throws Exception {
        Device.APP_UPDATE_VERSION = "710000";
        BookDetailUrlHandler detail = new BookDetailUrlHandler();
        String book = "http://h/zybook/u/p/book.php?key=17B12345";
        assertEquals(BookDetailUrlHandler.MATCH_BOOK_DETAIL, match(detail, book));
        PluginHolder holder = detail.createHolder(book, Uri.parse(book), null, BookDetailUrlHandler.MATCH_BOOK_DETAIL);
        assertEquals(BookDetailUrlHandler.PAGE_NAME_BOOK_DETAIL, holder.mPageName);
        // A book link without an id builds no holder.
        String noId = "http://h/zybook/u/p/book.php?key=17BNULL";
        assertNull(detail.createHolder(noId, Uri.parse(noId), null, BookDetailUrlHandler.MATCH_BOOK_DETAIL));

        String space = "http://h/app.php?ca=User_Space.Index&un=reader1";
        assertEquals(BookDetailUrlHandler.MATCH_USER_SPACE, match(detail, space));
        holder = detail.createHolder(space, Uri.parse(space), null, BookDetailUrlHandler.MATCH_USER_SPACE);
        assertEquals("reader1", new JSONObject(holder.mExtra).getString("userName"));
        Device.APP_UPDATE_VERSION = "620000";
        assertEquals(0, match(detail, space));
    }

    @Test
    public void groupLinksNeedVersion650AndSkipAssociations() {
        GroupUrlHandler group = new GroupUrlHandler();
        Device.APP_UPDATE_VERSION = "660000";
        assertEquals(1, match(group, "http://h/app.php?ca=Group.Show&id=7"));
        assertEquals(0, match(group, "http://h/app.php?ca=Group.Show&id=assn_7"));
        assertEquals(0, match(group, "http://h/app.php?ca=Sns_Group.Show&id=7&from=dtopic"));
        assertFalse(group.requiresPlugin());
        Device.APP_UPDATE_VERSION = "640000";
        assertEquals(0, match(group, "http://h/app.php?ca=Group.Show&id=7"));
        assertNotNull(group.getPluginInfo("", null, 1));
        assertTrue(new BookStoreUrlHandler().requiresPlugin());
    }

    /** ActivityOnline opens a url a handler claims as that plugin's page, any other as the web page, whose claimed links open the plugin page. */
    @Test
    public void storeActivityOpensClaimedUrlsAsPluginPages() {
        String book = URL.URL_BASE_PHP + "/zybook/u/p/book.php?key=17B12345";
        BaseFragment page = openOnline(book);
        assertEquals("pluginwebdiff_schbookdetail", page.getArguments().getString("pluginId"));
        assertEquals("BookDetailFragment", page.getArguments().getString("pageName"));
        WebFragment web = (WebFragment) openOnline(book.replace("17B", "4B"));

        // a link clicked in the web page: a claimed one opens the plugin page over it
        assertTrue(web.shouldOverrideUrl(null, book));
        BaseFragment top = online.getCoverFragmentManager().getTopFragment();
        assertEquals("BookDetailFragment", top.getArguments().getString("pageName"));
    }

    private ActivityOnline online;

    private BaseFragment openOnline(String url) {
        online = Robolectric.buildActivity(ActivityOnline.class, new Intent().putExtra("url", url)).setup().get();
        return ReflectionHelpers.getField(online, "mainFragment");
    }
}
