/*
 * Handles the avatar load for one comment row. When a bitmap arrives, it is shown only if it is
 * not recycled and the response's cache key still equals the tag that getView stored on the avatar
 * view.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class AvatarImageListener implements ImageListener {
    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;

    AvatarImageListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder viewHolder) {
        this.adapter = commentAdapter;
        this.holder = viewHolder;
    }

    public void onResponse(ImageContainer imageContainer, boolean immediate) {
        // The tag comparison stops a late reply for an earlier item from replacing the avatar of a
        // row that the list has since reused.
        if (!BitmapUtil.isRecycled(imageContainer.mBitmap) && imageContainer.mCacheKey.equals(this.holder.avatarView.getTag(R.id.bitmap_str_key))) {
            this.holder.avatarView.setImageBitmap(imageContainer.mBitmap);
        }
    }

    public void onErrorResponse(ErrorVolley error) {
    }
}
