package com.torbedor.iReader.theme.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.entity.AttrFactory;
import com.torbedor.iReader.theme.entity.ThemeAttr;
import com.torbedor.iReader.theme.listener.ThemeChangeListener;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Applying a skin file and going back to the built-in skin.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    static class Result implements ThemeChangeListener {
        String value = "";
        public void onApplySuccess() { value += "ok"; }
        public void onApplyFailure() { value += "fail"; }
        public void onApplyCancel() { value += "cancel"; }
    }

    @Test
    public void skinFileIsAppliedAndDefaultRestored() throws Exception {
        File skin = File.createTempFile("skin", ".skin");
        Files.copy(new File("target/resources.ap_").toPath(), skin.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ThemeManager manager = ThemeManager.getInstance();
        Result result = new Result();
        manager.setThemeMode(4, skin.getPath(), result);
        assertEquals("ok", result.value);
        assertFalse(manager.isDefaultTheme());
        assertEquals(4, manager.getThemeMode());
        assertEquals(APP.getResources().getColor(R.color.theme_color), manager.getColor(R.color.theme_color));

        manager.setThemeMode(0, null, result);
        assertEquals("okok", result.value);
        assertTrue(manager.isDefaultTheme());
    }

    @Test
    public void srcAttrTakesOwnDrawableWhenItsMaskHasTheMode() throws Exception {
        File skin = File.createTempFile("skin", ".skin");
        Files.copy(new File("target/resources.ap_").toPath(), skin.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ThemeManager manager = ThemeManager.getInstance();
        manager.setThemeMode(4, skin.getPath(), null);
        try {
            ThemeAttr attr = AttrFactory.get(APP.getAppContext(), AttrFactory.SRC, R.drawable.book_cover_default);
            attr.themeModeMask = 4;
            ImageView view = new ImageView(APP.getAppContext());
            attr.apply(view, true);
            assertNotSame(manager.getDrawable(R.drawable.book_cover_default).getConstantState(), view.getDrawable().getConstantState());
        } finally {
            manager.setThemeMode(0, null, null);
        }
    }

    @Test
    public void missingSkinFileFailsAndKeepsTheSkin() {
        ThemeManager manager = ThemeManager.getInstance();
        Result result = new Result();
        manager.setThemeMode(4, "/no/such/zy.skin", result);
        assertEquals("fail", result.value);
        assertEquals(0, manager.getThemeMode());
    }
}
