/*
 * When run, asks the edit screen to load the book list detail again.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class ReloadDetailRunnable implements Runnable
{

    final ActivityDetailEdit detailEdit;


    ReloadDetailRunnable(ActivityDetailEdit activityDetailEdit)
	{
		detailEdit = activityDetailEdit;
	}

	@Override
	public void run()
	{
		detailEdit.loadDetail();
	}
}
