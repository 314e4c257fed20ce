package booklistapi;

import com.torbedor.iReader.online.ui.booklist.BookListItem;

/**
 * The callbacks of the book list service (booklist.BookListSearchService).
 */
public interface BookListNetwork {
    interface FetchMyBookListCallback {
        void onFetchMyBookListSuccess(PagedResult<BookListItem[]> result);

        void onFetchMyBookListError(int code, String msg);
    }
}
