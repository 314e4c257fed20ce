package scroll;

import android.widget.AbsListView;

import com.torbedor.iReader.cache.ImageLoader;

/** Pauses image answers while a list scrolls or flings (as set), and passes the events on. */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final ImageLoader mLoader;
    private final boolean mPauseOnScroll;
    private final boolean mPauseOnFling;
    private final AbsListView.OnScrollListener mListener;

    public PauseOnScrollListener(ImageLoader loader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener listener) {
        mLoader = loader;
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
        mListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            mLoader.resume();
        } else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && mPauseOnScroll) || (scrollState == SCROLL_STATE_FLING && mPauseOnFling)) {
            mLoader.pause();
        }
        if (mListener != null) {
            mListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null) {
            mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
