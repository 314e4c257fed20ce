package com.torbedor.iReader.local.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.filebrowser.ImageFileAdapter;

/**
 * Pick a local image: the page lists the pictures of the storage; applying one makes it the
 * reader's background and ends the page with it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityLocalImageTest {

    @Test
    public void appliedPictureBecomesTheBackground() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        File picture = new File(dir, "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new File(dir, "notes.txt").createNewFile();

        ActivityLocalImage activity = Robolectric.buildActivity(ActivityLocalImage.class,
                new Intent().putExtra("BookPath", "")).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageFileAdapter adapter = (ImageFileAdapter) list.getAdapter();
        ArrayList<LocalFileItem> items = adapter.getItems();
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            assertTrue(items.get(i).isDirectory() || items.get(i).isImage());
            if (items.get(i).name.equals("bg.png")) {
                position = i;
            }
        }
        assertTrue(position >= 0);

        View row = adapter.getView(position, null, list);
        row.findViewById(R.id.defualt_compoundButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(picture.getPath(), SPHelper.getInstance().getString("localSettingImagePath", ""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
