package plugin.urlhandler;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.dync.HostVersion;
import com.torbedor.iReader.plugin.dync.PluginHolder;

/**
 * Maps a URL to a plugin page. Subclasses return 0 from match for no hit.
 */
public abstract class PluginUrlHandler {

    public PluginUrlHandler() {
    }

    /**
     * @param url 完整url
     * @param uri uri对象
     * @return 插件命中类型
     */
    public abstract int match(String url, Uri uri);

    /**
     * @return 插件标识
     */
    public abstract String getPluginId();


    /**
     * 取得插件相关信息
     *
     * @param url   完整url
     * @param uri   Uri对象
     * @param match 命中类型
     * @return <li>0:插件id
     * <li>1:插件版本号
     * <li>2:目标页标识
     * <li>3:目标页字段
     */
    public abstract String[] getPluginInfo(String url, Uri uri, int match);

    /**
     * 是否是必须打开的插件
     *
     * @return false外链 ture插件
     */
    public boolean requiresPlugin() {
        return true;
    }

    ;

    /**
     * 插件打开优先级
     */
    public String getPriority() {
        // Host versions below 700 give "0". Later versions give "2147483647". The value fills
        // the version slot of getPluginInfo.
        return String.valueOf(HostVersion.getVersion() < 700 ? 0 : Integer.MAX_VALUE);
    }


    /**
     * 创建插件holder
     */
    public PluginHolder createHolder(String url, Uri uri, Bundle bundle, int match) {
        // The info array must have exactly four entries, or no holder is built.
        String[] info = getPluginInfo(url, uri, match);
        if (!(info != null && info.length == 4)) return null;
        PluginHolder holder = new PluginHolder();
        holder.mPluginId = info[0];
        // Throws NumberFormatException if the second entry is not numeric. Both getPriority values
        // parse.
        holder.mPluginVersion = Double.parseDouble(info[1]);
        holder.mPageName = info[2];
        holder.mExtra = info[3];
        holder.bundle = buildBundle(url, uri, bundle, match);
        return holder;
    }


    /**
     * 构建页面跳转参数
     *
     * @param url   完整url
     * @param uri   Uri对象
     * @param poldBundle 原始参数
     * @param match 命中类型
     * @return 跳转参数
     */
    public Bundle buildBundle(String url, Uri uri, Bundle poldBundle, int match) {
        // The default passes the caller's bundle through unchanged, null included.
        return poldBundle;
    }
}
