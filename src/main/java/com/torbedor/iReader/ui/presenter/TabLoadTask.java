/*
 * Loads one page of one cloud tab on the view's handler after showing that tab's loading state.
 * Shelf and album pages go to the model with a callback tagged by a freshly bumped request id; the
 * recent tab's page is shown by a further posted TabRefreshTask. Other tab numbers show loading
 * and load nothing.
 */
package com.torbedor.iReader.ui.presenter;

class TabLoadTask implements Runnable {
        final CloudPresenter owner;
        final int tabType;
        final int pageIndex;

        TabLoadTask(CloudPresenter owner, int tabType, int pageIndex) {
            this.owner = owner;
            this.tabType = tabType;
            this.pageIndex = pageIndex;
        }

        @Override
        public void run() {
            owner.mView.showLoading(tabType);

            switch (tabType) {
                case 0:
                    CloudPresenter.CloudListCallback callback = new CloudPresenter.CloudListCallback(owner);
                    callback.requestId = ++owner.getView().shelfRequestId;
                    owner.cloudModel.loadShelfPage(pageIndex, callback);
                    break;
                case 1:
                    CloudPresenter.CloudAlbumCallback c = new CloudPresenter.CloudAlbumCallback(owner);
                    c.requestId = ++owner.getView().albumRequestId;
                    owner.cloudModel.loadAlbumPage(pageIndex, c);
                    break;
                case 2:
                    owner.getView().getHandler().post(new TabRefreshTask(this));
                    break;
            }
        }
    }
