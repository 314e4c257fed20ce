package memorycache;

import android.app.ActivityManager;
import android.content.Context;

/** The memory cache gets an eighth of the memory class of the app. */
public class MemorySizeCalculator {

    private final int mMemoryCacheSize;

    MemorySizeCalculator(int size) {
        mMemoryCacheSize = size;
    }

    public int getMemoryCacheSize() {
        return mMemoryCacheSize;
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public MemorySizeCalculator build() {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            int mb = am == null ? 32 : am.getMemoryClass();
            return new MemorySizeCalculator(mb * 1024 * 1024 / 8);
        }
    }
}
