package com.torbedor.iReader.online.ui.booklist;

import booklistapi.CreateResult;

import booklist.BookListSearchService;

import com.android.internal.util.Predicate;

/**
 * Listener that ignores both outcomes. Used where creation needs no follow-up.
 */
class EmptyCreateListener implements BookListSearchService.CreateTask.CreateListener {
    final ActivityBookListCreater creater;

    EmptyCreateListener(ActivityBookListCreater creater) {
        this.creater = creater;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onCreateSuccess(CreateResult<Integer> result) {
    }

    @Override
    public void onCreateError(int error, String msg) {
    }
}
