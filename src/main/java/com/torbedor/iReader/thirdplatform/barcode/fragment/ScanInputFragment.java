/*
 * Batch-scanning screen. Each decoded result goes to ScanInputPresenter, and this fragment
 * re-reads the presenter's item list whenever onItemAdded or onItemRemoved is called. A bottom
 * panel holds a horizontal RecyclerView, a count label and a commit button. It is inflated on
 * first use, attached to the parent container at the bottom, and can slide out and detach through
 * hideBottomPanel. Leaving with items still in the list asks for confirmation first.
 */
package com.torbedor.iReader.thirdplatform.barcode.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.ScanItemAdapter;
import decoration.SpaceItemDecoration;
import com.google.zxing.Result;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.read.school.R;
import model.ScanItem;
import presenter.ScanInputPresenter;

import java.util.List;

public class ScanInputFragment extends CaptureBaseFragment<ScanInputPresenter> implements View.OnClickListener {

    View bottomView;
    RecyclerView recyclerView;
    private TextView commitButton;
    private TextView countText;
    private ScanItemAdapter adapter;
    /**
     * True from the start of a slide-out until the panel is detached; onItemAdded clears it to
     * cancel the removal.
     */
    private boolean hidingPanel;

    public ScanInputFragment() {
        setPresenter(new ScanInputPresenter(this));
    }

    @Override
    public void handleResult(Result result) {
        mPresenter.handleResult(result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after super.onViewCreated, because updateHint there sets the default hint that
        // this replaces.
        contentText.setText(R.string.tip_scan_input);
    }

    @Override
    public void onNavigationClick(View view) {
        confirmExit();
    }

    /**
     * Always consumes back, routing the exit through confirmExit.
     */
    @Override
    public boolean onBackPress() {
        confirmExit();
        return true;
    }

    /**
     * The first call inflates and wires the panel once. If the panel is detached (first use, or
     * after a slide-out finished), it is attached at the bottom, slid in and fully rebound. If it
     * is still attached, any slide-out in progress is cancelled by the flag and replaced by a
     * slide-in. The new item is then notified at position 0 and scrolled to after 200 ms.
     */
    public void onItemAdded() {
        if (bottomView == null) {
            bottomView = getActivity().getLayoutInflater().inflate(R.layout.layout_capture_bottom, null);
            recyclerView = (RecyclerView) bottomView.findViewById(R.id.capture_bottom_recycler);
            recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
            recyclerView.setLayoutManager(new LinearLayoutManager(
                    getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new ScanItemAdapter();
            adapter.setOnItemClickListener(new ScanInputItemClickListener());
            recyclerView.setAdapter(adapter);
            countText = (TextView) bottomView.findViewById(R.id.text_count_scan_inputed);
            commitButton = (TextView) bottomView.findViewById(R.id.btn_commit);
            commitButton.setOnClickListener(this);
        }
        if (bottomView.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            container.addView(bottomView, params);
            showBottomEnterAnimation();
            refreshItems();
        } else {
            if (hidingPanel) {
                hidingPanel = false;
                showBottomEnterAnimation();
            }
            adapter.setData(mPresenter.getScanItems());
            // Assumes the presenter puts the newest item first in its list.
            adapter.notifyItemInserted(0);
            APP.postDelayed(new ScrollToTopTask(), 200L);
        }
        updateCount();
    }

    /**
     * Position -1 rebinds the whole list; any other value notifies just that row. Must be called
     * after the presenter has removed the item, because the count is re-read from it.
     */
    @SuppressLint("DefaultLocale")
    public void onItemRemoved(int position) {
        if (position == -1) {
            refreshItems();
        } else {
            adapter.notifyItemRemoved(position);
        }
        updateCount();
    }

    private void refreshItems() {
        List<ScanItem> newData = mPresenter.getScanItems();
        adapter.setData(newData);
        adapter.notifyDataSetChanged();
    }

    private void updateCount() {
        List<ScanItem> items = mPresenter.getScanItems();
        // For example, three items format the count string with 3 and enable commit; an empty list
        // disables it.
        countText.setText(String.format(getString(R.string.text_scan_input_count), items.size()));
        commitButton.setEnabled(items.size() > 0);
    }

    private void showBottomEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
        bottomView.startAnimation(animation);
    }

    /**
     * Requires onItemAdded to have created the panel first. When the slide-out ends,
     * RemoveBottomViewTask detaches the panel only if hidingPanel is still set.
     */
    public void hideBottomPanel() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
        animation.setAnimationListener(new BottomAnimationListener());
        hidingPanel = true;
        bottomView.startAnimation(animation);
    }

    @Override
    public void onClick(View view) {
        if (commitButton != null && view == commitButton) {
            mPresenter.commit();
        }
    }

    public void showCountLimitDialog() {
        APP.showDialog(getString(R.string.ask_tital),
                getString(R.string.text_dialog_scan_count_limit),
                R.array.alert_btn_san, new ScanInputSubmitListener(this), null);
    }

    private void confirmExit() {
        // With no items the screen closes at once; otherwise ScanInputCloseListener handles the
        // quit confirmation.
        if (mPresenter.getScanItems().size() == 0) {
            finish();
        } else {
            APP.showDialog(getString(R.string.ask_tital),
                    getString(R.string.text_dialog_scan_quit_ask),
                    R.array.alert_btn_scan_quit, new ScanInputCloseListener(this), null);
        }
    }

    private class ScanInputItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Relies on each row's tag being its ScanItem.
            ScanItem info = (ScanItem) view.getTag();
            mPresenter.onItemClick(info);
        }
    }

    private class ScrollToTopTask implements Runnable {
        @Override
        public void run() {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private class BottomAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The detach is posted to the application's handler rather than done inside this
            // callback.
            IreaderApplication.getInstance().getHandler().post(new RemoveBottomViewTask());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private class RemoveBottomViewTask implements Runnable {
        @Override
        public void run() {
            // If onItemAdded reopened the panel during the slide-out, hidingPanel is false and the
            // panel stays attached.
            if (hidingPanel && bottomView.getParent() != null) {
                ((ViewGroup) bottomView.getParent()).removeView(bottomView);
            }
            hidingPanel = false;
        }
    }
}
