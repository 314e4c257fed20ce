package booklist;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.booklist.BookListItem;
import com.torbedor.iReader.online.ui.booklist.BookListModels;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import booklistapi.BookListNetwork;
import booklistapi.CreateResult;
import booklistapi.PagedResult;

/**
 * The book list service: the reader's lists, creating a list, adding books to one, searching books
 * and lists, suggestions, and the local search history. Every answer is {code, msg, body}; code 0
 * is success, anything else goes to the listener's error with code and msg.
 */
public class BookListSearchService {
    private static final String BASE = "/cmnt/booklist/client/";
    private static final String KEY_HISTORY = "booklist_search_history";
    private static final int MAX_HISTORY = 10;
    private static final BookListSearchService INSTANCE = new BookListSearchService();

    public interface AddBookListener {
        void onAddBookSuccess();

        void onAddBookError(int code, String msg);
    }

    public interface FetchMyBookListListener extends BookListNetwork.FetchMyBookListCallback {
    }

    public interface CreateListener {
        void onCreateSuccess(CreateResult<Integer> result);

        void onCreateError(int code, String msg);
    }

    public static class CreateTask {
        public interface CreateListener extends BookListSearchService.CreateListener {
        }
    }

    /** Suggestions for what is typed; callers implement either naming. */
    public interface SearchCallback {
        default void onSuggestions(String keyword, BookListModels.BookListSuggestion[] suggestions) {
            onSuggestResult(keyword, suggestions);
        }

        default void onSuggestResult(String keyword, BookListModels.BookListSuggestion[] suggestions) {
        }

        default void onError(int code, String msg) {
            onSuggestError(code, msg);
        }

        default void onSuggestError(int code, String msg) {
        }
    }

    /** A page of books found. */
    public interface SearchListener {
        void onSearchFailed(String keyword, int page);

        void onSearchSucceeded(String keyword, int page, PagedResult<BookListModels.BookListItem[]> result);
    }

    /** A page of book lists found. */
    public interface SearchCallback2 {
        void onSearchError(String keyword, int page);

        void onSearchResult(String keyword, int page, PagedResult<BookListItem[]> result);
    }

    public static BookListSearchService getInstance() {
        return INSTANCE;
    }

    /** Calls back with the body, or with (code, msg) when the request or the service failed. */
    private interface BodyCallback {
        void onBody(Object body) throws JSONException;

        void onError(int code, String msg);
    }

