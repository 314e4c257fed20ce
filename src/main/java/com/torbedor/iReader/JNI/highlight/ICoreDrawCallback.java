package com.torbedor.iReader.JNI.highlight;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 核心部分绘制回调接口
 */
public interface ICoreDrawCallback {
    /**
     * 设置显示状态
     */
    void setDrawVisibility(boolean initShow);

    /**
     * 获取绘制图像
     */
    Picture getPicture();

    /**
     * 刷新界面
     */
    void requestRefreshView();

    /**
     * 设置翻页时划线的端点
     */
    void setHighlightTurnPagePoints(float left_startx, float left_starty, float right_stopx, float right_stopy);

    /**
     * 设置划线的端点信息
     */
    void setPoints(PointF eventCurrPoint, MarkLineInfo info, int state);

    /**
     * 绘制点击事件的响应
     *
     * @param canvas 画布
     * @param param  参数
     */
    RectF drawActionTrigger(Canvas canvas, MarkRenderDrawParam param);

    /**
     * 绘制页面前校正段落的划线属性
     *
     * @param curChapterIndex
     * @param paragraphId
     * @param lineCount
     */
    void correctMarkParargaphAttrBeforeDrawPage(int curChapterIndex, long paragraphId, int lineCount, int lineStateCol, int markLineCol);

    /**
     * 绘制书籍装饰
     *
     * @param canvas 画布
     */
    void drawDecorationAfterDrawPage(Canvas canvas);

    /**
     * 页面绘制开始
     */
    void drawPageBegin();

    /**
     * 页面绘制结束
     */
    void drawPageEnd();

    /**
     * 绘制Render前,可以填充颜色
     *
     * @param canvas 画布
     * @param param  参数
     */
    void drawBeforeRend(Canvas canvas, MarkRenderDrawParam param);

    /**
     * 绘制Render后,可以填充颜色
     *
     * @param canvas 画布
     * @param param  参数
     */
    void drawAfterRend(Canvas canvas, MarkRenderDrawParam param);

    /**
     * 隐藏划线、摘要等工具视图
     */
    void hideHighLightView();

    /**
     * 显示划线、摘要等工具视图
     */
    void showHighLightView();

    /**
     * 绘制段落的动作
     *
     * @param canvas
     * @param param
     */
    RectF drawParagraphTrigger(Canvas canvas, MarkRenderDrawParam param);

    /**
     * 绘制当前激活图像
     *
     * @param canvas 画布
     * @param rect   图像矩形位置
     */
    void drawActiveImageEffect(Canvas canvas, RectF rect);

    /**
     * 绘制图集图像
     *
     * @param canvas 画布
     * @param rect   图像矩形
     * @param id     索引
     * @param total  总共
     */
    void drawGalleryImageEffect(Canvas canvas, RectF rect, int id, int total);

    /**
     * 绘制选中区域的起点和终点图标
     *
     * @param canvas
     * @param rectStart
     * @param rectStop
     * @param paragraphId
     */
	void drawSelectRend(Canvas canvas, RectF rectStart, RectF rectStop, int paragraphId);

}
