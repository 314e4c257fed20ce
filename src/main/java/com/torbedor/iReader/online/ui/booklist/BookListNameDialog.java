/*
 * Builds the book-list name input view from the constructor: it inflates the layout, wires a
 * length watcher and a submit click handler, prefills the name with a default text and raises the
 * soft keyboard. The two helper listeners reach back into the package-visible inputView,
 * overplusView, filterPromptView and onNameSubmitListener fields, so those must be set before any
 * typing or tapping happens. Callers embed the view returned by getContainer and register an
 * OnNameSubmitListener to receive the trimmed name.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

//书单名称输入布局
public class BookListNameDialog {

    private Context context;
    private ViewGroup container;
    private String[] strings;
    //书单名称默认
    private String format;
    EditText inputView;
    private View submitView;
    private TextView cancelView;

    //提示
    TextView filterPromptView;

    //剩余的
    TextView overplusView;

    OnNameSubmitListener onNameSubmitListener;

    /**
     * init runs at once, so context must be an Activity because showKeyboard casts it, and format
     * must be non-null because its length places the cursor.
     */
    public BookListNameDialog(final Context context, String[] strings, BookOperationListener operationListener, final String format) {
        this.context = context;
        this.strings = strings;
        this.format = format;
        init();
    }

    /**
     * Returns the root layout inflated in init; AddBookKeyboardClickListener uses it as the target
     * when requesting the soft keyboard.
     */
    public ViewGroup getContainer() {
        if (container != null) {
            return container;
        } else {
            return null;
        }
    }

    /**
     * 软键盘立即弹出
     */
    private void showKeyboard() {
        // Focus in touch mode must be enabled before requestFocus can move focus to the EditText.
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        // This is the host activity's window, not a separate dialog window, so the soft-input mode
        // applies to the whole activity.
        Window dialogWindow = ((Activity) context).getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void init() {
        // Inflated with no parent and attachToRoot false, so the caller must add container to a
        // view hierarchy itself.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.book_list__update_book_list_name_dialog, null, false);
        this.container = layout;
        inputView = (EditText) layout.findViewById(R.id.book_list__create_book_list_dialog__input_view);
        submitView = layout.findViewById(R.id.book_list__create_book_list_dialog__submit);
        cancelView = (TextView) layout.findViewById(R.id.book_list__create_book_list_dialog__cancle);
        //提示
        filterPromptView = (TextView) layout.findViewById(R.id.booklist_filter_prompt_create_booklist_dialog);

        //剩余多少字（最多16个汉字）
        overplusView = (TextView) layout.findViewById(R.id.booklist_overplus_description_number);
        // The watcher is added before setText, so the prefilled format already updates the
        // remaining-count label.
        inputView.addTextChangedListener(new NameLengthWatcher(this));
        //书单名称默认为format
        inputView.setText(format);
        //将光标移到format后面
        inputView.setSelection(format.length());
        submitView.setOnClickListener(new NameSubmitClickListener(this));
        // The cancel view gets no click listener of its own here, only what
        // ZYDialog.setTagOnZYClick applies.
        ZYDialog.setTagOnZYClick(cancelView);
        // Runs last, after inputView is found and filled, because it focuses that view.
        showKeyboard();
    }

    public TextView getFilterPromptView() {
        return filterPromptView;
    }

    //显示提示
    public void showFilterPrompt(String text) {
        // NameLengthWatcher hides the prompt again on the next edit of the input.
        filterPromptView.setVisibility(View.VISIBLE);
        filterPromptView.setText(text);
    }

    public void hideFilterPrompt() {
        // Also empties the text so stale wording is not kept.
        filterPromptView.setVisibility(View.GONE);
        filterPromptView.setText("");
    }


    public View getSubmitView() {
        return submitView;
    }

    public EditText getInputView() {
        return inputView;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and with none set a valid
     * submit does nothing.
     */
    public void setListener(OnNameSubmitListener listener) {
        this.onNameSubmitListener = listener;
    }

    /**
     * Receives the trimmed, non-empty name, and only when the device reports a network type other
     * than -1.
     */
    interface OnNameSubmitListener {
        public void onSubmit(String name);
    }
}
