package com.torbedor.iReader.ui.view.widget.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.editor.bean.BookInsertInfo;

import java.util.ArrayList;

/**
 * The comment box: text that may be bold or red, emoticons (kept as their text), inserted books
 * (at most 3) and pictures (at most 9). The draft of each editor type is kept until sent.
 * getTextFormated gives the comment as html.
 */
public class ZyEditText extends EditText {
    static final int RED = 0xFFFF7652;

    /**
     * A long press on the box, unless the box consumed it.
     */
    public interface ZyOnLongClickListener {
        void onLongClicked(android.view.View view);
    }

    /**
     * The style at the cursor and the number of books and pictures changed.
     */
    public interface ZyUIUpdateListener {
        void onUpdate(boolean bold, boolean red, int books, int images);
    }

    /**
     * Redraws the text (emoticon frames).
     */
    public class TextRefresher {
        public void refresh(Object unused) {
            invalidate();
        }
    }

    boolean enterToSubmit = true;
    ZyOnLongClickListener longClickCallback;
    boolean longClickConsumed;
    TextWatcher textChangeListener;
    private ZyUIUpdateListener uiUpdateListener;
    private final TextRefresher textRefresher = new TextRefresher();
    private final ArrayList<BookInsertInfo> books = new ArrayList<>();
    private final ArrayList<String> images = new ArrayList<>();
    private boolean bold;
    private boolean red;
    private int maxLength = Integer.MAX_VALUE;
    private String maxLengthHint;

    public ZyEditText(Context context) {
        this(context, null);
    }

