/*
 * Controls the reading-page pendant: a floating PendantView that shows gift items from a
 * PendantManager, plus a dialog for drawing a gift. initDataManager must run first, because it
 * derives the pendant type from the id, and most later calls return early unless that type is
 * LOCAL or OFFICIAL and a manager exists. Data flows from the manager into onDataLoaded, which
 * creates the view lazily; a tap on an item opens the gift dialog, and a tap on its picture leads
 * to drawGift. On a successful draw, GiftDrawCallback removes the item. The giftDialog and
 * imageLoaded state are shared with the listener classes in this package.
 */
package reading.pendant;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.operate.view.PendantView;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.List;

import app.pendant.PendantItem;
import app.pendant.PendantManager;

public class ReadingPendant implements View.OnClickListener, PendantView.GiftListener, PendantManager.DataListener {

    public static final String TAG = "readingPendant";


    /**
     * Kind of pendant, derived from the id in setPendantId; getValue exposes the int code, and the
     * enum itself is passed to PendantManager.
     */
    public enum PendantType {
        UNKNOWN(-1),
        LOCAL(0),
        OFFICIAL(1);

        private int value;

        PendantType(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }
    }

    private AlertDialog giftDialog;
    private ViewGroup container;
    private PendantView pendantView;
    /**
     * Set by GiftImageListener once the current dialog's picture is shown, reset to false each
     * time showGiftDialog opens a dialog, and read by GiftClickListener.
     */
    public boolean imageLoaded;
    private Activity activity;

    private PendantManager dataManager;
    private String pendantId;
    /**
     * Stays UNKNOWN until initDataManager runs, so every guarded method does nothing before then.
     */
    private PendantType pendantType = PendantType.UNKNOWN;


    public ReadingPendant(@NonNull Activity activity, @NonNull ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * @param pendantId 挂件id，正数为官方挂件，0为本地自定义挂件
     */
    public void initDataManager(@NonNull String pendantId, int cacheCount) {
        // For example, "0" gives LOCAL and "15" gives OFFICIAL, while "-3" or an empty id leaves
        // the type UNKNOWN and no manager is built.
        setPendantId(pendantId);
        if (!isAvailable()) {
            return;
        }
        dataManager = new PendantManager(pendantId, pendantType, cacheCount);
        // With this object as the listener, loaded data arrives through onDataLoaded.
        dataManager.setListener(this);
        LOG.I(TAG, "initDataManager:" + pendantId);
    }

    public void onChapterChange(int index) {
        if (!isAvailable() || dataManager == null) {
            return;
        }
        dataManager.onChapterChanged(index);
    }


    public void drawGift(PendantItem item) {
        if (!isAvailable() || dataManager == null) {
            return;
        }

        // The progress dialog is hidden in GiftDrawCallback.onResult, whatever the result code.
        APP.showProgressDialog(APP.getString(R.string.readingpendant_draw_gift_process));
        dataManager.drawGift(item, new GiftDrawCallback());
    }

    public void receiveGift(PendantItem item) {
        if (!isAvailable() || dataManager == null) {
            return;
        }
        // Deletes the given gift through the manager, and QuietListCallback receives the outcome.
        dataManager.deleteGift(item, new QuietListCallback(this));
    }

    public void loadGiftList(List<PendantItem> items) {
        if (!isAvailable() || dataManager == null) {
            return;
        }
        // Passes the whole list to the manager's deleteGifts, and IdleListCallback receives the
        // outcome.
        dataManager.deleteGifts(items, new IdleListCallback(this));
    }


    public void consumeGift(PendantItem item) {
        if (!isAvailable() || dataManager == null) {
            return;
        }
        // Called from GiftDrawCallback after a draw that did not fail.
        dataManager.removeItem(item);
    }

    @Override
    public void showGifts(List<PendantItem> gifts) {
        // Null or empty lists are ignored, so deleteGifts never receives an empty list from here.
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        loadGiftList(gifts);
    }


    public boolean hasMoreData() {
        if (!isAvailable() || dataManager == null) {
            return false;
        } else {
            return dataManager.hasItems();
        }
    }


    @Override
    public void onDataLoaded(List<PendantItem> data) {
        // An existing view receives the new data as it is, even when the list is null or empty.
        if (pendantView != null) {
            pendantView.setData(data);
        } else {
            // The view is created only when the first non-empty data arrives; until then,
            // onHidden, hidePendantView and onTouchDown do nothing.
            if (data != null && data.size() > 0) {
                initViewManager();
                pendantView.setData(data);
            }
        }
    }

    /**
     * 初始化
     */
    public void initViewManager() {
        LOG.I(TAG, "intViewManager");
        // Returns early if the view already exists, so repeated calls keep a single PendantView.
        if (activity == null || container == null || pendantView != null) {
            return;
        }
        pendantView = new PendantView(activity, container);
        // The casts pick which role of this object the view gets: item taps go to onClick, and
        // gift events go to the GiftListener methods.
        pendantView.setOnItemClickListener((View.OnClickListener) this);
        pendantView.setGiftListener((PendantView.GiftListener) this);
    }

    /**
     * 阅读菜单收起后显示挂件
     */
    public void onHidden() {
        LOG.I(TAG, "showReadingPendantView");
        if (!isAvailable() || pendantView == null) {//本地自定义挂件或者官方活动
            return;
        }
        pendantView.show();
    }

    /**
     * 隐藏挂件
     */
    public void hidePendantView() {
        LOG.I(TAG, "hideReadingPendantView");
        if (!isAvailable() || pendantView == null) {
            return;
        }

        pendantView.hide();
    }

    /**
     * 点击阅读页时关闭打开的菜单
     */
    public void onTouchDown() {
        LOG.I(TAG, "closeMenu");
        if (!isAvailable() || pendantView == null) {
            return;
        }
        pendantView.closeMenu();
    }

    @Override
    public void onClick(final View view) {
        // A net type of -1 is treated as no connection, and no dialog opens.
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.readingpendant_draw_gift_not_net);
            return;
        }
        // Item views carry their PendantItem as the view tag; views without a tag are ignored.
        Object data = view.getTag();
        if (data != null) {
            PendantItem item = (PendantItem) data;
            showGiftDialog(item);


            ArrayMap<String, String> readingPageEntity = new ArrayMap<>();
            readingPageEntity.put("page_type", "reading");
            readingPageEntity.put("page_key", item.bookId);
            readingPageEntity.put("cli_res_type", "icon");
            readingPageEntity.put("cli_res_id", String.valueOf(item.actId));
            readingPageEntity.put("cli_res_name", item.name);
            BEvent.clickEvent(readingPageEntity, true, null);
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        LOG.I(TAG, "onConfigurationChanged");
        if (!isAvailable() || pendantView == null) {
            return;
        }
        pendantView.onConfigurationChanged(newConfig);
        // In multi-window mode, an open gift dialog is closed when the configuration changes.
        if (APP.isInMultiWindowMode) {
            dismissGiftDialog();
        }
    }

