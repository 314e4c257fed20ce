package com.torbedor.iReader.ui.view.bookCityWindow;

import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.globalDialog.ICustomDialog;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * A pop-up that belongs to a fragment and waits in DialogManager's queue until it can show.
 */
public abstract class FragmentDialog implements ICustomDialog {

    protected final BaseFragment fragment;

    public FragmentDialog(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /** Queues the pop-up; DialogManager calls showDialog when its turn comes. */
    public void show() {
        DialogManager.getInstance().add(this);
    }

    public abstract void dismiss();

    /** Only while the fragment is on screen (a tab hosted by hand counts its own resume). */
    @Override
    public boolean canShow() {
        return fragment != null && fragment.getActivity() != null && fragment.isShowing();
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
