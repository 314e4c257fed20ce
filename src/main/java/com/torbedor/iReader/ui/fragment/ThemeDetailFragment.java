/*
 * Shows one skin's details: a horizontal, snapping gallery of preview images and one
 * download/apply button. onCreateView reads the title, preview URLs and skin file path from the
 * arguments, looks up the skin's FileDownloadInfo, and has ThemeDownloadHelper draw the button
 * from it. FileDownloadManager then pushes updates to onDownloadInfoUpdated, which swaps in the
 * new detail and redraws the button. When status 4 arrives while the page is visible, an apply
 * task is posted, and applySkin switches the ThemeManager mode. The themeChanging flag is shared
 * by these paths so the apply task is not scheduled again while a change is running.
 */
package com.torbedor.iReader.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.CacheBitmapUtil;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadInfo;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.UI.UIDownloadRoundTextView;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.theme.ITheme;
import com.torbedor.iReader.theme.listener.ThemeChangeListener;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.ThemeDetailPresenter;
import com.torbedor.iReader.ui.view.themeDetail.GalleryRecyclerView;
import com.torbedor.iReader.ui.view.themeDetail.PlaceholderDrawable;
import com.torbedor.iReader.ui.view.themeDetail.ThemeDetailAdapter;
import com.torbedor.iReader.ui.view.themeDetail.ThemeGallerySnapHelper;
import com.torbedor.read.school.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.cloud.transfer.DownloadInfo;

/**
 * 皮肤详情页面
 */
public class ThemeDetailFragment extends BaseFragment<ThemeDetailPresenter> implements FileDownloadManager.Listener {
	/**
	 * These are the argument keys read in onCreateView: the toolbar title, an ArrayList<String> of
	 * preview URLs, and the skin file path used as the download lookup key.
	 */
	public static final String TITLE_KEY = "title";
	public static final String URL_KEY = "url";
	public static final String FILE_PATH_KEY = "filePath";

	/**
	 * Stays "" when no arguments bundle is supplied.
	 */
	private String title = "";

	private GalleryRecyclerView galleryView;
	ThemeDownloadHelper downloadHelper;
	ArrayList<Drawable> drawables;
	ThemeDetailAdapter adapter;
	private ArrayList<String> urls;
	private String filePath;
	private ThemeGallerySnapHelper snapHelper = null;
	/**
	 * This is the skin's download record. A built default-skin entry takes its place when the
	 * lookup returns null, and each matching manager update overwrites its detail.
	 */
	FileDownloadInfo downloadInfo;
	/**
	 * Holds the last name passed to applySkin; it is set even when applySkin returns early.
	 */
	String skinName;

	/**
	 * One placeholder instance, a light grey fill drawn with the app logo, fills every gallery
	 * slot that has no cached bitmap yet.
	 */
	private Drawable placeholderDrawable = new PlaceholderDrawable(
			Color.parseColor("#F2F2F2"), BitmapFactory.decodeResource(
					APP.getResources(), R.drawable.logo));
	/**
	 * applySkin sets this to true, and refreshStatus checks it before posting an apply task;
	 * volatile makes writes visible across threads.
	 */
	volatile boolean themeChanging = false;;
	private ThemeChangeListener themeChangeListener = new ThemeSkinListener(this);

	public ThemeDetailFragment() {
	}

	/**
	 * Builds the fragment through create(), so the presenter is attached, then sets the bundle
	 * that onCreateView reads.
	 */
	public static ThemeDetailFragment newInstance(Bundle bundle) {
		ThemeDetailFragment f = ThemeDetailFragment.create();
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Pairs a new fragment with its ThemeDetailPresenter; the public no-argument constructor alone
	 * leaves no presenter set.
	 */
	public static ThemeDetailFragment create() {
		ThemeDetailFragment f = new ThemeDetailFragment();
		f.setPresenter(new ThemeDetailPresenter(f));
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			title = bundle.getString(TITLE_KEY);

			urls = bundle.getStringArrayList(URL_KEY);
			filePath = bundle.getString(FILE_PATH_KEY);
		}

		View root = inflater.inflate(R.layout.layout_theme_detail, container, false);
		galleryView = (GalleryRecyclerView) root.findViewById(R.id.recyclerView);

		// The helper must be bound to the inflated root before updateStyleFor91, because that
		// method sets state on the button found in bindView.
		downloadHelper = new ThemeDownloadHelper();
		downloadHelper.bindView(root);
		// A null result here means the default skin; updateStyleFor91 builds an entry for it.
		downloadInfo = FileDownloadManager.getInstance().getProperty(filePath);
		downloadHelper.updateStyleFor91(downloadInfo);
		// Registered here and removed in onDestroyView, so download callbacks reach this fragment
		// only between those two points.
		FileDownloadManager.getInstance().addListener(this);

		setupGallery();
		return root;
	}

