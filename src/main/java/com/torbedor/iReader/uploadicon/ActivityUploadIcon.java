package com.torbedor.iReader.uploadicon;

import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * 选头像图片：打开系统图片选择，选中后交给 ActivityUploadIconEdit 裁剪上传，其结果原样返回
 */
public class ActivityUploadIcon extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(UploadIconHelper.getPickImageIntent(), 186);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 186) {
            if (resultCode == RESULT_OK && data != null && UploadIconHelper.savePickedImage(this, data.getData())) {
                Intent edit = new Intent(this, ActivityUploadIconEdit.class);
                edit.putExtra("Album", UploadIconHelper.getAlbumFile());
                startActivityForResult(edit, 187);
                return;
            }
            setResult(resultCode);
            finish();
        } else if (requestCode == 187) {
            setResult(resultCode, data);
            finish();
        }
    }
}
