/*
 * Dispatches the reading screen's menu-bar actions by subPosition, running each case against the
 * reading fragment reached through host.fragment. The nested switches work as one flat dispatch: a
 * code not matched at one level falls to the next default, and the innermost default returns doing
 * nothing. Every case returns directly except case 6, which breaks out to the shared tail that
 * dismisses the bar and calls orderChapters(0). The position argument is the window id handed to
 * the dismiss calls, and height sizes the more menu.
 */
package com.torbedor.iReader.read.ui;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.thirdplatform.push.PushUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.read.school.R;

import java.util.ArrayList;

class ReadMenuBarListener implements ListenerMenuBar {
    final DelayedMenuOpen host;

    ReadMenuBarListener(DelayedMenuOpen delayedMenuOpen) {
        this.host = delayedMenuOpen;
    }

    @Override
    public void onMenuBar(int position, int subPosition, int status, int height) {
        // This level matches 1 (finish), 2 (search), 3 (add bookmark), 4 (more menu), 6 (order
        // chapters) and 18 (bookshelf); other codes drop into the nested switches.
        switch (subPosition) {
            case 1:
                BEvent.event("bkmu01");
                this.host.fragment.mControl.dissmiss(position);
                // finish is posted 100 ms later on the fragment's handler instead of being called
                // now, so it runs after this dismiss call has returned.
                this.host.fragment.getHandler().postDelayed(new MenuCloseFinishTask(this), 100);
                return;
            case 2:
                BEvent.event("bkmu02");
                this.host.fragment.showSearchWindow();
                return;
            case 3:
                // On a fee page no bookmark is added and no event is logged; only a toast is
                // shown, and the navigation bar is left as it is.
                if (this.host.fragment.layoutCore.isHtmlFeePageCur()) {
                    APP.showToast(R.string.book_pre_read_book_mark);
                    return;
                }
                BEvent.event("bkmu03");
                // Feature task 7 is recorded whether or not the bookmark is later added.
                TaskMgr.getInstance().addFeatureTask(7);
                // Both calls pass a null mark with zero coordinates; a refused check and a failed
                // add show the same failure toast.
                if (this.host.fragment.book.cannotAddBookMark(null, 0.0f, 0.0f)) {
                    APP.showToast(this.host.fragment.getResources().getString(R.string.toast_read_add_mark_fail));
                } else if (this.host.fragment.book.addBookMark(null, 0.0f, 0.0f)) {
                    // The highlighter gets the book's whole mark list again, so its marks include
                    // the one just added.
                    if (this.host.fragment.highLighter != null) {
                        this.host.fragment.highLighter.setBookMarks(this.host.fragment.book.getBookMarkList());
                    }
                    // The page is redrawn unless effect mode is 3 on a single page; for example,
                    // mode 3 in two-page layout still refreshes.
                    if (this.host.fragment.layoutCore.getcurrentEffectMode() != 3 || this.host.fragment.layoutCore.isTwoPage()) {
                        this.host.fragment.layoutCore.onRefreshPage(false);
                    }
                } else {
                    APP.showToast(this.host.fragment.getResources().getString(R.string.toast_read_add_mark_fail));
                }
                // The navigation bar is hidden after success and after either failure toast.
                SystemBarUtil.closeNavigationBar(this.host.fragment.getActivity());
                return;
            case 4:
                BEvent.event("func_more");
                // The popup offset is 170 dp on screens of density 1.5 or less and 150 dp above
                // that, converted to pixels; for example, density 2.0 picks 150. The current
                // page's bookmark state is also passed in.
                new ReadMoreMenu(this.host.fragment.book).showMenuInternal(this.host.fragment.getActivity(), this.host.fragment.mControl, this, this.host.fragment.canShowMoreButton(), this.host.fragment.mIsSerialNotify, true, true, height, Util.dipToPixel(APP.getAppContext(), this.host.fragment.getResources().getDisplayMetrics().density <= 1.5 ? 170 : 150), this.host.fragment.highLighter.currPageIsHasBookMark(), true);
                return;
            // Case 6 is the only case that breaks instead of returning, so it alone reaches the
            // dismiss-and-orderChapters tail below.
            case 6:
                break;
            case 18:
                // The flag is set before the toast and click event; page_key needs a non-null book
                // item.
                this.host.fragment.addedToBookshelf = true;
                APP.showToast(APP.getString(R.string.toast_add_bookshelf_success));
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("page_type", "reading");
                params.put("page_key", String.valueOf(this.host.fragment.book.getBookItem().mBookID));
                params.put("cli_res_type", "fn_join_bookshelf");
                PluginRely.clickEvent(params, true, null);
                return;
            default:
                switch (subPosition) {
                    case 8:
                        // The per-book key is circle_recent_count followed by the ID, so ID 123
                        // gives circle_recent_count123. The counter is reset only for a known
                        // positive ID, but the refresh below runs in every case.
                        if (!(this.host.fragment.book == null || this.host.fragment.book.getBookItem() == null || this.host.fragment.book.getBookItem().mBookID <= 0)) {
                            SPHelper.getInstance().setInt("circle_recent_count" + this.host.fragment.book.getBookItem().mBookID, 0);
                        }
                        this.host.fragment.postDelayedRefresh();
                        return;
                    case 9:
                        // The menu is dismissed before either the read-mode dialog appears or TTS
                        // starts.
                        this.host.fragment.mControl.dissmiss(position);
                        // When needsBookRelation is true, the read-mode dialog is shown instead of
                        // starting TTS directly.
                        if (this.host.fragment.needsBookRelation()) {
                            this.host.fragment.showReadModeDialog();
                        } else {
                            this.host.fragment.startTts();
                        }
                        // The voice-read click event is logged in both branches.
                        ArrayMap<String, String> result = new ArrayMap<>();
                        result.put("page_type", "reading_detail");
                        result.put("page_name", "电子书阅读页");
                        result.put("cli_res_name", "点击语音朗读");
                        result.put("cli_res_type", "voice_read");
                        result.put("cli_res_id", this.host.fragment.getBookIdText());
                        BEvent.clickEvent(result, true, null);
                        return;
                    case 10:
                        BEvent.event("check_issues");
                        this.host.fragment.dismissMenuWindow(position);
                        return;
                    case 11:
                        SystemBarUtil.closeNavigationBar(this.host.fragment.getActivity());
                        return;
                    case 12:
                        ArrayMap<String, String> rewordMap = new ArrayMap<>();
                        rewordMap.put("pos", String.valueOf(BID.BidBookViewId.bookview_top_menu.ordinal()));
                        rewordMap.put("bid", String.valueOf(this.host.fragment.book.getBookItem().mBookID));
                        // cid is the current chapter index plus one, so index 0 is reported as
                        // chapter 1.
                        rewordMap.put("cid", String.valueOf(this.host.fragment.layoutCore.getChapIndexCur() + 1));
                        rewordMap.put("type", "book");
                        BEvent.event("bkReward", rewordMap);
                        // The reward URL is the base URL followed by the book ID and fixed query
                        // parameters, opened through the delayed UI-thread launcher.
                        OnlineLauncher.openUrlOnUiThreadDelayed(this.host.fragment.getActivity(), URL.URL_BOOK_REWARD + this.host.fragment.book.getBookItem().mBookID + "&pk=client_reReward&type=book", false, false);
                        return;
                    default:
                        switch (subPosition) {
                            case 14:
                                // Case 14 turns the idea switch off and case 15 turns it on; both
                                // schedule a refresh and log bkmu_hide with tg 0 or 1.
                                SPHelper.getInstance().setIdeaSwitch(false);
                                this.host.fragment.scheduleRefresh();
                                rewordMap = new ArrayMap<>();
                                rewordMap.put("tg", "0");
                                BEvent.event("bkmu_hide", rewordMap);
                                return;
                            case 15:
                                SPHelper.getInstance().setIdeaSwitch(true);
                                // Turning ideas on also requests them with ideaFilterId + 1
                                // through the fragment's ideaListener before the refresh is
                                // scheduled.
                                this.host.fragment.ideaManager.requestIdeas(this.host.fragment.ideaFilterId + 1, this.host.fragment.ideaListener);
                                this.host.fragment.scheduleRefresh();
                                params = new ArrayMap<>();
                                params.put("tg", "1");
                                BEvent.event("bkmu_hide", params);
                                return;
                            case 16:
                                BEvent.event("bkmu03");
                                TaskMgr.getInstance().addFeatureTask(7);
                                ArrayList<BookMark> marks = new ArrayList<>();
                                // Only marks whose position lies on the current page are collected
                                // for deletion.
                                for (BookMark mark : this.host.fragment.highLighter.getBookMarks()) {
                                    if (this.host.fragment.layoutCore.isPositionInCurPage(mark.mPositon)) {
                                        marks.add(mark);
                                    }
                                }
                                // With no mark on the page nothing is deleted or redrawn, but the
                                // navigation bar is still hidden.
                                if (marks.size() > 0) {
                                    // On success the same marks are removed from the highlighter's
                                    // list and a local delete request follows. On failure the
                                    // highlighter reloads the book's list instead, so it matches
                                    // whatever the book kept.
                                    if (this.host.fragment.book.deleteBookMarks(marks)) {
                                        this.host.fragment.highLighter.getBookMarks().removeAll(marks);
                                        this.host.fragment.requestDeleteBookLocal(marks);
                                    } else {
                                        this.host.fragment.highLighter.setBookMarks(this.host.fragment.book.getBookMarkList());
                                    }
                                    if (this.host.fragment.layoutCore.getcurrentEffectMode() != 3 || this.host.fragment.layoutCore.isTwoPage()) {
                                        this.host.fragment.layoutCore.onRefreshPage(false);
                                    }
                                }
                                SystemBarUtil.closeNavigationBar(this.host.fragment.getActivity());
                                return;
                            default:
                                switch (subPosition) {
                                    case 21:
                                        String author;
                                        // Cases 21 to 23 all send a logged-out user to login and
                                        // stop there without doing the action.
                                        if (!PluginRely.isLoginSuccess()) {
                                            PluginRely.login(this.host.fragment.getActivity());
                                            return;
                                        } else if (PushUtil.isNotificationEnabled() || this.host.fragment.mIsSerialNotify) {
                                            this.host.fragment.updateSerialNotify();
                                            return;
                                        } else {
                                            this.host.fragment.showPushPermissionDialog();
                                            return;
                                        }
                                    case 22:
                                        if (!PluginRely.isLoginSuccess()) {
                                            PluginRely.login(this.host.fragment.getActivity());
                                            return;
                                        }
                                        BookItem book = this.host.fragment.book.getBookItem();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bid", this.host.fragment.getBookIdText());
                                        bundle.putInt("select_chapter_source_type", 5);
                                        String authorKey = "author";
                                        // An author that StringUtil.isEmpty rejects is stored as
                                        // an empty string.
                                        author = StringUtil.isEmpty(book.mAuthor) ? "" : book.mAuthor;
                                        bundle.putString(authorKey, author);
                                        bundle.putInt("sourceType", 3);
                                        // With book info present, its word count, description,
                                        // cover and name are sent. Otherwise the cover comes from
                                        // the cover download URL plus the book ID, the name comes
                                        // from the book item, and no word count or description is
                                        // sent.
                                        if (this.host.fragment.schoolBookInfo.bookInfo != null) {
                                            bundle.putInt("wordCount", this.host.fragment.schoolBookInfo.bookInfo.getWordCount());
                                            bundle.putString("desc", this.host.fragment.schoolBookInfo.bookInfo.desc);
                                            bundle.putString("pic", this.host.fragment.schoolBookInfo.bookInfo.pic);
                                            bundle.putString("name", this.host.fragment.schoolBookInfo.bookInfo.name);
                                        } else {
                                            bundle.putString("pic", URL.appendURLParam(URL.URL_COVER_DOWNLOAD + book.mBookID));
                                            bundle.putString("name", book.mName);
                                        }
                                        // Role status, text, type and user name are added only
                                        // when role info exists.
                                        if (this.host.fragment.schoolBookInfo.roleInfo != null) {
                                            bundle.putInt("status", this.host.fragment.schoolBookInfo.roleInfo.status);
                                            bundle.putString("statusText", this.host.fragment.schoolBookInfo.roleInfo.statusText);
                                            bundle.putInt("roleType", this.host.fragment.schoolBookInfo.roleInfo.roleType);
                                            bundle.putString("uname", this.host.fragment.schoolBookInfo.roleInfo.userName);
                                        }
                                        PluginRely.startActivityOrFragmentForResult(this.host.fragment.getActivity(), Util.makePluginUrl("pluginwebdiff_schclass") + "/TeacherSelectChapterFragment", bundle, 0, true);
                                        return;
                                    case 23:
                                        if (!PluginRely.isLoginSuccess()) {
                                            PluginRely.login(this.host.fragment.getActivity());
                                            return;
                                        }
                                        BookItem book2 = this.host.fragment.book.getBookItem();
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("bid", this.host.fragment.getBookIdText());
                                        bundle2.putString("name", book2.mName);
                                        // Here bookInfo is read with no null branch, so it must be
                                        // set whenever case 23 runs.
                                        bundle2.putString("pic", this.host.fragment.schoolBookInfo.bookInfo.pic);
                                        bundle2.putString("desc", this.host.fragment.schoolBookInfo.bookInfo.desc);
                                        String authorKey2 = "author";
                                        author = StringUtil.isEmpty(book2.mAuthor) ? "" : book2.mAuthor;
                                        bundle2.putString(authorKey2, author);
                                        // sourceType is 2 here and 3 in case 22, and only case 22
                                        // sends select_chapter_source_type.
                                        bundle2.putInt("sourceType", 2);
                                        PluginRely.startActivityOrFragmentForResult(this.host.fragment.getActivity(), Util.makePluginUrl("pluginwebdiff_schclass") + "/TeacherManagerBookCornerFragment", bundle2, 0, true);
                                        return;
                                    default:
                                        switch (subPosition) {
                                            case 38:
                                                this.host.fragment.mControl.dissmiss(position);
                                                this.host.fragment.openGiftPage();
                                                return;
                                            case 39:
                                                // Case 39 hands off to the presenter without
                                                // dismissing the menu.
                                                this.host.fragment.mPresenter.onMenuBarAction();
                                                return;
                                            // A code not listed at any level ends here and does
                                            // nothing.
                                            default:
                                                return;
                                        }
                                }
                        }
                }
        }
        // This tail is reached only from case 6.
        this.host.fragment.mControl.dissmiss(position);
        this.host.fragment.orderChapters(0);
    }
}
