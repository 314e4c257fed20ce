/*
 * Drives the reading page's pull gestures: pulling the book view down past a threshold adds or
 * removes a bookmark for the current page, and pulling it up past another threshold closes the
 * reader. The activity calls updatePullProgress for each move step, then onPullRelease or
 * animateReset when the gesture ends. All of these take the gesture state from the book view's
 * translationY. Release hands off to animation listeners and handler tasks in this package, which
 * refresh the page, change bookmarks and hide the hint views. The highlighter's bookmark-animating
 * flag is raised during a downward pull and cleared on the release paths.
 */
package com.torbedor.iReader.read.ui;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ReadCloseAnimView;
import com.torbedor.read.school.R;

import cloudsync.BookMarkSyncer;
import cloudsync.BookMarkPathHelper;
import anim.AnimUtil;

import java.util.ArrayList;

@TargetApi(14) public class ReadMarkPullController {
    public static final int animDuration = 150;
    /**
     * Pull-up distance in pixels that must be passed before the back animation's rate rises above
     * 0.
     */
    public static final float backStartOffset = Util.dipToPixel3(APP.getAppContext(), 36.0F);
    /**
     * Pull-up distance in pixels beyond which the hint switches to release text and releasing
     * finishes the activity; it also switches damping to a quarter step.
     */
    public static final float backReleaseDistance = Util.dipToPixel3(APP.getAppContext(), 60.0F);
    /**
     * Pull-down distance in pixels beyond which releasing toggles the bookmark. It is also where
     * damping drops to a quarter step and where the hint layout is pinned.
     */
    public static final int bookMarkPullDistance = Util.dipToPixel(
        APP.getAppContext(), 30);
    /**
     * Span over which backAnimView's rate rises from 0 to 1 as the back layout moves from
     * backStartOffset to backReleaseDistance.
     */
    public static final float backRateRange = backReleaseDistance
                                                  - backStartOffset;
    /**
     * These package-private fields are read directly by the listeners and handler tasks in this
     * package, so changing their types or lifetimes affects those classes too.
     */
    Activity_BookBrowser_TXT activity;
    /**
     * Adds and deletes bookmarks, supplies the bookmark list that refills the highlighter, and
     * provides the book item used for cloud sync.
     */
    BookData bookMarkManager;
    core readCore;
    /**
     * Holds the in-memory bookmark list and the bookmark-animating flag, both shared with
     * UpdateBookMarkTask.
     */
    HighLighter highLighter;
    ImageView bookMarkImage;
    View sloganText;
    View sloganView;
    private View backLayout;
    private BookView bookView;
    private View bookMarkArrow;
    private View bookMarkLayout;
    private View bookMarkIcon;
    private TextView bookMarkText;
    private TextView backText;
    private Animation arrowRotateUp;
    private Animation arrowRotateDown;
    private ReadCloseAnimView backAnimView;
    private Drawable bookMarkDrawable;
    private Drawable nightBookMarkDrawable;

    /**
     * Stores the collaborators and looks up every view at once, so the activity's layout must
     * already be set. If the activity is null or finishing, all view fields stay null.
     */
    public ReadMarkPullController(Activity_BookBrowser_TXT activity,
                                  BookView bookView,
                                  HighLighter mHighLighter,
                                  core readCore,
                                  BookData bookData) {
        this.activity = activity;
        this.bookView = bookView;
        this.highLighter = mHighLighter;
        this.readCore = readCore;
        this.bookMarkManager = bookData;
        initViews();
    }

    private void initViews() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //书签
        bookMarkArrow = activity.findViewById(R.id.read_mark_arrow);
        bookMarkLayout = activity.findViewById(R.id.read_mark_ll);
        bookMarkIcon = activity.findViewById(R.id.read_mark1);
        bookMarkImage = ((ImageView) activity.findViewById(R.id.read_mark2));
        sloganText = activity.findViewById(R.id.book_read_slogan_text);
        sloganView = activity.findViewById(R.id.book_read_slogan);
        bookMarkText = ((TextView) activity.findViewById(R.id.read_mark_text));

        //返回
        backLayout = activity.findViewById(R.id.read_back_bookshelf_ll);
        backText = ((TextView) activity
            .findViewById(R.id.read_back_bookshelf_text));
        backAnimView = (ReadCloseAnimView) activity.findViewById(R.id.read_back_anim_view);

        // Each animation turns the arrow 180 degrees around a pivot given in pixels. fillAfter
        // keeps the arrow at its end angle between pull phases.
        arrowRotateUp = new RotateAnimation(0, 180,
            Util.dipToPixel(activity, 3.75F),
            Util.dipToPixel(activity, 5.25F));
        arrowRotateDown = new RotateAnimation(180, 0,
            Util.dipToPixel(activity, 3.75F),
            Util.dipToPixel(activity, 5.25F));
        arrowRotateUp.setDuration(200);
        arrowRotateUp.setFillAfter(true);
        arrowRotateDown.setDuration(200);
        arrowRotateDown.setFillAfter(true);

