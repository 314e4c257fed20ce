/*
 * Runs on the view's handler and hands the filtered albums and position to the view, skipping
 * delivery if the view is gone.
 */
package app.album.sort;


class AlbumResultPoster implements Runnable {
    final AlbumFilterTask task;

    AlbumResultPoster(AlbumFilterTask task) { this.task = task; }

    @Override
    public void run() {
        if (task.presenter == null || task.presenter.getView() == null) return;
        task.presenter.getView().onAlbumDataLoaded(task.owner.filteredAlbums, true, false, task.position);
    }
}
