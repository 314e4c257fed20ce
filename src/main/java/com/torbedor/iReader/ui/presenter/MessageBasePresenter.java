/*
 * Presents one tab of the message center. It loads pages of messages through MessageListRequest,
 * keeps the rows in items as maps, and sends read, delete, clear and has-new requests through
 * MessageRequest, each with its own callback object. Refreshes go through the shared
 * RefreshCallback, which posts its result or error to a runnable; loading more uses
 * loadMoreCallback starting from offset. Most user actions first call clearNewsNotice, which
 * zeroes this type's unread count and updates the parent's tab badges. Selection for batch delete
 * is stored per row under KEY_IS_SELECTED, and selectedCount is tracked alongside it.
 */
package com.torbedor.iReader.ui.presenter;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.plugin.dync.DyncRouter;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.fragment.MessageBaseFragment;
import com.torbedor.iReader.ui.fragment.MessageFragment;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messagecenter.ListResult;
import messagecenter.MessageItem;
import messagecenter.MessageListRequest;
import messagecenter.MessageRequest;
import messagecenter.RequestCallback;
import messagesetting.MessageSettings;

public class MessageBasePresenter extends FragmentPresenter<MessageBaseFragment> {
    public static final String KEY_IS_SELECTED = "is_selected";
    private static final int PAGE_SIZE = 10;
    public static final String REFRESH_TYPE_BY_DELETE = "refresh_type_by_delete";
    public static final String REFRESH_TYPE_BY_USER = "refresh_type_by_user";
    public static final String TAG = "MessageBasePresenter";
    /**
     * One instance is reused by every refresh, so its type and tag always describe the latest
     * refreshDown call.
     */
    private RefreshCallback refreshCallback = new RefreshCallback();
    /**
     * Updated step by step by setSelected and setAllSelected rather than recounted from items.
     */
    private int selectedCount;
    private int tabIndex;
    /**
     * One map per message row, with keys such as id and is_read (Integer), url and type (String),
     * and optionally KEY_IS_SELECTED (Boolean).
     */
    public List<Map<String, Object>> items = new ArrayList();
    private boolean loaded;
    int offset = 0;
    ListResult<MessageItem> pagedData;
    private RequestCallback<ListResult<messagecenter.MessageListBody>> loadMoreCallback = new ListLoadCallback( this );
    /**
     * Holds the refresh type and tag for the current refresh, and passes itself, together with the
     * model or the exception, to the runnable it posts.
     */
    class RefreshCallback implements RequestCallback<ListResult<MessageItem>> {
        final MessageBasePresenter outer = MessageBasePresenter.this;
        String refreshType = REFRESH_TYPE_BY_USER;
        String tag;

        public String getRefreshType() {
            return this.refreshType;
        }

        public void setRefreshType( String refreshType2 ) {
            this.refreshType = refreshType2;
        }

        public String getTag() {
            return this.tag;
        }

        public void setTag( String tag2 ) {
            this.tag = tag2;
        }

        @Override
        public void onComplete( ListResult<MessageItem> model ) {
            LOG.D( MessageBasePresenter.TAG, "refreshCallback onComplete" );
            IreaderApplication.getInstance().post( new RefreshSuccessRunnable( this, model ) );
        }

        @Override
        public void onError( Exception e ) {
            IreaderApplication.getInstance().post( new RefreshFailRunnable( this, e ) );
        }
    }

    public MessageBasePresenter( MessageBaseFragment view ) {
        super( view );
    }

    @Override
    public void onCreate( Bundle arg ) {
        super.onCreate( arg );
    }

    /**
     * getMessageType returns the String type sent with requests and used as the unread-count key;
     * getTabType returns the int written to events and URLs.
     */
    final String getMessageType() {
        return getView().getType();
    }

    private int getTabType() {
        return getView().getMessageType();
    }

    public void setTabIndex( int tabIndex2 ) {
        // Negative indexes are clamped, so setTabIndex(-3) stores 0.
        if ( tabIndex2 < 0 ) {
            tabIndex2 = 0;
        }
        this.tabIndex = tabIndex2;
    }

    public int getTabIndex() {
        return this.tabIndex;
    }

