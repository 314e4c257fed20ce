/*
 * Footer click handler that starts a load-more request by hand and shows the in-progress footer.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.torbedor.read.school.R;

class LoadMoreClickListener implements View.OnClickListener {

    final AbsActivityDetailLoadMore loadMore;

    LoadMoreClickListener(AbsActivityDetailLoadMore more) {
        this.loadMore = more;
    }

    @Override
    public void onClick(View view) {
        // 点击后自己主动发起加载更多
        loadMore.loadMoreButton.setEnabled(false);
        loadMore.loading = true;
        // 主动加载时显示加载小菊花
        loadMore.loadMoreProgress.setVisibility(View.VISIBLE);
        loadMore.loadMoreText.setText(loadMore.getResources().getString(R.string.dealing_tip));
        AbsActivityDetailLoadMore.startLoadMore(loadMore);
    }
}