	@Override
	public void onDestroyView() {
		FileDownloadManager.getInstance().removeListener(this);
		super.onDestroyView();
	}

	@Override
	public void assembleToolbar() {
		// The background comes from ThemeUtil's current title-bar drawable, so the toolbar follows
		// the active skin.
		mToolbar.setTitle(title);
		mToolbar.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
		mToolbar.onThemeChanged(true);
	}

	@Override
	public void onNavigationClick(View view) {
		getCoverFragmentManager().finishFragmentWithAnimation(this);
	}

	/**
	 * Creates the drawable list that backs ThemeDetailAdapter, lays the gallery out horizontally,
	 * attaches the snap helper at index 0, then fills the list through loadThumbnails.
	 */
	private void setupGallery() {
		drawables = new ArrayList<>();
		adapter = new ThemeDetailAdapter(getActivity(), drawables);
		galleryView.setAdapter(adapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		galleryView.setLayoutManager(layoutManager);
		galleryView.setAdapter(adapter);

		snapHelper = new ThemeGallerySnapHelper();
		snapHelper.setCurrentIndex(0);
		snapHelper.bindRecyclerView(galleryView);
		loadThumbnails();
	}

	/**
	 * Fills drawables with one entry per preview URL, in URL order, then notifies the adapter once
	 * at the end.
	 */
	private void loadThumbnails() {

		int count = urls == null ? 0 : urls.size();
		// With no URLs the gallery still gets three placeholder slots, so it is never blank.
		if (count == 0) {
			for (int i = 0; i < 3; i++) {
				drawables.add(placeholderDrawable);
			}
		}

		for (int i = 0; i < count; i++) {
			Bitmap bitmap;
			// The cache path is derived from the URL, so one URL maps to the same savePath in both
			// the cache lookup and the network request.
			String savePath = FileDownloadConfig.getDownloadFullIconPathHashCode(String.valueOf(urls.get(i)));

			bitmap = VolleyLoader.getInstance().getCachedBitmap(savePath);
			// A cached bitmap is shown at once. Otherwise slot i gets the placeholder, the URL is
			// requested, and ThemeImageLoadListener receives savePath and i. With two URLs where
			// only the second is cached, slot 0 starts as the placeholder and slot 1 as the
			// bitmap.
			if (!CacheBitmapUtil.isRecycled(bitmap)) {
				// The list is filled in order from index 0, so add(i, …) behaves as an append
				// here.
				drawables.add(i, new BitmapDrawable(bitmap));
			} else {
				drawables.add(i, placeholderDrawable);
				VolleyLoader.getInstance().get(urls.get(i), savePath, new ThemeImageLoadListener(this, savePath, i), 0, 0, Bitmap.Config.ARGB_8888);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Owns the download/apply button and maps the fragment's downloadInfo onto the button's state,
	 * progress, size text and selected flag.
	 */
	class ThemeDownloadHelper {
		private UIDownloadRoundTextView button;
		/**
		 * Outer fragment reference, made available to the click listener and apply task that
		 * receive this helper.
		 */
		final ThemeDetailFragment detailFragment = ThemeDetailFragment.this;

		private View.OnClickListener clickListener = new ThemeApplyClickListener(this);

		ThemeDownloadHelper() {
		}

		private void bindView(View root) {
			button = (UIDownloadRoundTextView) root.findViewById(R.id.tv_download_item_Status);
			button.setOnClickListener(clickListener);
		}

		/**
		 * Works out the button's first state from the downloadInfo field. The default skin gets a
		 * built entry with status 4 and progress 1, and empty size text. Any other skin takes its
		 * progress and size text from the download detail.
		 */
		void updateStyleFor91(FileDownloadInfo info) {
			double progress = 0;
			String strSizeProgress = "";
			if (downloadInfo == null) {
				// 默认皮肤
				downloadInfo = new FileDownloadInfo(2,
						null, 2304, null, null,
						APP.getString(R.string.theme_default_title), "", "1.0", null, null, 0.0,
						APP.getString(R.string.theme_default_title), false, null,
						APP.getString(R.string.theme_default_category), null);

				downloadInfo.detail.status = 4;
				progress = 1;
				strSizeProgress = "";
			} else {
				progress = downloadInfo.detail.getProgress();
				strSizeProgress = DownloadInfo.formatSizeProgress(
						downloadInfo.detail.totalSize, downloadInfo.detail.downloadedSize);
			}

			// A status-4 skin that is neither the default nor the current reader skin is checked
			// for its unpacked zy.skin file under the skin unzip path.
			if (!TextUtils.isEmpty(downloadInfo.fileName)
					&& !downloadInfo.fileName.equals(ITheme.DEFAULT_SKIN_NAME)
					&& !downloadInfo.fileName.equals(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)

					&& downloadInfo.detail.status == 4) {

				String unzipDes = FileDownloadConfig.getSkinUnzipDstPath(downloadInfo.fileName)
						+ File.separator + "zy.skin";
				if (!FILE.isExist(unzipDes)) {
					// 已下载但尚未解压
					downloadInfo.detail.status = 10000;
				}
			}
			applyStatus(downloadInfo.fileName, progress, strSizeProgress, downloadInfo.detail.status);
		}

		/**
		 * The selected flag is true when resId, the fileName, equals the current reader skin;
		 * resId must not be null.
		 */
		private void applyStatus(String resId, double progress, String sizeProgress,
				int status) {
			button.setState(status, progress, sizeProgress,
					resId.equals(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin));
		}

		/**
		 * Called on each matching download update. It recomputes progress from the total and
		 * downloaded sizes and redraws the button for any status but 4.
		 */
		private void refreshStatus() {
			double progress = DownloadInfo.calcRatio(downloadInfo.detail.totalSize, downloadInfo.detail.downloadedSize);
			String strSizeProgress = DownloadInfo.formatSizeProgress(downloadInfo.detail.totalSize, downloadInfo.detail.downloadedSize);

			if (downloadInfo.detail.status != 4) {
				// Here the selected flag also requires the unpacked zy.skin file to exist, which
				// is stricter than the check in applyStatus.
				button.setState(downloadInfo.detail.status, progress, strSizeProgress,
						downloadInfo.fileName.equals(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)
								&& FILE.isExist(FileDownloadConfig.getSkinUnzipDstPath(downloadInfo.fileName) + File.separator + "zy.skin"));

			}

			if (downloadInfo.detail.status == 4) {
				// Only a visible page with no change already in flight posts the apply task. The
				// 100 ms delay runs it on the looper of the thread that creates the Handler.
				if (isShowing() && !themeChanging) {
					// 应用皮肤
					new Handler().postDelayed(new ThemeApplyTask(this), 100);
				}
			}
		}
	}

	@Override
	public void onDownloadInfoUpdated(FileDownloadInfo fdi) {
		// Updates are matched to this skin by detail.filePath, and other downloads are ignored.
		// Replacing only detail keeps the fileName and other fields from the first lookup.
		if (downloadInfo != null && downloadInfo.detail.filePath.equals(fdi.detail.filePath)) {
			downloadInfo.detail = fdi.detail;
			downloadHelper.refreshStatus();
		}
	}

	/**
	 * Marks a change in progress and records the name before any check. An empty name, or the skin
	 * already in use, ends here with no mode change.
	 */
	public void applySkin(final String name, String path) {
		themeChanging = true;
		skinName = name;
		if (TextUtils.isEmpty(name) || ConfigMgr.getInstance().getGeneralConfig().mReaderSkin.equals(name))
			return;
		// The default skin is recognised by its display title and set with mode 0 and no path; any
		// other name uses mode 4 with the skin path, and themeChangeListener receives the outcome.
		if (name.equals(APP.getString(R.string.theme_default_title))) {
			ThemeManager.getInstance().setThemeMode(0, null, themeChangeListener);
		} else {
			ThemeManager.getInstance().setThemeMode(4, path, themeChangeListener);
		}
		// Records a skin_select event with the name under "val", then registers feature task 17
		// with TaskMgr.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("val", name);
		BEvent.event("skin_select", map);

		TaskMgr.getInstance().addFeatureTask(17);
	}

}
