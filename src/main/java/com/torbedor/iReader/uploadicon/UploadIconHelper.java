package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.read.school.R;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import app.cloud.transfer.FileUploader;

/**
 * 选择、裁剪、上传头像（或网页要的图片）：上传地址由调用方给出（uploadUrl），
 * 上传结束后以消息 8100 通知当前页面（obj 为服务端返回），网页回调 callbackName + callbackParams
 */
public class UploadIconHelper {

    public static String uploadUrl;
    public static String uploadError;
    public static String callbackName;
    public static String callbackParams;
    public static boolean fromAlbum = true;
    public static boolean useEditPage = true;
    public static boolean needCrop = true;
    public static boolean returnResult;
    public static int selectedPosition;

    private static final String FIELD_NAME = "file";

    private static File dir() {
        File d = new File(PATH.getCacheDirInternal());
        d.mkdirs();
        return d;
    }

    /** 相册图片复制到的文件 */
    public static Uri getAlbumFile() {
        return Uri.fromFile(new File(dir(), "upload_album.jpg"));
    }

    /** 相机拍照保存的文件 */
    public static Uri getUploadUri() {
        return Uri.fromFile(new File(dir(), "upload_camera.jpg"));
    }

    public static String getCameraPhotoPath(String uri) {
        return resolveImagePath(uri);
    }

    /** file:// 的 uri 转成路径，其余原样 */
    public static String resolveImagePath(String uri) {
        if (uri != null && uri.startsWith("file://")) {
            return Uri.parse(uri).getPath();
        }
        return uri;
    }

    public static Intent getPickImageIntent() {
        fromAlbum = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getAlbumFile());
        return intent;
    }

    /** 选到的图片复制到 getAlbumFile()，返回是否成功 */
    public static boolean savePickedImage(Context context, Uri picked) {
        if (picked == null) {
            return false;
        }
        File target = new File(getAlbumFile().getPath());
        try (InputStream in = context.getContentResolver().openInputStream(picked);
             java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param url      上传地址
     * @param needCrop 是否裁剪成 300x300
     * @param isSelf   是否本人头像（上传成功后更新账号头像）
     */
    public static void showUploadDialog(Activity activity, String name, String url, String callback, boolean needCrop,
                                        boolean isSelf, int type) {
        uploadUrl = url;
        UploadIconHelper.needCrop = needCrop;
        callbackName = callback;
        returnResult = TextUtils.isEmpty(url);
        Intent intent = new Intent(activity, ActivityUploadIcon.class);
        intent.putExtra("isSelf", isSelf);
        activity.startActivityForResult(intent, 187);
    }

    /**
     * 网页要一张图片：{url, callback, crop}
     */
    public static void pickPhoto(Activity activity, WebView webView, JSONObject json) {
        uploadUrl = json == null ? null : json.optString("url", null);
        callbackName = json == null ? null : json.optString("callback", null);
        needCrop = json != null && json.optBoolean("crop", false);
        returnResult = false;
        activity.startActivityForResult(getPickImageIntent(), 186);
    }

    public static FileUploader uploadIcon(ActivityBase activity, String path, boolean isAvatar) {
        return uploadIcon(activity, FIELD_NAME, path, isAvatar);
    }

    /**
     * 以 multipart 上传文件到 uploadUrl
     */
    public static FileUploader uploadIcon(final ActivityBase activity, String name, String path, final boolean isAvatar) {
        if (TextUtils.isEmpty(uploadUrl) || TextUtils.isEmpty(path) || !new File(path).exists()) {
            uploadError = APP.getString(R.string.upload_icon_edit_error);
            APP.showToast(uploadError);
            return null;
        }
        uploadError = null;
        final FileUploader uploader = new FileUploader();
        uploader.prepareUpload(path, uploadUrl, TextUtils.isEmpty(name) ? FIELD_NAME : name, false);
        uploader.setListener((type, data) -> {
            if (type != 0 && type != 5) {
                return;
            }
            String response = type == 5 ? String.valueOf(data) : null;
            uploadError = APP.getString(R.string.upload_icon_edit_error);
            if (response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code", -1) == 0) {
                        uploadError = null;
                        JSONObject body = json.optJSONObject("body");
                        if (isAvatar && body != null && body.has("avatar")) {
                            K12Rely.updateAvatar(Account.getInstance().getNickname(), body.optString("avatar"));
                        }
                    } else if (!TextUtils.isEmpty(json.optString("msg"))) {
                        uploadError = json.optString("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (uploadError != null) {
                APP.showToast(uploadError);
            }
            APP.sendMessage(activity, 8100, response);
        });
        uploader.uploadNextChunk();
        return uploader;
    }

    /** 相册列表中的缩略图 */
    public static Bitmap loadThumbnail(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 4;
            return BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            return null;
        }
    }

    /** 一个相册（bucket）里的图片，新的在前 */
    public static ArrayList<Album> getAlbumImages(String albumId, Context context) {
        ArrayList<Album> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{albumId},
                    MediaStore.Images.Media.DATE_ADDED + " desc");
            while (c != null && c.moveToNext()) {
                Album a = new Album();
                a.mId = c.getString(0);
                a.mNamePic = c.getString(1);
                a.mAlbumId = albumId;
                a.mImageType = 1;
                a.mPosition = list.size();
                a.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, a.mId);
                a.mCoverUrl = a.uri.toString();
                list.add(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }
}
