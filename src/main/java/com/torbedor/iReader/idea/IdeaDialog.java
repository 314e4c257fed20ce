package com.torbedor.iReader.idea;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * The dialog to write an idea (a note) on a quoted passage: the quote, the text, whether only
 * the reader may see it, and a button that saves it through the callback.
 */
public class IdeaDialog {
    public interface IdeaSaveCallback {
        void onSave(String text, String quote, boolean isPrivate);
    }

    static final String KEY_SUMMARY = "summary";
    static final String KEY_END_SUMMARY = "endSummary";
    static final String KEY_CHAPTER = "chapterName";
    static final String KEY_REMARK = "remark";
    static final String KEY_ONLY_SELF = "onlySelf";
    static final String KEY_CAN_SHARE = "canShare";

    /** Set when the content changed while the dialog was away (paused). */
    public boolean needRefresh;

    private final Context mContext;
    private final IdeaSaveCallback mCallback;
    private final Bundle mArgs;
    private Dialog mDialog;
    private EditText mEdit;
    private CheckBox mOnlySelf;

    public IdeaDialog(Context context, IdeaSaveCallback callback, Bundle args) {
        mContext = context;
        mCallback = callback;
        mArgs = args == null ? new Bundle() : args;
    }

    public static Bundle buildBundle(String summary, String remark, boolean onlySelf, boolean canShare) {
        Bundle b = new Bundle();
        b.putString(KEY_SUMMARY, summary);
        b.putString(KEY_REMARK, remark);
        b.putBoolean(KEY_ONLY_SELF, onlySelf);
        b.putBoolean(KEY_CAN_SHARE, canShare);
        return b;
    }

    public static Bundle buildBundle(String summary, String endSummary, String chapterName, boolean onlySelf, boolean canShare) {
        Bundle b = buildBundle(summary, "", onlySelf, canShare);
        b.putString(KEY_END_SUMMARY, endSummary);
        b.putString(KEY_CHAPTER, chapterName);
        return b;
    }

    /** Shows the dialog of the bundle over the current activity, saving nowhere but the bundle. */
    public static void show(Bundle bundle, String bookId, String bookName) {
        Activity activity = APP.getCurrActivity();
        if (activity != null) {
            new IdeaDialog(activity, null, bundle).show();
        }
    }

    public void show() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView quote = new TextView(mContext);
        quote.setText(mArgs.getString(KEY_SUMMARY, ""));
        root.addView(quote);
        mEdit = new EditText(mContext);
        mEdit.setText(mArgs.getString(KEY_REMARK, ""));
        root.addView(mEdit);
        mOnlySelf = new CheckBox(mContext);
        mOnlySelf.setText(R.string.booklist_detail_for_self);
        mOnlySelf.setChecked(mArgs.getBoolean(KEY_ONLY_SELF, true));
        mOnlySelf.setVisibility(mArgs.getBoolean(KEY_CAN_SHARE, false) ? View.VISIBLE : View.GONE);
        root.addView(mOnlySelf);
        Button save = new Button(mContext);
        save.setText(R.string.btn_ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onSave(mEdit.getText().toString(), mArgs.getString(KEY_SUMMARY, ""), mOnlySelf.isChecked());
                }
            }
        });
        root.addView(save);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(root);
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void pause() {
        needRefresh = true;
    }

    public void resume() {
    }

    public void refresh() {
        needRefresh = false;
    }

    public void onMultiWindowChanged(boolean inMultiWindow) {
    }
}