        bookMarkDrawable = activity.getResources().getDrawable(R.drawable.bookmark2);
        nightBookMarkDrawable = activity.getResources().getDrawable(R.drawable.bookmark2_night);

        //适配
        if (DisplayConfig.isNarrowScreen) {
            // On narrow screens the bookmark icon's left margin is reduced to 5 dip by changing
            // its existing layout params in place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bookMarkIcon.getLayoutParams();
            params.leftMargin = Util.dipToPixel2(5);
        }
    }

    /**
     * Applies one move step, where offset is the finger delta since the last call and positive
     * means downward. The book view, the hint layouts and the labels are updated from the
     * resulting translationY.
     */
    public void updatePullProgress(int curOffset, int offset) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //容器随手指移动动画（阻尼）
        int top = (int) bookView.getTranslationY();
        // Damping: inside the thresholds the view moves half the delta, and beyond them a quarter.
        // Integer division truncates, so a delta of 3 moves it 1 pixel inside and 0 beyond, and a
        // delta of 1 or -1 moves nothing.
        if (top > bookMarkPullDistance || top < -backReleaseDistance) {
            bookView.setTranslationY(top + offset / 4);
        } else {
            bookView.setTranslationY(top + offset / 2);
        }

        // Read back after the move, so every check below sees the damped position rather than the
        // raw finger delta.
        int bookMarkOffset = (int) bookView.getTranslationY();
        boolean currPageIsHasBookMark = highLighter.currPageIsHasBookMark();
        //当前页是否有书签(底端书签图片显示与隐藏)
        if (bookMarkOffset > 0 && highLighter != null && !highLighter.getBookMarkAniming()) {
            highLighter.setBookMarkAniming(true);
            if (currPageIsHasBookMark) {
                showBookMarkImage();
            } else {
                bookMarkImage.setVisibility(View.INVISIBLE);
            }
            readCore.onRefreshPage(false);
        }

        //顶端书签区域显示
        if (bookMarkOffset > bookMarkPullDistance) {
            //添加书签
            if (!currPageIsHasBookMark
                && !APP.getString(R.string.book_release_add_bookmark).equals(bookMarkText.getText().toString())) {
                // Past the threshold on a page without a bookmark: the text comparison makes this
                // block run once per crossing, so the arrow animation is not restarted on each
                // move. The layout is pinned at the threshold and the bottom image previews the
                // new mark.
                bookMarkText.setText(APP.getString(R.string.book_release_add_bookmark));
                bookMarkArrow.startAnimation(arrowRotateUp);
                bookMarkLayout.setTranslationY(bookMarkPullDistance);
                showBookMarkImage();
                //当前位置隐藏书签
                bookMarkIcon.setVisibility(View.INVISIBLE);
            }
            //移除书签
            if (currPageIsHasBookMark
                && !APP.getString(R.string.book_release_remove_bookmark).equals(bookMarkText.getText().toString())) {
                // Past the threshold on a page that has a bookmark: the release-remove text is
                // shown and the bottom image is hidden to preview the removal.
                bookMarkText.setText(APP.getString(R.string.book_release_remove_bookmark));
                bookMarkArrow.startAnimation(arrowRotateUp);
                bookMarkLayout.setTranslationY(bookMarkPullDistance);
                //当前位置隐藏书签
                bookMarkIcon.setVisibility(View.VISIBLE);
                bookMarkImage.setVisibility(View.INVISIBLE);
            }
            //跟随手指移动动画
        } else if (bookMarkOffset > 0 && bookMarkOffset <= bookMarkPullDistance) {
            //添加书签
            if (!currPageIsHasBookMark
                && !APP.getString(R.string.book_pull_down_add_bookmark).equals(bookMarkText.getText().toString())) {
                // Inside the threshold the pull texts are shown, the arrow turns back and the
                // slogans appear. Each block again runs only when the label is not already set.
                bookMarkText.setText(APP.getString(R.string.book_pull_down_add_bookmark));
                bookMarkArrow.startAnimation(arrowRotateDown);
                bookMarkImage.setVisibility(View.INVISIBLE);
                bookMarkIcon.setVisibility(View.VISIBLE);
                sloganText.setVisibility(View.VISIBLE);
                sloganView.setVisibility(View.VISIBLE);
            }
            //移除书签
            if (currPageIsHasBookMark
                && !APP.getString(R.string.book_pull_down_remove_bookmark).equals(bookMarkText.getText().toString())) {
                bookMarkText.setText(APP.getString(R.string.book_pull_down_remove_bookmark));
                bookMarkArrow.startAnimation(arrowRotateDown);
                bookMarkIcon.setVisibility(View.INVISIBLE);
                showBookMarkImage();
                sloganText.setVisibility(View.VISIBLE);
                sloganView.setVisibility(View.VISIBLE);
            }
            // Within the threshold the hint layout follows the finger at half the raw delta,
            // tracking the book view's damped motion.
            top = (int) bookMarkLayout.getTranslationY();
            bookMarkLayout.setTranslationY(top + offset / 2);
        }
        //底部返回区域动画
        if (bookMarkOffset < -backReleaseDistance) {
            // Pulled up past backReleaseDistance: the release text, a full rate of 1 and the
            // pinned back layout are applied once per crossing, guarded by the text check.
            if (!APP.getString(R.string.book_release_back).equals(backText.getText()
                                                                          .toString())) {
                backText.setText(APP.getString(R.string.book_release_back));
                backAnimView.setRate(1);
                backLayout.setTranslationY(-backReleaseDistance);
            }
        } else if (bookMarkOffset < 0 && bookMarkOffset >= -backReleaseDistance) {
            // Between 0 and the release distance the back layout follows the finger at half speed
            // and the rate is recomputed on every step.
            if (!APP.getString(R.string.book_pull_up_back).equals(backText
                                                                      .getText()
                                                                      .toString())) {
                backText.setText(APP.getString(R.string.book_pull_up_back));
            }

            float backTop = backLayout.getTranslationY();
            if (Math.abs(backTop) > backStartOffset) {
                // Uses the back layout's position before this step's move. For example, with a
                // start offset of 36 px and a range of 24 px, a backTop of -48 gives (48 - 36) /
                // 24 = 0.5.
                backAnimView.setRate((Math.abs(backTop) - backStartOffset) / backRateRange);
            } else {
                backAnimView.setRate(0);
            }
            backLayout.setTranslationY(backTop + offset / 2);
        }
    }

    /**
     * Settles a gesture from the book view's final translationY. Past the back release distance
     * the activity is finished. A smaller pull-up slides the book view and the back layout home.
     * Zero or any pull-down slides the book view and the bookmark layout home, and the bookmark
     * decision is made when that animation ends.
     */
    public void onPullRelease(int offset) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float translationY = bookView.getTranslationY();
        //上拉超过返回距离时退出阅读
        if (translationY < -backReleaseDistance) {
            // Posting defers finish to a later handler message instead of running it inside this
            // call.
            activity.mHandler.post(new PullBackFinishTask(this));
        } else if (translationY < 0) {
            // This path has no later task that clears the animating flag, so it is cleared here.
            if (highLighter != null && highLighter.getBookMarkAniming()) {
                highLighter.setBookMarkAniming(false);
            }
            AnimUtil.animateTranslationY(bookView, translationY, 0, 150, false, null);
            AnimUtil.animateTranslationY(backLayout, backLayout.getTranslationY(), 0, 150, false, new BackAnimListener(
                this));
        } else {
            // Zero also lands here, so a release without movement still runs UpdateBookMarkTask.
            // That task changes bookmarks only when the recorded offset exceeds
            // bookMarkPullDistance.
            AnimUtil.animateTranslationY(bookView, translationY, 0, 150, false, null);
            AnimUtil.animateTranslationY(bookMarkLayout, bookMarkLayout.getTranslationY(), 0, 150, false, new BookMarkAnimListener(
                this, translationY));
        }
    }

    /**
     * Cancels a pull-up without closing the reader by sliding the book view and back layout home.
     * A zero or downward translation is left untouched, and ResetAnimListener carries on the
     * refresh afterwards.
     */
    public void animateReset() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float translationY = bookView.getTranslationY();
        if (translationY < 0) {

            if (highLighter != null && highLighter.getBookMarkAniming()) {
                highLighter.setBookMarkAniming(false);
            }
            AnimUtil.animateTranslationY(bookView, translationY, 0, 150, false, null);
            AnimUtil.animateTranslationY(backLayout, backLayout.getTranslationY(), 0, 150, false, new ResetAnimListener(
                this));
        }
    }

    /**
     * Called by UpdateBookMarkTask after a successful deletion. It builds one bookmark path per
     * deleted mark from the book path and the mark's position, then passes the list to
     * BookMarkSyncer.sync with a first argument of 1. Items of type 3 or 4 and books with an empty
     * path are skipped, and a null list yields an empty sync list.
     */
    void saveBookMarks(ArrayList<BookMark> delBMList) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (bookMarkManager.getBookItem().mType == 3
            || bookMarkManager.getBookItem().mType == 4) {
            return;
        }
        String bookPath = BookMarkPathHelper.getBookPath(bookMarkManager.getBookItem());
        if (StringUtil.isEmpty(bookPath)) {
            return;
        }
        ArrayList<String> newBMList = new ArrayList<String>();
        int size = delBMList == null ? 0 : delBMList.size();
        for (int i = 0; i < size; i++) {
            newBMList.add(BookMarkPathHelper.getBookMarkPath(bookPath, delBMList.get(i).mPositon));
        }
        BookMarkSyncer.getInstance().sync(1, bookPath, newBMList);
    }

    /**
     * Chooses the night or day resource from the general config at each call, so the current theme
     * is used every time the image is shown.
     */
    private void showBookMarkImage() {
        bookMarkImage.setVisibility(View.VISIBLE);
        bookMarkImage.setImageResource(ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.drawable.bookmark2_night
                                               : R.drawable.bookmark2);
    }
}
