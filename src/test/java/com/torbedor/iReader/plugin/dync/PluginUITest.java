package com.torbedor.iReader.plugin.dync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.torbedor.iReader.uploadicon.ActivityUploadIconEditTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.PDF2.ui.ActivityPDF2;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.bookshelf.ui.ViewGridBookShelf;
import com.torbedor.iReader.fileDownload.UI.ActivityPluginMain;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import com.torbedor.iReader.office.OfficeOpenManager;
import com.torbedor.iReader.office.WpsIntentConstants;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.filebrowser.LocalBookAdder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.CoreHandlers;
import stubserver.StubServer;

/**
 * A plugin page: before the plugin is there it leads to the loading screen; the plugin is then
 * fetched from the server, installed, and the page leads to the plugin's page. A PDF or a .doc on
 * the shelf asks for its plugin, whose 安装 installs it from the plugin screen; then the PDF opens
 * in the PDF plugin's reader and the .doc is handed to the office app.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUITest {

    final List<String> actions = new ArrayList<String>();

    /** the support library's file provider keeps the folders it read first: the storage of the test that opened a file first */
    @After
    public void forgetTheFileProvidersFolders() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    void listen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_plugin_download");
        filter.addAction("action_plugin_install");
        filter.addAction("action_plugin_info");
        ActionManager.registerBroadcastReceiver(new ActionObservable.ActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synchronized (actions) {
                    actions.add(intent.getAction() + ":" + intent.getBooleanExtra("actionSuccess", true)
                            + (intent.getBooleanExtra("noPlugin", false) ? ":none" : ""));
                }
            }
        }, filter);
    }

    String waitFor(String action) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            synchronized (actions) {
                for (String a : actions) {
                    if (a.startsWith(action)) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void pluginIsFetchedInstalledAndOpened() throws Exception {
        StubServer.start();
        CoreHandlers.publishPlugin("pluginwebdiff_demo", "2.0", "1.0", new byte[]{'P', 'K', 3, 4, 9});
        assertEquals(LoadPluginFragment.class, DynamicPluginLauncher.resolve("plugin://pluginwebdiff_demo/Home", null).targetClass);
        listen();
        PluginUI.getInstance().requestPlugin("pluginwebdiff_demo", 2.0, false);
        assertEquals("action_plugin_install:true", waitFor("action_plugin_install"));
        assertTrue(PluginManager.isInstall("pluginwebdiff_demo"));
        assertEquals("2.0", PluginManager.getInstalled("pluginwebdiff_demo").version);
        DynamicPluginInfo page = DynamicPluginLauncher.resolve("plugin://pluginwebdiff_demo/Home?x=1", null);
        assertEquals(PluginPageFragment.class, page.targetClass);
        assertEquals("Home", page.bundle.getString("pageName"));
        assertEquals("1", page.bundle.getString("x"));
    }

    @Test
    public void pluginTheServerDoesNotHaveIsTold() throws Exception {
        StubServer.start();
        listen();
        PluginUI.getInstance().requestPlugin("pluginwebdiff_unknown", 1.0, false);
        assertEquals("action_plugin_info:false:none", waitFor("action_plugin_info"));
        assertFalse(PluginManager.isInstall("pluginwebdiff_unknown"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the shelf holding just the book, a file of the phone's storage put there from the local files page */
    private static ActivityBookShelf shelfWith(String name) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File book = new File(Environment.getExternalStorageDirectory(), name);
        book.createNewFile();
        DBAdapter.getInstance().execSQL("delete from booklist");
        DBAdapter.getInstance().execSQL("delete from shelfitem");
        new LocalBookAdder().addBook(new LocalFileItem(book), false, false);
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        // the app's dialogs show on the screen the system names the top one
        ReflectionHelpers.setStaticField(APP.class, "currActivity", shelf);
        return shelf;
    }

    /** a tap on the shelf's book, as a user's */
    private static void tapBook(ActivityBookShelf shelf) throws Exception {
        Thread.sleep(600); // a tap within half a second of another is dropped
        View decor = shelf.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        ViewGridBookShelf grid = find(decor, ViewGridBookShelf.class, null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
    }

    /** 安装 on the shelf's tip: the plugin screen downloads the plugin and installs it */
    private static void install(ActivityBookShelf shelf, String tip, String pluginId) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), TextView.class, tip));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ActivityPluginMain screen = Robolectric.buildActivity(ActivityPluginMain.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) screen.findViewById(android.R.id.list);
        for (long end = System.currentTimeMillis() + 10000; !(pluginId + "  已安装").equals(rows.getAdapter().getItem(0)) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        idle();
        assertEquals(pluginId + "  已安装", rows.getAdapter().getItem(0));
    }

    @Test
    public void aPdfAsksForItsPluginWhichOnceInstalledOpensTheBook() throws Exception {
        ActivityBookShelf shelf = shelfWith("report.pdf");
        tapBook(shelf);
        install(shelf, "请先安装PDF插件", "pluginwebdiff_pdf");
        tapBook(shelf);
        ActivityPDF2 reader = Robolectric.buildActivity(ActivityPDF2.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        assertEquals("report.pdf", ((TextView) reader.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void aDocAsksForTheOfficePluginWhichOnceInstalledHandsItToTheOfficeApp() throws Exception {
        // the app's start sets the office app's options (AppInitTask)
        OfficeOpenManager.setOptions(null, RuntimeEnvironment.getApplication());
        ActivityBookShelf shelf = shelfWith("notes.doc");
        tapBook(shelf);
        install(shelf, "请先安装Office插件", "plugin_office");
        tapBook(shelf);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WpsIntentConstants.getWpsPackageName(), started.getComponent().getPackageName());
        assertTrue(started.getData().toString(), started.getData().getPath().endsWith("/notes.doc"));
    }

    @Test
    public void aDocReopensWhereTheOfficeAppLastLeftIt() throws Exception {
        OfficeOpenManager.setOptions(null, RuntimeEnvironment.getApplication());
        File doc = new File(Environment.getExternalStorageDirectory(), "minutes.doc");
        doc.createNewFile();
        new LocalBookAdder().addBook(new LocalFileItem(doc), false, false);
        String path = doc.getPath();
        BookItem book = DBAdapter.getInstance().queryBook(path);
        book.mReadPercent = 0.45f;
        book.mReadZoom = 150;
        book.mReadOffsetX = 12;
        book.mReadOffsetY = 340;
        DBAdapter.getInstance().updateBook(book);
        assertTrue(OfficeOpenManager.openBook(path));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(45f, started.getFloatExtra("ViewProgress", 0), 0.01f);
        assertEquals(1.5f, started.getFloatExtra("ViewScale", 1), 0.001f);
        assertEquals(12, started.getIntExtra("ViewScrollX", 0));
        assertEquals(340, started.getIntExtra("ViewScrollY", 0));
    }
}
