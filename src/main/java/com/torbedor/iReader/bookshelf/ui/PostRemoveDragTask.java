package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;

/**
 * Posted on the application handler so finishReload runs after onDragComplete returns.
 */
class PostRemoveDragTask implements Runnable
{
    final DragCompleteListener parent;


    PostRemoveDragTask(DragCompleteListener parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    @Override
    public void run() {
        parent.shelf.finishReload();
    }

}