    public void onMultiWindowModeChanged(boolean multiWindow) {
        LOG.I(TAG, "onCustomMultiWindowChanged");
        if (!isAvailable() || pendantView == null) {
            return;
        }
        pendantView.onMultiWindowChanged(multiWindow);
    }

    private void setPendantId(String pendantId) {
        this.pendantId = pendantId;
        if (TextUtils.isEmpty(this.pendantId)) {
            pendantType = PendantType.UNKNOWN;
        } else {
            // Integer.valueOf throws NumberFormatException for a non-numeric id such as "abc", and
            // the exception propagates out of initDataManager.
            int id = Integer.valueOf(this.pendantId);
            if (id > 0) {
                pendantType = PendantType.OFFICIAL;
            } else if (id == 0) {
                pendantType = PendantType.LOCAL;
            } else {
                pendantType = PendantType.UNKNOWN;
            }
        }
    }

    public void release() {
        if (dataManager != null) {
            dataManager.release();
        }
    }

    private boolean isAvailable() {
        return pendantType == PendantType.LOCAL || pendantType == PendantType.OFFICIAL;
    }

    private void showGiftDialog(PendantItem item) {
        if (item == null) {
            return;
        }
        // Each call inflates a new layout and builds a new dialog, storing it in giftDialog.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_gift_info, null);
        giftDialog = new AlertDialog
                .Builder(activity, R.style.Pendant_DrawGift_Dialog)
                .setView(viewGroup).create();
        giftDialog.setCanceledOnTouchOutside(false);
        giftDialog.setOnDismissListener(new GiftDialogDismissListener(this));
        ImageView giftPic = (ImageView) viewGroup.findViewById(R.id.gift_pic);
        String imgUrl = item.imagePic;

        // The flag is cleared before loading, so a tap on the placeholder is refused until the
        // real picture arrives.
        imageLoaded = false;
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            Drawable drawable = APP.getResources().getDrawable(R.drawable.draw_gift_dailog_default);
            drawable.setColorFilter(Util.getNightModeColorFilter());
            giftPic.setImageDrawable(drawable);
        } else {
            giftPic.setImageResource(R.drawable.draw_gift_dailog_default);
        }

        // The cache file name is the cache directory plus the URL's hashCode; the same string is
        // tagged on the view so GiftImageListener can match the response to it.
        String fileName = PATH.getCacheDir() + imgUrl.hashCode();
        giftPic.setTag(R.id.bitmap_str_key, fileName);
        VolleyLoader.getInstance().get(imgUrl, fileName, new GiftImageListener(this, giftPic));
        giftPic.setOnClickListener(new GiftClickListener(this, item));
        giftDialog.show();
        // In multi-window mode, the dialog width is set to the width of the activity's decor view.
        if (APP.isInMultiWindowMode) {
            int width = activity.getWindow().getDecorView().getWidth();
            WindowManager.LayoutParams winLlp = giftDialog.getWindow().getAttributes();
            winLlp.width = width;
            giftDialog.getWindow().setAttributes(winLlp);
            LOG.I(TAG, "width_getOwnerActivity:" + width);
        }
        // Logs a show event with the same fields as the click events, using the resource type
        // "window".
        ArrayMap<String, String> readingPageEntity = new ArrayMap<>();
        readingPageEntity.put("page_type", "reading");
        readingPageEntity.put("page_key", item.bookId);
        readingPageEntity.put("cli_res_type", "window");
        readingPageEntity.put("cli_res_id", String.valueOf(item.actId));
        readingPageEntity.put("cli_res_name", item.name);
        BEvent.showEvent(readingPageEntity, true, null);
    }


    public void dismissGiftDialog() {
        if (giftDialog != null) {
            giftDialog.dismiss();
            // Clearing the field makes a second call do nothing.
            giftDialog = null;
        }
    }


    /**
     * Handles the result of a draw request. Code -1 means failure; any other code removes the item
     * through consumeGift, and the message is shown as a toast in both cases.
     */
    private class GiftDrawCallback implements PendantManager.DrawGiftListener {

        @Override
        public void onResult(int code, String message, PendantItem item) {
            APP.hideProgressDialog();
            if (code != -1) {
                consumeGift(item);
            }
            APP.showToast(message);
        }
    }


}
