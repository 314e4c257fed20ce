/*
 * Popup window with two text buttons, import and local directory, that act as a two-state toggle.
 * The state field holds one flag bit. ImportClickListener moves it from normal to selected and
 * LocalDirClickListener moves it back. Each calls updateButtons so the button for the current mode
 * is greyed out and disabled. Both listeners then forward the click to the ToolBarPopListener set
 * through setListener, and TouchDismissListener closes the popup on outside touches.
 */
package com.torbedor.iReader.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

public class ToolBarPop extends PopupWindow {

    /**
     * The flags are separate bits (1 and 16), so they are tested with a mask; the click listeners
     * assign one flag at a time.
     */
    static final int FLAG_NORMAL = 1;
    static final int FLAG_SELECTED = 16;
    private TextView importButton;
    private TextView localDirButton;
    /**
     * Package-private so the click listeners in this package can change it directly.
     */
    int state = FLAG_NORMAL;
    ToolBarPopListener listener;

    public ToolBarPop(Context context) {
        super(context);
        initView(context);
    }

    public ToolBarPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolBarPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initView(context);
    }

    public ToolBarPop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow hosts it as its content view.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.toolbar_pop_layout, null);
        importButton = (TextView) view.findViewById(R.id.action_mode_intelligent_import);
        localDirButton = (TextView) view.findViewById(R.id.action_mode_local_dir);
        setContentView(view);
        // Wrap content sizes the popup to the measured size of its two buttons.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);

        importButton.setOnClickListener(new ImportClickListener(this));
        localDirButton.setOnClickListener(new LocalDirClickListener(this));
        setTouchInterceptor(new TouchDismissListener(this));

    }

    /**
     * Grey text and setEnabled(false) go together, so a greyed button also stops taking clicks.
     * For example, updateButtons(false, true) after an import click disables import and enables
     * local dir.
     */
    public void updateButtons(boolean importable, boolean localDirable) {
        if (importable) {
            importButton.setTextColor(APP.getAppContext().getResources().getColor(R.color.color_common_text_primary));
            importButton.setEnabled(true);
        } else {
            importButton.setTextColor(APP.getAppContext().getResources().getColor(R.color.color_common_text_disable));
            importButton.setEnabled(false);
        }

        if (localDirable) {
            localDirButton.setTextColor(APP.getAppContext().getResources().getColor(R.color.color_common_text_primary));
            localDirButton.setEnabled(true);
        } else {
            localDirButton.setTextColor(APP.getAppContext().getResources().getColor(R.color.color_common_text_disable));
            localDirButton.setEnabled(false);
        }
    }

    final boolean isNormal() {
        // With state 1 the mask gives 1, so this is true; with state 16 it gives 0, so it is
        // false.
        return (state & FLAG_NORMAL) == FLAG_NORMAL;
    }

    private boolean isSelected() {
        // True only when the selected bit (16) is set.
        return (state & FLAG_SELECTED) == FLAG_SELECTED;
    }

    public void setListener(ToolBarPopListener listener) {
        // May be null; both click listeners check for null before forwarding.
        this.listener = listener;
    }

    public interface ToolBarPopListener {
        void onImportClick(View view);

        void onLocalDirClick(View view);
    }
}
