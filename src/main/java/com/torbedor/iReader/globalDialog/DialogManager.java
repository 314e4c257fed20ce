/*
 * Queues custom dialogs and shows them one at a time through K12Rely's handler. add keeps the list
 * sorted by descending priority and posts a ShowDialogTask. showDialog takes the first dialog
 * whose canShow holds, shows it, drops it from the list and sets isShow. remove is called when a
 * window is dismissed; it clears isShow and posts a DelayedShowDialogTask for the next dialog.
 */
package com.torbedor.iReader.globalDialog;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.K12Rely;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogManager {
    private static volatile DialogManager   instance;

    private DialogPriorityComparator   mCustomDialogCompare ;

    public static DialogManager getInstance() {

        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    private DialogManager(){
        this.mCustomDialogCompare = new DialogPriorityComparator();
    }

    private List<ICustomDialog> sCallBackList = new ArrayList<ICustomDialog>();

    /**
     * True while a dialog shown by this manager is up, and it blocks showDialog until remove
     * clears it.
     */
    private boolean isShow;

    private ICustomDialog getNextDialog() {
        for (ICustomDialog dialog : sCallBackList) {
            if (dialog != null && dialog.canShow()) {
                return dialog;
            }
        }
        return null;
    }

    public void add(ICustomDialog dialog) {
        if(dialog!=null&&!sCallBackList.contains(dialog)){
            sCallBackList.add(dialog);
            Collections.sort(sCallBackList,mCustomDialogCompare);
        }
        // Posted even when the dialog was null or a duplicate, so each add retries the queue.
        K12Rely.getHandler().post(new ShowDialogTask(this));
    }

    public void remove(ICustomDialog dialog) {
        remove(dialog, 0);
    }

    public void remove(ICustomDialog dialog, long delayTime) {
        isShow = false;
        // A negative delay clears the flag without scheduling another attempt.
        if(delayTime>=0l){
            K12Rely.getHandler().postDelayed(new DelayedShowDialogTask(this),delayTime);
        }
    }

    public void showDialog() {
        if (isShow) {
            return;
        }

        ICustomDialog dialog = getNextDialog();
        if (dialog != null && APP.getCurrActivity() != null && !APP.getCurrActivity().isFinishing()) {
            if (dialog.showDialog()) {
                isShow = true;
                sCallBackList.remove(dialog);
            }
        }
    }

    public boolean isShow() {
        return isShow;
    }
}
