/*
 * Holds the extra keys shared by the intent that launches WPS and the close broadcast it sends
 * back, plus the package and activity used to address WPS. WpsOpenOptions writes these keys into
 * the launch intent, and OfficeCloseReceiver reads ThirdPackage, CloseFile, ViewProgress,
 * ViewScale, ViewScrollX and ViewScrollY from the broadcast.
 */
package com.torbedor.iReader.office;

public class WpsIntentConstants {

    /**
     * 打开WPS的模式
     */
    protected static final String OPEN_MODE = "OpenMode";
    /**
     * 保存时是否发送广播给第三方APP
     */
    protected static final String SEND_SAVE_BROAD = "SendSaveBroad";
    /**
     * 退出时是否发送广播给第三方APP
     */
    protected static final String SEND_CLOSE_BROAD = "SendCloseBroad";
    /**
     * 第三方APP的包名
     */
    protected static final String THIRD_PACKAGE = "ThirdPackage";
    /**
     * 是否清除buffer
     */
    protected static final String CLEAR_BUFFER = "ClearBuffer";
    /**
     * 是否清除打开文件时的相关痕迹
     */
    protected static final String CLEAR_TRACE = "ClearTrace";

    /**
     * 是否将被打开的文件清除
     */
    protected static final String CLEAR_FILE = "ClearFile";
    /**
     * 记录被打开文件的阅读进度
     */
    protected static final String VIEW_PROGRESS = "ViewProgress";
    /**
     * 是否跳转到上一次阅读进度
     */
    protected static final String AUTO_JUMP = "AutoJump";
    /**
     * 设置文件默认保存路径
     */
    protected static final String SAVE_PATH = "SavePath";
    /**
     * 记录WPS被关闭时视图的缩放比例。
     */
    protected static final String VIEW_SCALE = "ViewScale";
    /**
     * 记录WPS被关闭时视图的X轴滑动距离。
     */
    protected static final String VIEW_SCROLL_X = "ViewScrollX";
    /**
     * 记录WPS被关闭时视图的Y轴滑动距离。
     */
    protected static final String VIEW_SCROLL_Y = "ViewScrollY";
    /**
     * 记录被关闭的文件路径
     */
    protected static final String CLOSE_FILE = "CloseFile";
    /*************************************** Intent 属性 *****************************************************************/
    protected static final String WPS_PACKAGE = "cn.wps.moffice_eng";
    /**
     * openFile targets this activity explicitly through setClassName, so when it is absent the
     * launch throws ActivityNotFoundException and openFile returns false.
     */
    protected static final String WPS_PRE_START_ACTIVITY = "cn.wps.moffice.documentmanager.PreStartActivity2";

    public WpsIntentConstants() {
    }

    /**
     * Public accessor for the package name, since the constant itself is visible only within this
     * package and to subclasses.
     */
    public static String getWpsPackageName() {
        return WPS_PACKAGE;
    }
}