    private static void request(String path, Map<String, String> params, final BodyCallback callback) {
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (state == 0) {
                    callback.onError(-1, String.valueOf(data));
                } else if (state == 5) {
                    try {
                        JSONObject json = new JSONObject((String) data);
                        if (json.getInt("code") != 0) {
                            callback.onError(json.getInt("code"), json.optString("msg"));
                        } else {
                            callback.onBody(json.opt("body"));
                        }
                    } catch (JSONException e) {
                        callback.onError(-1, String.valueOf(e.getMessage()));
                    }
                }
            }
        }).post(URL.appendURLParam(URL.URL_UC_BASE + BASE + path), params);
    }

    private static String join(String[] ids) {
        return new JSONArray(java.util.Arrays.asList(ids == null ? new String[0] : ids)).toString();
    }

    public void addBook(int bookListId, String[] bookIds, final AddBookListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(bookListId));
        params.put("books", join(bookIds));
        request("client_add_book_v1", params, new BodyCallback() {
            @Override
            public void onBody(Object body) {
                listener.onAddBookSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                listener.onAddBookError(code, msg);
            }
        });
    }

    /** Makes a list of title (and desc) holding the books; many books may make several lists. */
    public void createBookList(int type, String title, String desc, String[] bookIds, final CreateListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("name", title);
        params.put("description", desc == null ? "" : desc);
        params.put("books", join(bookIds));
        request("client_create_booklist_v1", params, new BodyCallback() {
            @Override
            public void onBody(Object body) {
                JSONObject o = (JSONObject) body;
                CreateResult<Integer> result = new CreateResult<>();
                result.data = o.optInt("id");
                result.count = o.optInt("count", 1);
                listener.onCreateSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onCreateError(code, msg);
            }
        });
    }

    /** The reader's own lists, from offset (1-based), size at a time. */
    public void fetchMyBookList(int type, int offset, int size, String bookId,
                                final BookListNetwork.FetchMyBookListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("offset", String.valueOf(offset));
        params.put("size", String.valueOf(size));
        params.put("book_id", bookId == null ? "" : bookId);
        request("client_my_list_v1", params, new BodyCallback() {
            @Override
            public void onBody(Object body) throws JSONException {
                JSONObject o = (JSONObject) body;
                PagedResult<BookListItem[]> result = new PagedResult<>();
                result.total = o.optInt("total");
                result.totalCount = result.total;
                result.items = lists(o.optJSONArray("lists"));
                callback.onFetchMyBookListSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFetchMyBookListError(code, msg);
            }
        });
    }

    public void search(int type, int offset, int size, String bookId, BookListNetwork.FetchMyBookListCallback callback) {
        fetchMyBookList(type, offset, size, bookId, callback);
    }

    public static BookListItem[] lists(JSONArray array) {
        ArrayList<BookListItem> lists = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            BookListItem item = new BookListItem();
            item.id = o.optString("id");
            item.bookId = item.id;
            item.bookListId = item.id;
            item.bookKey = item.id;
            item.name = o.optString("name");
            item.title = item.name;
            item.cover = o.optString("cover");
            item.bookCount = o.optInt("count");
            item.privacy = o.optString("is_public", "public");
            item.selected = o.optBoolean("has_book");
            lists.add(item);
        }
        return lists.toArray(new BookListItem[0]);
    }

    /** Books whose name, author or ISBN match keyword; type 1 asks by ISBN. */
    public void search(final String keyword, int type, final int page, int size, final SearchListener listener) {
        addHistory(keyword);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        request("client_search_book_v1", params, new BodyCallback() {
            @Override
            public void onBody(Object body) {
                JSONObject o = (JSONObject) body;
                JSONArray array = o.optJSONArray("books");
                ArrayList<BookListModels.BookListItem> books = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject b = array.optJSONObject(i);
                    BookListModels.BookListItem item;
                    if (b.has("isbn")) {
                        BookListModels.BookListIsbnItem isbn = new BookListModels.BookListIsbnItem();
                        isbn.isbn = b.optString("isbn");
                        isbn.author = b.optString("author");
                        isbn.description = b.optString("description");
                        isbn.bookKey = b.optString("key");
                        item = isbn;
                    } else {
                        BookListModels.BookListBookItem book = new BookListModels.BookListBookItem();
                        book.author = b.optString("author");
                        book.description = b.optString("description");
                        book.bookKey = b.optString("key");
                        item = book;
                    }
                    item.bookId = b.optInt("book_id");
                    item.bookName = b.optString("name");
                    item.coverUrl = b.optString("cover");
                    books.add(item);
                }
                listener.onSearchSucceeded(keyword, page, paged(o, books.toArray(new BookListModels.BookListItem[0])));
            }

            @Override
            public void onError(int code, String msg) {
                listener.onSearchFailed(keyword, page);
            }
        });
    }

    /** Public book lists whose name or tags match keyword. */
    public void searchBookList(final String keyword, final int page, int size, final SearchCallback2 callback) {
        addHistory(keyword);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        request("client_search_booklist_v1", params, new BodyCallback() {
            @Override
            public void onBody(Object body) {
                JSONObject o = (JSONObject) body;
                callback.onSearchResult(keyword, page, paged(o, lists(o.optJSONArray("lists"))));
            }

            @Override
            public void onError(int code, String msg) {
                callback.onSearchError(keyword, page);
            }
        });
    }

    static <T> PagedResult<T> paged(JSONObject o, T items) {
        PagedResult<T> result = new PagedResult<>();
        result.page = o.optInt("page");
        result.pageCount = o.optInt("page_count");
        result.total = o.optInt("total");
        result.totalCount = result.total;
        result.items = items;
        return result;
    }

    public void searchSuggest(final String keyword, final SearchCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        request("client_suggest_v1", params, new BodyCallback() {
            @Override
            public void onBody(Object body) {
                JSONArray array = (JSONArray) body;
                BookListModels.BookListSuggestion[] suggestions = new BookListModels.BookListSuggestion[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    suggestions[i] = new BookListModels.BookListSuggestion();
                    suggestions[i].keyword = o.optString("keyword");
                    suggestions[i].type = o.optInt("type");
                }
                callback.onSuggestions(keyword, suggestions);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void requestSuggestions(String keyword, SearchCallback callback) {
        searchSuggest(keyword, callback);
    }

    /** Words searched before that start with what is typed. */
    public BookListModels.BookListSuggestion[] getLocalSuggestions(String prefix) {
        ArrayList<BookListModels.BookListSuggestion> found = new ArrayList<>();
        for (String word : getHistory()) {
            if (prefix != null && word.startsWith(prefix)) {
                BookListModels.BookListSuggestion s = new BookListModels.BookListSuggestion();
                s.keyword = word;
                found.add(s);
            }
        }
        return found.toArray(new BookListModels.BookListSuggestion[0]);
    }

    /** Searched words, newest first. */
    public synchronized ArrayList<String> getHistory() {
        ArrayList<String> words = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(SPHelper.getInstance().getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words;
    }

    private synchronized void saveHistory(ArrayList<String> words) {
        SPHelper.getInstance().setString(KEY_HISTORY, new JSONArray(words).toString());
    }

    synchronized void addHistory(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        ArrayList<String> words = getHistory();
        words.remove(keyword);
        words.add(0, keyword);
        while (words.size() > MAX_HISTORY) {
            words.remove(words.size() - 1);
        }
        saveHistory(words);
    }

    public synchronized void removeHistory(int index) {
        ArrayList<String> words = getHistory();
        if (index >= 0 && index < words.size()) {
            words.remove(index);
            saveHistory(words);
        }
    }

    public synchronized void clearHistory() {
        saveHistory(new ArrayList<String>());
    }
}
