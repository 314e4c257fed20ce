package com.torbedor.iReader.bookshelf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Changes the cover of the book at "BookPath": a picture from the device (ActivityLocalImage,
 * request 9) becomes its cover, or the cover goes back to the default one.
 */
public class ActivityUpdateCover extends ActivityBase {

    String bookPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookPath = getIntent().getStringExtra("BookPath");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new String[]{"从本地图片选择", "恢复默认封面"}));
        list.setOnItemClickListener(new CoverItemClickListener(this));
        setContentView(list);
    }

    /** Row 0 picks a picture, row 1 restores the default cover. */
    final void onCoverItemClick(View view) {
        ListView list = (ListView) view.getParent();
        if (list.getPositionForView(view) == 0) {
            getHandler().post(new CoverPickImageRunnable(this));
        } else {
            setCover(null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == RESULT_OK && data != null && data.getStringExtra("path") != null) {
            setCover(data.getStringExtra("path"));
            finish();
        }
    }

    /** Copies the picture to the book's cover file (null removes it) and tells the shelf. */
    private void setCover(String picture) {
        String coverPath = PATH.getBookCoverPath(bookPath);
        File cover = new File(coverPath);
        cover.delete();
        if (picture != null) {
            cover.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(picture); OutputStream out = new FileOutputStream(cover)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cover.delete();
                picture = null;
            }
        }
        DBAdapter.getInstance().execSQL("update booklist set coverpath = ? where path = ?",
                new Object[]{picture == null ? "" : coverPath, bookPath});
        APP.sendEmptyMessage(3002);
    }
}
