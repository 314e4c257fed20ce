package guide;

import android.app.Activity;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.globalDialog.ICustomDialog;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * 挂在某个页面上的全局弹窗：由 DialogManager 按优先级排队显示，页面不在时不显示
 */
public abstract class BaseGlobalDialog<F extends BaseFragment> implements ICustomDialog {

    private final WeakReference<F> fragmentRef;

    public BaseGlobalDialog(F fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public F getFragment() {
        return fragmentRef.get();
    }

    /** 页面还在、可见时才能显示 */
    @Override
    public boolean canShow() {
        F fragment = getFragment();
        if (fragment == null) {
            return false;
        }
        // the shelf's tabs live in their own fragment host: the page counts while its activity is on top
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing() && activity == APP.getCurrActivity();
    }

    /** 交给 DialogManager，轮到且能显示时显示 */
    public void tryShow() {
        DialogManager.getInstance().add(this);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public abstract void dismissDialog();
}
