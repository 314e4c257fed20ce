/*
 * Carries the per-line drawing data that ICoreDrawCallback's draw methods receive: the line
 * rectangle, its state bits, and the mark rectangles, types and IDs. The singular fields describe
 * one mark and the array fields hold several, but nothing here keeps the array lengths in step
 * with lineMarkCount.
 */
package com.torbedor.iReader.JNI.highlight;

import android.graphics.RectF;

/**
 * 绘制一条划线的相关信息
 */
public class MarkRenderDrawParam {

    /**
     * 划线的一行的矩形
     */
    public RectF lineRect;

    /**
     * 一行的状态值 起始行 中部行 结束行 页首行 页尾行 0x01，0x02，0x04，0x08，0x10
     */
    public int lineState;

    public int lineMarkCount;
    public int[] lineStates;
    public int[] markTypes;
    /**
     * 当前Mark在一行中的Rect
     */
    public RectF markRect;

    public RectF[] markRects;
    /**
     * 划线类型
     */
    public int markType;
    public long markId;
    public long[] markIDs;
    /**
     * 段落索引
     */
    public int paragraphID;
    public int chapterIndex;
    /**
     * 段落源偏移
     */
    public int paragraphSrcOffset;

    public MarkRenderDrawParam() {
    }

    /**
     * These are single-bit flags, so they combine with | and are tested with &. For example,
     * MARK_LINE_START | MARK_LINE_PAGE_END gives 0x11.
     */
    public static final int MARK_LINE_START = 0x01;
    public static final int MARK_LINE_MIDDLE = 0x02;
    public static final int MARK_LINE_END = 0x04;
    public static final int MARK_LINE_PAGE_START = 0x08;
    public static final int MARK_LINE_PAGE_END = 0x10;


}
