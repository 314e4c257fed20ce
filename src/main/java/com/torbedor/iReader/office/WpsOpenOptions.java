/*
 * Collects WPS launch settings through setters and turns them into a VIEW intent aimed at the WPS
 * start activity when openFile is called. Setters only store values, converting units where the
 * WPS format differs, and every setting is written into the intent extras, with SavePath included
 * only when non-empty. openFile returns false when the file does not exist, when no content URI
 * can be made for it, or when WPS is not installed, and true once the activity is started.
 * Settings persist across openFile calls on the same instance.
 */
package com.torbedor.iReader.office;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * 通过 WPS 打开文件的参数，openFile 时以 Intent 启动 WPS
 */
public class WpsOpenOptions implements OfficeOpenOptions {
    /**
     * Numeric mode; getModeName turns it into the name WPS receives, with 0 and unknown values
     * giving Normal.
     */
    private int openMode = 0;
    private boolean sendSaveBroad = false;
    /*是否在退出时发送广播给第三方APP*/
    private boolean sendCloseBroad = false;
    /*第三方APP包名*/
    private String thirdPackage = "";
    /*是否清除buffer*/
    private boolean clearBuffer = false;
    /*是否清除打开文件时的相关痕迹*/
    private boolean clearTrace = false;
    /*是否将被打开的文件清除*/
    private boolean clearFile = false;
    /*记录被打开文件的阅读进度*/
    private float progress = 0;
    /*是否跳转到上一次阅读进度*/
    private boolean autoJump = false;
    /*设置文件默认保存路径*/
    private String savePath = "";
    /*视图的缩放比例*/
    private float scale = 1;
    /*视图的X轴滑动距离*/
    private int scrollX = 0;
    /*视图的Y轴滑动距离*/
    private int scrollY = 0;
    /*被打开的文件路径*/
    private String filePath = "";

    /**
     * Used both to build the FileProvider URI and to start the activity; FLAG_ACTIVITY_NEW_TASK is
     * added so a context that is not an activity can still launch it.
     */
    private final Context context;

    public WpsOpenOptions(Context context) {
        this.context = context;
    }

    @Override
    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    @Override
    public void setSendSaveBroad(boolean sendSaveBroad) {
        this.sendSaveBroad = sendSaveBroad;
    }

    @Override
    public void setSendCloseBroad(boolean sendCloseBroad) {
        this.sendCloseBroad = sendCloseBroad;
    }

    @Override
    public void setThirdPackage(String thirdPackage) {
        this.thirdPackage = thirdPackage;
    }

    @Override
    public void setClearBuffer(boolean clearBuffer) {
        this.clearBuffer = clearBuffer;
    }

    @Override
    public void setClearTrace(boolean clearTrace) {
        this.clearTrace = clearTrace;
    }

    @Override
    public void setClearFile(boolean clearFile) {
        this.clearFile = clearFile;
    }

    @Override
    public void setProgress(float progress) {
        // Takes a fraction and stores a percent, as the close broadcast sends it: 0.45 → 45.
        this.progress = progress * 100;
    }

    @Override
    public void setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
    }

    @Override
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public void setScale(int scale) {
        // Turns a percent into a factor, the inverse of the receiver's zoom conversion: 150
        // becomes 1.5; dividing by 100f keeps the fraction, where integer division would give 1.
        this.scale = scale / 100f;
    }

    @Override
    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    @Override
    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    @Override
    public boolean openFile(String filePath) {
        // The path is kept in filePath, but the intent carries it only as its data URI.
        this.filePath = filePath;
        File file = new File(this.filePath);
        if (file == null) {
            return false;
        }
        if(!file.exists()){
            return false;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(WpsIntentConstants.OPEN_MODE, getModeName(openMode));
        bundle.putBoolean(WpsIntentConstants.SEND_SAVE_BROAD,sendSaveBroad);
        bundle.putBoolean(WpsIntentConstants.SEND_CLOSE_BROAD,sendCloseBroad);
        bundle.putString(WpsIntentConstants.THIRD_PACKAGE,thirdPackage);
        bundle.putBoolean(WpsIntentConstants.CLEAR_BUFFER,clearBuffer);
        bundle.putBoolean(WpsIntentConstants.CLEAR_TRACE,clearTrace);
        bundle.putBoolean(WpsIntentConstants.CLEAR_FILE,clearFile);
        bundle.putFloat(WpsIntentConstants.VIEW_PROGRESS,progress);
        bundle.putBoolean(WpsIntentConstants.AUTO_JUMP,autoJump);
        bundle.putFloat(WpsIntentConstants.VIEW_SCALE,scale);
        bundle.putInt(WpsIntentConstants.VIEW_SCROLL_X,scrollX);
        bundle.putInt(WpsIntentConstants.VIEW_SCROLL_Y,scrollY);

        // An empty or null path leaves the key out entirely instead of sending an empty string.
        if (!TextUtils.isEmpty(savePath)) {
            bundle.putString(WpsIntentConstants.SAVE_PATH, savePath);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setClassName(WpsIntentConstants.getWpsPackageName(), WpsIntentConstants.WPS_PRE_START_ACTIVITY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上通过FileProvider授予读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // From Android N a file URI handed to another app throws FileUriExposedException,
                // so a content URI under this authority is used; if the provider is not declared
                // with this authority or does not cover the file, getUriForFile throws
                // IllegalArgumentException and false is returned.
                Uri contentUri = FileProvider.getUriForFile(context, "com.torbedor.read.school.provider", file);
                intent.setData(contentUri);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Older releases accept a plain file URI.
            intent.setData(Uri.fromFile(file));
        }

        intent.putExtras(bundle);

        try {
            // True only means the activity was started; the reading state comes back later through
            // the close broadcast.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Maps 1 to ReadOnly, 2 to ReadMode and 3 to SaveOnly; OfficeOpenManager.openBook always
     * passes 2.
     */
    private String getModeName(int openMode) {
        String modeName = "Normal";
        switch (openMode) {
            case 1:
                modeName = "ReadOnly";
                break;
            case 2:
                modeName = "ReadMode";
                break;
            case 3:
                modeName = "SaveOnly";
                break;
            default:
                break;
        }
        return modeName;
    }
}
