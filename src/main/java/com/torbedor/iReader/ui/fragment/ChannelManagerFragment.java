/*
 * Runs the channel manager screen: a draggable grid of the user's channels above a grid of more
 * channels, both backed by lists from ChannelModelManager. onCreateView reads the selected index
 * and original list from the arguments, binds adapters, wires listeners and posts a layout offset
 * task. A tap on a more channel, or on an editable channel in edit mode, moves it to the other
 * grid with a 400 ms animation, while the more-channel container shifts when a row opens or
 * closes. While that animation or a grid drag is running, isBusy blocks clicks, back and closing.
 * On close, the save listener is told the final list and selection, the lists are serialized into
 * a ChannelSaveData, and the fragment finishes.
 */
package com.torbedor.iReader.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.bookLibrary.model.ChannelModelManager;
import com.torbedor.iReader.bookLibrary.model.ChannelSaveData;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.adapter.MoreChannelAdapter;
import com.torbedor.iReader.ui.adapter.MyChannelAdapter;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.ChannelManagerPresenter;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridConfig;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;
import com.torbedor.iReader.ui.view.booklibrary.MoreChannelGridView;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.LinkedList;

import serializer.ChannelSerializer;

/**
 * 频道管理
 */
public class ChannelManagerFragment extends BaseFragment<ChannelManagerPresenter>
        implements AdapterView.OnItemClickListener
{
    /**
     * 当前选中的索引
     */
    public static final String KEY_CURRENT_SELECTED = "currSelected";
    /**
     * 原频道列表
     */
    public static final String KEY_ORIGINAL_CHANNELS = "original_channels";

    ViewGroup mUserChannelContainer;
    ViewGroup mMoreChannelContainer;
    DraggableGridView mMyChannelGrid;
    MyChannelAdapter mMyChannelAdapter;
    MoreChannelAdapter mMoreChannelAdapter;

    /**
     * Position in my channels of the highlighted channel; it comes from the arguments and is
     * remapped by channel id in bindChannelData when the list has changed since the caller built
     * it.
     */
    private int mSelectedIndex;
    /**
     * 频道列表
     */
    private  ArrayList<Channel> mOriginalChannels;
    private boolean mDirty;
    private int     mPendingIndex;

    private View                 mRootView;
    private ScrollView           mScrollView;
    private MoreChannelGridView  mMoreChannelGrid;
    private TextView             mEditView;
    private TextView             mOperationView;
    /**
     * These three lists are what the manager's channel map returns for their keys, so they are the
     * same list objects the map holds, not copies.
     */
    private ArrayList<Channel>   mMyChannels;
    private ArrayList<Channel>   mMoreChannels;
    private ArrayList<Channel>   mActivityChannels;
    private String               mChannelTag;

    /**
     * Raised just before a move animation starts; with the grid's own animating flag it makes
     * isBusy reject further taps, back presses and closing.
     */
    boolean                      mAnimating;
    /**
     * Set by every add or remove of a channel; saveChannels uses it to decide whether
     * ChannelModelManager.dirty may stay true.
     */
    boolean                      mChannelsChanged;
    /**
     * Set only when the device runs API 16 or higher, in bindListeners.
     */
    boolean                      mAnimationSupported;

    /**
     * 频道保存回调
     */
    private OnChannelSaveListener mSaveListener;

    public ChannelManagerFragment()
    {
    }

    /**
     * Delegates to the no-argument factory so the presenter is attached too; the bundle should
     * carry KEY_CURRENT_SELECTED and KEY_ORIGINAL_CHANNELS, which onCreateView reads.
     */
    public static ChannelManagerFragment newInstance(Bundle args)
    {
        ChannelManagerFragment fragment = ChannelManagerFragment.newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelManagerFragment newInstance()
    {
        ChannelManagerFragment fragment = new ChannelManagerFragment();
        fragment.setPresenter(new ChannelManagerPresenter(fragment));
        return fragment;
    }

    @Override public void assembleToolbar()
    {
        mToolbar.setTitle(R.string.channel_manager);
        mToolbar.setNavigationIcon(R.drawable.booklibrary_channel_manager_close_icon_selector);
    }

    @SuppressLint("InflateParams")
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class's returned view is ignored; this screen inflates its own root below.
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // A missing key gives index 0, and a missing bundle leaves the index at 0 and the
            // original list null, which skips the remapping in bindChannelData.
            mSelectedIndex = bundle.getInt(KEY_CURRENT_SELECTED, 0);
            mOriginalChannels = bundle.getParcelableArrayList(KEY_ORIGINAL_CHANNELS);
        }
        // With a null parent the attach flag has no effect, so the root is returned unattached for
        // the fragment to place.
        mRootView = inflater.inflate(R.layout.booklibrary_window_channel_manager, null, true);
        mScrollView = mRootView.findViewById(R.id.sv_channel_manager);
        mUserChannelContainer = mRootView.findViewById(R.id.rl_user_channel_grid);
        mMoreChannelContainer = mRootView.findViewById(R.id.rl_more_channel_grid);
        mEditView = mRootView.findViewById(R.id.tv_edit);
        mOperationView = mRootView.findViewById(R.id.tv_channel_operation);
        mMyChannelGrid = mRootView.findViewById(R.id.grid_my_channel);
        mMoreChannelGrid = mRootView.findViewById(R.id.grid_add_channel);
        mMyChannelGrid.setMotionEventSplittingEnabled(false);
        mMyChannelGrid.setMotionEventSplittingEnabled(false);
        // Data is bound before listeners so no callback fires against empty adapters.
        bindChannelData();
        bindListeners();
        // Posting defers the offset task to the UI message queue, so it runs after this method
        // returns and the root has been handed to the fragment.
        mRootView.post(new ChannelLayoutOffsetTask(this));
        return mRootView;
    }

    /**
     * Pulls the channel lists from the manager, builds both adapters and decides which my-channel
     * is selected.
     */
    private void bindChannelData()
    {
        mMyChannels = ChannelModelManager.getInstance().getChannelMap().get("channel_my");
        mMoreChannels = ChannelModelManager.getInstance().getChannelMap().get("channel_more");
        mActivityChannels = ChannelModelManager.getInstance().getChannelMap().get("channel_activity");
        mChannelTag = ChannelModelManager.getInstance().getChannelTag();
        mMyChannelAdapter = new MyChannelAdapter(mMyChannels);
        mMoreChannelAdapter = new MoreChannelAdapter(mMoreChannels);
        mMyChannelGrid.setAdapter(mMyChannelAdapter);
        mMoreChannelGrid.setAdapter(mMoreChannelAdapter);
        // When the caller's original list differs from the current my channels, the selected index
        // is found again by id. Example: originals A, B, C with index 1 give id B; if my channels
        // are now A, C, B the loop sets the index to 2.
        if (mOriginalChannels != null && !mOriginalChannels.equals(mMyChannels))
        {
            mMyChannelAdapter.setChanged(true);
            String tempId = mOriginalChannels.get(mSelectedIndex).id;
            int size = mMyChannels == null ? 0 : mMyChannels.size();
            // Reset first, so an empty id or an id no longer present falls back to the first
            // channel.
            mSelectedIndex = 0;
            if (!TextUtils.isEmpty(tempId))
            {
                for (int i = 0; i < size; i++)
                {
                    if (tempId.equals(mMyChannels.get(i).id))
                    {
                        mSelectedIndex = i;
                        break;
                    }
                }
            }
        }
        // Applied on both paths, so the adapter shows either the passed index or the remapped one.
        mMyChannelAdapter.setSelectedPosition(mSelectedIndex);
        mMyChannelAdapter.notifyDataSetChanged();
    }

    @Override public void onNavigationClick(View v)
    {
        saveAndClose();
    }

    private void bindListeners()
    {
        mEditView.setOnClickListener(new ChannelEditToggleListener(this));
        mMyChannelGrid.setDragStateCallback(new ChannelDragStateForwarder(this));
        mMyChannelGrid.setDragEventCallback(new ChannelDragListener(this));
        mMyChannelGrid.setOnItemClickListener(this);
        mMoreChannelGrid.setOnItemClickListener(this);
        // Move and shift animations use property animators, hence the API 16 check for this flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            mAnimationSupported = true;
        }
    }

    /**
     * Swaps the edit button and hint texts, makes the adapter editable or not, and asks the grid
     * to redo its layout for the new mode.
     */
    final void setEditMode(boolean edit)
    {
        mEditView.setText(edit ? getResources().getString(R.string.channel_editing_finish) : getResources().getString(R.string.channel_editing));
        mOperationView.setText(edit ? getResources().getString(R.string.channel_drag_order) : getResources().getString(R.string.channel_change));
        mMyChannelAdapter.setEditable(edit);
        mMyChannelGrid.notifyLayoutChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Taps within 100 ms of the previous one, or during any animation, are dropped so one
        // channel cannot be moved twice.
        if (Util.inQuickClick(100) || isBusy())
        {
            return;
        }
        switch (parent.getId())
        {
            case R.id.grid_add_channel:
            {
                // The move starts before the analytics event; the event is wrapped in a catch of
                // Throwable so reporting problems cannot interrupt the tap.
                addChannel(parent, view, position);
                try
                {
                    EventMapData map = new EventMapData();
                    map.page_type = "all_channel";
                    map.cli_res_type = "freq";
                    map.cli_res_name = mMoreChannelAdapter.getChannel(position).name;
                    map.block_type = "tab";
                    map.block_name = "添加更多频道";
                    Util.clickEvent(map);
                } catch (Throwable e)
                {

                }
                break;
            }
            case R.id.grid_my_channel:
            {
                // Only an editable channel in edit mode is removed; any other tap selects that
                // channel and closes the screen.
                if (mMyChannelGrid.isEditMode() && mMyChannelAdapter.getChannel(position).isEditable)
                {
                    removeChannel(parent, view, position);
                } else
                {
                    try
                    {
                        EventMapData map = new EventMapData();
                        map.page_type = "all_channel";
                        map.cli_res_type = "freq";
                        map.cli_res_name = mMyChannelAdapter.getChannel(position).name;
                        map.block_type = "tab";
                        map.block_name = "切换频道";
                        Util.clickEvent(map);
                    } catch (Throwable e)
                    {

                    }
                    // The selection is stored in the adapter first because saveAndClose reports
                    // the adapter's selected position.
                    mMyChannelAdapter.setSelectedPosition(position);
                    saveAndClose();
                }
                break;
            }
        }
    }

    /**
     * 将我的频道项移到更多频道
     * @param position item position
     */
    private void removeChannel(AdapterView<?> parent, View view, int position)
    {
        // Rechecked here because this method also guards itself when called outside onItemClick.
        if (isBusy())
        {
            return;
        }

        mChannelsChanged = true;
        Channel channel = (Channel) parent.getAdapter().getItem(position);

        // The tapped cell is restyled to look like a more-channel item before it flies, and its
        // slot is hidden in the draggable grid so the grid does not also draw it in place.
        view.findViewById(R.id.iv_editing).setVisibility(View.INVISIBLE);
        TextView childTextView = (TextView) view.findViewById(R.id.tv_channel);
        int textColor = APP.getResources().getColor(R.color.color_common_text_primary);
        childTextView.setTextColor(textColor);
        mMyChannelGrid.setHiddenPosition(position);
        mMyChannelGrid.invalidate();

        int[] start = new int[2];
        int[] end = new int[2];

        // Start is the tapped view's window position and end is the next free slot in more
        // channels, both taken before anything moves.
        view.getLocationInWindow(start);
        getNextSlotLocation(mMoreChannelGrid, end);

        // Here add is true, which in animateChannelMove means a move into more channels; the row
        // offset is the same value for the item and the container so both stay aligned.
        animateChannelMove(mMyChannelGrid, view, position, channel, start, end, getRowOffset(true), true);
        animateContainerShift(getRowOffset(true), true);
    }

    private void addChannel(AdapterView<?> parent, View view, int position)
    {
        if (isBusy())
        {
            return;
        }
        mChannelsChanged = true;
        Channel channel = (Channel) parent.getAdapter().getItem(position);
        // The edit badge follows the current mode because the item is about to join my channels,
        // and the tag badge is hidden for the same reason.
        view.findViewById(R.id.iv_editing).setVisibility(mMyChannelGrid.isEditMode() ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.iv_tag).setVisibility(View.INVISIBLE);

        int[] start = new int[2];
        int[] end = new int[2];
        view.getLocationInWindow(start);
        getNextSlotLocation(mMyChannelGrid, end);

        animateChannelMove(mMoreChannelGrid, view, position, channel, start, end, getRowOffset(false), false);
        animateContainerShift(getRowOffset(false), false);
    }

    /**
     * 频道项移动动画
     * @param parent 父容器
     * @param view  开始移动的view
     * @param position view的位置
     * @param channel 频道数据
     * @param start 开始移动位置点
     * @param end 结束位置
     * @param layoutChange 行数变化时的偏移高度
     * @param add   true 移到更多频道，否则移到我的频道
     */
    private void animateChannelMove(final GridView parent, final View view, int position,
            final Channel channel, int[] start, int[] end, int layoutChange, final boolean add)
    {
        // The listener is given direction, position and channel so that it can act on the data
        // once the combined animation ends.
        final ChannelMoveAnimationListener listener = new ChannelMoveAnimationListener(this, add, position, channel);

        float startTransX = view.getTranslationX();
        float startTransY = view.getTranslationY();
        // Window-coordinate difference between the target slot and the view, used as the final
        // translation.
        float endTransX = end[0] - start[0];
        float endTransY = end[1] - start[1];
        // The destination's container may shift by layoutChange during the same 400 ms, so the
        // target is corrected: into more channels it follows the container; out of it the view's
        // own parent moves, so the shift is subtracted.
        if (add)
        {
            endTransY += layoutChange;
        } else
        {
            endTransY -= layoutChange;
        }
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(view, "translationX", new float[] { startTransX, endTransX });
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(view, "translationY", new float[] { startTransY, endTransY });
        ChannelGridRefreshListener gridRefreshListener = new ChannelGridRefreshListener(this, view, parent, add);
        // The y animator drives gridRefreshListener on every frame of the flight.
        yAnim.addUpdateListener(gridRefreshListener);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(xAnim, yAnim);
        // animate everything that needs to flow around the moving view
        int[] slotXY = new int[2];
        LinkedList<Animator> otherAnimations = new LinkedList<>();
        // Each view after the moving one slides back one slot to close the gap; len counts those
        // followers, so the last item moved gives no slides.
        for (int i = 0, len = parent.getCount() - 1 - position; i < len; i++)
        {
            // the + 1 is to skip the moving view
            final View slideView = parent.getChildAt(position + i + 1);
            // the - 1 is to skip over the moving view
            int slotNum = (position + i + 1) - 1;
            // Slots assume four columns. Example: moving position 2 makes child 5 go to slot 4,
            // which is column 0, row 1, so x is 0 and y is one cell height plus vertical spacing.
            slotXY[0] = (slotNum % 4) * (parent.getChildAt(position).getWidth() + DraggableGridConfig.horizontalSpacing);
            slotXY[1] = (slotNum / 4) * (parent.getChildAt(position).getHeight() + DraggableGridConfig.verticalSpacing);
            ObjectAnimator slideAnimX = ObjectAnimator.ofFloat(slideView, "x", new float[] { slotXY[0] });
            ObjectAnimator slideAnimY = ObjectAnimator.ofFloat(slideView, "y", new float[] { slotXY[1] });
            AnimatorSet slideSet = new AnimatorSet();
            slideSet.playTogether(slideAnimX, slideAnimY);
            otherAnimations.add(slideSet);
        }
        // The moving view's pair joins the followers so all run in one set, and the listener is
        // notified once for the group.
        otherAnimations.add(set);
        AnimatorSet allAnimations = new AnimatorSet();
        allAnimations.addListener(listener);
        allAnimations.playTogether(otherAnimations);
        // Raised before start so isBusy rejects input for the whole 400 ms.
        mAnimating = true;
        allAnimations.setInterpolator(new AccelerateDecelerateInterpolator());
        allAnimations.setDuration(400L);
        allAnimations.start();
    }

    /**
     * 频道切换到新行时，获取偏移高度
     */
    public int getRowOffset(boolean add)
    {
        // A row opens or closes in my channels only when removing the sole item of the last row or
        // adding to a full last row. Example: nine my channels, 9 % 4 is 1, so removal gives minus
        // one cell height plus spacing; eight channels and an add gives a positive row height.
        int rowOffSet = 0;
        // the move opens or closes a row in my channels, so the height must be adjusted
        if (add && mMyChannelGrid.getCount() % 4 == 1 || !add && mMyChannelGrid.getCount() % 4 == 0)
        {
            if (add)
            {
                // The more-channel area must rise by one my-channel row.
                rowOffSet = -(DraggableGridConfig.verticalSpacing + mMyChannelGrid.getChildAt(0).getHeight());
            } else
            {
                // The more-channel area must drop; its own first child gives the row height.
                rowOffSet = DraggableGridConfig.verticalSpacing + mMoreChannelGrid.getChildAt(0).getHeight();
            }
        }
        return rowOffSet;
    }

    private void animateContainerShift(int shift, boolean add)
    {
        // Zero means the row count is unchanged, so the container stays put.
        if (shift != 0)
        {
            LayerTypeAnimationListener currentListener = new LayerTypeAnimationListener(this, add);

            // The target adds to the current translation, so successive shifts accumulate.
            float originalTransX = mMoreChannelContainer.getTranslationY();
            mMoreChannelContainer.animate().translationY(originalTransX + shift).setDuration(400L).setListener(currentListener).start();
        }
    }

    /**
     * Writes into lastLocation the window position where the next item would appear in a
     * four-column grid. Example: with 6 items the last one is in the second column, so the result
     * is one cell plus horizontal spacing to its right; with 8 it is the first column of the next
     * row.
     */
    public void getNextSlotLocation(GridView parent, int[] lastLocation)
    {
        if (parent.getCount() != 0)
        {
            // A null child leaves lastLocation with what it held before, and the offsets below are
            // applied to that.
            if (parent.getChildAt(parent.getCount() - 1) != null)
            {
                parent.getChildAt(parent.getCount() - 1).getLocationInWindow(lastLocation);
            }

            // The last item is in the fourth column, so step back three cells and down one row.
            if (parent.getCount() % 4 == 0)
            {
                lastLocation[0] -= (parent.getChildAt(0).getWidth() + DraggableGridConfig.horizontalSpacing) * 3;
                lastLocation[1] += parent.getChildAt(0).getHeight() + DraggableGridConfig.verticalSpacing;
            } else
            {
                lastLocation[0] += parent.getChildAt(0).getWidth() + DraggableGridConfig.horizontalSpacing;
            }
        } else
        {
            // An empty grid starts at its own top-left corner.
            parent.getLocationInWindow(lastLocation);
        }
    }

    /**
     * Runs only when the my-channel adapter reports a change, so an untouched screen writes
     * nothing.
     */
    public void saveChannels()
    {
        if (mMyChannelAdapter.isChanged())
        {
            ChannelSaveData saveData = new ChannelSaveData();
            if (mMyChannels == null)
            {
                saveData.myChannels = ChannelSerializer.serialize(null, 0);
            } else
            {
                // A copy is serialized so the ids below and the saved data come from one snapshot.
                ArrayList<Channel> list = new ArrayList<>(mMyChannels);
                saveData.myChannels = ChannelSerializer.serialize(list, 0);
                ArrayList<String> channelIds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++)
                {
                    channelIds.add(list.get(i).id);
                }
                saveData.myChannelIds = ChannelSerializer.serializeIds(channelIds);
            }
            // Activity channels also present in more channels, compared with equals; a null
            // activity list gives an empty set.
            ArrayList<Channel> commonChannels = mActivityChannels == null ? new ArrayList<Channel>() : new ArrayList<Channel>(mActivityChannels);
            commonChannels.retainAll(mMoreChannels);
            saveData.activityChannels = ChannelSerializer.serialize(mActivityChannels, 2);
            saveData.moreActivityChannels = ChannelSerializer.serialize(commonChannels, 2);
            saveData.moreChannels = ChannelSerializer.serialize(mMoreChannels, 1);
            // Save time in whole seconds.
            saveData.saveTime = System.currentTimeMillis() / 1000;
            // A dirty flag stays true only if no channel was added or removed in this session; it
            // is never set to true here.
            if (ChannelModelManager.dirty)
            {
                ChannelModelManager.dirty = !mChannelsChanged;
            }
            LOG.I("postChannelList", "saveChannels: " + saveData.myChannelIds);
            ChannelModelManager.getInstance().saveChannelData(saveData);
        }
    }

    /**
     * @return true if we are in the middle of an animation and actions should be disabled, false otherwise
     */
    final boolean isBusy()
    {
        return mAnimating || mMyChannelGrid.isAnimating();
    }

    @Override public boolean onBackPress()
    {
        // In edit mode, back first leaves edit mode; if an animation is running it falls through
        // to saveAndClose, which then does nothing.
        if (mMyChannelGrid != null && mMyChannelGrid.isEditMode() && !isBusy())
        {
            mMyChannelGrid.setEditMode(false);
        } else
        {
            saveAndClose();
        }
        // Back is always consumed by this fragment.
        return true;
    }

    public void setSaveListener(OnChannelSaveListener saveListener)
    {
        this.mSaveListener = saveListener;
    }

    public void saveAndClose()
    {
        // While animating, the request is ignored, so the screen never closes halfway through a
        // move.
        if (!isBusy())
        {
            if (mSaveListener != null)
            {
                // The listener is notified before saving and finishing, with the adapter's
                // selection and changed flag.
                mSaveListener.onSave(mMyChannels, mMyChannelAdapter.getSelectedPosition(), mMyChannelAdapter.isChanged());
            }
            saveChannels();
            finish();
        }
    }

    @Override protected boolean enableGesture()
    {
        return false;
    }

    @Override public boolean isTranslucentStatus()
    {
        return true;
    }

    @Override public boolean needsetFitsSystemWindows()
    {
        return false;
    }

    /**
     * Slides in from the bottom and uses the options panel exit animation on close.
     */
    @Override protected int onCreateAnimation(boolean enter)
    {
        if (enter)
            return R.anim.push_bottom_in;
        else
            return R.anim.options_panel_exit;
    }

    /**
     * Called once from saveAndClose, before the channels are saved and the fragment finishes.
     */
    public interface OnChannelSaveListener
    {
        /**
         * 保存回调事件
         *
         * @param myChannels 我的频道列表
         * @param settingsIndex 选中的频道位置
         * @param isClick 我的频道是否有改动
         */
        void onSave(ArrayList<Channel> myChannels, int settingsIndex, boolean isClick);
    }

}
