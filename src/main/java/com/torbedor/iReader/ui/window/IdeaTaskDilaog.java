/*
 * Shows a centered dialog, not cancelable by touching outside, with a message, an obtain button, a
 * close icon and a checkbox. Checking the box writes key_idea_task_never_tip to SPHelperTemp at
 * once. The obtain button calls the caller's IObtainListener and logs a draw click event, and both
 * buttons then dismiss. dismiss logs a close click event whenever the box is checked at that
 * moment, so an obtain click with the box checked logs both events.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.read.school.R;

/**
 * 想法任务弹窗
 */
public class IdeaTaskDilaog extends BaseDialog implements View.OnClickListener {

    private IObtainListener obtainListener;

    private String msg;
    private CheckBox deleteSourceCheckBox;
    private TextView msgView;
    private TextView obtainView;
    private ImageView closeView;

    /**
     * Saves on every toggle, so unchecking the box before closing writes false back.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SPHelperTemp.getInstance().setBoolean("key_idea_task_never_tip", isChecked);
        }
    };

    /**
     * msg is shown only once onCreate runs; listener may be null, and obtain then still logs and
     * closes.
     */
    public IdeaTaskDilaog(Context context, String msg, IObtainListener listener) {
        super(context, R.style.Overwrite_ThemeOverlay_AppCompat_Dialog_Alert);
        setCanceledOnTouchOutside(false);
        this.msg = msg;
        this.obtainListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_idea_task);

        deleteSourceCheckBox = (CheckBox) findViewById(R.id.delete_source_checkbox);
        msgView = (TextView) findViewById(R.id.idea_task_msg);
        obtainView = (TextView) findViewById(R.id.idea_task_obtain);
        closeView = (ImageView) findViewById(R.id.idea_task_close);

        deleteSourceCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        msgView.setText(msg);
        obtainView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        // Any other view bound to this handler, which here is only closeView, just dismisses.
        if (v == obtainView) {
            if (obtainListener != null) {
                obtainListener.onObtain();
            }
            ArrayMap<String, String> keyMap = new ArrayMap<>();
            keyMap.put("page_type", "reading");
            keyMap.put("page_name", "书籍阅读页");
            keyMap.put("cli_res_type", "draw");
            keyMap.put("block_type", "window");
            keyMap.put("block_name", "想法任务弹窗");
            keyMap.put("block_id", "");
            keyMap.put("block_pos", "");
            BEvent.clickEvent(keyMap, true, null);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (deleteSourceCheckBox.isChecked()) {
            ArrayMap<String, String> keyMap = new ArrayMap<>();
            keyMap.put("page_type", "reading");
            keyMap.put("page_name", "书籍阅读页");
            keyMap.put("cli_res_type", "close");
            keyMap.put("block_type", "window");
            keyMap.put("block_name", "想法任务弹窗");
            keyMap.put("block_id", "");
            keyMap.put("block_pos", "");
            BEvent.clickEvent(keyMap, true, null);
        }
    }

    /**
     * Callback for the obtain button, invoked before the event is logged and the dialog dismissed.
     */
    public interface IObtainListener {
        void onObtain();
    }
}