    public void loadIfNeeded() {
        // once loaded, refresh again only when new messages arrived
        if ( loaded ) {
            if ( MsgNumManager.getInstance().getModuleMsgNum(getMessageType()) == 0 ) {
                return;
            }
        }
        // loaded is set only when a refresh actually starts, so a first call made while detached
        // is tried again on the next call.
        if ( this.isViewAttached()) {
            this.getView().setRefreshingState(true);
            this.refreshByUser();
            this.loaded = true;
        }
    }

    public void refreshByUser() {
        refreshDown( REFRESH_TYPE_BY_USER, "" );
    }

    public void refreshDown( String type, String tag ) {
        if ( isViewAttached() ) {
            clearNewsNotice();
            ArrayMap<String, String> map = new ArrayMap();
            map.put( "type", "" + getTabType() );
            BEvent.event( "news_pulldown", map );
            MessageListRequest request = new MessageListRequest();
            // Type and tag are set before the request is sent, so the callback reports this
            // refresh rather than an earlier one.
            refreshCallback.setRefreshType( type );
            refreshCallback.setTag( tag );
            // Always asks for the first page: direction down, offset 0, PAGE_SIZE (10) rows.
            request.requestList( "?ca=ClientApi_Message.List", getMessageType(), "down", 0, PAGE_SIZE, refreshCallback );
            checkHasNew(getView().getType());
        }
    }

    public void loadMore() {
        clearNewsNotice();
        HashMap<String, String> map = new HashMap();
        map.put( "type", "" + getTabType() );
        BEvent.event( "news_refresh", map );
        // Continues from offset in the up direction and reports through loadMoreCallback rather
        // than refreshCallback.
        new MessageListRequest().requestList( "?ca=ClientApi_Message.List", getMessageType(), "up", offset, PAGE_SIZE, loadMoreCallback );
    }

    public void onItemClick( AdapterView<?> adapterView, View view, int pos, long id ) {
        clearNewsNotice();
        // Positions past the end of items are ignored.
        if ( pos < items.size() ) {
            Map<String, Object> item = items.get( pos );
            // The casts require id and is_read to be Integer and url to be a non-null String;
            // otherwise a ClassCastException or NullPointerException follows.
            int messageId = ((Integer) item.get( "id" )).intValue();
            int read = ((Integer) item.get( "is_read" )).intValue();
            String url = (String) item.get( "url" );
            String type = (String) item.get( "type" );
            // Only unread rows (is_read 0) send a read request, which marks them with status 1.
            if ( read == 0 ) {
                markRead( getMessageType(), pos, messageId, 1 );
            }
            if ( "off_more".equals( type ) ) {
                MessageSettings.onOffMoreClicked();
            }
            // The parameters are joined with & when the URL already has a query. With tab 2,
            // a.html becomes a.html?pk=client_news&tab=2, and a.html?x=1 becomes
            // a.html?x=1&pk=client_news&tab=2.
            if ( url.indexOf( '?' ) >= 0 ) {
                url = url + "&pk=client_news&tab=" + getTabType();
            } else {
                url = url + "?pk=client_news&tab=" + getTabType();
            }
            // The match ignores case, so LAUNCH=Outside also opens the URL in a browser; every
            // other URL goes through DyncRouter.
            if ( url.toLowerCase().contains( "launch=outside" ) ) {
                APP.openURLByBrowser( url );
            } else {
                DyncRouter.openUrl( getView().getActivity(), url, null );
            }
        }
    }

    public void markRead( String messageType, int position, int id, int status ) {
        // status is passed to MessageReadCallback, which hands it and position to the view's
        // markAsRead after a success.
        new MessageRequest().sendById( "?ca=ClientApi_Message.Read", messageType, id, new MessageReadCallback( this, position, status ) );
    }

    public void deleteOne( String messageType, int position, int id ) {
        clearNewsNotice();
        APP.showProgressDialog( APP.getString( R.string.message_delete_process ) );
        new MessageRequest().sendById( "?ca=ClientApi_Message.DelOne", messageType, id, new DeleteOneCallback( this, position, id ) );
    }

    private void clearNewsNotice() {
        if ( !isViewAttached() ) {
            return;
        }
        // The parent fragment must be a MessageFragment for the cast to work. Zeroing the count
        // also makes loadIfNeeded skip refreshing until the count becomes nonzero again.
        MsgNumManager.getInstance().setModuleMsgNum( 0, getMessageType() );
        ((MessageFragment) getView().getParentFragment()).updateTabBadges();
    }

