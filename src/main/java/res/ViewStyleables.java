package res;

import com.torbedor.read.school.R;

/**
 * Attribute sets the app's own views read from their layout attributes.
 */
public final class ViewStyleables {

    public static final class FrameStyleable {
        public static final int[] themeAttrs = R.styleable.ThemeView;
        public static final int[] accountLineAttrs = R.styleable.ItemLineView;
    }
}