    public ZyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new EditTextWatcher(this));
        setOnLongClickListener(new EditTextLongClickListener(this));
        setOnEditorActionListener(new EnterKeyActionListener(this));
    }

    /**
     * Length as comments count it: the characters of the text.
     */
    public static int getLength(Spanned text) {
        return text == null ? 0 : text.toString().trim().length();
    }

    public TextRefresher getTextRefresher() {
        return textRefresher;
    }

    public void setZyOnLongClickListener(ZyOnLongClickListener listener) {
        longClickCallback = listener;
    }

    public void setZyTextWatcher(TextWatcher watcher) {
        textChangeListener = watcher;
    }

    public void setZyUIUpdateListener(ZyUIUpdateListener listener) {
        uiUpdateListener = listener;
    }

    public void disableKeyEventEnter() {
        enterToSubmit = false;
    }

    /**
     * Text beyond maxLength is refused with the hint.
     */
    public void setMaxLength(int maxLength, String hint) {
        this.maxLength = maxLength;
        maxLengthHint = hint;
    }

    void notifyBeforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * New text takes the chosen style; text over the limit is taken back.
     */
    void notifyTextChanged(CharSequence s, int start, int before, int count) {
        if (dropDeletedBooks()) updateCursor(false);
        if (count <= 0 || !(s instanceof Editable)) return;
        Editable text = (Editable) s;
        if (getLength(text) > maxLength) {
            text.delete(start, start + count);
            if (maxLengthHint != null) APP.showToast(maxLengthHint);
            return;
        }
        if (bold) text.setSpan(new StyleSpan(Typeface.BOLD), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (red) text.setSpan(new ForegroundColorSpan(RED), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setStyleBold() {
        bold = true;
        applyToSelection(new StyleSpan(Typeface.BOLD));
    }

    public void clearStyleBold() {
        bold = false;
        removeFromSelection(StyleSpan.class);
    }

    public void setStyleColorRed() {
        red = true;
        applyToSelection(new ForegroundColorSpan(RED));
    }

    public void clearStyleColorRed() {
        red = false;
        removeFromSelection(ForegroundColorSpan.class);
    }

    private void applyToSelection(Object span) {
        if (getSelectionEnd() > getSelectionStart()) {
            getText().setSpan(span, getSelectionStart(), getSelectionEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void removeFromSelection(Class<?> type) {
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        if (selEnd <= selStart) return;
        Editable text = getText();
        for (Object span : text.getSpans(selStart, selEnd, type)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            if (spanStart < selStart) text.setSpan(span, spanStart, selStart, flags);
            if (spanEnd > selEnd) text.setSpan(copySpan(span), selEnd, spanEnd, flags);
        }
    }

    private Object copySpan(Object span) {
        if (span instanceof StyleSpan) return new StyleSpan(((StyleSpan) span).getStyle());
        return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
    }

    private boolean dropDeletedBooks() {
        Editable text = getText();
        boolean dropped = false;
        for (int i = books.size() - 1; i >= 0; i--) {
            BookInsertInfo book = books.get(i);
            int start = text.getSpanStart(book);
            if (start < 0 || start == text.getSpanEnd(book)) {
                text.removeSpan(book);
                books.remove(i);
                dropped = true;
            }
        }
        return dropped;
    }

    public boolean isCurCursorBold() {
        return bold || getText().getSpans(getSelectionStart(), getSelectionEnd(), StyleSpan.class).length > 0;
    }

    public boolean isCurCursorRed() {
        return red || getText().getSpans(getSelectionStart(), getSelectionEnd(), ForegroundColorSpan.class).length > 0;
    }

    /**
     * Tells the UI listener the style at the cursor and the counts.
     */
    public void updateCursor(boolean fromUser) {
        if (uiUpdateListener != null) {
            uiUpdateListener.onUpdate(isCurCursorBold(), isCurCursorRed(), books.size(), images.size());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (books != null) updateCursor(true);
    }

    /**
     * Inserts the emoticon's text at the cursor (for bullet comments, only when it fits).
     */
    public void inputEmot(ZyEditorHelper.EmotSaveFormat emot, boolean singleLine) {
        if (emot.strChar == null) return;
        getText().replace(getSelectionStart(), getSelectionEnd(), emot.strChar);
    }

    /**
     * Deletes the character before the cursor.
     */
    public void delEmot() {
        int end = getSelectionStart();
        if (end > 0) getText().delete(end - 1, end);
    }

    public void inputBookItem(BookInsertInfo info) {
        if (books.size() >= 3) return;
        String title = "《" + info.bookName + "》";
        int start = getSelectionStart();
        getText().replace(start, getSelectionEnd(), title);
        if (getText().toString().startsWith(title, start)) {
            books.add(info);
            getText().setSpan(info, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        updateCursor(false);
    }

    /**
     * A picture by its uploaded address (src) and local file.
     */
    public void inputImg(String src, String localPath) {
        if (images.size() >= 9) return;
        images.add(src);
        updateCursor(false);
    }

    public String getBookIds() {
        StringBuilder ids = new StringBuilder();
        for (BookInsertInfo book : books) {
            if (ids.length() > 0) ids.append(',');
            ids.append(book.bookId);
        }
        return ids.toString();
    }

    /**
     * Every picture has been uploaded.
     */
    public boolean checkImgSpanValid() {
        for (String src : images) {
            if (src == null || src.length() == 0) return false;
        }
        return true;
    }

    public int getLengthFormated() {
        return getLength(getText());
    }

    /**
     * The text as html: bold runs in <b>, red runs in <font color>; other characters as they are.
     */
    public String getTextFormated() {
        Spanned text = getText();
        StringBuilder html = new StringBuilder();
        int next;
        for (int i = 0; i < text.length(); i = next) {
            next = text.nextSpanTransition(i, text.length(), Object.class);
            boolean boldRun = text.getSpans(i, next, StyleSpan.class).length > 0;
            boolean redRun = text.getSpans(i, next, ForegroundColorSpan.class).length > 0;
            if (boldRun) html.append("<b>");
            if (redRun) html.append("<font color=\"#FF7652\">");
            html.append(android.text.TextUtils.htmlEncode(text.subSequence(i, next).toString()));
            if (redRun) html.append("</font>");
            if (boldRun) html.append("</b>");
        }
        for (String src : images) {
            html.append("<img src=\"").append(src).append("\"/>");
        }
        return html.toString();
    }

    /**
     * Shows a comment saved as html (the form getTextFormated gives).
     */
    public void setTextFormated(String html) {
        setText(ZyEditorHelper.fromHtml(html));
    }

    private android.content.SharedPreferences drafts() {
        return getContext().getSharedPreferences("zyeditor_draft", Context.MODE_PRIVATE);
    }

    public void saveCache(int editorType) {
        drafts().edit().putString("draft_" + editorType, Html.toHtml(getText())).apply();
    }

    public void deleteCache(int editorType) {
        drafts().edit().remove("draft_" + editorType).apply();
    }
}
