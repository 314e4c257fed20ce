package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.online.ui.booklist.Comment.BookListInfo;
import com.torbedor.iReader.online.ui.booklist.Comment.CommentItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the "body" of the book list endpoints into BookListDetail, its books, suggested books and
 * replies.
 */
public final class BookListParser {
    private BookListParser() {
    }

    /** The list and its owner; books and suggestions are parsed apart. Null without a body. */
    public static BookListDetail parseBookList(JSONObject body) {
        if (body == null) {
            return null;
        }
        BookListDetail detail = new BookListDetail();
        BookListDetail.Info info = detail.info;
        info.id = body.optString("id");
        info.bookListId = info.id;
        info.name = body.optString("name");
        info.bookListName = info.name;
        info.cover = body.optString("cover");
        info.description = body.optString("description");
        info.introduce = info.description;
        info.userName = body.optString("user_name");
        info.nickName = body.optString("nick_name");
        info.status = body.optString("status");
        info.publicStatus = body.optString("is_public", "public");
        info.canShare = info.publicStatus;
        info.visibility = info.publicStatus;
        info.permission = info.publicStatus;
        info.canAdd = body.optString("can_add", "yes");
        info.commentable = info.canAdd;
        info.replenishFlag = info.canAdd;
        info.replenishOpen = info.canAdd;
        info.totalCount = body.optInt("count");
        detail.userName = info.userName;
        detail.nickName = info.nickName;
        detail.avatarUrl = body.optString("avatar");
        detail.level = body.optInt("user_level");
        detail.tag = body.optString("tags");
        detail.updateTime = body.optLong("update_time");
        detail.type = body.optInt("type");
        detail.totalCount = info.totalCount;
        detail.checkStatus = body.optString("check_status");
        detail.canCollect = String.valueOf(!body.optBoolean("is_favorite"));
        detail.canLike = String.valueOf(!body.optBoolean("is_like"));
        detail.collectCount = body.optInt("favorite_num");
        detail.likeCount = body.optInt("like_num");
        detail.commentCount = body.optInt("comment_num");
        detail.collectNum = detail.collectCount;
        detail.likeNum = detail.likeCount;
        detail.commentNum = detail.commentCount;
        return detail;
    }

    public static BookListDetail parseDetail(JSONObject body) {
        return parseBookList(body);
    }

    /** The books of the list, each with the owner's note. */
    public static ArrayList<BookItem> parseList(JSONArray array) {
        return readAll(array, o -> {
            BookEditItem book = new BookEditItem();
            readBook(book, o);
            book.introduce = o.optString("description");
            return book;
        });
    }

    public static ArrayList<BookItem> parseBookItems(JSONArray array) {
        return parseList(array);
    }

    public static ArrayList<BookItem> parseBooks(JSONArray array) {
        return parseList(array);
    }

    /** The suggested books, each with the suggesting reader's comment. */
    public static ArrayList<SuggestedBookItem> parseAdditionBooks(JSONArray array) {
        return readAll(array, o -> {
            SuggestedBookItem book = new SuggestedBookItem();
            readBook(book, o);
            book.commentId = o.optString("cmnt_id");
            book.nickName = o.optString("nick_name");
            book.content = o.optString("content");
            book.likeNum = o.optInt("like_num");
            return book;
        });
    }

    /** A page of suggested books: {total, record_count, addition_books[]}. */
    public static BookListMoreResult parseAdditionPage(JSONObject body) {
        BookListMoreResult result = new BookListMoreResult();
        result.replenishCount = body.optInt("total");
        result.recordCount = body.optInt("record_count");
        result.books = parseAdditionBooks(body.optJSONArray("addition_books"));
        return result;
    }

    public static ArrayList<CommentItem> parseReplyList(JSONArray array) {
        return readAll(array, o -> {
            CommentItem reply = new CommentItem();
            reply.id = o.optString("id");
            reply.userName = o.optString("user_name");
            reply.nickName = o.optString("nick_name");
            reply.content = o.optString("content");
            reply.time = o.optString("time");
            reply.createTime = reply.time;
            reply.replyToId = o.optString("reply_to_id");
            return reply;
        });
    }

    /** A comment on a list: who, what, when, its reply and like counts. */
    public static BookListInfo parseComment(JSONObject o) {
        BookListInfo comment = new BookListInfo();
        comment.id = o.optString("id");
        comment.userName = o.optString("user_name");
        comment.nickName = o.optString("nick_name");
        comment.content = o.optString("content");
        comment.time = o.optString("time");
        comment.createTime = comment.time;
        comment.commentCount = o.optInt("reply_num");
        comment.favoriteCount = o.optInt("like_num");
        comment.coverUrl = o.optString("avatar");
        comment.frame = o.optString("frame");
        return comment;
    }

    public static ArrayList<BookListInfo> parseComments(JSONArray array) {
        return readAll(array, BookListParser::parseComment);
    }

    private interface Item<T> {
        T read(JSONObject o);
    }

    /** The objects of the array, each read; what is no object is passed over. */
    private static <T> ArrayList<T> readAll(JSONArray array, Item<T> item) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                list.add(item.read(o));
            }
        }
        return list;
    }

    private static void readBook(BookItem book, JSONObject o) {
        book.bookId = o.optString("book_id");
        book.id = book.bookId;
        book.name = o.optString("name");
        book.author = o.optString("author");
        book.coverUrl = o.optString("cover");
    }
}
