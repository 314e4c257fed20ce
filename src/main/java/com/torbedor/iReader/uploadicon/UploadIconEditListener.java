/*
 * Handles the two toolbar actions of the icon edit screen and works on the activity's fields
 * directly. Action 0 finishes with the stored result code in mode 1 and otherwise reopens the
 * image picker. Action 1 takes the displayed bitmap: when cropping is required it cuts out the
 * clip rectangle, scales it to 300x300, writes it to both icon paths, then uploads it or returns
 * its path. Without cropping it uploads the original image path.
 */
package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.view.listener.ToolbarListener;
import com.torbedor.read.school.R;

import settings.PermissionCheck;
import toolbar.AliquotViewTag;

class UploadIconEditListener implements ToolbarListener
{
    final ActivityUploadIconEdit activity;
    
    UploadIconEditListener(ActivityUploadIconEdit editactivity)
    {
        super();
        activity = editactivity;
    }

    @Override
    public void onAction(View v, AliquotViewTag aliquotViewTag)
    {
        switch (aliquotViewTag.id)
        {
            case 0:
                if (AlbumClickListener.mode == 1)
                {
                    activity.setResult(activity.mResultCode);
                    activity.finish();
                } else
                {
                    // Opening the picker goes through PermissionCheck.execute rather than being
                    // started directly here.
                    PermissionCheck.execute(new PickImageRunnable(this));
                }
                break;

            case 1:
                Bitmap bitmap = activity.mImageView.getBitmap();
                // No image is loaded yet, so there is nothing to crop or upload.
                if (bitmap == null)
                {
                    APP.showToast(APP.getString(R.string.upload_icon_edit_error));
                    return;
                }
                if (UploadIconHelper.needCrop)
                {
                    Rect rect = activity.mClipView.getClipRect();
                    // This rejects a negative origin or size; a zero width or height still passes,
                    // and createBitmap then throws IllegalArgumentException, which the catch below
                    // handles.
                    if (rect.top < 0 || rect.left < 0 || rect.right - rect.left < 0 || rect.bottom - rect.top < 0)
                    {
                        APP.showToast(APP.getString(R.string.upload_icon_edit_error));
                        return;
                    }
                    try
                    {
                        // For a rect of (50, 80, 650, 680), a 600x600 region is cut out and then
                        // filtered down to 300x300; a rect extending past the bitmap also throws.
                        Bitmap clipped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top, null, true);
                        activity.mClipBitmap = Bitmap.createScaledBitmap(clipped, 300, 300, true);
                    }
                    catch (IllegalArgumentException illegalargumentexception)
                    {
                        illegalargumentexception.printStackTrace();
                        // Multi-window mode gets its own message because that is where the crop
                        // failure is attributed.
                        if (APP.isInMultiWindowMode)
                        {
                            APP.showToast(APP.getString(R.string.tip_mulitwindow_mode_limit_m));
                            return;
                        }
                        APP.showToast(APP.getString(R.string.upload_icon_edit_error));
                        return;
                    }
                    // The same clipped bitmap is written at quality 100 to both paths, and the
                    // upload uses mIconPath.
                    activity.saveBitmap(activity.mClipBitmap, activity.mIconPath, 100);
                    activity.saveBitmap(activity.mClipBitmap, activity.mIconCopyPath, 100);
                    // Uploading takes priority; without an upload URL the path is returned only if
                    // returnResult is set, otherwise the screen stays open.
                    if (!TextUtils.isEmpty(UploadIconHelper.uploadUrl))
                    {
                        activity.uploadIcon(activity.mIconPath, true);
                    } else
                    if (UploadIconHelper.returnResult)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("filePath", activity.mIconPath);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                } else
                if (!TextUtils.isEmpty(activity.mImagePath))
                {
                    activity.uploadIcon(activity.mImagePath, false);
                }
                // This is reached only when no early return fired, so a later action 0 in mode 1
                // finishes with result 157.
                activity.mResultCode = 157;
                break;
        }
    }
}
