package com.torbedor.iReader.uploadicon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.read.school.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.cloud.transfer.FileUploader;
import toolbar.AliquotViewTag;

/**
 * 头像编辑：显示选中的图片（extra "Album" 为其 uri）和裁剪框；取消（0）返回或重选，
 * 确定（1）裁成 300x300 后上传到调用方给的地址，或把文件路径交回
 */
public class ActivityUploadIconEdit extends ActivityBase {

    UploadIconImageView mImageView;
    ClipView mClipView;
    Bitmap mClipBitmap;
    String mImagePath;
    String mIconPath;
    String mIconCopyPath;
    int mResultCode;
    FileUploader mUploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(UploadIconHelper.getAlbumFile().getPath()).getParentFile();
        mIconPath = new File(dir, "upload_icon.jpg").getPath();
        mIconCopyPath = new File(dir, "upload_icon_copy.jpg").getPath();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frame = new FrameLayout(this);
        mImageView = new UploadIconImageView(this);
        mClipView = new ClipView(this, mImageView);
        frame.addView(mImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(mClipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        UploadIconEditListener listener = new UploadIconEditListener(this);
        String[] texts = {getString(R.string.btn_cancel), getString(R.string.btn_ok)};
        for (int i = 0; i < texts.length; i++) {
            final Button b = new Button(this);
            final AliquotViewTag tag = new AliquotViewTag(i);
            b.setText(texts[i]);
            b.setTag(tag);
            b.setOnClickListener(v -> listener.onAction(v, tag));
            bar.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        setContentView(root);
        loadImage((Uri) getIntent().getParcelableExtra("Album"));
    }

    private void loadImage(Uri uri) {
        if (uri == null) {
            return;
        }
        mImagePath = UploadIconHelper.resolveImagePath(uri.toString());
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void saveBitmap(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void uploadIcon(String path, boolean isAvatar) {
        APP.showProgressDialog(getString(R.string.dealing_tip), new UploadIconCancelListener(this), null);
        mUploader = UploadIconHelper.uploadIcon(this, path, isAvatar);
        if (mUploader == null) {
            APP.hideProgressDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 186 && resultCode == RESULT_OK && data != null
                && UploadIconHelper.savePickedImage(this, data.getData())) {
            loadImage(UploadIconHelper.getAlbumFile());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 8100) {
            APP.hideProgressDialog();
            Intent result = new Intent();
            result.putExtra("upload_state", (String) msg.obj);
            setResult(UploadIconHelper.uploadError == null ? RESULT_OK : mResultCode, result);
            if (UploadIconHelper.uploadError == null) {
                finish();
            }
            return true;
        }
        return super.handleMessage(msg);
    }
}
