/*
 * Keeps pending reward messages in a per-user JSON file in the cache directory and turns them into
 * StuRewardDialog instances. handleReward parses an incoming message, appends it to the file and
 * queues a dialog. showCachedRewards replays what is left after login. Each dialog's show listener
 * calls pruneReward, so a reward stays cached until its dialog is actually shown.
 */
package com.torbedor.iReader.globalDialog;

import android.text.TextUtils;

import bean.StuRewardInfo;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.nocket.model.InternIten;

import java.util.ArrayList;
import java.util.List;

public class StuRewardCache
{
	private static String cacheFilePath(String username)
	{
		// Example: user key abc gives the name stu_reward_dialogabc, and only its String hashCode,
		// which may be negative, is appended to the cache directory path.
		String fname = "stu_reward_dialog" + username;
		return PATH.getCacheDir() + fname.hashCode();
	}
	
	private static void saveReward(InternIten data, String username)
	{
		if(data == null)
			return;
		if(!Util.isInternItenValidate(data))
			return;
		// Appends to the list already on disk, or starts a new list when loadCache returns null.
		List<InternIten> datas = loadCache();
		if(datas == null)
			datas = new ArrayList<InternIten>();
		datas.add(data);
		writeCache(datas, username);
	}
	
	private static void writeCache(List<InternIten> datas, String username)
	{
		// An empty list is never written; emptying is done by FILE.delete in pruneReward and
		// loadCache.
		if(datas == null || datas.size() == 0)
			return;
		String data = JSON.toJSONString(datas);
		FILE.writeFile(data.getBytes(), cacheFilePath(username));
	}
	
	private static void showAllRewards(List<InternIten> datas)
	{
		if(datas == null || datas.size() <= 0)
			return;
		
		for(InternIten item : datas)
			showReward(item);
	}
	
	private static void showReward(InternIten data)
	{
		try
		{
			// A parse or construction failure is only logged, and the entry remains in the file
			// because pruning happens on show.
			if(!Util.isInternItenValidate(data))
				return;
			String text = data.mBody.mData;
			StuRewardInfo sessData = JSON.parseObject(text, StuRewardInfo.class);
			StuRewardDialog dialog = new StuRewardDialog();
			dialog.setRewardData(sessData);
			dialog.setOnShowListener(new StuRewardShowListener(data));
			DialogManager.getInstance().add(dialog);
		}
		catch(Throwable ex)
		{
			LOG.e(ex);
		}
	}
	
	// Drops the given reward and any invalid entries from the cache; deletes the file when nothing is left
	static void pruneReward(InternIten target)
	{
		if(target == null)
			return;
		List<InternIten> datas = loadCache();
		int count = datas != null ? datas.size() : 0;
		if(count > 0)
		{
			// Walks backwards so that remove(i) does not shift entries still to be visited.
			// Matching is by equal mData text, so every copy of the target is dropped.
			for(int i = count - 1; i >= 0; i--)
			{
				InternIten item = datas.get(i);
				if(item == null || item.mBody.mData == null || item.mBody.mData.equals(target.mBody.mData) || !Util.isInternItenValidate(item))
				{
					datas.remove(i);
				}
			}
		}
		String username = Account.getInstance().getUserKey();
		if(datas == null || datas.size() <= 0)
			FILE.delete(cacheFilePath(username));
		else
			writeCache(datas, username);
	}
	
	private static List<InternIten> loadCache()
	{
		String username = Account.getInstance().getUserKey();
		String fname = cacheFilePath(username);
		// A missing file, empty content or unparsable JSON each yield null. A parsed list with no
		// valid entries deletes the file and is returned empty.
		if(!FILE.isExist(fname))
			return null;
		String data = FILE.read(fname);
		if(TextUtils.isEmpty(data))
			return null;
		try
		{
			List<InternIten> datas = JSON.parseArray(data, InternIten.class);
			int count = datas != null ? datas.size() : 0;
			if(count > 0)
			{
				for(int i = count - 1; i >= 0; i--)
				{
					InternIten item = datas.get(i);
					if(item == null || item.mBody.mData == null || !Util.isInternItenValidate(item))
						datas.remove(i);
				}
			}
			if(datas == null || datas.size() == 0)
				FILE.delete(fname);
			return datas;
		}
		catch(Exception ex)
		{
			return null;
		}
	}
	
	public static void handleReward(InternIten intern)
	{
		try
		{
			if(intern == null)
				return;
			
			if(!Util.isInternItenValidate(intern))
				return;
			
			String text = intern.mBody.mData;
			StuRewardInfo data = JSON.parseObject(text, StuRewardInfo.class);
			// Messages whose payload has no user name are neither cached nor shown.
			if(data == null || TextUtils.isEmpty(data.userName))
				return;
			
			saveReward(intern, data.userName);
			showReward(intern);
		}
		catch(Throwable ex)
		{
			LOG.e(ex);
		}
	}
	
	public static boolean showCachedRewards()
	{
		// Returns true only when at least one valid cached reward was handed to showAllRewards.
		if(!PluginRely.isLoginSuccess())
			return false;
		List<InternIten> datas = loadCache();
		if(datas != null && datas.size() > 0)
		{
			showAllRewards(datas);
			return true;
		}
		return false;
	}
}
