/*
 * Checks for and requests a home-screen shortcut that starts a fixed activity in this app's
 * package. A lazily created singleton offers two independent calls. hasShortcut queries a launcher
 * favorites provider for a row titled with the app label. addShortcut broadcasts an
 * install-shortcut request once and records in preferences that it was sent.
 */
package app.background;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * 创建桌面快捷方式
 */
public final class ShortcutHelper {
    private static ShortcutHelper instance = null;

    public interface IntentListener {
        void onIntent(Intent intent);
    }

    private ShortcutHelper() {
    }

    public static ShortcutHelper getInstance() {
        if (instance == null) {
            instance = new ShortcutHelper();
        }
        return instance;
    }

    //判断桌面是否已存在本应用的快捷方式
    public boolean hasShortcut(Context context) {
        // If the label lookup throws, title stays null and is still passed as the selection
        // argument.
        String title = null;
        try {
            final PackageManager pm = context.getPackageManager();
            title = pm.getApplicationLabel(
                    pm.getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
        }

        // The query goes to one launcher's favorites provider. A null cursor, or one with no rows,
        // counts as no shortcut, and exceptions from the query reach the caller.
        final Uri CONTENT_URI = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
        final String where = "title=?";
        String[] shortcut_vi_str = new String[]{title};
        Cursor cursor = null;
        try {
            ContentResolver content = context.getContentResolver();
            cursor = content.query(CONTENT_URI, null, where,
                    shortcut_vi_str, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } finally {
            // Runs on every path, including the early true return, so the cursor is always closed.
            Util.close(cursor);
        }
        return false;
    }

    /**
     * 添加桌面快捷方式
     */
    public void addShortcut(Context context) {
        // The flag is set once the broadcast is sent, whether or not the launcher created the
        // shortcut, so the request is made at most once for as long as the preference is kept.
        if (SPHelper.getInstance().getBoolean("HasAddShorCut", false))
            return;
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式名称
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));

        // 不允许重复创建
        addShortcutIntent.putExtra("duplicate", false);

        //获取运行的包名及类名
        ComponentName compName = new ComponentName(context.getPackageName(),
                "com.vellelor.iReader.ui.activity.WelcomeActivity");

        // The shortcut starts the named component as a launcher entry in a new task, resetting
        // that task if needed; the component is looked up in this context's own package.
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(compName);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // 快捷方式的动作
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.mipmap.icon));

        // 发送广播
        context.sendBroadcast(addShortcutIntent);
        SPHelper.getInstance().setBoolean("HasAddShorCut", true);

    }

}
