/*
 * Prepares the TXT reader to open a downloaded book, then starts the browser after a delay. It
 * writes the local file path into the activity's arguments, and the book id too unless it is -1.
 * If the loading view is attached to a parent, it binds the progress bar and download-rate text
 * and colours them, and the view's background, from the current render config. Finally it posts
 * TxtStartBrowserRunnable with a 200 ms delay.
 */
package com.torbedor.iReader.read.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class TxtDownloadViewRunnable implements Runnable {
    final TxtDownloadHttpListener listener;
    final String path;
    final JSONObject json;

    TxtDownloadViewRunnable(TxtDownloadHttpListener txtDownloadHttpListener, String str, JSONObject jSONObject) {
        this.listener = txtDownloadHttpListener;
        this.path = str;
        this.json = jSONObject;
    }

    @Override
    public void run() {
        this.listener.activity.arguments.putString(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, this.path);
        if (this.listener.activity.bookId != -1) {
            this.listener.activity.arguments.putString(Activity_BookBrowser_TXT.EXTRA_BOOK_ID, String.valueOf(this.listener.activity.bookId));
        }
        // A loading view that is null or detached is left as it is; in that case only the
        // arguments are written and the delayed post is made.
        if (!(this.listener.activity.loadingView == null || this.listener.activity.loadingView.getParent() == null)) {
            this.listener.activity.progressBar = (MaterialProgressBar) this.listener.activity.loadingView.findViewById(R.id.loading_progress);
            this.listener.activity.progressBar.setProgressColor(Util.getNightColor(ThemeManager.getInstance().getColor(R.color.theme_color_font)));
            this.listener.activity.rateText = (TextView) this.listener.activity.loadingView.findViewById(R.id.download_rate);
            ConfigChanger configChanger = new ConfigChanger();
            if (configChanger.getRenderConfig().isUseBgImgPath()) {
                Bitmap bitmap = VolleyLoader.getInstance().get(this.listener.activity, configChanger.getRenderConfig().getBgImgPath());
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                // The background image is tiled with repeat and dithering unless the theme name
                // starts with theme_bg2, in which case the drawable keeps its default drawing.
                if (!ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg2")) {
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bitmapDrawable.setDither(true);
                }
                this.listener.activity.loadingView.setBackgroundDrawable(bitmapDrawable);
            } else {
                this.listener.activity.loadingView.setBackgroundColor(configChanger.getRenderConfig().getBgColor());
            }
            int fontColor = configChanger.getRenderConfig().getFontColor();
            // The rate text uses the font colour at alpha 127, about half opacity: a font colour
            // of 0xFF202020 gives 0x7F202020.
            this.listener.activity.rateText.setTextColor(Color.argb(127, Color.red(fontColor), Color.green(fontColor), Color.blue(fontColor)));
        }
        this.listener.activity.getHandler().postDelayed(new TxtStartBrowserRunnable(this), 200);
    }
}
