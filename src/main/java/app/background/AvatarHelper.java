/*
 * Keeps weakly held avatar layouts in a static list and sets their avatar image from the logged-in
 * account's cached bitmap, or from a default drawable. refreshAvatar targets the one layout passed
 * in; with null it targets every registered layout. When no usable cached bitmap exists, it first
 * shows the placeholder and then starts a VolleyLoader download whose AvatarImageListener carries
 * the same layout reference. register must run before the broadcast setters have any effect. Weak
 * references let layouts be garbage-collected without unregister, and setVisibility drives each
 * live layout's red dot rather than its image.
 */
package app.background;

import android.graphics.Bitmap;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.widget.AvaterRelativeLayout;
import com.torbedor.read.school.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AvatarHelper {

    public AvatarHelper() {
    }

    // Lets the image task update every registered layout.
    static void setBitmapOnAllLayouts(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    /**
     * 刷新用户头像
     */
    public static void refreshAvatar(AvaterRelativeLayout layout) {
        // When not logged in, no cache lookup or download happens and only the placeholder is
        // shown. When logged in, the cache key is the hashed full icon path built from the
        // account's avatar.
        if (PluginRely.isLoginSuccess()) {
            String path = PluginRely.getDownloadFullIconPathHashCode(Account.getInstance().getAvatar());
            Bitmap bmp = VolleyLoader.getInstance().getCachedBitmap(path);
            // A usable cached bitmap is shown at once. Otherwise the placeholder is set and a
            // download is requested.
            if (!BitmapUtil.isRecycled(bmp)) {
                if (layout != null) {
                    layout.avatarImage.setImageBitmap(bmp);
                } else {
                    setBitmap(bmp);
                }
            } else {
                if (layout != null) {
                    layout.avatarImage.setImageResource(R.drawable.profile_default_no_login);
                } else {
                    setPlaceholder(R.drawable.profile_default_no_login);
                }
                // The download gets both the avatar address and the hashed path computed above.
                // The listener receives the same layout, which may be null.
                VolleyLoader.getInstance().get(Account.getInstance()
                        .getAvatar(), path, new AvatarImageListener(layout));
            }
        } else {
            if (layout != null) {
                layout.avatarImage.setImageResource(R.drawable.profile_default_no_login);
            } else {
                setPlaceholder(R.drawable.profile_default_no_login);
            }
        }
    }

    /**
     * Stays null until the first register call, which is why every reader checks for null and for
     * an empty list. Entries whose referent has been collected are skipped by the setters and
     * pruned by unregister.
     */
    private static List<WeakReference<AvaterRelativeLayout>> layouts;

    /**
     * A null layout is ignored. A layout already present, by identity, is not added twice.
     */
    public static void register(AvaterRelativeLayout layout) {
        if (layout == null) {
            return;
        }
        if (null == layouts) {
            layouts = new ArrayList<>();
        }
        if (!isRegistered(layout)) {
            layouts.add(new WeakReference<>(layout));
        }
    }

    public static void unregister(AvaterRelativeLayout layout) {
        if (layout == null || layouts == null || layouts.size() < 1) {
            return;
        }
        // Walks backwards so that remove(i) never shifts an index still to be visited. It also
        // drops cleared references: for [A, cleared, B], unregister(B) leaves [A].
        for (int i = layouts.size() - 1; i >= 0; i--) {
            if (layouts.get(i) == null || layouts.get(i).get() == null || layouts.get(i).get() == layout) {
                layouts.remove(i);
            }
        }
    }

    private static boolean isRegistered(AvaterRelativeLayout layout) {
        if (layouts == null || layouts.size() < 1) {
            return false;
        }
        for (WeakReference<AvaterRelativeLayout> r : layouts) {
            // Uses identity (==), not equals.
            if (r != null && r.get() == layout) {
                return true;
            }
        }
        return false;
    }

    private static void setPlaceholder(int resId) {
        if (layouts == null || layouts.size() < 1) {
            return;
        }
        for (WeakReference<AvaterRelativeLayout> r : layouts) {
            if (r != null && r.get() != null) {
                r.get().avatarImage.setImageResource(resId);
            }
        }
    }

    /**
     * Does nothing when no layout is registered, so a null-layout refresh with an empty list
     * changes no view.
     */
    private static void setBitmap(Bitmap bitmap) {
        if (layouts == null || layouts.size() < 1) {
            return;
        }
        for (WeakReference<AvaterRelativeLayout> r : layouts) {
            if (r != null && r.get() != null) {
                r.get().avatarImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * The visibility value is passed unchanged to each live layout's redDot view.
     */
    public static void setVisibility(int visibility) {
        if (layouts == null || layouts.size() < 1) {
            return;
        }
        for (WeakReference<AvaterRelativeLayout> r : layouts) {
            if (r != null && r.get() != null) {
                r.get().redDot.setVisibility(visibility);
            }
        }
    }
}
