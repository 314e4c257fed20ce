/*
 * Fragment where the user picks chapters to download across several pages. A tab strip drives a
 * ZYViewPager fed by SelectionPagerAdapter. The presenter supplies each page's data and the
 * selection counts, and the fragment turns them into the summary text, the download button's label
 * and enabled state, and a free-space banner that slides in or out. The helper listeners in this
 * package read and write its package-private fields directly, so those fields are state they
 * share. onViewCreated must run before updateSummary can show anything, and setData must run
 * before the pager has an adapter.
 */
package com.torbedor.iReader.batch.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeColors;
import presenter.SelectionsPresenter;

import com.torbedor.iReader.batch.adapter.DownloadListAdapter;
import com.torbedor.iReader.batch.adapter.SelectionPagerAdapter;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.ui.view.BubbleView;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.BallProgressBar;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.booklibrary.SlidingCenterTabStrip;
import com.torbedor.read.school.R;

import java.util.List;

public class SelectionsFragment<T extends DownloadData> extends BaseFragment<SelectionsPresenter>
{
    public static final String TAG = "SelectionsFragment";
    /** 操作栏 */
    private TextView selectAllText;
    ThreeStateCheckBox selectAllCheckBox;

    private SlidingCenterTabStrip tabStrip;
    ZYViewPager viewPager;
    private TextView countText;
    TextView downloadButton;
    TextView freeSpaceText;
    private View bottomShadow;
    private BallProgressBar loadingView;
    private LinearLayout contentLayout;
    /** 数据加载失败页面 */
    private View loadFailView;

    /**
     * Index of the page on screen. PageChangeListener sets it, it is saved under "viewpager", and
     * refreshPages and refreshSelectionState use it to choose the page data.
     */
    int currentPage;
    BubbleView bubbleView;
    SelectionPagerAdapter pagerAdapter;

    /** 剩余空间不够标识 */
    private boolean outOfSpace = false;

    /** 页面正在滚动标志 */
    boolean pageScrolling = false;

