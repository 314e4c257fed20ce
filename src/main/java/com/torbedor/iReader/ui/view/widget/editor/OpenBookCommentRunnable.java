/*
 * Opens the book comment page in a plugin from a server JSON reply. It reads the fields under
 * "Data", parses that same object into a ParserResultInfo, packs everything into a Bundle and
 * starts the plugin fragment from the current activity. Any failure is logged and the page is not
 * opened.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.ui.view.widget.editor.bean.ParserResultInfo;

import org.json.JSONObject;

final class OpenBookCommentRunnable implements Runnable {

	final JSONObject root;

	OpenBookCommentRunnable(JSONObject root) {
		this.root = root;
	}

	@Override
	public void run() {
		try {
			// A missing "Data" object leaves data null, so the next line throws and the catch logs
			// it. Missing string fields read as empty strings, and a missing caUpImg reads as
			// false.
			JSONObject data = root.optJSONObject("Data");
			String circleId = data.optString("circleId");
			String topicId = data.optString("topicId");
			boolean caUpImg = data.optBoolean("caUpImg");
			String upImgToast = data.optString("upImgToast");
			String activityId = data.optString("activityId");
			String activityDesc = data.optString("activityDesc");

			ParserResultInfo parserResultInfo = JSON.parseObject(data.toString(), ParserResultInfo.class);

			// The fragment path is the plugin's URL with the fragment name appended.
			String classPath = DynamicPluginLauncher.getPluginUrl("pluginwebdiff_schbookdetail")
					+ "/BookCommentFragmentNew";
			Bundle bundle = new Bundle();
			bundle.putInt("supportEntrance", 1);
			bundle.putInt("maxCount", 2000);
			bundle.putString("circleId", circleId);
			bundle.putString("topicId", topicId);
			bundle.putBoolean("caUpImg", caUpImg);
			bundle.putString("upImgToast", upImgToast);
			bundle.putParcelable("parserResultInfo", parserResultInfo);
			bundle.putString("activityId", activityId);
			bundle.putString("activityDesc", activityDesc);
			DynamicPluginLauncher.startForResult(APP.getCurrActivity(), classPath, bundle,
					8456, true);
		} catch(Exception e) {
			Log.e("ZyEditorHelper", "Failed to open book comment page", e);
		}
	}
}
