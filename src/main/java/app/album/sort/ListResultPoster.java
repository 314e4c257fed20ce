/*
 * Runs on the view's handler and passes the filtered recommendation list and position to the view,
 * unless the view is gone.
 */
package app.album.sort;

class ListResultPoster implements Runnable {
    final ListFilterTask task;

    ListResultPoster(ListFilterTask task) { this.task = task; }

    @Override
    public void run() {
        if (task.presenter == null || task.presenter.getView() == null) return;
        task.presenter.getView().onListDataLoaded(task.owner.filteredRecommendList, true, task.position);
    }
}