    public void clearAll( String messageType ) {
        clearNewsNotice();
        APP.showProgressDialog( APP.getString( R.string.message_clear_process ) );
        HashMap map = new HashMap();
        map.put( "type", "" + getTabType() );
        BEvent.event( "newsEmpty", map );
        new MessageRequest().send( "?ca=ClientApi_Message.DelAll", messageType, new ClearAllCallback(this, messageType));
    }

    final void removeByIds( String ids ) {
        // Null or empty input removes nothing.
        if ( TextUtils.isEmpty( ids ) ) {
            return;
        }
        String[] idArray = ids.split( "," );
        // A string of only commas, such as ",", splits to an empty array because trailing empty
        // strings are dropped.
        if ( idArray.length < 1 ) {
            return;
        }
        for ( String id : idArray ) {
            // Scanning backward lets items.remove(i) run without skipping a row, and removes every
            // row with a matching id. Ids are compared as strings, so for ids "3,7" every row
            // whose id prints as 3 or 7 is dropped.
            int i = items.size() - 1;
            while ( i >= 0 ) {
                if ( id.equals( String.valueOf( ((Map) items.get( i )).get( "id" ) ) ) ) {
                    items.remove( i );
                }
                i--;
            }
        }
    }

    public void deleteSelected( String messageType ) {
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < items.size(); i++ ) {
            Map<String, Object> item = items.get( i );
            Object obj = item.get( KEY_IS_SELECTED );
            // Rows with no KEY_IS_SELECTED entry count as not selected.
            if ( obj != null && ((Boolean) obj).booleanValue() ) {
                sb.append( String.valueOf( item.get( "id" ) ) );
                sb.append( "," );
            }
        }
        // With nothing selected, no request is sent and the unread notice is left unchanged.
        if ( TextUtils.isEmpty( sb.toString() ) ) {
            return;
        }
        // Drops the trailing comma, so "3,7," becomes "3,7".
        String ids = sb.substring( 0, sb.length() - 1 );
        clearNewsNotice();
        new MessageRequest().sendByIds( "?ca=ClientApi_Message.DelBatch", messageType, ids, new DeleteSelectedCallback(this, ids));
    }

    public void readAll( String messageType ) {
        clearNewsNotice();
        new MessageRequest().send( "?ca=ClientApi_Message.ReadAll", messageType, new ReadAllCallback( this ) );
    }

    public void checkHasNew( String messageType ) {
        new MessageRequest().query( "?ca=ClientApi_Message.HasNew", messageType, new RemoteFetchCallback(this, messageType));
    }

    public void selectAll() {
        setAllSelected( true );
    }

    public void deselectAll() {
        setAllSelected( false );
    }

    public void setSelectedCount( int count ) {
        selectedCount = count;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getTotalCount() {
        // Returns 0 while no paged result is stored; after that the value comes from pagedData's
        // page info, not from items.size().
        if ( pagedData == null ) {
            return 0;
        }
        return pagedData.body.getPageInfo().getTotal();
    }

    public int getItemCount() {
        return items.size();
    }

    private void setAllSelected( boolean selected ) {
        for ( int i = 0; i < items.size(); i++ ) {
            ((Map) items.get( i )).put( KEY_IS_SELECTED, selected );
        }
        // The count is set outright, to items.size() or 0, so it matches the rows after a bulk
        // change.
        if ( selected ) {
            setSelectedCount( items.size() );
        } else {
            setSelectedCount( 0 );
        }
    }

    public void toggleSelected( int position ) {
        // Positions that are out of range or negative are ignored.
        if ( items == null || position >= items.size() || position < 0 ) {
            return;
        }
        Object selected = ((Map) items.get( position )).get( KEY_IS_SELECTED );
        // A missing flag counts as false, so the first toggle selects the row.
        if ( selected == null ) {
            selected = Boolean.FALSE;
        }
        setSelected( position, !((Boolean) selected).booleanValue() );
    }

    public void setSelected( int position, boolean isSelected ) {
        if ( items == null || position >= items.size() || position < 0 ) {
            return;
        }
        ((Map) items.get( position )).put( KEY_IS_SELECTED, isSelected );
        // The counter moves by one from its current value. toggleSelected flips the stored flag
        // before calling here, which keeps the count in step with the rows.
        if ( isSelected ) {
            setSelectedCount( getSelectedCount() + 1 );
        } else {
            setSelectedCount( getSelectedCount() - 1 );
        }
    }
}
