/*
 * A TextView that, after each measure pass, cuts its text where the layout ellipsizes the last
 * line and shows the cut text with an ellipsis suffix, while the full text stays in originalText.
 * When no ellipsis is needed and the orientation differs from the one at cutting time, it restores
 * the full text and posts remeasureTask. setText skips repeats of the text already held and
 * registers emot drawable callbacks for each text it sets.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZyTextView extends TextView
{

    /*
     * 文字超出显示范围时，截断最后一行并加上...省略号来显示；
     * 横竖屏切换时恢复原文本，重新测量。
     *
     * 实现：重写onMeasure，每次测量后根据布局截取文本。
     */
    public ZyTextView(Context context)
    {

        super(context);
        // resetState runs after TextView's own constructor, which already calls setText. This
        // leaves textSet false again, so the caller's first setText is never skipped.
        resetState();
    }

    public ZyTextView(Context context, @Nullable AttributeSet attrs)
    {

        super(context, attrs);
        resetState();
    }

    public ZyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {

        super(context, attrs, defStyleAttr);
        resetState();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {

        super(context, attrs, defStyleAttr, defStyleRes);
        resetState();
    }

    private void resetState() {
        ellipsisBuilder = new SpannableStringBuilder();
        textSet = false;
    }

    /**
     * 加上省略号后的文本
     */
    private SpannableStringBuilder ellipsisBuilder;

    // 保存原始的文本，横竖屏切换时用于恢复
    private CharSequence originalText;

    // 记录截断时的横竖屏状态
    private boolean wasLandscape;

    /**
     * 恢复原文本时为true，使下一次setText不被跳过
     */
    private boolean pendingRestore;
    private boolean textSet; // 是否已设置过文本

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int lineCount = getLineCount();

        if (lineCount > 0 && getLayout() != null)
        {
            // 获取textView的布局部分
            Layout layout = getLayout();

            // 最后一行的索引
            int maxLine = lineCount - 1;

            // 最后一行省略号开始的位置，没有省略时为0
            int ellipsisStart = layout.getEllipsisStart(maxLine);

            if (ellipsisStart > 0)
            {
                // getEllipsisStart is relative to the line, so adding the line start turns it into
                // an offset in the whole text. For example, a last line starting at 40 with the
                // ellipsis at 12 keeps the first 52 characters.
                ellipsisStart = ellipsisStart + getLayout().getLineStart(maxLine);
                ellipsisBuilder.clear();
                ellipsisBuilder.append(getText().subSequence(0, ellipsisStart));
                ellipsisBuilder
                        .append("...\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff\ufeff");
                // Because the new text equals ellipsisBuilder, setText leaves originalText
                // unchanged, so the full text survives the cut.
                setText(ellipsisBuilder);
                // 保存记录横竖屏状态
                wasLandscape = ZyEditorHelper.isLandscape();
            } else
            {
                // Restoring only after an orientation change stops later measure passes of the
                // already cut text, which needs no ellipsis, from undoing the cut each time.
                if (ellipsisBuilder != null && ellipsisBuilder.length() > 0 && wasLandscape != ZyEditorHelper.isLandscape())
                {
                    ellipsisBuilder.clear();
                    pendingRestore = true;
                    // 这里直接使用原来的text
                    setText(originalText);
                    // 重新测量
                    post(remeasureTask);
                }

            }
        }
    }

    private Runnable remeasureTask = new RemeasureRunnable(this);

    @Override
    public void setText(CharSequence text, TextView.BufferType type)
    {
        /*
        恢复原文本时不跳过；否则文本未变且已设置过时跳过
         */
        String newValue = text == null ? "" : text.toString();
        if (pendingRestore)
        {
            pendingRestore = false;
        } else
        {
            String oldValue = originalText == null ? "" :
                    originalText.toString();
            // Null counts as the empty string, and a repeat is skipped only once some text has
            // been set.
            if (oldValue.equals(newValue) && textSet)
            {
                return;
            }
        }

        // ellipsisBuilder is still null while TextView's constructor calls setText, hence the null
        // check. Text equal to the cut version is never stored as the original.
        if (ellipsisBuilder == null ||
                !ellipsisBuilder.toString().equals(newValue))
        {
            originalText = text;
        }

        super.setText(text, type);
        textSet = true;
        ZyEditorHelper.initEmotDrawableCallback(text, this);
    }
}
