/*
 * Rewrites the shelf order for a chosen sort type. It picks a query, then runs updateShelfOrder
 * and updateFolderOrder in one transaction while holding a lock on the DBAdapter instance. Finally
 * it posts SortLoadUiRunnable to the UI thread to reload the grid.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;

import com.torbedor.iReader.DB.DBAdapter;

class SortLoadRunnable implements Runnable {
    final BookShelfFragment fragment;
    final int sortType;

    SortLoadRunnable(BookShelfFragment fragment, int sortType) {
        this.fragment = fragment;
        this.sortType = sortType;
    }

    @Override
    public void run() {
        // Order base passed to updateShelfOrder; only type 4 replaces it, using the value returned
        // by orderLocalBooks.
        int sortOrderBase = 1000000;
        String SQL_SELECT = "";
        //按时间排序 3（最近阅读优先）
        switch (this.sortType) {
            // Selects shelf items of types 1 and 2, sorted by sortpinyin. For type 1, sortpinyin
            // comes from booklist ext_txt3; for other types, from the shelf item's item_ext_txt1.
            case 1: //书名排序
                SQL_SELECT = " select shelfItemId , shelfItemType , shelfItemClass , id , name ,  case when shelfItemType = 1 then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin  from  (select * from shelfitem where shelfItemType == 1 or shelfItemType == 2 )  a  left join booklist b  on shelfItemId == id order by  sortpinyin ";
                break;
            case 2:
                // Same rows as type 1, but sorted by shelfItemType descending first, so type 2
                // items come before type 1, then by sortpinyin.
                SQL_SELECT = " select shelfItemId , shelfItemType , shelfItemClass , id , name ,  case when shelfItemType = 1 then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin  from  (select * from shelfitem where shelfItemType == 1 or shelfItemType == 2 )  a  left join booklist b  on shelfItemId == id order by shelfItemType desc  ,  sortpinyin ";
                break;
            case 3:
                // Type 1 rows use their own readlasttime. Other rows use the newest readlasttime
                // of any book whose class equals the shelf item's class. Rows are sorted newest
                // first, with sortpinyin breaking ties.
                SQL_SELECT = " select shelfItemId , shelfItemType , shelfItemClass , id ,  case when shelfItemType = 1 then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin , case when shelfItemType = 1 then  b.readlasttime else ( select readlasttime from booklist where class = shelfItemClass order by readlasttime desc  limit 1 offset 0 ) end as time  from  (select * from shelfitem where shelfItemType == 1 or shelfItemType == 2 )  a  left join booklist b  on shelfItemId == id order by  time desc , sortpinyin";
                break;
            case 4:
                // orderLocalBooks runs before the query, and its return value becomes the order
                // base.
                sortOrderBase = this.fragment.orderLocalBooks();
                // The where clause keeps type 1 rows only when bookid is not 0, and keeps every
                // type 2 row.
                SQL_SELECT = " select shelfItemId , shelfItemType , shelfItemClass , id , name ,  case when shelfItemType = 1 then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin  from  (select * from shelfitem where shelfItemType == 1 or shelfItemType == 2 )  a  left join booklist b  on shelfItemId == id where  case when shelfItemType = 1 then bookid != 0 else shelfItemType == 2 end  order by  sortpinyin ";
                break;
        }

        // Other code that locks the adapter singleton is held out while both updates run.
        // setTransactionSuccessful is reached only after both updates return.
        synchronized (DBAdapter.getInstance()) {
            DBAdapter.getInstance().beginTransaction();
            this.fragment.updateShelfOrder(SQL_SELECT, sortOrderBase);
            this.fragment.updateFolderOrder(this.sortType);
            DBAdapter.getInstance().setTransactionSuccessful();
            DBAdapter.getInstance().endTransaction();
        }
        Activity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached; in that case the UI step is
        // skipped.
        if (activity != null) {
            activity.runOnUiThread(new SortLoadUiRunnable(this));
        }
    }
}
