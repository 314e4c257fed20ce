/*
 * Shows one tab's message list, whose rows are the presenter's `items` maps, each carrying an
 * Integer "is_read" flag. The view is built once and cached in `rootView`, and a `refresh()` made
 * before the view exists is held in `pendingTask` and run in `onViewCreated`. Presenter callbacks
 * (refresh, load more, delete, mark read) update the rows, the footer state and the counter kept
 * through `setTabIndex`, then post a runnable that settles the empty state. Edit mode adds per-row
 * selection, turns off pull-to-refresh and hides the footer. Selection counts go to
 * `countListener`, and the edit-bar decision goes to `editModeListener`. Subclasses supply the
 * adapter, type string, numeric type and title.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.support.extend.swipeRefreshLayout.MultiSwipeRefreshLayout;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.message.adapter.MessageAdapter;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.MessageBasePresenter;
import com.torbedor.iReader.ui.view.message.MsgFooterView;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.read.school.R;

import java.util.List;
import java.util.Map;

import messagecenter.ListResult;
import messagecenter.MessageItem;

public abstract class MessageBaseFragment extends BaseFragment<MessageBasePresenter> {

    private MultiSwipeRefreshLayout swipeRefreshLayout;

    protected ListView listView;

    public static final String TYPE_REMIND       = "remind";
    public static final String TYPE_COMMON       = "common";
    public static final String TYPE_RECOMMEND    = "recommend";

    private static final String TAG = "MessageBaseFragment";
    public OnCountChangedListener countListener;
    public OnItemSelectListener itemSelectListener;

    MsgFooterView footerView;
    LinearLayout emptyView;
    private RelativeLayout rootLayout;
    MessageAdapter adapter;
    private OnEditModeListener editModeListener;
    /**
     * Holds a load asked for by `refresh()` before the presenter was attached; `onViewCreated`
     * runs it once and then clears it.
     */
    private Runnable pendingTask;
    /**
     * Current edit-mode flag; `setEditMode` compares against it so a repeated call with the same
     * value does nothing.
     */
    boolean editing;
    /**
     * Cached inflated layout; later `onCreateView` calls return it unchanged, so the views,
     * adapter and listeners are set up only once per instance.
     */
    private View rootView;

    public MessageBaseFragment() {
        // The presenter is created here, before `onCreateView`, because subclasses pass
        // `mPresenter.items` into the adapter they build in `createAdapter`.
        setPresenter(new MessageBasePresenter(this));
    }

    public void onPrepareData() {
    }

    public int getItemCount() {
        return mPresenter.items.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_msg_list_common, container, false);
            rootLayout = (RelativeLayout) findViewById(R.id.message_root);
            listView = (ListView) rootView.findViewById(R.id.list_view);
            swipeRefreshLayout = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);

            swipeRefreshLayout.setColorSchemeResources(R.color.color_common_text_accent);

            emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
            // Both the list and the empty view are registered as swipeable, so pull-to-refresh
            // works whichever of them is showing.
            swipeRefreshLayout.setSwipeableChildren(listView);
            swipeRefreshLayout.setSwipeableChildren(emptyView);

            footerView = new MsgFooterView(getActivity());
            footerView.setState(0);
            listView.addFooterView(footerView);

            // This theme colour replaces the accent scheme set a few lines above; `onThemeChanged`
            // reapplies the same call.
            swipeRefreshLayout.setColorSchemeColors(ThemeManager.getInstance().getColor(R.color.theme_color_font));
            // Both views start hidden until the posted empty-state runnable decides which one to
            // show after data arrives.
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            adapter = createAdapter();
            listView.setAdapter(adapter);
            bindListeners();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs a load deferred by `refresh()` now that the view exists; clearing the field keeps
        // it from running again on a later `onViewCreated`.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }

    @Override
    public void onThemeChanged(boolean nightMode) {
        super.onThemeChanged(nightMode);
        swipeRefreshLayout.setColorSchemeColors(ThemeManager.getInstance().getColor(R.color.theme_color_font));
    }

    protected abstract MessageAdapter createAdapter();

    public abstract String getType();

    public abstract int getMessageType();


    public abstract String getTitle();

    /**
     * 弹出删除消息的对话框
     */
    public void showDeleteDialog(AdapterView<?> adapterView, View view, int i,
                                 long currentListIndex) {
        // Logs an analytics event whose "type" is the numeric message type as text, e.g. "1" for
        // the remind tab.
        ArrayMap map = new ArrayMap();
        map.put("type", getMessageType() + "");
        BEvent.event("news_neDel", map);
        // Option 0 is delete and option 1 is cancel; the click handler gets the row position `i`,
        // not the id argument.
        Map<Integer, String> itemMap = new ArrayMap<Integer, String>();
        itemMap.put(0, APP.getString(R.string.message_delete));
        itemMap.put(1, APP.getString(R.string.message_cancel));
        mListDialogHelper = new ListDialogHelper(view.getContext(), itemMap);
        MessageItemDeleteClick itemClickListener = new MessageItemDeleteClick(this, i);
        mListDialogHelper.buildDialogSys(getActivity(), itemClickListener).show();
    }

    public void setEditModeListener(OnEditModeListener editModeListener) {
        this.editModeListener = editModeListener;
    }

    /**
     * 刷新数据和刷新ListView
     */
    public void refresh() {
        // Loads right away only while the presenter is attached; otherwise the load is stored and
        // run later from `onViewCreated`.
        if (mPresenter.isViewAttached()) {
            mPresenter.loadIfNeeded();
        } else {
            pendingTask = new MessageLoadRunnable(this);
        }
    }

    public void clearAllMessages() {
        mPresenter.clearAll(getType());
    }

    /**
     * 刷新列表
     */
    private void notifyAdapterDelayed() {
        // Posting to the view's queue makes the empty-state check run after the adapter change is
        // handled; `getView()` must be non-null here.
        getView().post(new MessageEmptyStateRunnable(this));
    }

    /**
     * Clears every row locally, resets the counter to 0 and then refreshes the empty state.
     */
    public void onDeleteAllSuccess(String closeApp, Object object) {
        APP.hideProgressDialog();
        int size = adapter.getCount();
        if (size > 0) {
            mPresenter.items.clear();
        }
        adapter.notifyDataSetChanged();
        mPresenter.setTabIndex(0);
        notifyAdapterDelayed();
    }

    /**
     * Removes a row only when `position` is within the list; if the removed map had "is_read" 0,
     * the counter drops by one, e.g. 3 becomes 2.
     */
    public void removeMessage(int position, int messageId) {
        APP.hideProgressDialog();
        int size = mPresenter.items.size();

        if (mPresenter.items != null && size > 0 && position < size) {
            Map<String, Object> map = mPresenter.items.remove(position);
            adapter.notifyDataSetChanged();
            //如果删除的消息是未读信息，unread数量减一，更新ui
            if ((Integer) map.get("is_read") == 0) {
                int oldCount = mPresenter.getTabIndex();
                int newCount = oldCount - 1;
                mPresenter.setTabIndex(newCount);
            }
            notifyAdapterDelayed();
        }
    }

    /**
     * 把列表中第position条的已读状态置为msgType
     */
    public void markAsRead(int position, int msgType) {
        // Accepts positions from 0 to size-1. The counter drops only on a change from 0 to 1, so
        // re-marking a read item or passing 0 leaves it alone. Afterwards the flag is stored, a
        // list refresh is posted, and this type's module number in `MsgNumManager` is set to 0.
        if (mPresenter.items != null && position < mPresenter.items.size() && position >= 0) {
            Map<String, Object> map = mPresenter.items.get(position);
            //如果该消息由未读变为已读，unread数量减一，更新ui
            if ((Integer) map.get("is_read") == 0 && msgType == 1) {
                int oldCount = mPresenter.getTabIndex();
                int newCount = oldCount - 1;
                mPresenter.setTabIndex(newCount);
                updateTopEditState();
            }
            map.put("is_read", msgType);
            listView.post(new MessageListRefreshRunnable(this));
            MsgNumManager.getInstance().setModuleMsgNum(0, getType());
        }
    }

    public void onDeleteFailed(int position, int messageId) {
        APP.hideProgressDialog();
        APP.showToast(APP.getString(R.string.message_delete_fail));
        notifyAdapterDelayed();
    }

    /**
     * Always applies the refresh result first; counts, the progress dialog and the success toast
     * are handled only when the tag equals "refresh_type_by_delete", the tag `refreshAfterDelete`
     * passes.
     */
    public void onDeleteRefreshComplete(ListResult<MessageItem> result,
                                        List<Map<String, Object>> deleteItems, String delete) {
        onRefreshComplete(result, deleteItems);
        if ("refresh_type_by_delete".equals(delete)) {
            notifyCountChanged();
            APP.hideProgressDialog();
            APP.showToast(APP.getString(R.string.message_checked_delete_success));
        }
    }

    public void onRefreshComplete(ListResult<MessageItem> result, List<Map<String, Object>> items) {
        LOG.D(TAG, getClass().getSimpleName() + "onRefreshComplete");
        // The footer gets state 2 when the page info reports a total of 0, and state 0 otherwise.
        if (result.body.getPageInfo().getTotal() == 0) {
            footerView.setState(2);
        } else {
            footerView.setState(0);
        }
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        notifyAdapterDelayed();
    }

    public void onRefreshFailed(Exception e) {
        LOG.D(TAG, getClass().getSimpleName() + "onRefreshFailed");
        swipeRefreshLayout.setRefreshing(false);
        notifyAdapterDelayed();
        // A JSONCodeException with code 50000 queues a reload to run after login and returns
        // without the failure toast.
        if (e instanceof JSONCodeException) {
            JSONCodeException exp = (JSONCodeException) e;
            if (exp.mCode == 50000) {
                LoginLauncher.runAfterLogin(getActivity(), new MessageReloadRunnable(this));
                return;
            }
        }
        APP.showToast(APP.getString(R.string.message_refresh_fail));
    }

    /**
     * 删除失败
     */
    public void onCheckedDeleteFailed() {
        adapter.notifyDataSetChanged();
        notifyAdapterDelayed();
        notifyCountChanged();
        APP.hideProgressDialog();
        APP.showToast(APP.getString(R.string.message_checked_delete_fail));
    }

    /**
     * An empty page sets footer state 2 and returns without notifying the adapter; otherwise the
     * footer follows the reported total, as in `onRefreshComplete`.
     */
    public void onLoadMoreComplete(ListResult<MessageItem> result, List<Map<String, Object>> items) {
        LOG.D(TAG, getClass().getSimpleName() + "onLoadMoreComlete");
        int newsize = items.size();
        if (newsize == 0) {
            footerView.setState(2);
            return;
        }
        if (result.body.getPageInfo().getTotal() == 0) {
            footerView.setState(2);
        } else {
            footerView.setState(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载更多数据失败
     */
    public void onLoadMoreFailed(Exception e) {
        LOG.D(TAG, getClass().getSimpleName() + "onLoadMoreFailed");
        APP.showToast(APP.getString(R.string.message_load_fail));
        Log.d(TAG, "加载失败");
        // Footer state 3 marks a failed load-more.
        footerView.setState(3);
    }


    /**
     * 标记区域全部设为已读
     */
    public void markAllAsRead() {
        // Sets "is_read" to 1 on each row in place, resets the counter to 0 and lets
        // `updateTopEditState` report the new state.
        APP.hideProgressDialog();
        List<Map<String, Object>> list = mPresenter.items;

        for (int i = 0; i < mPresenter.items.size(); i++) {
            Map<String, Object> map = list.get(i);
            map.put("is_read", 1);
        }

        adapter.notifyDataSetChanged();
        mPresenter.setTabIndex(0);
        updateTopEditState();
    }

    public void onMarkAllReadFailed() {
        APP.hideProgressDialog();
        APP.showToast(APP.getString(R.string.message_has_been_read_fail));
    }

    /**
     * 标记全部已读
     */
    public void requestMarkAllAsRead() {
        //显示对话框
        APP.showProgressDialog(APP.getString(R.string.message_has_been_read_process));
        // The progress dialog shown just before this is hidden by `markAllAsRead` or
        // `onMarkAllReadFailed`.
        mPresenter.readAll(getType());
    }

    public void updateTopEditState() {
        // Reports true only when the counter is above 0 and the adapter has rows, e.g. a counter
        // of 2 with an empty adapter reports false; nothing is sent without a listener.
        if (mPresenter.getTabIndex() > 0 && !adapter.isEmpty()) {
            if (editModeListener != null) {
                editModeListener.onEditModeChanged(true);
            }
        } else {
            if (editModeListener != null) {
                editModeListener.onEditModeChanged(false);
            }
        }
    }

    public void refreshEditState() {
        updateTopEditState();
    }

    /**
     * 取消编辑
     */
    public void onEditCancelled() {
        updateTopEditState();
    }

    private void checkHasNew() {
        mPresenter.checkHasNew(getType());
    }

    // 显示进度条并请求删除选中的消息
    public void deleteSelected() {
        APP.showProgressDialog(APP.getString(R.string.message_delete_process));
        mPresenter.deleteSelected(getType());
    }

    /**
     * The parameter shadows the `getType()` method; the "refresh_type_by_delete" tag is what makes
     * `onDeleteRefreshComplete` show the success toast.
     */
    public void refreshAfterDelete(String getType) {
        mPresenter.refreshDown("refresh_type_by_delete", getType);
    }


    public void onDeleteSelectedFailed() {
        APP.hideProgressDialog();
        APP.showToast(APP.getString(R.string.message_checked_delete_fail));
    }

    /**
     * Each selection change redraws the rows and pushes fresh counts to `countListener`.
     */
    public void setItemChecked(int position, boolean checked) {
        mPresenter.setSelected(position, checked);
        adapter.notifyDataSetChanged();
        notifyCountChanged();
    }

    public void selectAll() {
        mPresenter.selectAll();
        adapter.notifyDataSetChanged();
        notifyCountChanged();
    }

    public void deselectAll() {
        mPresenter.deselectAll();
        adapter.notifyDataSetChanged();
        notifyCountChanged();
    }

    /**
     * 设置编辑模式开关
     */
    public void setEditMode(boolean mode) {
        // Turning edit mode on disables pull-to-refresh, installs the per-row check listener and
        // removes the footer. Turning it off restores the footer and clears every selection, which
        // also notifies `countListener` if one is still set.
        if (editing == mode) {
            return;
        }
        editing = mode;
        adapter.setEditMode(mode);
        swipeRefreshLayout.setEnabled(!mode);
        if (mode) {
            adapter.setEditListener(new MessageItemCheckListener(this));
            listView.removeFooterView(footerView);
        } else {
            adapter.setEditListener(null);
            listView.addFooterView(footerView);
            deselectAll();
        }
        updateTopEditState();
    }

    /**
     * Sends the total, item and selected counts from the presenter; does nothing while no listener
     * is set.
     */
    protected void notifyCountChanged() {
        if (countListener == null) {
            return;
        }
        countListener.onCountChanged(mPresenter.getTotalCount(),
                mPresenter.getItemCount(), mPresenter.getSelectedCount());
    }

    public void setCountListener(OnCountChangedListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Returns false when the view has not been built yet, so callers can tell the request was
     * dropped.
     */
    public boolean setRefreshingState(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            if (refreshing) {
                swipeRefreshLayout.setRefreshing(true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
            return true;
        }
        return false;
    }

    public int getUnreadCount() {
        // The unread figure comes from the presenter's `getTotalCount`, the same value sent as
        // `totalCount` to `countListener`.
        return mPresenter.getTotalCount();
    }

    public boolean isEditing() {
        return editing;
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    private void bindListeners() {
        // Called once from `onCreateView`, after the adapter is set; each listener gets this
        // fragment to call back into.
        footerView.setListener(new MessageViewActionListener(this));

        listView.setOnItemClickListener(new MessageItemClickListener(this));

        APP.setPauseOnScrollListener(listView, new MessageScrollListener(this));

        swipeRefreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
    }

    /**
     * Receives the result of `updateTopEditState`: true when there are unread rows to act on.
     */
    public interface OnEditModeListener {
        void onEditModeChanged(boolean editing);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Arguments come from the presenter's total, item and selected counts.
     */
    public interface OnCountChangedListener {
        void onCountChanged(int totalCount, int itemCount, int selectedCount);
    }


}