    public SelectionsFragment()
    {
        // The presenter is attached in the constructor, before any lifecycle callback runs.
        setPresenter(new SelectionsPresenter(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_selections, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt("viewpager" ,  currentPage);
        // pagerAdapter is created in onViewCreated, so saving state assumes the view was created
        // first.
        pagerAdapter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // On first creation there is nothing to restore.
        if(savedInstanceState == null)
            return;

        // The saved page takes priority; if the key is missing, the current value stays.
        currentPage = savedInstanceState.getInt("viewpager", currentPage);
        // Before setData has attached the adapter, the restored index is only stored and the pager
        // is not moved.
        if(viewPager.getAdapter() != null)
        {
            viewPager.setCurrentItem(currentPage);
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void assembleToolbar()
    {
        mToolbar.setTitle(getString(R.string.selections_title));
        // bubbleView stays null until the toolbar is assembled. setBubbleCount checks for that,
        // and setLoadingState needs the bubble to exist.
        bubbleView = new BubbleView(getActivity());
        bubbleView.setOnClickListener(new BubbleClickListener(this));
        mToolbar.addEndView(bubbleView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        selectAllCheckBox = (ThreeStateCheckBox) findViewById(R.id.cb_selections_select_all);
        selectAllText = (TextView) findViewById(R.id.tv_select_all);
        viewPager = (ZYViewPager) findViewById(R.id.view_pager_selections);
        pagerAdapter = new SelectionPagerAdapter<>(mPresenter.getType());
        // The pager adapter reads back the state it wrote in onSaveInstanceState; the bundle is
        // null on first creation.
        pagerAdapter.onViewStateRestored(savedInstanceState);
        tabStrip = (SlidingCenterTabStrip) findViewById(R.id.tab_strip_selections);
        countText = (TextView) findViewById(R.id.tv_selections_count);
        downloadButton = (TextView) findViewById(R.id.tv_selections_buy_for_download);
        freeSpaceText = (TextView) findViewById(R.id.tv_selections_free_space);
        bottomShadow = findViewById(R.id.bottom_shadow_selections);
        loadingView = (BallProgressBar) findViewById(R.id.selection_loading_view);
        contentLayout = (LinearLayout) findViewById(R.id.ll_selection_content);

        loadingView.setMaxRadius(Util.dipToPixel(getActivity(), 7));
        loadingView.setMinRadius(Util.dipToPixel(getActivity(), 3));
        loadingView.setmDistance(Util.dipToPixel(getActivity(), 10));

        loadFailView = findViewById(R.id.selections_loading_fail);

        downloadButton.setBackgroundResource(R.drawable.message_bottom_navigation_right_btn_bg);

        int primaryColor = getResources().getColor(R.color.colorPrimaryDark);
        int primaryColorAlpha = ThemeColors.withAlpha(primaryColor, 0.5f);
        int primaryColorDisable = getResources().getColor(R.color.color_common_text_disable);
        // The select-all label's colors are built from the primary color, a half-transparent copy
        // of it, and the disabled text color.
        selectAllText.setTextColor(Util.createColorStateList(primaryColor, primaryColorAlpha, primaryColorDisable));

        bindListeners();

        // Zero counts send the first summary through the zero-selection branch: the button is
        // disabled, the banner slides out and the bottom shadow is shown.
        updateSummary(0, 0, 0, 0);
    }

    /**
     * Rebuilds the bottom bar from the selection counts and the total size of the selected files.
     * The banner's text and colors depend only on totalFileSize compared with the current free
     * space. The button label and summary text follow the first positive value among freeCount,
     * downloadCount and selectedCount, in that order.
     */
    public void updateSummary(int selectedCount, int downloadCount, int freeCount, long totalFileSize)
    {
        if(freeSpaceText == null)
            return;

        long currentFreeSize = SDCARD.getFastStorageFreeSpaceSize();
        String currentFreeSizeStr = SDCARD.readableFileSize(currentFreeSize);
        String totalFileSizeStr = SDCARD.readableFileSize(totalFileSize);

        freeSpaceText.setVisibility(View.VISIBLE);

        bottomShadow.setVisibility(View.GONE);

        // The comparison is strict, so a total equal to the free space counts as out of space; for
        // example, 500 MB selected with 500 MB free takes the else branch.
        if(totalFileSize < currentFreeSize)//空间足够, 选中总文件大小小于可用空间
        {
            outOfSpace = false;

            freeSpaceText.setBackgroundColor(Color.argb(240, 213, 217, 225));
            String freeSpaceMsg = String.format(getString(R.string.warn_storage_space), totalFileSizeStr, currentFreeSizeStr);
            freeSpaceText.setText(freeSpaceMsg);
            freeSpaceText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        }
        else
        {
            outOfSpace = true;

            freeSpaceText.setBackgroundColor(Color.argb(240, 232, 85, 77));
            String freeSpaceMsg = String.format(getString(R.string.warn_out_of_space), totalFileSizeStr, currentFreeSizeStr);
            freeSpaceText.setTextColor(getContext().getResources().getColor(R.color.color_dark_text_primary));
            freeSpaceText.setText(freeSpaceMsg);
        }

        // The button is re-enabled first, so each call starts from an enabled button; the
        // zero-selection and out-of-space checks below may disable it again.
        downloadButton.setAlpha(1);
        downloadButton.setEnabled(true);


        // Example: with freeCount 2, downloadCount 5 and selectedCount 7, this branch wins and
        // shows the free download label, even though downloadCount is also positive.
        if(freeCount > 0)
        {
            String selectionsCountString = 28 == mPresenter.getType() ? getString(R.string.warn_download_selection_count_cartoon) : getString(R.string.warn_download_selection_count);
            String select_count_info = String.format(selectionsCountString, selectedCount);
            downloadButton.setText(getString(R.string.book_vip_free_download));
            countText.setText(Html.fromHtml(select_count_info));
            animateFreeSpace(true);
        }
        else if(downloadCount > 0)
        {
            String selectionsCountString = 28 == mPresenter.getType() ? getString(R.string.warn_download_selection_count_not_asset_cartoon) : getString(R.string.warn_download_selection_count_not_asset);
            // This format string takes two values, the selected count and downloadCount, while the
            // other branches pass only the selected count.
            String select_count_info = String.format(selectionsCountString, selectedCount, downloadCount);
            downloadButton.setText(getString(R.string.warn_download_and_buy));
            countText.setText(Html.fromHtml(select_count_info));
            animateFreeSpace(true);
        }
        else if(selectedCount > 0)
        {
            String selectionsCountString = 28 == mPresenter.getType() ? getString(R.string.warn_download_selection_count_cartoon) : getString(R.string.warn_download_selection_count);
            String select_count_info = String.format(selectionsCountString, selectedCount);
            downloadButton.setText(getString(R.string.download));
            countText.setText(Html.fromHtml(select_count_info));
            animateFreeSpace(true);
        }
        else
        {
            // With nothing selected, the string is shown as is, without formatting or HTML
            // parsing.
            String select_count_info = 28 == mPresenter.getType() ? getString(R.string.warn_download_selection_zero_cartoon) : getString(R.string.warn_download_selection_zero);
            downloadButton.setText(getString(R.string.download));
            downloadButton.setAlpha(0.3f);
            downloadButton.setEnabled(false);
            animateFreeSpace(false);
            bottomShadow.setVisibility(View.VISIBLE);
            countText.setText(select_count_info);
        }

        // This check comes last, so running out of space disables the button in every branch,
        // whatever label was chosen.
        if(outOfSpace)
        {
            downloadButton.setAlpha(0.3f);
            downloadButton.setEnabled(false);
        }
    }

    /**
     *
     * @param animateIn true-动画弹出, false-动画消失
     */
    private void animateFreeSpace(boolean animateIn)
    {
        // The hidden position is 24 dp below the resting place, and a translationY of 0 means the
        // banner is shown.
        int button_height = Util.dipToPixel(getActivity(), 24);
        if(animateIn)
        {
            // Slides in only when the banner is not already at rest, so calling it again while
            // shown does not replay the fade.
            if(freeSpaceText.getTranslationY() != 0 )
            {
                AnimatorSet redPointSet = new AnimatorSet();

                if(!redPointSet.isRunning())
                {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(freeSpaceText, "alpha", 0f, 0.94f);
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(freeSpaceText, "translationY", button_height, 0);
                    redPointSet.play(alpha).with(translationX);
                    redPointSet.setDuration(200);
                    redPointSet.start();
                }
            }
        }
        else
        {
            // Skipped when the banner is already at the hidden offset. Only the hide animation
            // registers FreeSpaceHideListener, which is notified as the set runs.
            if(freeSpaceText.getTranslationY() != button_height)
            {
                AnimatorSet redPointSet = new AnimatorSet();

                if(!redPointSet.isRunning())
                {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(freeSpaceText, "alpha", 0.94f, 0f);
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(freeSpaceText, "translationY", 0, button_height);
                    redPointSet.play(alpha).with(translationX);
                    redPointSet.setDuration(200);
                    redPointSet.addListener(new FreeSpaceHideListener(this));
                    redPointSet.start();
                }
            }
        }
    }

    private void bindListeners()
    {
        // Each listener holds this fragment and works through its fields, so they must be bound
        // after onViewCreated has found the views.
        selectAllCheckBox.setOnStateChangeListener(new SelectAllCheckListener(this));
        selectAllText.setOnClickListener(new SelectAllTextClickListener(this));
        downloadButton.setOnClickListener(new DownloadButtonListener(this));
        loadFailView.setOnClickListener(new RetryClickListener(this));
    }


    public void setData(List<T> data)
    {
        // A null or empty list changes nothing: the pager keeps whatever adapter it had, or none.
        if(data == null || data.isEmpty())
            return;

        pagerAdapter.setData(data);
        viewPager.setOffscreenPageLimit(1); // 限制预加载数量是一屏

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // The page listener is registered on the tab strip, not set directly on the pager.
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        tabStrip.setTabSelectionCallback(new TabSelectListener(this));

        addThemeView(tabStrip);
    }

    /**
     * 刷新当前页面选中状态
     */
    public void refreshPages()
    {
        // The current page is refreshed first; refreshSelectionState then replaces the page data
        // and recomputes the summary.
        pagerAdapter.refreshPage(currentPage);
        refreshSelectionState();
    }

    /**
     * 刷新所有页面选中状态
     */
    public void refreshAll()
    {
        if(viewPager != null)
        {
            // Only pages attached as pager children are notified, through the DownloadListAdapter
            // each SelectionItemFragment stores as its list view's tag; children without that tag
            // are skipped.
            for (int i = 0; i < viewPager.getChildCount(); i++)
            {
                Object tag = viewPager.getChildAt(i).getTag();
                if (tag instanceof DownloadListAdapter)
                {
                    ((DownloadListAdapter) tag).notifyDataSetChanged();
                }
            }
        }
        refreshSelectionState();
    }

    /**
     * 刷新选中状态
     */
    public void refreshSelectionState()
    {
        setPageData(mPresenter.getPageData(currentPage));
        // Index 0 is the selected count, 1 the download count and 2 the free count, matching the
        // order of updateSummary's parameters.
        int[] select_state = mPresenter.getSelectionCounts();
        updateSummary(select_state[0], select_state[1], select_state[2], mPresenter.getSelectedFileSize());
    }

    /**
     * 设置内存数据变化
     */
    public void setPageData(List<DownloadData> data)
    {
        // Does nothing before onViewCreated has created the pager adapter.
        if (pagerAdapter != null)
            pagerAdapter.setData(data);
    }

    /**
     * 设置已选章节气泡数
     */
    public void setBubbleCount(int count)
    {
        // Ignored when isStoped() reports true, and before assembleToolbar has created the bubble.
        if(isStoped())
            return;
        if(bubbleView == null)
            return;
        bubbleView.setCount(count);
    }

    /**
     * 设置全选按钮选中状态
     */
    public void setSelectAllState(final int state)
    {
        if(selectAllCheckBox != null)
            selectAllCheckBox.setState(state);
    }
    
    
    public void setLoadingState(boolean isLoading, boolean isFail)
    {
        // A failure takes priority: when isFail is true, isLoading is ignored, the failure view is
        // shown, and the select-all box is set to state 2. Otherwise isLoading switches between
        // the loading indicator and the content, and select-all and the bubble are disabled while
        // loading.
        if (!isFail)
        {
            loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            contentLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
            selectAllCheckBox.setEnabled(!isLoading);
            bubbleView.setEnabled(!isLoading);
        }
        else
        {
            loadFailView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            selectAllCheckBox.setState(2);
            bubbleView.setEnabled(true);
        }
    }
    
    
    public int getCurrentPage()
    {
        return currentPage;
    }

    /**
     * Resets the button to the plain download label and disables it; the next updateSummary call
     * enables it again unless nothing is selected or space runs short.
     */
    public void disableDownload()
    {
        downloadButton.setText(getString(R.string.download));
        downloadButton.setAlpha(0.3f);
        downloadButton.setEnabled(false);
    }
}
