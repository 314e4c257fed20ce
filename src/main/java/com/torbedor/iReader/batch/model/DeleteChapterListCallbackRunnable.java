/*
 * Posted once a list delete finishes; notifies the deleting task's model listener, if set, that
 * deletion succeeded.
 */
package com.torbedor.iReader.batch.model;

class DeleteChapterListCallbackRunnable implements Runnable {
  final DeleteChapterListRunnable owner;

  DeleteChapterListCallbackRunnable(DeleteChapterListRunnable task) {
    owner = task;
  }

  @Override public void run() {
    if (owner.owner.detailListener != null) {
      owner.owner.detailListener.deleteSuccessful();
    }
  }
}
