/*
 * Keeps the app's audio playlists in one shared singleton that maps an integer priority to a FIFO
 * list of PlaybackItems, plus a current playback index. Producers append with addToQueue or
 * replace a whole list with putQueue. Consumers take items off the head with pollFromQueue and
 * check for work with hasItems or hasAnyItems. Mutating methods synchronize on the instance, and
 * the map keeps priorities in the order they were first inserted.
 */
package com.torbedor.iReader.service;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 所有播放列表管理处
 *
 */

public class PlaybackQueueManager {
	// 实例
	private static PlaybackQueueManager instance;

	// 队列
	private static LinkedHashMap<Integer, LinkedList<PlaybackItem>> queues;

	// 当前位置（下标）
	private int currentPosition = 0;
	
	// 线程安全的单例模式
	public static PlaybackQueueManager getInstance() {
		// Locking on the class object serializes first-time creation, so only one manager and one
		// queue map are built.
		synchronized (PlaybackQueueManager.class) {
			if (instance == null) {
				instance = new PlaybackQueueManager();
			}
			return instance;
		}
	}
	
	private PlaybackQueueManager() {
		
		// queues is assigned only here, so it stays null until getInstance has run once.
		queues = new LinkedHashMap<Integer, LinkedList<PlaybackItem>>();
	}

	public synchronized void putQueue(int priority, LinkedList<PlaybackItem> list){
		queues.put(priority, list);
	}
	
	/**
	 * 添加到优先级。
	 * 
	 * @param priority   优先级
	 * @param playbackItem 单个播放项
	 */
	public synchronized void addToQueue(int priority, PlaybackItem playbackItem) {
		if (playbackItem == null) {
			return;
		}
		
		// A new priority gets a fresh list. An existing priority keeps its place in the map and
		// grows at the tail, so items come out in the order they were added.
		if (queues.containsKey(priority)) {
			queues.get(priority).addLast(playbackItem);
		} else {
			LinkedList<PlaybackItem> list = new LinkedList<PlaybackItem>();
			list.addLast(playbackItem);
			queues.put(priority, list);
		}
	}
	
	/**
	 * 从队列里移除
	 * 
	 * @param priority        优先级
	 * @param playbackItem    单个播放项
	 */
	public synchronized void removeFromQueue(int priority, PlaybackItem playbackItem) {
		LinkedList<PlaybackItem> list = queues.get(priority);
		// PlaybackItem does not override equals, so removal matches the same object instance, not
		// an item with equal fields, and only the first occurrence goes.
		if  (list != null && list.contains(playbackItem)) {
			list.remove(playbackItem);
		}
	}
	
	/**
	 * 取出队列头部，并从队列里移除
	 * @param priority   优先级
	 * @return           如果该队列为空返回null，否则返回位于此列表头部的PlaybackItem
	 */
	public synchronized PlaybackItem pollFromQueue(int priority) {
		LinkedList<PlaybackItem> list = queues.get(priority);
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.poll();
	}
	
	/**
	 * 清除所有优先级对应的队列
	 */
	public synchronized void clearAll(){
		queues.clear();
	}
	
	/**
	 * 指定## 优先级 ## 队列是否含有未播放
	 * @param priority			优先级
	 * @return					如果含有未播放，则返回true，否则返回false
	 */
	public synchronized boolean hasItems(int priority){
		LinkedList<PlaybackItem> list = queues.get(priority);
		if (list == null || list.size() == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * 从优先级对应的播放队列里获取播放列表
	 * 
	 * @param priority          优先级
	 * @return    无播放队列返回null，否则返回对应优先级的播放队列
	 */
	public LinkedList<PlaybackItem> getQueue(int priority) {
		return queues == null ? null : queues.get(priority);
	}
	
	/**
	 * 从队列里移除所有
	 * 
	 * @param priority       优先级
	 */
	public synchronized boolean removeAllFromQueue(int priority, Collection<PlaybackItem> collection) {
		if (queues != null && queues.size() != 0) {
			LinkedList<PlaybackItem> list = queues.get(priority);
			// True only when at least one element was actually removed; a missing priority or an
			// empty map yields false.
			return list != null && list.removeAll(collection);
		}
		return false;
	}
	
	public synchronized void removeQueue(int priority) {
		queues.remove(priority);
	}
	
	/**
	 * 获取所有播放队列
	 * 
	 * @return    返回所有播放队列
	 */
	public LinkedHashMap<Integer, LinkedList<PlaybackItem>> getQueues() {
		return queues;
	}
	
	/**
	 * 设置当前播放下标
	 */
	public synchronized void setCurrentPosition(int position) {
		this.currentPosition = position;
	}
	
	/**
	 * 获取当前播放下标
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}
	
	/**
	 * 队列里是否存在item
	 */
	public synchronized boolean hasAnyItems() {
		if (queues == null || queues.size() == 0) return false;
		// Returns at the first non-empty list, so a map holding only empty lists still reports
		// false.
		for (Map.Entry<Integer, LinkedList<PlaybackItem>> entry : queues.entrySet()) {
			LinkedList<PlaybackItem> list = entry.getValue();
			if (list != null && list.size() > 0) return true;
		}
		return false;
	}
}
