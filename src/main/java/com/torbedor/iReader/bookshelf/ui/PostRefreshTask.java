package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;

/**
 * Posted from the pre-draw hook, so finishReload runs after that frame's item move.
 */
class PostRefreshTask implements Runnable
{
    final PreDrawRefreshTask parent;


    PostRefreshTask(PreDrawRefreshTask parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    @Override
    public void run() {
        parent.parent.shelf.finishReload();
    }

}
