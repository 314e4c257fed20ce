package com.torbedor.iReader.read.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.extension.view.AnimateCircleImageView;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.iReader.uploadicon.AvatarFrameManager;
import com.torbedor.read.school.R;
import download.ChapterDownloader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

/*
 * 阅读界面fragment
 */
public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {
    IdeaDialog ideaDialog;
    GuideManager guideHelper;
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";
    public static final String DICT_DIR = "dict";
    /**
     * Static, so the dictionary switch is shared by every fragment instance.
     */
    public static boolean DICT_SWITCH_ON;
    boolean flagG = false;
    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    public BookData book;
    public BookView bookView;
    public String bookPath;
    private Rect visibleRect;
    private boolean flagM;
    private boolean flagN;
    public MotionEvent lastMotionEvent = null;
    boolean ideaLoadDone = false;
    boolean flagL = false;

    /**
     * Static, so the value is shared by every fragment instance and outlives any one of them.
     */
    public static boolean isBookLoadPending;

    class ReadGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // A gesture without both events is not handled. Otherwise layoutCore gets first
            // refusal at integer pixel coordinates, and the default listener runs only if it
            // declines.
            if (e1 == null || e2 == null) {
                return false;
            }

            if (layoutCore.onScroll((int) e1.getX(), (int) e1.getY(),
                    (int) e2.getX(), (int) e2.getY(), distanceX, distanceY)) {
                return true;
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (e == null) return;
            if (!layoutCore.onLongPress((int) e.getX(), (int) e.getY())) {
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (e == null) return false;
            if (layoutCore.onSingleTap((int) e.getX(), (int) e.getY())) {
                return true;
            } else {
                return super.onSingleTapUp(e);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }

            if (layoutCore.onFliping((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), velocityX,
                    velocityY)) {
                return true;
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }

    }

    class ReadTouchDetector extends GestureDetector {

        public ReadTouchDetector(OnGestureListener listener) {
            super(getActivity(), listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev == null) {
                return false;
            }
            if (guideHelper != null && guideHelper.isShowing()) {
                guideHelper.dismissGuide();
                return true;
            }
            int type = Util.getJNIMotionEventAction(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int docX;
            int docY;
            // On SDK 14 and up the document coordinates add bookView's offsets from
            // getTranslation, so a translated view still maps to the right page point. Below 14
            // they equal the view coordinates.
            if (Build.VERSION.SDK_INT >= 14) {
                docX = (int) (x + getTranslation(bookView, true));
                docY = (int) (y + getTranslation(bookView, false));
            } else {
                docX = x;
                docY = y;
            }
            // Touch order: a showing guide eats the touch, then layoutCore gets it before the
            // gesture detector, and onTouchEventAfterGST runs only when neither took it. Moving
            // these calls changes which layer sees each event.
            boolean ret = layoutCore.onTouchEventBeforeGST(x, y, docX, docY, type);

            if (ret) {
                return true;
            }
            // If the detector throws, ret stays false, so the event still reaches
            // onTouchEventAfterGST as if unhandled.
            try {//防止崩溃
                ret = super.onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ret) {
                return true;
            } else {
                layoutCore.onTouchEventAfterGST(x, y, docX, docY, type);
            }

            return false;
        }

    }

    class HardKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 24 and 25 are KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN. While mControl shows a
            // window they are not handled here, so layoutCore never gets them; every other key
            // still goes to layoutCore.
            if (mControl != null && mControl.hasShowWindow()) {
                switch (keyCode) {
                    case 24:
                    case 25:
                        return false;
                }
            }
            int inner = Util.getJNIKeyEventCode(event);
            int type = Util.getJNIKeyEventAction(event);
            return layoutCore.onKey(inner, type);
        }
    }

    /**
     * 通过反射设置按钮背光的亮度
     *
     */
    static class ButtonBrightnessHelper {
        private static Field buttonBrightnessField = null;

        static boolean isButtonBrightnessSupported() {
            // The field is cached after the first successful lookup. A failed lookup leaves it
            // null, so later calls try the reflection again.
            if (buttonBrightnessField != null) return true;
            try {
                Class<?> cls = Class.forName("android.view.WindowManager$LayoutParams");
                buttonBrightnessField = cls.getField("buttonBrightness");
                return true;
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            }
            return false;
        }

        /**
         * Does nothing until isButtonBrightnessSupported has found the field. Access errors are
         * logged and the layout params are left unchanged.
         */
        static void setButtonBrightness(WindowManager.LayoutParams lp, float brightness) {
            if (buttonBrightnessField == null) return;
            try {
                buttonBrightnessField.setFloat(lp, brightness);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 等待取消监听, 取消后关闭页面
     *
     */
    class ExitCancelListener implements APP.CancelCallback {

        @Override
        public void onCancel(Object src) {
            // Cancelling the wait counts as a failed open (code 2) and closes the activity.
            reportOpenFail(2);
            getActivity().finish();
        }


    }

    /**
     * 下载等待取消监听
     *
     */
    class DownloadCancelListener implements APP.CancelCallback {

        @Override
        public void onCancel(Object src) {
            // for cancel downloading
            ChapterDownloader.getInstance().cancel((String) src);
            layoutCore.onStopAutoScroll();
            layoutCore.notifyDownLoadChapFinish(false);
        }

    }

    static class IdeaItemHolder {

        public TextView titleText;
        public TextView permissionText;
        public TextView contentText;
        public TextView priceText;
        public TextView badgeText;
        public AnimateCircleImageView avatarView;
        public ImageView authorIcon;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public ImageView moreIcon;
        public ViewGroup container;
        public View divider;
        public String avatarPath;

        private IdeaItemHolder() {
        }
    }

    public interface FooterRetryListener {
        public void onRefresh();

        public void onListReady(ListView list, ArrayList<Idea> ideas);
    }

    public class IdeaListAdapter extends BaseAdapter {
        private ArrayList<Idea> ideas;
        private boolean nightMode;
        private boolean showLikes;

        public IdeaListAdapter(ArrayList<Idea> ideas, boolean nightMode, boolean showLikes) {
            this.ideas = ideas;
            this.nightMode = nightMode;
            this.showLikes = showLikes;
        }

        public void setNightMode(boolean isNightMode) {
            this.nightMode = isNightMode;
        }


        public synchronized void updateIdeas(ArrayList<Idea> list, int type) {

            // A null list clears the adapter. Type 1, or an empty adapter, replaces the contents
            // with a shallow copy of list, but an empty list then keeps the old items. Any other
            // type appends only what Util.getDifferent returns, so repeated pages do not stack up.
            if (list != null) {
                if (ideas == null || ideas.size() == 0 || type == 1) {
                    if (list.size() > 0) {
                        this.ideas = (ArrayList<Idea>) list.clone();
                    }
                } else {
                    this.ideas.addAll(Util.getDifferent(ideas, (ArrayList<Idea>) list.clone()));
                }
            } else {
                this.ideas = null;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ideas == null ? 0 : ideas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Idea idea = this.ideas.get(position);
            IdeaItemHolder holder;
            View v;
            // Rows are recycled, so every view state below is set on each branch. A recycled row
            // would otherwise keep the previous idea's icons, colors and layout rules.
            if (convertView == null) {
                v = View.inflate(getActivity(), R.layout.list_item_idea, null);
                holder = new IdeaItemHolder();
                bindViews(holder, v);
            } else {
                v = convertView;
                holder = (IdeaItemHolder) v.getTag();
            }
            if (nightMode) {
                holder.titleText.setTextColor(APP.getResources().getColor(R.color.color_dark_text_tertiary));
                holder.contentText.setTextColor(APP.getResources().getColor(R.color.color_dark_text_secondary));
            } else {
                holder.titleText.setTextColor(APP.getResources().getColor(R.color.color_common_text_tertiary));
                holder.contentText.setTextColor(APP.getResources().getColor(R.color.color_common_text_primary));
            }
            holder.leftIcon.setVisibility(idea.isPrivate() ? View.VISIBLE : View.INVISIBLE);
            holder.permissionText.setVisibility(idea.isPrivate() ? View.VISIBLE : View.INVISIBLE);
            if (!idea.isPrivate() && showLikes) {
                holder.authorIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams para = ((RelativeLayout.LayoutParams) holder.authorIcon.getLayoutParams());
                if (idea.is_vip) {
                    holder.authorIcon.setImageResource(R.drawable.vip_list);
                    para.rightMargin = Util.dipToPixel2(getActivity(), 5);
                } else {
                    holder.authorIcon.setImageDrawable(null);
                    para.rightMargin = 0;
                }
                if (TextUtils.isEmpty(idea.getCycleId()) || TextUtils.isEmpty(idea.getTopicId())) {
                    holder.rightIcon.setVisibility(View.INVISIBLE);
                    holder.priceText.setVisibility(View.INVISIBLE);
                    // With no cycle or topic id, the like icon is hidden and the author icon sits
                    // at the right edge. Otherwise that rule is cleared (0) and the icon is placed
                    // left of the like icon.
                    if (idea.isAuthor) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        ((RelativeLayout.LayoutParams) holder.moreIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        holder.moreIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.priceText.setVisibility(View.VISIBLE);
                    if (idea.isAuthor) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.moreIcon.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        params.addRule(RelativeLayout.LEFT_OF, holder.rightIcon.getId());
                    } else {
                        holder.moreIcon.setVisibility(View.INVISIBLE);
                    }

                    if (idea.liked) {
                        holder.rightIcon.setImageResource(R.drawable.up_press);

                    } else {
                        holder.rightIcon.setImageResource(R.drawable.up_default);

                    }
                    holder.rightIcon.setClickable(true);
                    setLikeListener(holder.rightIcon, holder.priceText, holder.badgeText, idea, position);
                    holder.priceText.setText(Util.getFormatNum(idea.likeNum));
                    holder.authorIcon.setTag(idea);
                    holder.authorIcon.setOnClickListener(clickListener);
                }
            } else {
                holder.rightIcon.setVisibility(View.INVISIBLE);
                holder.priceText.setVisibility(View.INVISIBLE);
                holder.moreIcon.setVisibility(View.INVISIBLE);
                holder.authorIcon.setVisibility(View.INVISIBLE);
            }

            holder.titleText.setText(idea.getNickName());
            holder.contentText.setText(idea.getRemarkFormat() == null ? idea.getRemark() : idea.getRemarkFormat());
            // The divider is hidden only under the last row of a short list, e.g. 10 items hides
            // it at position 9. From 15 items on the loader keeps an end footer below, so the last
            // divider stays.
            holder.divider.setVisibility(position == this.getCount() - 1 && getCount() < 15 ? View.INVISIBLE : View.VISIBLE);
            loadAvatar(holder, idea);

            holder.titleText.setTag(idea);
            holder.avatarView.setTag(idea);

            holder.titleText.setOnClickListener(clickListener);
            holder.avatarView.setOnClickListener(clickListener);

            holder.container.setOnClickListener(new IdeaItemClickListener(this, idea, position));
            return v;
        }

        private void bindViews(IdeaItemHolder holder, View v) {
            holder.container = (ViewGroup) v.findViewById(R.id.layoutRoot);
            holder.titleText = (TextView) v.findViewById(R.id.tv_user);
            holder.avatarView = (AnimateCircleImageView) v.findViewById(R.id.iv_avatar);
            holder.leftIcon = (ImageView) v.findViewById(R.id.iv_permission);
            holder.permissionText = (TextView) v.findViewById(R.id.tv_for_permission);
            holder.priceText = (TextView) v.findViewById(R.id.tv_up);
            holder.rightIcon = (ImageView) v.findViewById(R.id.iv_up);
            holder.authorIcon = (ImageView) v.findViewById(R.id.iv_vip);
            holder.moreIcon = (ImageView) v.findViewById(R.id.iv_author);
            holder.contentText = (TextView) v.findViewById(R.id.tv_content);
            holder.divider = (View) v.findViewById(R.id.divide_line);
            holder.badgeText = (TextView) v.findViewById(R.id.tv_count_anim);
            Bitmap bitmap = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_default_avatar);
            DrawableCover drawable = new DrawableCover(getActivity(), null, bitmap, null, -1);
            holder.avatarView.setImageDrawable(drawable);
            v.setTag(holder);
        }

        private void loadAvatar(final IdeaItemHolder holder, Idea idea) {
            String avatarUrl = null;
            // Another user's idea takes avatar and frame from the idea. The user's own idea takes
            // them from Account and AvatarFrameManager.
            if (idea.isOrthersIdea()) {
                avatarUrl = idea.getUserIcon();
            } else {
                avatarUrl = Account.getInstance().getAvatar();
            }
            String frameUrl = null;
            if (idea.isOrthersIdea()) {
                frameUrl = idea.getUserAvatarUrl();
            } else {
                frameUrl = AvatarFrameManager.getInstance().getInfo().frameUrl;
            }
            holder.avatarPath = PATH.getUsrHeadPicPath(avatarUrl);
            // The default avatar is set first so a recycled row does not show the previous user's
            // picture while the new one loads. Network loads happen only for a non-empty URL, and
            // for the user's own ideas only when logged in.
            holder.avatarView.setImageResource(R.drawable.idea_default_avatar);
            holder.avatarView.setFrame(frameUrl);
            if (!StringUtil.isEmpty(avatarUrl) && (idea.isOrthersIdea() || PluginRely.isLoginSuccess())) {
                VolleyLoader.getInstance().get(avatarUrl, holder.avatarPath, new IdeaImageListener(this, holder));
            }
        }

        private void setLikeListener(ImageView likeIcon, TextView likeCountView, TextView floatTextView, Idea idea, int position) {
            likeIcon.setOnClickListener(new LikeClickListener(this, likeIcon, idea, likeCountView, floatTextView, position));
        }

        class EmptyClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // do nothing
            }
        }

        /**
         * Giving the name, avatar and VIP icon a click listener makes them clickable. Taps there
         * are then used up and do not fall through to the row's IdeaItemClickListener.
         */
        private EmptyClickListener clickListener = new EmptyClickListener();

        private void handleIdeaClick(Idea idea, int position) {
            // Repeated taps within the quick-click window are dropped before any dialog or event.
            if (Util.inQuickClick()) {
                return;
            }
            // Only private ideas open the edit dialog; the behavior events below are sent for
            // every tapped idea.
            if (idea.isPrivate()) {
                boolean isNewAdd = !idea.isPrivate() ? true : false;
                boolean isNewChapter = TextUtils.isEmpty(idea.getRemark()) ? true : false;
                Bundle arg = IdeaDialog.createArguments(idea.getSummary(), idea.getRemark(), true, book != null && book.getBookItem() != null && book.getBookItem().mBookID > 0);
                setDialogArguments(arg);
                ideaDialog = new IdeaDialog(getActivity(), new IdeaEditCallback(this, idea, isNewAdd, isNewChapter), arg);
                ideaDialog.show();
                mControl.dissmiss(900000002);
            }

            ArrayMap<String, String> paramsCont = new ArrayMap<>();
            paramsCont.put("idear id", idea.getId());
            paramsCont.put("pca", "readingMenu");
            BEvent.event("contEntra_user", paramsCont);

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type", "reading");
            map.put("page_name", "书籍阅读页");
            map.put("page_key", String.valueOf(book.getBookItem().mBookID));
            map.put("cli_res_type", "note");
            map.put("cli_res_name", "想法");
            map.put("block_type", "window");
            map.put("block_name", "想法弹窗");
            map.put("cli_res_pos", String.valueOf(position));
            map.put("cli_res_id", idea.getId());
            BEvent.clickEvent(map, true, null);
        }
    }

    /**
     * footer view更新监听类
     *
     */
    class IdeaLoadHandler implements IdeaManager.IdeaLoadListener {
        private FooterRetryListener callback;
        private WeakReference<ListView> listRef;
        private WeakReference<TextView> titleRef;
        private WeakReference<Resources> resourcesRef;
        private WeakReference<View> footerRef;
        private boolean isNightMode;

        public void setCallback(FooterRetryListener callback) {
            this.callback = callback;
        }

        public IdeaLoadHandler(ListView list, TextView titleView, Resources res, View footerView, boolean isNightMode) {
            this.listRef = new WeakReference<ListView>(list);
            this.titleRef = new WeakReference<TextView>(titleView);
            this.resourcesRef = new WeakReference<Resources>(res);
            this.footerRef = new WeakReference<View>(footerView);
            this.isNightMode = isNightMode;
        }

        @Override
        public void onIdeaLoaded(boolean hasNet,
                      ArrayList<Idea> loadedIdeas, int type, int loadedItemCount,
                      boolean isLast) {
            // The views are held weakly so a pending load does not keep the list alive. If any of
            // them has been collected, the result is ignored.
            if (listRef == null || listRef.get() == null || titleRef == null || titleRef.get() == null || resourcesRef == null || resourcesRef.get() == null) {
                return;
            }

            if (hasNet) {
                final IdeaListAdapter adatper = getIdeaAdapter(listRef.get(), this.isNightMode);
                if (adatper != null && loadedIdeas != null && loadedIdeas.size() > 0) {
                    // Read before updateIdeas, since the update changes the count. onListReady
                    // fires only when a type 1 load fills an empty adapter, so callback must be
                    // set by then.
                    boolean isFirstUpdate = adatper.getCount() == 0 ? true : false;
                    adatper.updateIdeas(loadedIdeas, type);
                    if (isFirstUpdate && (type == 1)) {
                        callback.onListReady(listRef.get(), loadedIdeas);
                    }
                }

                if (!isLast && type == 1) {
                    showFooterLoading(listRef.get(), footerRef.get());
                }

                // On the last page, paging stops: the scroll listener is removed, and ideaLoadDone
                // tells the rest of the fragment there is nothing more to fetch. With 15 or more
                // rows the footer stays as an end message; with fewer it is removed.
                if (isLast) {
                    ideaLoadDone = true;
                    listRef.get().setOnScrollListener(null);
                    if (adatper.getCount() >= 15) {
                        showFooterError(listRef.get(), footerRef.get(), APP.getResources().getString(R.string.idea_loading_end));
                    } else {
                        if (listRef.get().getFooterViewsCount() > 0) {
                            // If the footer cannot be removed it is hidden instead, so the list
                            // never shows a stale loading footer.
                            try {
                                listRef.get().removeFooterView(footerRef.get());
                            } catch (Throwable e) {
                                if (footerRef.get() != null) {
                                    footerRef.get().setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    ideaLoadDone = false;
                }

                // The list is hidden and the all-deleted text shown only when a first or refresh
                // load (type 1 or below) returns nothing into an empty adapter.
                if ((loadedIdeas == null || loadedIdeas.size() == 0) && type <= 1 && adatper.getCount() == 0) {
                    listRef.get().setVisibility(View.INVISIBLE);
                    titleRef.get().setText(resourcesRef.get().getString(R.string.idea_delete_all));
                } else {
                    titleRef.get().setText("");
                }
                titleRef.get().setEnabled(false);
            } else {
                // With no network, loading also counts as done, so no further pages are requested
                // until retry. The retry footer is shown only if a footer is still attached.
                ideaLoadDone = true;
                if (listRef.get().getFooterViewsCount() > 0) {
                    showFooterRetry(listRef.get(), footerRef.get(), callback);
                }
                // For first or refresh loads the title shows an error only when the list has no
                // rows. If rows already exist they stay visible and the title is cleared.
                if (type <= 1) {
                    if (listRef.get().getAdapter().getCount() > 0) {
                        titleRef.get().setEnabled(false);
                        titleRef.get().setText("");
                    } else {
                        titleRef.get().setEnabled(true);
                        titleRef.get().setText(resourcesRef.get().getString(R.string.idea_loading_error));
                    }
                }
            }
        }

    }

    public boolean flagB;

}
