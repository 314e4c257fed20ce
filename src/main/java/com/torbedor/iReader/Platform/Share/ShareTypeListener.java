/*
 * Callback that receives the ShareEnum of the tapped grid item.
 */
package com.torbedor.iReader.Platform.Share;

/**
 * 分享弹窗单项点击的监听类
 */
public interface ShareTypeListener {

    public void onShareTypeSelected(ShareEnum type);

}
