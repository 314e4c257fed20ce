/*
 * Runnable posted when a drag completes; it reaches the shelf through its listener and finishes
 * the reload.
 */
package com.torbedor.iReader.bookshelf.ui;

class PostRemoveDragTask implements Runnable
{
    final DragCompleteListener parent;


    PostRemoveDragTask(DragCompleteListener parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        parent.shelf.finishReload();
    }

}
