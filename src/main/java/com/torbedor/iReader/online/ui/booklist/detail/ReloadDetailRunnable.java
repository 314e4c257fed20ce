package com.torbedor.iReader.online.ui.booklist.detail;

import com.android.internal.util.Predicate;

class ReloadDetailRunnable implements Runnable
{

    final ActivityDetailEdit detailEdit;


    ReloadDetailRunnable(ActivityDetailEdit activityDetailEdit)
	{
		detailEdit = activityDetailEdit;
		if (Boolean.FALSE)
		{
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void run()
	{
		// Posted to rerun loadDetail with false.
		detailEdit.loadDetail();
	}
}
