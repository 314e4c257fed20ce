/*
 * Posted after a single-chapter delete finishes; tells the deleting task's model listener, if set,
 * that deletion succeeded.
 */
package com.torbedor.iReader.batch.model;

class DeleteChapterCallbackRunnable implements Runnable {
  final DeleteChapterRunnable owner;

  DeleteChapterCallbackRunnable(DeleteChapterRunnable task) {
    owner = task;
  }

  @Override public void run() {
    if (owner.owner.detailListener != null) {
      owner.owner.detailListener.deleteSuccessful();
    }
  }
}
