package gift;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import image.BitmapLoadListener;
import image.LinkedImage;

/**
 * The shelf's daily gift: asks the server once a day (URL_BOOKSTORE_SHELF_GIFT_QUERY) whether a
 * gift waits; when one does ({"code":0,"body":{"image","url"}}), its picture is loaded and shown,
 * and a tap opens its page.
 */
public class GiftDialog {

    private final BaseFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private LinkedImage req;
    private Bitmap image;

    public GiftDialog(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void load(final BitmapLoadListener callback) {
        SPHelper.getInstance().setLong("gift_request_time" + Account.getInstance().getUserName(), System.currentTimeMillis());
        HttpTask task = new HttpTask();
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if (type != 5) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject((String) data);
                    JSONObject body = json.optInt("code", -1) == 0 ? json.optJSONObject("body") : null;
                    if (body == null || body.optString("image").length() == 0) {
                        return;
                    }
                    final LinkedImage gift = new LinkedImage(body.optString("image"), body.optString("url"));
                    java.io.InputStream in = new java.net.URL(gift.imageUrl).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(gift, bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        task.request(URL.appendURLParam(URL.URL_BOOKSTORE_SHELF_GIFT_QUERY));
    }

    public void setImage(LinkedImage req, Bitmap bitmap) {
        this.req = req;
        this.image = bitmap;
    }

    public void show() {
        if (fragment.getActivity() == null || image == null) {
            return;
        }
        ImageView view = new ImageView(fragment.getActivity());
        view.setImageBitmap(image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (req.linkUrl.length() > 0) {
                    OnlineLauncher.openUrlFromActivity(fragment.getActivity(), req.linkUrl, null);
                }
            }
        });
        dialog = new Dialog(fragment.getActivity());
        dialog.setContentView(view);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** A gift stays until it is dealt with only when it is persistent; this one is not. */
    public boolean isPersistent() {
        return false;
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
