/*
 * Builds the chapter list of one downloaded cartoon album from disk, and passes deletion requests
 * on as app messages. loadChapterListById reads the album's chapter info file and keeps only the
 * chapters whose ids the path helper finds on disk. It then posts either that list, with its count
 * and formatted total size, or a failure to the listener through the application handler. Both
 * delete methods only collect chapter ids and send message 201; they touch no files themselves.
 */
package com.torbedor.iReader.batch.model;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonDownloadItem;
import com.torbedor.iReader.cartoon.CartoonChapterItem;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartoonDetailModel extends DownloadDetailModel<CartoonChapterItem> {

	public static final String TAG = "CartoonDetailModel";
	/**
	 * May be null; every callback checks it before use, so results posted to a null listener are
	 * dropped.
	 */
	DownloadDetailModel.IDownloadDetailListener listener;

	public CartoonDetailModel(IDownloadDetailListener listener) {

		this.listener = listener;
	}

	/**
	 * Loads the chapters of one album that are on disk and reports them to the listener on the
	 * main handler. An exception while reading or parsing is printed and reported to the listener
	 * as a failure.
	 */
	@Override
	public void loadChapterListById(final String albumEntityId,
									final int channelId) {
		// All paths come from the helper for the given channelId, so the caller's channel picks
		// the directory layout.
		String chapterInfoFilePath = BatchDownloadPathHelper.getInstance()
				.getHelper(channelId).getChapterInfoPath(albumEntityId);
		try {
			// A missing info file is reported as a failure, not as an empty list, and the return
			// skips parsing.
			if (!FILE.isExist(chapterInfoFilePath)) {
				IreaderApplication.getInstance().getHandler().post(new Runnable() {

					@Override
					public void run() {
						if (listener != null) {
							listener.onLoadChapterListFailed(new Exception(String
									.format(Locale.CHINESE,
											"专辑%s的chaptersInfo路径不存在", albumEntityId)));
						}
					}
				});
				return;
			}
			CartoonDownloadItem downloadItem = CartoonBookUtil.parseDownloadItem(CartoonBookUtil
					.readFileContent(chapterInfoFilePath));
			// A parsed item with a null or empty chapter list is also a failure, so the listener
			// never gets an empty success.
			if ((downloadItem.getChapterList() == null)
					|| (downloadItem.getChapterList().isEmpty())) {
				IreaderApplication.getInstance().getHandler()
						.post(new Runnable() {
							@Override
							public void run() {
								if (listener != null) {
									listener.onLoadChapterListFailed(new Exception(
											String.format(Locale.CHINESE,
													"专辑%s的chapters列表不存在", albumEntityId)));
								}
							}
						});
				return;
			}
			List<Integer> chapterIds = BatchDownloadPathHelper.getInstance().getHelper(
					channelId).getChapterIdList(albumEntityId);
			long totalSize = 0;
			final List<CartoonChapterItem> chapters = new ArrayList<>();
			// The outer loop follows the info file, so the output keeps its order: if the info
			// file lists 1, 2, 3 and the disk has 3 and 1, the result is [1, 3]. The break stops
			// at the first match.
			for (CartoonChapterItem chapter : downloadItem.getChapterList()) {
				for (int chapterId : chapterIds) {
					if (chapterId == chapter.chapterId) {
						String chapterFilePath = BatchDownloadPathHelper.getInstance()
								.getHelper(channelId).getChapterFilePath(albumEntityId, chapterId);
						File chapterFile = new File(chapterFilePath);
						// fileSize is narrowed to int, while totalSize adds the full long length;
						// a missing file has length 0.
						chapter.fileSize = (int) chapterFile.length();
						totalSize += chapterFile.length();
						// Resets the check status so every loaded chapter starts with status 0.
						chapter.setCheckStatus(0);
						chapters.add(chapter);
						break;
					}
				}
			}
			// The anonymous Runnable can only capture an effectively final copy of the running
			// total.
			final long finalSize = totalSize;
			IreaderApplication.getInstance().getHandler()
					.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								listener.onLoadChapterList(
										chapters, chapters.size(),
										Util.fastFileSizeToM(finalSize));
							}
						}
					});
		} catch (final Exception e) {
			e.printStackTrace();
			IreaderApplication.getInstance().getHandler().post(new Runnable() {

				@Override
				public void run() {
					if (listener != null) {
						listener.onLoadChapterListFailed(e);
					}
				}
			});
		}
	}

	@Override
	public void deleteChapterList(List<CartoonChapterItem> list) {
		// One message covers the whole selection; its payload is the bare id list, with no album
		// id.
		ArrayList<Integer> chapterIds = new ArrayList<Integer>();
		for (CartoonChapterItem chapter : list) {
			chapterIds.add(chapter.chapterId);
		}
		APP.sendMessage(201, chapterIds);
	}

	/**
	 * 真正删除某一个章节
	 */
	@Override
	public void deleteChapter(CartoonChapterItem item) {
		// Sends the same message as deleteChapterList, with a one-element list.
		ArrayList<Integer> chapterIds = new ArrayList<Integer>();
		chapterIds.add(item.chapterId);
		APP.sendMessage(201, chapterIds);
	}

	@Override
	public void recycle() {

	}
}
