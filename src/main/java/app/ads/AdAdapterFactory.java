/*
 * Maps an ad position id to a concrete AdAdapter, looking up the AdItem through AdManager when
 * none is given.
 */
package app.ads;

import ad.banner.ImageAdView;
import app.model.AdItem;

import android.app.Activity;
import android.view.View;

import com.vellelor.iReader.ui.activity.AdViewGroup;
import com.torbedor.ad.AdManager;

public class AdAdapterFactory {

  public AdAdapterFactory() {
  }

  public static AdAdapter createAdView(Activity context, String posId, AdViewGroup container, View bar) {
    AdItem item = AdManager.getInstance().findAd(posId);
    return createAdView(context, posId, container, bar, item);
  }

  public static AdAdapter createAdView(Activity context, String posId, AdViewGroup container, View bar, AdItem item) {
    if (item == null) {
      return null;
    }
    // Only position "6" yields an adapter, an ImageAdView. Any other id, or a missing item, gives
    // null, so callers must check; posId itself must be non-null.
    if (posId.equals("6")) {
      return new ImageAdView(context, posId, container, bar, item);
    }
    return null;
  }
}
