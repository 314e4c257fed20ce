package com.torbedor.iReader.JNI.tuya;

import java.util.List;

/**
 * JNI：合成图信息回调 </br>
 */
public interface JNISnapshootPosMergeCallback {

    /**
     * 通知 等待合成图的点评对应的Pos集合
     * @return 请求信息集合
     */
    public List<JNISnapshootRequestPos> onLoadRequestPos();


    /**
     * 通知 合成图服务器返回结果
     * @param pagePos   当前页对应的<b>Pos坐标</b>
     * @param tuyaIDArr 合成的点评ID
     */
    public void onMergePosAdd(String pagePos,String[] tuyaIDArr);
    
    /**
     * 通知 合成图请求下载完成
     */
    public void onMergePosFinish();
    
    /**
     * 通知 合成图请求下载失败
     * @param errorMsg  错误信息
     */
    public void onMergePosFail(String errorMsg);
    
}
