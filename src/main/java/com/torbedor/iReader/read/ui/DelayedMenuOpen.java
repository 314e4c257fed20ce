/*
 * Toggles the read menu bar when run. If a menu can be closed it is dismissed and nothing else
 * happens. Otherwise a new ReadMenu_Bar is built for the current book and wired with listeners
 * that each receive this runnable. It is then shown through the fragment's window control and
 * finished with its magazine, pack order and more-button state. Each open replaces the fragment's
 * moreChecker and mReadMenuBar, so other code reading those fields sees the latest menu.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Book.AnnotatedBook;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

import device.DeviceUtil;
import readmore.MoreMenuChecker;

class DelayedMenuOpen implements Runnable {
	final BookBrowserFragment fragment;
	final boolean immersive;

	DelayedMenuOpen(BookBrowserFragment ref, boolean isImmersive) {
		fragment = ref;
		immersive = isImmersive;
	}

	@Override
	public void run() {

		// Without a window control there is nothing to open or close.
		if (fragment.mControl == null)
			return;

		if (fragment.mControl.canCloseMenu()) {// 当前处于显示状态，关闭菜单
			fragment.mControl.dissmiss(900000000);
			return;
		}

		// When opening is blocked, the run goes on only if window 900000004 is showing, and that
		// window is dismissed first.
		if (!fragment.mControl.canOpenMenu()) {
			if (!fragment.mControl.isShowing(900000004))
				return;
			fragment.mControl.dissmiss(900000004);
		}

		// 打开
		// The more button points to the book's more menu.
		fragment.moreChecker = new MoreMenuChecker();
		fragment.moreChecker.target = fragment.book;
		boolean work = (fragment.book instanceof AnnotatedBook) && ((AnnotatedBook) fragment.book).isWorkBook();
		fragment.mReadMenuBar = new ReadMenu_Bar(fragment.getActivity(), fragment.book.getBookItem().mBookID, fragment.layoutCore.isCurtPageSupportWriteIdea(),
				work);

		fragment.mReadMenuBar.isImmersive = immersive;
		fragment.mReadMenuBar.setAddBkVisible(!fragment.hideAddBk && fragment.isInSpecialMode());
		// The night check is derived from the prefix of the current theme name and cached in
		// mIsReady.
		fragment.mIsReady = ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
		fragment.mReadMenuBar.setNightCheck(fragment.mIsReady);
		fragment.mReadMenuBar.setListenerBright(new ReaderSwitchListener(this));


		fragment.mReadMenuBar.setMenuOpenCloseListener(new MenuOpenGuideListener(this));

		fragment.bindReadMenuBar(fragment.mReadMenuBar);


		LOG.I("LOG", "----- mEnableShowSysBar:" + ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
		// When the system bar is normally hidden while reading, it is shown together with the
		// menu, and the bar gets head padding of IMenu.MENU_HEAD_HEI.
		if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
			SystemBarUtil.setSystemBarEnabled(fragment.mSystemBarTint, true);
			fragment.activity.showSystemStatusBar();
			fragment.mReadMenuBar.setBarPadding(IMenu.MENU_HEAD_HEI);
			DeviceUtil.setStatusBarVisible(fragment.getActivity().getWindow(), true);
		}

		fragment.mReadMenuBar.setMenus(IMenu.initReadMenu(fragment.book.getBookItem().isMagazine()));
		String viewingText = "";
		// The page text is captured now, so the idea button works with the page that was visible
		// when the menu opened.
		viewingText = fragment.layoutCore.getPageContent();
		fragment.mReadMenuBar.setButtonClickListener(new IdeaButtonClickListener(this, viewingText));
		fragment.mReadMenuBar.setListenerWindowStatus(new SystemBarWindowListener(this));

		fragment.mReadMenuBar.setListenerMenuBar(new ReadMenuBarListener(this));

		fragment.mReadMenuBar.setIWindowMenu(new ReadWindowMenuListener(this));

		fragment.mReadMenuBar.setIRedPointListener(new TtsRedPointListener(this));


		fragment.mReadMenuBar.setAudioShowClickListener(new PlayTrendsListener(this));

		fragment.mControl.show(900000000, fragment.mReadMenuBar);


		// These are applied after the bar is shown. Resource type 1 marks a magazine, and book
		// types 10 and 24 get the pack order entry.
		fragment.mReadMenuBar.isMagazine(fragment.book.getBookItem().mResourceType == 1);
		if (fragment.book.getBookItem().mType == 10 || fragment.book.getBookItem().mType == 24)
			fragment.mReadMenuBar.VISIBLEPackOrder();


		fragment.updateMoreButton();
	}
}
