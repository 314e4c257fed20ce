package com.torbedor.iReader.local.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import com.torbedor.read.school.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.filebrowser.FileExtensionFilter;
import app.filebrowser.ImageFileAdapter;

/**
 * Picks a picture on the device: for a book cover ("BookPath" set, the path comes back in the
 * result under "path") or as the reader's background (saved as "localSettingImagePath").
 * Folders open on a tap; the apply button of a picture chooses it.
 */
public class ActivityLocalImage extends ActivityBase {

    ListView mListView;
    LocalFileItem mCurrentItem;
    String mCurrentPath;
    int mImageRequest = 9;
    HashMap<String, Integer> mScrollPositions = new HashMap<>();
    private String mBookPath;
    private ImageFileAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBookPath = getIntent().getStringExtra("BookPath");
        mListView = new ListView(this);
        setContentView(mListView);
        mAdapter = new ImageFileAdapter(this, getHandler(), new ArrayList<LocalFileItem>(), 0);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new LocalImageItemClickListener(this));
        mListView.setOnItemLongClickListener(new LocalImageItemLongClickListener(this));
        registerForContextMenu(mListView);
        showFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /** Opens the folder of mCurrentItem. */
    final void openFolder() {
        showFolder(mCurrentItem.getPath());
    }

    private void showFolder(String path) {
        mCurrentPath = path;
        ArrayList<LocalFileItem> items = new ArrayList<>();
        File[] files = new File(path).listFiles(new FileExtensionFilter(FileExtensionFilter.IMAGE_EXTENSIONS, true));
        if (files != null) {
            for (File file : files) {
                if (!file.isHidden()) {
                    items.add(new LocalFileItem(file));
                }
            }
        }
        Collections.sort(items, new LocalFileItem.NameComparator());
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
        Integer position = mScrollPositions.get(path);
        mListView.setSelection(position == null ? 0 : position);
    }

    /** Ends the page with the picture at path as its choice. */
    final void openImage(String path, int request, boolean apply) {
        if (TextUtils.isEmpty(mBookPath)) {
            SPHelper.getInstance().setString("localSettingImagePath", path);
        }
        Intent data = new Intent();
        data.putExtra("path", path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 808 && msg.arg2 == R.id.defualt_compoundButton) {
            if (!TextUtils.isEmpty((String) msg.obj)) {
                openImage((String) msg.obj, mImageRequest, true);
            }
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (mCurrentItem != null && mCurrentItem.isImage()) {
            menu.add(0, 1, 0, R.string.btn_apply);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 1 && mCurrentItem != null) {
            APP.showDialog(mCurrentItem.name, APP.getString(R.string.btn_apply), new LocalImageFooterListener(this), null);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        File parent = new File(mCurrentPath).getParentFile();
        if (parent != null && !mCurrentPath.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            showFolder(parent.getAbsolutePath());
            return;
        }
        super.onBackPressed();
    }
}
