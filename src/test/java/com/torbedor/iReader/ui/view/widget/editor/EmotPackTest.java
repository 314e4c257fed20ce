package com.torbedor.iReader.ui.view.widget.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/**
 * The first editor shown fetches the emoticon packs from the server: they are kept, their images
 * unzipped into the emoticon dir, their own flags set, and the panel shows their emoticons.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmotPackTest {

    @Test
    public void editorShowDownloadsPacks() throws Exception {
        StubServer.reset();
        StubServer.get().state.put("emotPacks", new JSONArray()
                .put(new JSONObject("{id:1,type:0,emots:[{id:11,name:'smile',sticker_str:'[笑]'},{id:12,name:'cry',sticker_str:'[哭]'}]}"))
                .put(new JSONObject("{id:2,type:1,emots:[{id:21,name:'cat',sticker_str:'[猫]'}]}")));

        // the app takes the shelf as current only when it is the task's top activity
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ActivityBookShelf.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // no packs yet (a load an earlier test started may end meanwhile)
        java.lang.reflect.Field dao = emotdb.EmotPackDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        EmotPackManager.loaded = false;
        EmotPackManager.loading = false;
        EmotPackManager.cachedPacks = null;

        ZyEditorHelper.handleNotFullScreen("reply", "说点什么", 100, true, "", "", "", null, null);
        for (int i = 0; i < 500 && !(ZyEditorHelper.getEmotPacks().size() == 2
                && ZyEditorHelper.getEmotPacks().get(0).own == 1 && new File(PATH.getEmotDir() + "1/12").exists()
                && new File(PATH.getEmotDir() + "2/21").exists()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(2, ZyEditorHelper.getEmotPacks().size());
        EmotPackInfo free = ZyEditorHelper.getEmotPacks().get(0);
        assertEquals(1, free.own);
        assertEquals(0, ZyEditorHelper.getEmotPacks().get(1).own);
        assertEquals("[笑]", free.emots.get(0).sticker_str);
        assertTrue(new File(PATH.getEmotDir() + "1/12").exists());
        assertTrue(new File(PATH.getEmotDir() + "2/21").exists());

        View panel = shelf.findViewById(R.id.zyeditor_emot_layout);
        assertEquals(3, findGrid(panel).getAdapter().getCount());
    }

    private static GridView findGrid(View view) {
        return (GridView) ((android.view.ViewGroup) view).getChildAt(0);
    }
}
