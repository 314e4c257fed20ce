/*
 * Runs after a confirmed delete. It drops the row's item from the adapter and from the activity's
 * list for that type, shows a toast, then refreshes the list.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class DeleteItemUpdater implements Runnable {

	final DeleteResultCallback parent;

	DeleteItemUpdater(DeleteResultCallback parent) {

		this.parent = parent;
	}

	@Override
	public void run() {

		parent.parent.holder.items.remove(parent.holder.item);

		if (parent.parent.holder.type == 2) {
			// The offset for the type drops by one, so it stays in step with one fewer loaded
			// item.
			parent.parent.holder.activity.secondOffset--;
			parent.parent.holder.activity.secondItems.remove(parent.holder.item);
		} else if (parent.parent.holder.type == 1) {
			parent.parent.holder.activity.firstOffset--;
			parent.parent.holder.activity.firstItems.remove(parent.holder.item);
		}

		// Type 1 shows the delete-success text; any other type shows the collect-cancel text.
		APP.showToast(parent.parent.holder.type == 1 ? APP
				.getString(R.string.booklist_delete_success)
				: APP.getString(R.string.booklist_collect_cancel_success));

		// When the adapter is left empty, the matching type's empty view is shown if it exists.
		if (parent.parent.holder.items.size() <= 0)
			if (parent.parent.holder.type == 2
					&& parent.parent.holder.activity.secondEmptyView != null)
				parent.parent.holder.activity.secondEmptyView.setVisibility(View.VISIBLE);
			else if (parent.parent.holder.type == 1
					&& parent.parent.holder.activity.firstEmptyView != null)
				parent.parent.holder.activity.firstEmptyView.setVisibility(View.VISIBLE);

		parent.parent.holder.notifyDataSetChanged();
	}
}
