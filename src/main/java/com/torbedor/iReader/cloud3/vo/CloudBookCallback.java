package com.torbedor.iReader.cloud3.vo;

import java.util.List;

/**
 * 分页加载书籍列表的结果
 */
public interface CloudBookCallback<T> {

    void onBooksLoaded(int code, List<T> books, int total, int pageCount);

    void onLoadFailed(String errorMessage);
}
