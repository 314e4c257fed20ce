/*
 * Scans downloaded cartoon albums on disk, keeps them in the books list, and reports that list
 * with a formatted total size to the listener on the application handler. scanDownloadedBooks
 * walks the helper-28 root, reads each album's info file through loadBookInfo, and attaches the
 * chapter ids and byte sizes found on disk. loadBookList rescans everything, while
 * loadBookList(String, int) adjusts the cached list in place after one chapter arrives. Deletions
 * become one message 201 per album, books is saved and restored through a Bundle, and
 * updateTimeStamp rewrites one album's paint list file off the calling thread.
 */
package com.torbedor.iReader.batch.model;

import android.os.Bundle;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonDownloadItem;
import com.torbedor.iReader.cartoon.ChapterDownloadTask;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import executor.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CartoonDownloadedModel extends DownloadedModel<CartoonDownloadItem> {

	IDownloadListener<CartoonDownloadItem> listener;
	/**
	 * This is also the list object handed to the listener; after the first scan, both loadBookList
	 * methods change it in place.
	 */
	List<CartoonDownloadItem> books;
	/**
	 * Holds the book id last passed to updateTimeStamp; it is volatile because the background task
	 * may clear it.
	 */
	volatile String timeStamp;

	public CartoonDownloadedModel(
			IDownloadListener<CartoonDownloadItem> listener) {
		this.listener = listener;
	}

	@Override
	public void loadBookList() {
		try {
			long totalSize = 0;
			// Refilling the existing list keeps current the reference the listener already holds.
			if (books == null) {
				books = scanDownloadedBooks();
			} else {
				books.clear();
				books.addAll(scanDownloadedBooks());
			}
			for (CartoonDownloadItem downloadItem : books) {
				totalSize += downloadItem.totalSize;
			}
			// The order comes from CartoonDownloadItem's own comparison, not from directory order.
			Collections.sort(books);
			final String totalSizeStr = Util.fastFileSizeToM(totalSize);
			IreaderApplication.getInstance().getHandler().post(new Runnable() {

				@Override
				public void run() {
					listener.onLoadBookList(books, totalSizeStr);
				}
			});
		} catch (Exception e) {
			// A failed scan is only printed; the listener gets no callback, so the screen keeps
			// its previous data.
			e.printStackTrace();
		}
	}

	/**
	 * Updates the cached list after chapterId of insertBookId is downloaded, without a rescan
	 * unless nothing is cached yet. The album goes to index 0: with books [A, B, C] and
	 * insertBookId B, the list becomes [B, A, C]. An album not yet in the list is read from its
	 * info file and put first.
	 */
	public void loadBookList(String insertBookId, int chapterId) {
		if (StringUtil.isEmpty(insertBookId)) {
			return;
		}
		try {
			if (books != null) {
				// Sorting first and then moving the match to the front puts that album on top of
				// the sorted order.
				Collections.sort(books);
				int findIndex = -1;
				//移动到顶部位置
				CartoonDownloadItem findItem = null;
				for (int i = 0; i < books.size(); i++) {
					if (books.get(i).getBookId().equals(insertBookId)) {
						findItem = books.get(i);
						findIndex = i;
						break;
					}
				}
				if (findIndex != -1) {
					CartoonDownloadItem item = books.remove(findIndex);
					books.add(0, item);
				}
				//将漫画信息暂时插入界面显示
				if(findItem==null){
					findItem = loadBookInfo(insertBookId);
					if (findItem != null) {
						books.add(0, findItem);
					}
				}
				// Count and size are recomputed from the item's downloaded chapters, so the total
				// below includes the added chapter.
				if (findItem != null) {
					findItem.addDownloadedChapter(chapterId);
					findItem.chapterCount = findItem.getDownloadedCount();
					findItem.totalSize = findItem.getDownloadedSize();
				}
			} else {
				// With nothing cached, this falls back to a full scan of the disk.
				books = scanDownloadedBooks();
			}
			long totalSize = 0;
			for (CartoonDownloadItem downloadItem : books) {
				totalSize += downloadItem.totalSize;
			}
			final String totalSizeStr = Util.fastFileSizeToM(totalSize);
			IreaderApplication.getInstance().getHandler().post(new Runnable() {

				@Override
				public void run() {
					listener.onLoadBookList(books, totalSizeStr);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteBookList(List<CartoonDownloadItem> list) {
		if ((list == null) || (list.isEmpty())) {
			return;
		}
		for (CartoonDownloadItem downloadItem : list) {
			// The ids come from the path helper rather than the item, so they reflect what is on
			// disk. The cast needs an ArrayList, because the Bundle stores it as a Serializable.
			ArrayList<Integer> chapterIds = (ArrayList<Integer>) BatchDownloadPathHelper
					.getInstance().getHelper(28).getChapterIdList(downloadItem.cartoonId);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", chapterIds);
			bundle.putString("cartoonId", downloadItem.cartoonId);
			APP.sendMessage(201, bundle);
		}
	}

	@Override
	public void deleteBook(CartoonDownloadItem item) {
		ArrayList<Integer> chapterIds = (ArrayList<Integer>) BatchDownloadPathHelper
				.getInstance().getHelper(28).getChapterIdList(
						item.cartoonId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", chapterIds);
		bundle.putString("cartoonId", item.cartoonId);
		APP.sendMessage(201, bundle);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (books != null) {
			// scanDownloadedBooks always builds an ArrayList, so the cast holds for any list this
			// class assigned.
			outState.putSerializable("data", (ArrayList) books);
		}
	}

	@Override
	public List<CartoonDownloadItem> restoreData(Bundle savedInstanceState) {
		// Returns null when there is no saved state; otherwise it returns whatever was stored
		// under data.
		if (savedInstanceState == null) {
			return null;
		}
		return (List<CartoonDownloadItem>) savedInstanceState
				.getSerializable("data");
	}

	@SuppressWarnings("rawtypes")
	private List<CartoonDownloadItem> scanDownloadedBooks() throws Exception {
		List<CartoonDownloadItem> results = new ArrayList<>();
		String bookPath = BatchDownloadPathHelper.getInstance()
				.getHelper(28).getRootPath();
		if (!FILE.isDirExist(bookPath)) {
			return results;
		}
		File bookFile = new File(bookPath);
		File[] bookFiles = bookFile.listFiles();
		Map<Integer, List<Integer>> idsMap = new LinkedHashMap<>();
		for (File file : bookFiles) {
			// Only subdirectories whose names do not start with a dot count as albums. Their names
			// must parse as integers, or the NumberFormatException ends the whole scan.
			if ((FILE.isDirExist(file.getAbsolutePath()))
					&& !file.getName().startsWith(".")) {
				List<Integer> chapterIds = new ArrayList<>();
				for (File chapterFile : file.listFiles()) {
					if (FILE.isExist(chapterFile.getAbsolutePath())
							&& !StringUtil.isEmpty(chapterFile.getName())
							&& chapterFile.getName().endsWith(".epub")) {
						// The chapter id is the second underscore-separated part of the name
						// without its extension: x_12.epub gives 12. A name with no underscore
						// throws and ends the scan.
						String[] array = chapterFile.getName()
								.substring(0, chapterFile.getName().lastIndexOf("."))
								.split("_");
						chapterIds.add(Integer.parseInt(array[1]));
					}
				}
				if (!StringUtil.isEmpty(file.getName())
						&& !chapterIds.isEmpty()) {
					// LinkedHashMap keeps the listing order, and directories without epub files
					// are skipped.
					idsMap.put(Integer.parseInt(file.getName()), chapterIds);
				}
			}
		}
		if (idsMap.isEmpty()) {
			return results;
		}
		for (Map.Entry<Integer, List<Integer>> entry : idsMap.entrySet()) {
			CartoonDownloadItem downloadItem = loadBookInfo(String
					.valueOf(entry.getKey()));
			// Albums whose info file parses to null are left out of the result.
			if (downloadItem == null) {
				continue;
			}
			long size = 0;
			String chapterFilePath = "";
			File chapterFile = null;
			for (int chapterId : entry.getValue()) {
				chapterFilePath = BatchDownloadPathHelper
						.getInstance().getHelper(28)
						.getChapterFilePath(String.valueOf(entry.getKey()), chapterId);
				chapterFile = new File(chapterFilePath);
				// The size sums the on-disk length of each chapter file; a missing file adds 0.
				size += chapterFile.length();
				downloadItem.addDownloadedChapter(chapterId);
			}
			downloadItem.chapterCount = entry.getValue().size();
			downloadItem.totalSize = size;
			results.add(downloadItem);
		}

		return results;
	}

	/**
	 * Reads and parses the album's info file; IO and JSON errors propagate to the caller.
	 */
	private CartoonDownloadItem loadBookInfo(String bookId)
			throws IOException, JSONException {
		String bookInfoPath = BatchDownloadPathHelper
				.getInstance().getHelper(28).getChapterInfoPath(String.valueOf(bookId));
		String bookInfo = CartoonBookUtil.readFileContent(bookInfoPath);
		return CartoonBookUtil.parseDownloadItem(bookInfo);
	}

	/**
	 * Returns early when called again with the id already recorded, so repeated calls for one book
	 * start a single write until timeStamp is cleared or changed.
	 */
	public void updateTimeStamp(String lightaappBookId) {
		if (!StringUtil.isEmpty(timeStamp) && timeStamp.equals(lightaappBookId)) {
			return;
		}
		timeStamp = lightaappBookId;
		final String bookId = lightaappBookId;
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// Uses the id given to this call, so each task updates its own book.
				String filePath = PATH.getPaintListPath(bookId);
				CartoonDownloadItem info;
				try {
					info = CartoonBookUtil.parseDownloadItem(
							CartoonBookUtil.readFileContent(filePath));
					if (info == null) {
						// Clearing the id lets a later call with the same id try again.
						timeStamp = null;
						return;
					}
					info.timeStamp = System.currentTimeMillis();
					// The new content goes to filePath + ".n" and, only once it is written, is
					// renamed onto filePath, which replaces the old file in one step.
					String newPath = filePath + ".n";
					String infoStr = ChapterDownloadTask.toJson(info);
					if (!FILE.writeFile(infoStr.getBytes("UTF-8"), newPath)) {
						return;
					}
					FILE.rename(newPath, filePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
