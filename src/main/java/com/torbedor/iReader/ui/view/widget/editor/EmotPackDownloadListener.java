package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Zip;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

/**
 * Handles one pack download. State 7 unpacks the file and state 0 is a failure. Each decrements
 * the shared pending count once.
 */
final class EmotPackDownloadListener implements HttpEventListener {

	final EmotPackInfo info;
	final String zipPath;

	/** Set when any download of the current batch fails; cleared once the batch reports. */
	private static volatile boolean sAnyFailed;

	EmotPackDownloadListener(EmotPackInfo info, String zipPath) {
		this.info = info;
		this.zipPath = zipPath;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int state, Object rawData) {
		switch(state) {
		case 7:
			EmotPackManager.pendingCount--;
			try {
				String iconZipPath = ZyEditorHelper.getPackIconZipPath(info.id);
				// The file is renamed to the pack's icon zip path, unzipped into the emoticon dir,
				// then deleted.
				FILE.rename(zipPath, iconZipPath);
				(new Zip()).unzip(iconZipPath, PATH.getEmotDir(), true);
				FILE.delete(iconZipPath);
				// Only the last download to finish reports, and the result passed on reflects
				// every download of the batch.
				if(EmotPackManager.pendingCount < 1) {
					EmotPackManager.notifyResult(!sAnyFailed);
					sAnyFailed = false;
				}
			} catch(Exception exception) {
				sAnyFailed = true;
				if(EmotPackManager.pendingCount < 1) {
					sAnyFailed = false;
					EmotPackManager.notifyResult(false);
				}
			}
			break;

		case 0:
			sAnyFailed = true;
			EmotPackManager.pendingCount--;
			if(EmotPackManager.pendingCount < 1) {
				sAnyFailed = false;
				EmotPackManager.notifyResult(false);
			}
			break;
		}
	}
}
