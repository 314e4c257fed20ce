/*
 * Create listener with empty handlers: passing it means that neither success nor error has any
 * effect. It holds the creator activity but never reads it.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklistapi.CreateResult;

import booklist.BookListSearchService;

class EmptyCreateListener implements BookListSearchService.CreateTask.CreateListener {
    final ActivityBookListCreater creater;

    EmptyCreateListener(ActivityBookListCreater creater) {
        this.creater = creater;
    }

    @Override
    public void onCreateSuccess(CreateResult<Integer> result) {
    }

    @Override
    public void onCreateError(int error, String msg) {
    }
}
