/*
 * Overlays a full-screen panel with two entries, one to create a book list and one to seek one,
 * sliding them in from below one after the other and sliding them out before the panel is removed.
 * show inflates the panel once and attaches it to the activity's content only when it has no
 * parent. Helper runnables and an animation listener, posted on the shared handler, finish the
 * staggered show and the hide-then-remove sequence by reading the package-visible layout,
 * animation and handler fields. A click on the create_all_rl view starts the hide; a click on the
 * create entry opens the book-list creation screen.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class CreateBookListPanel implements View.OnClickListener {
    public CreateBookListPanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Inflation happens once per panel; RemovePanelRunnable resets createPanel to null after
     * removal, so a show after a hide inflates a fresh panel.
     */
    public void show() {
        if (createPanel == null) {
            createPanel = View.inflate(activity, R.layout.create_booklist_view, null);
            createPanel.setOnClickListener(this);
        }
        // The parent check keeps a second show call from adding the same view twice while it is
        // still attached.
        if (createPanel.getParent() == null) {
            createListLayout = createPanel.findViewById(R.id.create_booklist_ll);
            seekListLayout = createPanel.findViewById(R.id.seek_booklist_ll);
            createListLayout.setOnClickListener(this);
            seekListLayout.setOnClickListener(this);
            // Both entries start invisible so each appears only when its slide-in animation
            // begins.
            createListLayout.setVisibility(View.INVISIBLE);
            seekListLayout.setVisibility(View.INVISIBLE);

            // Matches the parent on both sides, so the panel covers the whole content area.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(createPanel, lp);

            showCreatePanel();
        }
    }

    /**
     * Builds each show animation once and reuses it: a slide that starts 150dp below rest and
     * overshoots into place over 400 ms. The create entry starts at once and the seek entry 100 ms
     * later through ShowSeekPanelRunnable.
     */
    private void showCreatePanel() {
        if (createShowAnim == null) {
            createShowAnim = new TranslateAnimation(0, 0,
                    Util.dipToPixel(activity, 150), 0);
            createShowAnim.setInterpolator(new OvershootInterpolator(1.5f));
            createShowAnim.setDuration(400);
        }
        // seekShowAnim is built here, before the delayed runnable reads it, so the runnable finds
        // it set.
        if (seekShowAnim == null) {
            seekShowAnim = new TranslateAnimation(0, 0,
                    Util.dipToPixel(activity, 150), 0);
            seekShowAnim.setInterpolator(new OvershootInterpolator(1.5f));
            seekShowAnim.setDuration(400);
        }

        if (createListLayout != null) {
            createListLayout.startAnimation(createShowAnim);
            createListLayout.setVisibility(View.VISIBLE);
        }

        handler.postDelayed(new ShowSeekPanelRunnable(this), 100);
    }

    /**
     * True only while the panel exists and is attached; false again after RemovePanelRunnable
     * detaches and clears it.
     */
    public boolean isShowing() {
        return createPanel != null && createPanel.getParent() != null;
    }

    /**
     * Starts the whole exit: the seek entry slides down first, and 100 ms later
     * HideCreatePanelRunnable slides the create entry, whose animation end leads to the panel's
     * removal.
     */
    public void hideSeekPanel() {
        // Built here so HideCreatePanelRunnable, posted below, finds it non-null.
        if (createHideAnim == null) {
            // Moves from rest down by half the display height plus 80dp over 200 ms; e.g. on a
            // 1920 px tall display that is 960 px plus the pixel value of 80dp. fillAfter keeps
            // the view at the end position until the panel is removed.
            createHideAnim = new TranslateAnimation(0, 0, 0,
                    DeviceInfor.DisplayHeight() / 2 +
                            Util.dipToPixel(activity, 80));
            createHideAnim.setDuration(200);
            createHideAnim.setFillAfter(true);
        }
        if (seekHideAnim == null) {
            seekHideAnim = new TranslateAnimation(0, 0, 0, DeviceInfor.DisplayHeight() / 2 +
                    Util.dipToPixel(activity, 80));
            seekHideAnim.setDuration(200);
            seekHideAnim.setFillAfter(true);
        }
        seekListLayout.startAnimation(seekHideAnim);
        seekListLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(new HideCreatePanelRunnable(this), 100);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.create_all_rl) {
            hideSeekPanel();
        } else if (viewId == R.id.create_booklist_ll) {
            Intent intent = new Intent(activity,
                    ActivityBookListCreater.class);
            intent.putExtra("CreateType", 0);
            activity.startActivity(intent);
            // The transition is applied to APP.getCurrActivity(), not to the panel's own activity
            // field.
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (viewId == R.id.seek_booklist_ll) {

        }
    }

    /**
     * Null until the first show and again after removal; package-visible so RemovePanelRunnable
     * can detach and clear it.
     */
    View createPanel;
    private Activity activity;
    private Animation createShowAnim;
    Animation createHideAnim;
    Animation seekShowAnim;
    private Animation seekHideAnim;
    /**
     * Created without a looper argument, so it binds to the constructing thread's looper and
     * posted runnables run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Looked up on each attach and read by the show and hide runnables.
     */
    View createListLayout;
    View seekListLayout;
}
