/*
 * Keeps one shared list of account-change listeners and sends before-change and switch-user events
 * to them. Registration and removal hold the lock field, and BeforeAccountChangeRunnable takes the
 * same lock while it walks the list, so other threads cannot change the list during that dispatch.
 * Events are posted to the application handler rather than run on the caller's thread. Both notify
 * methods return at once when no listener is registered.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号状态变化通知管理器
 * <p>
 * 提供账号状态变化事件的发布订阅机制
 * <p>
 * 使用单例模式，通过getInstance()获取实例
 *
 * @see IAccountChangeCallback
 */
public class AccountChangeNotifier {
    /** 单例实例 */
    private static AccountChangeNotifier instance = new AccountChangeNotifier();
    /** 线程同步锁 */
    Object lock = new Object();

    /** 账号变化监听列表 */
    List<IAccountChangeCallback> callbacks = new ArrayList<IAccountChangeCallback>();

    /**
     * Private, so the instance created when the class loads is the only one, and getInstance hands
     * out that one.
     */
    private AccountChangeNotifier() {
    }

    public static AccountChangeNotifier getInstance() {
        return instance;
    }
    /**
     * 注册账号变化监听器
     * <p>
     * 同一监听器不会重复添加
     *
     * @param callback 监听器对象
     */
    public void registerCallback(IAccountChangeCallback callback) {
        if (callback == null)
            return;
        synchronized (lock) {
            if (!containsCallback(callback))
                callbacks.add(callback);
        }
    }
    /**
     * 检查是否已注册指定监听器
     *
     * @param callback 监听器对象
     * @return true表示已注册，false表示未注册
     */
    private boolean containsCallback(IAccountChangeCallback callback) {
        for (IAccountChangeCallback cb : callbacks) {
            // Matches by identity, not equals, so two distinct listener objects that compare equal
            // can both be registered.
            if (cb != null && cb == callback)
                return true;
        }
        return false;
    }
    /**
     * 注销账号变化监听器
     * <p>
     * 移除指定的监听器及所有为null的监听器
     *
     * @param callback 监听器对象
     */
    public void unregisterCallback(IAccountChangeCallback callback) {
        if (callback == null)
            return;
        synchronized (lock) {
            // Walks backwards so that removing index i does not shift the elements still to be
            // visited.
            for (int i = callbacks.size() - 1; i >= 0; --i) {
                IAccountChangeCallback cb = callbacks.get(i);
                if (cb == null || cb == callback) {
                    callbacks.remove(i);
                }
            }
        }
    }
    /**
     * 通知所有监听器账号即将切换
     *
     * @param oldUserName 旧账号名称
     * @param newUserName 新账号名称
     */
    public void notifyBeforeAccountChange(final String oldUserName, final String newUserName) {
        if (callbacks.size() == 0)
            return;
        // The event runs later on the handler's thread, so this method returns before any listener
        // has run.
        IreaderApplication.getInstance().getHandler().post(new BeforeAccountChangeRunnable(this, oldUserName, newUserName));
    }
    /**
     * 标记切换用户并通知所有监听器账号切换
     *
     * @param oldUserName 旧账号名称
     * @param newUserName 新账号名称
     */
    public void notifySwitchUser(final String oldUserName, final String newUserName) {
        if (callbacks.size() == 0)
            return;
        // The flag is set on the caller's thread before the event is posted, so it is already true
        // when listeners run; it stays unset when no listener is registered.
        APP.setSwitchUser(true);
        IreaderApplication.getInstance().getHandler().post(new SwitchUserRunnable(this, oldUserName, newUserName));
    }
    /**
     * 清除所有监听器
     */
    public void clearCallbacks() {
        synchronized (lock) {
            if (callbacks != null)
                callbacks.clear();
        }
    }
}
