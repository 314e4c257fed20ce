package nightanim;

import com.torbedor.iReader.theme.listener.OnThemeChangedListener;

/**
 * The bookshelf's name for a theme change listener.
 */
public interface ThemeListener extends OnThemeChangedListener {
}
