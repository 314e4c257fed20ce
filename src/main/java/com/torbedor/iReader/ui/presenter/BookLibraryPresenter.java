/*
 * Keeps the book library fragment's channel list in step with the signed-in account. It subscribes
 * to account changes in onCreate and unsubscribes in onDestroy. After a switch away from a
 * non-empty account it reloads the channel model and flags a refresh, which onResume applies along
 * with the first load. Messages from elsewhere can also redraw the channels or the list contents
 * while the view is attached.
 */
package com.torbedor.iReader.ui.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.bookLibrary.model.ChannelModelManager;
import com.torbedor.iReader.ui.fragment.BookLibraryFragment;

import java.util.ArrayList;

public class BookLibraryPresenter extends FragmentPresenter<BookLibraryFragment> implements
        IAccountChangeCallback{
    /**
     * Set when an account change has reloaded the channel model and cleared by onResume once the
     * channels are redrawn.
     */
    private boolean needRefresh = false;
    public BookLibraryPresenter(BookLibraryFragment view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account.getInstance().registerCallback(this);
    }

    @Override
    public boolean onBeforeAccountChange(String from, String to) {
        return false;
    }

    @Override
    public boolean onAfterAccountChange(String from, String to) {
        // An empty from skips both the reload and the refresh flag, so the view keeps the channels
        // it already shows.
        if(!TextUtils.isEmpty(from)){
            ChannelModelManager.getInstance().reset();
            ChannelModelManager.getInstance().load((String) null);
            needRefresh = true;
        }
        return false;
    }
    /**
     * Together with needRefresh, this makes onResume redraw the channels on the first resume and
     * after each reload, not on every resume.
     */
    private boolean loaded=false;
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh||!loaded){
            getView().showChannels(
                    (ArrayList)ChannelModelManager.getInstance().getChannels().get("channel_my"), ChannelModelManager.getInstance().getSelected(), true);
            loaded = true;
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Account.getInstance().unregisterCallback(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        // Any message code not handled here is passed on to the base presenter.
        switch (msg.what) {
            case 910041:
                if (isViewAttached()) {
                    getView().showChannels((ArrayList)ChannelModelManager.getInstance().getChannels().get("channel_my"), ChannelModelManager.getInstance().getSelected(), true);
                }
                break;
            case 910030:
                if (isViewAttached()) {
                    getView().notifyListChanged();
                }
                break;
            default:
                handled = false;
        }
        if(handled){
            return handled;
        }else {
            return super.handleMessage(msg);
        }

    }
}
