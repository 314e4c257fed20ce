package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookShelfData;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The book list and comment endpoints. Every answer comes to the callback as event 5 with the
 * JSON text {code, msg, body}, or as event 0 when the request failed.
 */
public class BookListRequest {

    private static String withParam(String url, String key, String value) {
        String sep = url.endsWith("?") || url.endsWith("&") ? "" : (url.contains("?") ? "&" : "?");
        return url + sep + key + "=" + (value == null ? "" : android.net.Uri.encode(value));
    }

    private static void get(String url, NetCallback callback) {
        new HttpPostTask(callback).get(URL.appendURLParam(url));
    }

    private static void post(String url, Map<String, String> params, NetCallback callback) {
        new HttpPostTask(callback).post(URL.appendURLParam(url), params);
    }

    /** The list's data, books and suggested books; edit "true" asks for the owner's view. */
    public void request(String bookListId, String edit, NetCallback callback) {
        get(withParam(withParam(URL.URL_BOOKLIST_DETAIL, "id", bookListId), "edit", edit), callback);
    }

    public void requestDetail(String bookListId, String edit, NetCallback callback) {
        request(bookListId, edit, callback);
    }

    /** A list made on the fly from shelf books, to be shared. */
    public void request(ArrayList<BookShelfData.BookHolder> books, NetCallback callback) {
        JSONArray array = new JSONArray();
        try {
            for (BookShelfData.BookHolder book : books) {
                array.put(new JSONObject().put("book_id", book.bookId).put("name", book.name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("books", array.toString());
        post(URL.URL_CREATE_SUPPOSITIONAL_BOOKLIST, params, callback);
    }

    /** A further page of the list's books. */
    public void requestBooks(String bookListId, int page, String edit, NetCallback callback) {
        get(withParam(withParam(withParam(URL.URL_BOOKLIST_BOOKS_MORE, "id", bookListId), "page", String.valueOf(page)), "edit", edit), callback);
    }

    /** A page of the suggested books. */
    public void requestAdditionBooks(String bookListId, int page, NetCallback callback) {
        get(withParam(withParam(URL.URL_BOOKLIST_REPLENISH_MORE, "id", bookListId), "page", String.valueOf(page)), callback);
    }

    public void like(String bookListId, NetCallback callback) {
        get(withParam(URL.URL_BOOKLIST_DO_LIKE, "id", bookListId), callback);
    }

    public void collect(String bookListId, NetCallback callback) {
        get(withParam(URL.URL_BOOKLIST_ADD_BOOKLIST_TO_COLLECT, "id", bookListId), callback);
    }

    public void cancelCollect(String bookListId, NetCallback callback) {
        get(withParam(URL.URL_BOOKLIST_REMOVE_BOOKLIST_TO_COLLECT, "id", bookListId), callback);
    }

    /** Saves whether the list is public and whether readers may suggest books. */
    public void update(BookListDetail bookList, NetCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bookList.info.id);
        params.put("is_public", bookList.info.visibility);
        params.put("can_add", bookList.info.commentable);
        post(URL.URL_BOOKLIST_UPDATE_INFO, params, callback);
    }

    /** Saves a new name and/or description (null: unchanged) and the edited book notes. */
    public void updateBookList(String name, String description, BookListDetail detail, NetCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", detail.info.id);
        if (name != null) {
            params.put("name", name);
        }
        if (description != null) {
            params.put("description", description);
        }
        JSONArray notes = new JSONArray();
        if (detail.books != null) {
            try {
                for (Object o : detail.books) {
                    BookEditItem book = (BookEditItem) o;
                    if (book.editInfo.changed) {
                        notes.put(new JSONObject().put("book_id", book.bookId).put("description", book.editInfo.description));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (notes.length() > 0) {
            params.put("books", notes.toString());
        }
        post(URL.URL_BOOKLIST_UPDATE_INFO, params, callback);
    }

    /** A comment on the list, with the books it suggests (JSON array text, or ""). */
    public void submitReplenish(String bookListId, String content, String books, String source, NetCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bookListId);
        params.put("content", content);
        if (!TextUtils.isEmpty(books)) {
            params.put("books", books);
        }
        params.put("source", source == null ? "" : source);
        post(URL.URL_COMMENT_SUBMIT_REPLY, params, callback);
    }

    /** The list's comments, a page at a time. */
    public void loadComments(String bookListId, int page, NetCallback callback) {
        get(withParam(withParam(URL.URL_COMMENT_LIST, "id", bookListId), "page", String.valueOf(page)), callback);
    }

    /** A comment with its first page of replies. */
    public void loadCommentDetail(String bookListId, String commentId, NetCallback callback) {
        get(withParam(withParam(URL.URL_COMMENT_DETAIL, "id", bookListId), "cmnt_id", commentId), callback);
    }

    /** The replies to a comment, a page at a time. */
    public void loadReplies(String commentId, int page, NetCallback callback) {
        get(withParam(withParam(URL.URL_COMMENT_DETAIL_REPLY, "cmnt_id", commentId), "page", String.valueOf(page)), callback);
    }

    public void likeComment(String bookListId, String commentId, NetCallback callback) {
        get(withParam(withParam(URL.URL_COMMENT_DO_LIKE, "id", bookListId), "cmnt_id", commentId), callback);
    }

    public void deleteComment(String bookListId, String commentId, NetCallback callback) {
        get(withParam(withParam(URL.URL_COMMENT_DO_DETELE, "id", bookListId), "cmnt_id", commentId), callback);
    }
}
