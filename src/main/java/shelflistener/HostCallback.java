package shelflistener;

import android.view.ViewGroup;

/**
 * An activity hosting the shelf that gives the view group its layers (folder, edit bar) go in.
 */
public interface HostCallback {
    ViewGroup getContentView();
}
