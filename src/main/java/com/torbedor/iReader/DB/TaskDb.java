/*
 * Keeps per-book reading times and per-date feature flags in a SQLite database, reached through a
 * lazily created singleton whose open() or init() gets the writable database from TaskDbHelper and
 * keeps it in mDB. Three tables share one duration schema: today's reading, an accumulate table
 * keyed by an accumulate date, and history, whose rows are stored with date "0". Each duration row
 * keeps its time value encoded in the bookpath column through TaskTimeCodec, while the time column
 * is always written as 0. Upserts decode the stored value, add the new duration and write it back,
 * and the sums decode and add every matching row. A fourth table holds per-date feature values
 * that are merged with bitwise OR.
 */
package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.torbedor.iReader.task.FeatureTask;
import com.torbedor.iReader.task.ReadTime;
import com.torbedor.iReader.task.TaskTimeCodec;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDb extends BaseDatabase
{
	public static final String	DB_NAME				  = "task.db";
	public static final int		DB_VERSION	          = 4;
	private static final String	TAG					  = "TaskMgr";
	// table read time
	public static final String	TABLE_TODAY_DURATION = "todayDuration";
	public static final String	TABLE_TODAY_ACCUMULATE_DURATION = "todayAccumalateDuration";
	public static final String	TABLE_HISTORY_DURATION   = "histroyDuration";
    // table featuretask
	public static final String	TABLE_FEATURE_TASK   = "featuretask";
	// column
    //task bean的时间
	private static final String	COLUMN_ACCOUNT			 = "account";
	private static final String	COLUMN_BID			 	 = "bid";
	/**
	 * Written as 0 on insert and reset to 0 on every update; the time value that the reads use
	 * lives in bookpath.
	 */
	private static final String	COLUMN_TIME			     = "time";
	private static final String	COLUMN_FORMAT			 = "format";
	/**
	 * Every duration write puts a TaskTimeCodec-encoded time value here, and every read decodes it
	 * with decodeTime before parsing it as an int.
	 */
	private static final String	COLUMN_BOOK_PATH		 = "bookpath";
	private static final String	COLUMN_DATE				 = "date";
	private static final String	COLUMN_BOOK_NAME		 = "bookname";
	private static final String	COLUMN_RES_TYPE			 = "resType";
	private static final String	COLUMN_ACCUMULATE_TIME	 = "accumulatetime";

    //任务的Feature
	private static final String COLUMN_ID                 = "id";
	private static final String COLUMN_FEATURE1           = "feature1";
	private static final String COLUMN_FEATURE2           = "feature2";
	private static final String COLUMN_FEATURE3           = "feature3";
	private static final String COLUMN_FEATURE4           = "feature4";
	private static final String COLUMN_PARAMS1            = "params1";
	private static final String COLUMN_PARAMS2            = "params2";
	private static final String COLUMN_PARAMS3            = "params3";
	private static final String COLUMN_PARAMS4            = "params4";
    //保存任务的Feature

	public static final String[] FEATURE_COLUMNS = new String[] {
			COLUMN_FEATURE1, COLUMN_FEATURE2, COLUMN_FEATURE3, COLUMN_FEATURE4
	};

	/**
	 * Obtained once from TaskDbHelper in init() and reused on later calls.
	 */
	private TaskDbHelper dbHelper;
	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * half-built object.
	 */
	private static volatile TaskDb instance;

	private TaskDb()
	{
	}

	/**
	 * Takes the class lock only while no instance exists, then checks again inside it so that two
	 * racing threads still create a single object.
	 */
	public static TaskDb getInstance()
	{
		if (instance == null)
		{
			synchronized (TaskDb.class)
			{
				if (instance == null)
				{
					instance = new TaskDb();
				}
			}
		}
		return instance;
	}

	/**
	 * Fills mDB only when it is null. A failure is logged and leaves mDB null, so later queries
	 * run without a database.
	 */
	@Override
	public synchronized void init()
	{
		if (dbHelper == null)
		{
			dbHelper = TaskDbHelper.getInstance();
		}
		try
		{
			if (mDB == null)
				mDB = dbHelper.getWritableDatabase();
		} catch (Throwable e)
		{
			LOG.E(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Delegates to init() only when the base class reports the database as not open.
	 */
	@Override
	public synchronized void open()
	{
		if (!isOpen())
			try
			{
				init();
			} catch (Throwable e)
			{
				LOG.E(TAG, e.getMessage(), e);
			}
	}

	/**
	 * Clears the singleton only when a database was open, so the next getInstance builds a new
	 * object that must be opened again before use.
	 */
	@Override
	public synchronized void close()
	{
		if (mDB != null)
		{
			mDB.close();
			instance = null;
		}
	}

	/**
	 * Creates all four tables from their column lists; the three duration tables get the same
	 * schema from durationColumns.
	 */
	public void createTables()
	{
		execSQL(createFeatureTaskSql());
		execSQL(createTodayDurationSql());
		execSQL(createHistorySql());
		execSQL(createTodayAccumulateSql());
	}

	/**
	 * 创建今日阅读sql
	 * @return
	 */
	public String createTodayDurationSql() { return generateCreateTableSql(TABLE_TODAY_DURATION, durationColumns());}

	/**
	 * Shares the duration schema with the today and history tables.
	 */
	public String createTodayAccumulateSql() { return generateCreateTableSql(TABLE_TODAY_ACCUMULATE_DURATION, durationColumns());}

    /**
     * 创建历史阅读sql
     * @return
     */
	public String createHistorySql() { return  generateCreateTableSql(TABLE_HISTORY_DURATION, durationColumns());}

    /**
     * 创建任务表sql语句
     * @return
     */
	public synchronized String createFeatureTaskSql() { return generateCreateTableSql(TABLE_FEATURE_TASK, featureTaskColumns()); }
    /**
     * 任务Feature表的列
     * @return 任务Feature表列表
     */
    private List<BaseDatabase.ColumnDef> featureTaskColumns()
    {
        // The feature columns are declared as text but hold numbers that saveFeatureTask combines
        // with | and queryFeatureTotals reads with getLong.
        ArrayList<BaseDatabase.ColumnDef> mapList = new ArrayList<BaseDatabase.ColumnDef>();
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_ID,        "integer primary key autoincrement"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_DATE,      "text"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_FEATURE1,  "text"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_FEATURE2,  "text"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_FEATURE3,  "text"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_FEATURE4,  "text"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_PARAMS1,  "text"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_PARAMS2,  "text"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_PARAMS3,  "text"));
        mapList.add(new BaseDatabase.ColumnDef(COLUMN_PARAMS4,  "text"));
        return mapList;
    }
	/**
	 * 今日阅读时长和历史阅读时长列
	 * @return 今日阅读时长表列表
	 */
	private List<ColumnDef> durationColumns()
	{
		// Shared by the today, accumulate and history tables, so any column added here appears in
		// all three.
		List<ColumnDef> mapList = new ArrayList<ColumnDef>();
		mapList.add(new ColumnDef(COLUMN_ID, 		 "integer primary key autoincrement"));
		mapList.add(new ColumnDef(COLUMN_ACCOUNT,    "text"));
		mapList.add(new ColumnDef(COLUMN_DATE,  	 "text"));
		mapList.add(new ColumnDef(COLUMN_BID,  		 "text"));
		mapList.add(new ColumnDef(COLUMN_FORMAT,  	 "text"));
		mapList.add(new ColumnDef(COLUMN_TIME, 	     "text default 0"));
		mapList.add(new ColumnDef(COLUMN_RES_TYPE,   "text"));
		mapList.add(new ColumnDef(COLUMN_BOOK_PATH,  "text"));
		mapList.add(new ColumnDef(COLUMN_BOOK_NAME,  "text"));
        mapList.add(new ColumnDef(COLUMN_PARAMS1,  "text"));
        mapList.add(new ColumnDef(COLUMN_PARAMS2,  "text"));
        mapList.add(new ColumnDef(COLUMN_PARAMS3,  "text"));
        mapList.add(new ColumnDef(COLUMN_PARAMS4,  "text"));
		return mapList;
	}

	/**
	 * 将ReadTime 转换成 ContentValues
	 * @param task 阅读时间
	 * @return
     */
	private ContentValues toContentValues(ReadTime task)
	{
		// Book name and the params columns are not set, so they stay null; insertDuration replaces
		// the date for the accumulate table.
		ContentValues values = new ContentValues();
		values.put(COLUMN_ACCOUNT,        task.getAccount());
		values.put(COLUMN_DATE,           task.getDate());
		values.put(COLUMN_BID,            task.getBid());
		values.put(COLUMN_FORMAT,         task.getFormat());
		values.put(COLUMN_TIME,           0);
		values.put(COLUMN_RES_TYPE,       task.getResType());
		values.put(COLUMN_BOOK_PATH,      task.getBookPath());
		return values;
	}


    /**
     * 保存某日的Feature任务,已存在时与原值按位或合并
     * @param featureTask 某日具有的
     * @throws IndexOutOfBoundsException
     */
	public synchronized void saveFeatureTask(FeatureTask featureTask)
			throws IndexOutOfBoundsException
	{
        if (featureTask == null)
            return;
        // Caps how many feature values are written at the four feature columns: a task with 6
        // features writes 4, one with 2 writes 2.
        int min = Math.min(featureTask.getFeatureCount(), FEATURE_COLUMNS.length);
        String[] selectionArgs = new String[]{featureTask.getDate()};
		Cursor cursor = null;
		try
		{
			// Only the row count matters here; it decides between merging into an existing row for
			// the date and inserting a new one.
			cursor = query(TABLE_FEATURE_TASK, new String[]{COLUMN_ID}, COLUMN_DATE + "=?", selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				StringBuilder builder = new StringBuilder();
				// With min = 2 this builds "update featuretask set feature1=(feature1|?) ,
				// feature2=(feature2|?) where date=? ", so bits that are already set are kept: a
				// stored 5 OR a new 2 gives 7.
				builder.append("update ")
                       .append(TABLE_FEATURE_TASK)
                       .append(" set ");
                //更新列名,并使用|(二进制 或) 运算
				for (int i = 0; i < min; ++i)
				{
					builder.append(FEATURE_COLUMNS[i])
                           .append("=(")
                           .append(FEATURE_COLUMNS[i])
                           .append("|?)");
                    if (i!=min-1)
                    {
                        builder.append(" , ");
                    }
				}
				builder.append(" where ")
                       .append(COLUMN_DATE)
                       .append("=? ");
				String sql = builder.toString();
				LOG.I("LOG","UPDATE FEATURE SQL:"+sql);
				// where 语句
				Object[] bindArgs = new Object[min + 1];
				// Bind values follow the placeholder order: one feature value per column, then the
				// date for the where clause.
				for (int i = 0; i < min; ++i)
				{
					bindArgs[i] = featureTask.getFeature(i);
				}
				bindArgs[min] = featureTask.getDate();
				execSQL(sql, bindArgs);
			}
            //插入新的
            else
            {
                // A new date gets a row holding only the first min feature columns; the rest stay
                // null.
                ContentValues values = new ContentValues();
                values.put(COLUMN_DATE, featureTask.getDate());
                for (int i = 0; i < min; i++)
                {
                    values.put(FEATURE_COLUMNS[i], featureTask.getFeature(i));
                }
                insert(TABLE_FEATURE_TASK, null, values);
            }
		} catch (Throwable e)
		{
			LOG.E(TAG, e.getMessage(), e);
		} finally
		{
			Util.close(cursor);
		}
	}

    /**
     * 返回具有Feature的数据集
     * @return
     */
	public synchronized long[] queryFeatureTotals()
	{
		Cursor cursor = null;
		// One slot per feature column; the totals stay 0 when the table is empty, the query fails
		// or a column is missing.
		int num = FEATURE_COLUMNS.length;
		int[] indexes = new int[num];
		long[] totals = new long[num];
		try
		{
			cursor = query(TABLE_FEATURE_TASK, null, null, null, null, null, null);
			// Each column index must resolve to a real column; a single -1 turns the flag off and
			// skips the reading loop.
			boolean indexSuccess = cursor != null && cursor.getCount() > 0;
			if (indexSuccess)
			{
				for (int i = 0; i < num; ++i)
				{
					indexes[i] = cursor.getColumnIndex(FEATURE_COLUMNS[i]);
					indexSuccess &= indexes[i] != -1;
				}
			}
			while (indexSuccess && cursor.moveToNext())
			{
				for (int i = 0; i < num; ++i)
				{
					long value = cursor.getLong(indexes[i]);
					// ORs each column across every stored date, so rows holding 1 and 4 in
					// feature1 give a total of 5.
					totals[i] |= value;
				}
			}
		} catch (Throwable e)
		{
			LOG.E(TAG, e.getMessage(), e);
		} finally
		{
			Util.close(cursor);
		}
		return totals;
	}


	/**
	 * 历史阅读
	 * @param accountId
	 * @return
	 * @throws JSONException
     */
	public JSONArray queryHistoryJson(String accountId) throws JSONException
	{
		// History rows are matched by account only, because their date is always stored as "0".
		String selection = COLUMN_ACCOUNT + " =? ";
		String[] selectionArgs = new String[] { accountId };
		JSONArray readTimeJson = queryDurationJson(TABLE_HISTORY_DURATION, selection, selectionArgs);
		return readTimeJson;
	}

	/**
	 * 历史阅读时长总和(不含club和listen)
	 * @param accountId
	 * @return
     */
	public int sumHistoryDuration(String accountId)
	{
		// Leaves out club and listen resources. Under SQL rules a row whose resType is null does
		// not satisfy "!=" either, so it is not counted.
		String selection = COLUMN_ACCOUNT + " =? and " + COLUMN_RES_TYPE + " != 'club' and " + COLUMN_RES_TYPE + " != 'listen'";
		String[] selectionArgs = new String[] { accountId };
		return sumBookDuration(TABLE_HISTORY_DURATION, selection, selectionArgs);
	}

	/**
	 * 阅读完 存入历史
	 * @param readTime
     */
	public synchronized void saveHistoryDuration(ReadTime readTime)
	{
		if (readTime == null)
			return;
		// Changes the caller's object, so that a history row inserted for it is stored with date
		// "0".
		readTime.setDate("0");
		String selection = COLUMN_ACCOUNT + " =? and " + COLUMN_BID + " =? and " + COLUMN_RES_TYPE + " =? ";
		String[] selectionArgs = new String[] { readTime.getAccount(), readTime.getBid(), readTime.getResType() };
		// The first slot is filled by upsertDuration with the new encoded total; the other three
		// match the placeholders of the where clause.
		String[] uptates = new String[] { readTime.getBookPath(), readTime.getAccount(), readTime.getBid(), readTime.getResType()};
		upsertDuration(TABLE_HISTORY_DURATION, readTime, selection, selectionArgs, uptates);
	}


	/**
	 * 查询今日阅读
	 * @param accoundId
	 * @param date
     * @return
     */
	public JSONArray queryTodayJson(String accoundId, String date) throws JSONException
	{
		// Returns one JSON object per book read by the account on the given date.
		String selection = COLUMN_ACCOUNT + " =? and " + COLUMN_DATE + " =? ";
		String[] selectionArgs = new String[] { accoundId, date };
		JSONArray readtimes = queryDurationJson(TABLE_TODAY_DURATION, selection, selectionArgs);
		return readtimes;
	}

	/**
	 * 计算有效今日阅读
	 * @param accountId
	 * @return
     */
	public int sumTodayDuration(String accountId)
	{
		String selection = COLUMN_ACCOUNT + " =? and " + COLUMN_RES_TYPE + " != 'club' and " + COLUMN_RES_TYPE + " != 'listen'";
		String[] selectionArgs = new String[] { accountId };
		return sumBookDuration(TABLE_TODAY_DURATION, selection, selectionArgs);
	}

	/**
	 * 查找今日直接保存,有需要便更新今日时间
	 * @param readTime
	 */
	public void updateReadTime(ReadTime readTime)
	{
		if (readTime == null)
			return; // 判空
		// Unlike upsertDuration, this writes the caller's bookpath over the stored value instead
		// of adding to it.
		String where = COLUMN_ACCOUNT + " =? and " + COLUMN_DATE + " =? and " + COLUMN_BID + " =? and " + COLUMN_RES_TYPE + " =? ";
		String[] selection = new String[] { readTime.getAccount(), readTime.getDate(), readTime.getBid(), readTime.getResType() };
		Cursor cursor = null;
		try
		{
			cursor = query(TABLE_TODAY_DURATION, null, where, selection, null, null, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					// The bookpath value comes first for the set clause, followed by the four
					// where arguments in the same order as the placeholders.
					updateBookPathTime(TABLE_TODAY_DURATION, where, new Object[]{ readTime.getBookPath(), readTime.getAccount(), readTime.getDate(), readTime.getBid(), readTime.getResType() });
				}
			} else
			{
				// With no row for this account, date, book and resource type, the ReadTime is
				// inserted as it stands.
				insertDuration(TABLE_TODAY_DURATION, readTime);
			}
		} catch (Throwable e)
		{
			LOG.E(TAG, "todayDuration updateReadTime error\n" + readTime.toString() , e);
		} finally
		{
			Util.close(cursor);
		}
	}

	/**
	 * 查找某本书的本次阅读时间
	 * @param readTime
	 * @return
     */
	public int getTodayDuration(ReadTime readTime)
	{
		// Returns the decoded time of the first matching today row, or 0 when there is no row or
		// the value cannot be decoded or parsed.
		String where = COLUMN_ACCOUNT + " =? and " + COLUMN_DATE + " =? and " + COLUMN_BID + " =? and " + COLUMN_RES_TYPE + " =? ";
		String[] selection = new String[] { readTime.getAccount(), readTime.getDate(), readTime.getBid(), readTime.getResType() };
		Cursor cursor = null;
		int value = 0;
		try
		{
			cursor = query(TABLE_TODAY_DURATION, null, where, selection, null, null, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				// Reads only the first row, then leaves through the break below.
				while (cursor.moveToFirst())
				{
					String bookTimeText = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_PATH));
					try {
						String timeText = TaskTimeCodec.decodeTime(bookTimeText);
						if (!TextUtils.isEmpty(timeText))
							value = Integer.parseInt(timeText);
					} catch (Throwable throwable)
					{
						LOG.e(TAG, throwable);
					}
					break;
				}
			}
		} catch (Throwable e)
		{
			LOG.E(TAG, e.getMessage(), e);
		} finally
		{
			Util.close(cursor);
		}
		return value;
	}

	/**
	 * 移除非本日的数据,并存入历史
	 * @param date
	 */
	public synchronized void removeStaleToday(String account, String date)
	{
		// Collects every today row of the account whose date differs from the given date, copies
		// each into history, then deletes those rows.
		List<ReadTime> lst = new ArrayList<ReadTime>();
		String selection = COLUMN_ACCOUNT + " =? and " + COLUMN_DATE + " !=?";
		String[] selectionArgs = new String[] { account, date };
		Cursor cursor = null;
		try
		{
			cursor = query(TABLE_TODAY_DURATION, null, selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() != 0)
			{
				while (cursor.moveToNext())
				{
					String bookpath = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_PATH));
					String bid = cursor.getString(cursor.getColumnIndex(COLUMN_BID));
					String format = cursor.getString(cursor.getColumnIndex(COLUMN_FORMAT));
					String resType = cursor.getString(cursor.getColumnIndex(COLUMN_RES_TYPE));
					// 计算实际时间
					String bookTime = TextUtils.isEmpty(bookpath) ? "0" : TaskTimeCodec.decodeTime(bookpath);
					int usedTime = 0;
					try {
						usedTime = Integer.parseInt(bookTime);
					} catch (Throwable throwable)
					{
						throwable.printStackTrace();
					}
					// The date passed in here is overwritten with "0" when saveHistoryDuration
					// stores the row.
					Date bookDate = new Date(DATE.getFixedTimeStamp());
					ReadTime readtime = new ReadTime(bookDate, account, bid, resType, format, usedTime, bookpath);
					lst.add(readtime);
				}
			}
		} catch (Throwable e)
		{
			LOG.E(TAG, e.getMessage(), e);
		} finally
		{
			Util.close(cursor);
		}
		// Returns before starting a transaction when nothing is stale.
		if (lst.size() == 0)
			return;
		// The history upserts and the delete of the copied rows are committed together.
		// saveHistoryDuration is also synchronized, which is allowed because this thread already
		// holds the lock.
		beginTransaction();
		for (ReadTime readtime : lst)
		{
			saveHistoryDuration(readtime);
		}
		// Uses the same selection as the read above, so the rows just copied into history are the
		// ones removed.
		delete(TABLE_TODAY_DURATION, selection, selectionArgs);
		setTransactionSuccessful();
		endTransaction();
	}


	/**
	 * 计算累计阅读时长
	 * @param accountId
	 * @param beginTimeText
     * @return
     */
	public int sumTodayAccumulate(String accountId, String beginTimeText)
	{
		// The date column of the accumulate table holds the accumulate date, so beginTimeText is
		// compared with the value that insertDuration stored there; club and listen are left out
		// as in the other sums.
		String selection = COLUMN_ACCOUNT + " =? and " + COLUMN_DATE + " =? and "
				+ COLUMN_RES_TYPE + " != 'club' and " + COLUMN_RES_TYPE + " != 'listen'";
		String[] selectionArgs = new String[] { accountId, beginTimeText };
		return sumBookDuration(TABLE_TODAY_ACCUMULATE_DURATION, selection, selectionArgs);
	}

	/**
	 * 更新累计阅读数据
	 * @param readTime
     */
	public void updateAccumulate(ReadTime readTime)
	{
		String selection = COLUMN_ACCOUNT + " =? and " + COLUMN_DATE + " =? and " + COLUMN_BID + " =? and " + COLUMN_RES_TYPE + " =? ";
		// Matches on the accumulate date rather than the ReadTime's own date, in line with how
		// insertDuration stores accumulate rows.
		String[] selectionArgs = new String[] { readTime.getAccount(), readTime.getAccumulateDate(), readTime.getBid(), readTime.getResType() };
		String[] bindArgs = new String[] { readTime.getBookPath(), readTime.getAccount(), readTime.getAccumulateDate(), readTime.getBid(), readTime.getResType() };
		upsertDuration(TABLE_TODAY_ACCUMULATE_DURATION, readTime, selection, selectionArgs, bindArgs);
	}

	/**
	 * 删除过时累计信息
	 * @param date
     */
	private void deleteStaleAccumulate( String date)
	{
		// Removes the rows of every account whose accumulate date differs from the given one.
		delete(TABLE_TODAY_ACCUMULATE_DURATION, COLUMN_DATE + " !=?", new String[] {  date });
	}

	/**
	 * 清空任务Feature并删除过时累计信息
	 * @param date
     */
	public synchronized void clearFeatureAndAccumulate(String date)
	{
		// Empties the whole feature table, not only the rows of one date.
		delete(TABLE_FEATURE_TASK, null, null);
		deleteStaleAccumulate( date);
	}

	/**
	 * 同步数据json
	 * @param userJson
	 * @param userId
     */
	public synchronized void syncFromJson(JSONObject userJson, String userId, String type)
	{
		if (userJson == null)
		{
			return;
		}
		try
		{
			// Expects userJson[type].d1 and history.d1 arrays whose entries carry a "bid". A
			// missing object raises an exception that is silently caught, so the steps after it
			// are skipped.
			JSONObject taskJson = userJson.optJSONObject(type);
			JSONArray d1Json = taskJson.optJSONArray("d1");
			List<String> bids = parseBids(d1Json);
			if (bids.size() > 0)
			{
				deleteBids(TABLE_TODAY_DURATION, userId, bids);
			}

			JSONObject historyJson = userJson.optJSONObject("history");
			d1Json = historyJson.optJSONArray("d1");
			bids = parseBids(d1Json);
			if (bids.size() > 0)
			{
				deleteBids(TABLE_HISTORY_DURATION, userId, bids);
			}
		} catch (Throwable e)
		{
		}
	}

	private List<String> parseBids(JSONArray d1Json)
	{
		List<String> bids = new ArrayList<String>();
		// org.json's optString returns "" for an entry without "bid", so such entries add an empty
		// bid to the list.
		for (int i = 0; i < d1Json.length(); ++i)
		{
			JSONObject bookJson = d1Json.optJSONObject(i);
			String bid = bookJson.optString("bid");
			bids.add(bid);
		}
		return bids;
	}

	/**
	 * 通过bid列表去删除对应的数据
	 * @param account 账户名称
	 * @param tableName 表名
	 * @param ids 书籍bid列表
     */
	private synchronized void deleteBids(String tableName, String account, List<String> ids)
	{
		try
		{
			// For ids [a, b] this builds "delete from T where account = ? and bid in (?,?)" with
			// the bind values [account, a, b]; syncFromJson calls it only with a non-empty list.
			StringBuilder builder = new StringBuilder();
			builder.append("delete from ");
			builder.append(tableName);
			builder.append(" where account = ?");
			builder.append(" and bid in (");
			Object[] bindArgs = new Object[ids.size() + 1];
			bindArgs[0] = account;
			//build for delete book
			for (int i = 0; i < ids.size(); i++)
			{
				String bid = ids.get(i);
				if (i != 0)
				{
					builder.append(",");
				}
				builder.append("?");
				bindArgs[i + 1] = bid;
			}
			builder.append(")");
			String execSql = builder.toString();
			execSQL(execSql, bindArgs);
			LOG.I(TAG,tableName+" delete \n"+execSql);
		} catch (Throwable throwable)
		{
			LOG.E(TAG,tableName+" delete error", throwable);
		}
	}

	/**
	 * 普通的数据删除
	 * @param tableName
     */
	private synchronized void deleteByAccount(String tableName,String accountId)
	{
		try
		{
			// Deletes every row of the account in the given table; a failure is logged.
			delete(tableName, COLUMN_ACCOUNT + " = ? ", new String[]{accountId});
			LOG.I(TAG, tableName + " delete ");
		} catch (Throwable throwable)
		{
			LOG.E(TAG,tableName+" delete error", throwable);
		}
	}

	/**
	 * 插入数据
	 * @param readTime
     */
	private synchronized void insertDuration(String tableName, ReadTime readTime)
	{
		ContentValues values = toContentValues(readTime);
		// Accumulate rows take their date from getAccumulateDate so that updateAccumulate and
		// sumTodayAccumulate can find them.
		if (TABLE_TODAY_ACCUMULATE_DURATION.equals(tableName))
		{
			values.put(COLUMN_DATE, readTime.getAccumulateDate());
		}
		long result = insert(tableName, null, values);
		// A result of -1 is only logged; the info log below runs either way.
		if (result == -1)
		{
			LOG.E(TAG, "insertReadTime error");
		}
		LOG.I(TAG, tableName + " insert \n" + readTime.toString());
	}


	/**
	 * 某个时段下的所有阅读数的解析
	 * @param tableName
	 * @param selection
	 * @param selectionArgs
	 * @return
     */
	private synchronized JSONArray queryDurationJson(String tableName, String selection, String[] selectionArgs)
	{
		JSONArray readTimeJson = new JSONArray();
		Cursor cursor = null;
		try
		{
			cursor = query(tableName, null, selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() != 0)
			{
				while (cursor.moveToNext())
				{
					JSONObject historyJson = new JSONObject();
					try
					{
						// The bid is read and emitted as an int, not as the stored text.
						int bookbid = cursor.getInt(cursor.getColumnIndex(COLUMN_BID));
						String bookFormat = cursor.getString(cursor.getColumnIndex(COLUMN_FORMAT));
						historyJson.put("bid", bookbid);
						historyJson.put("format", bookFormat);
						String bookpath = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_PATH));
						//计算实际时间
						String bookTime = bookpath;
						int value = 0;
						try{
							// When decoding or parsing fails, the book is still emitted with time
							// 0.
							bookTime = TaskTimeCodec.decodeTime(bookpath);
							if (!TextUtils.isEmpty(bookTime))
								value = Integer.parseInt(bookTime);
						}catch (Throwable throwable)
						{
							LOG.e(TAG, throwable);
						}
						historyJson.put("time", value);
						// A null or empty resType is written to the JSON as "".
						String  resType = "";
						resType = cursor.getString(cursor.getColumnIndex(COLUMN_RES_TYPE));
						if (TextUtils.isEmpty(resType))
						{
							resType = "";
						}
						historyJson.put("resType", resType);
						readTimeJson.put(historyJson);
					} catch (Throwable e)
					{
						LOG.E(TAG, tableName + " query error json", e);
					}
				}
			}
		} catch (Throwable e)
		{
			LOG.E(TAG, tableName + " getReadTimeJson error", e);
		} finally
		{
			Util.close(cursor);
		}
		return readTimeJson;
	}

	/**
	 * 适用于查询 更新 插入
	 * @param tableName
	 * @param readTime
     */
	private synchronized void upsertDuration(String tableName, ReadTime readTime, String where, String[] selection, String[] bindArgs)
	{
		// When rows match, adds the caller's duration to each stored total; otherwise inserts the
		// ReadTime as a new row.
		if (readTime == null)
			return; // 判空
		Cursor cursor = null;
		try
		{
			cursor = query(tableName, null, where, selection, null, null, null);
			// The cursor is used only to count the rows and to read each row's stored bookpath.
			boolean record = cursor != null && cursor.getCount() > 0;
			if (record)
			{
				while (cursor.moveToNext())
				{
					int time = 0;
					String bookTimeText = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_PATH));
					try
					{
						String stime = TaskTimeCodec.decodeTime(bookTimeText);
						if (!TextUtils.isEmpty(stime))
							time = Integer.parseInt(stime);
					} catch (Throwable throwable)
					{
						LOG.e(TAG, throwable);
					}
					// A stored value that decodes to 120 plus a duration of 30 gives 150, which is
					// encoded and written back.
					time = time + readTime.getDuration();
					// Changes the caller's ReadTime as well, so it afterwards holds the new
					// encoded total.
					readTime.setBookPath(TaskTimeCodec.encodeTime(time));
					// Slot 0 is the set-clause placeholder; the remaining bind values must match
					// the where placeholders in order.
					bindArgs[0] = readTime.getBookPath();
					updateBookPathTime(tableName, where, bindArgs);
				}

			} else
			{
				insertDuration(tableName, readTime);
			}
		} catch (Throwable e)
		{
			LOG.E(TAG, tableName + " updateReadTime error\n" + readTime.toString(), e);
		} finally
		{
			Util.close(cursor);
		}
	}


	/**
	 * 更新书籍路径时长
	 * @param tableName
	 * @param where
	 * @param bindArgs
     */
	private synchronized void updateBookPathTime(String tableName, String where, Object[] bindArgs)
	{
		// The bookpath value binds first, then the where arguments, so bindArgs must hold exactly
		// one more value than where has placeholders.
		String execSql = "update " + tableName + " set time = 0, bookpath =?  where " + where;
		execSQL(execSql, bindArgs);
		LOG.I(TAG, tableName + " update \n" + where + bindArgs.toString());
	}

	/**
	 * 累计阅读时长
	 * @param tableName
	 * @param where
	 * @param selectionArgs
	 * @return 阅读时长总和
	 */
	private synchronized int sumBookDuration(String tableName, String where, String[] selectionArgs)
	{
		int sumTime = 0;
		Cursor cursor = null;
		try
		{
			cursor = query(tableName, null, where, selectionArgs, null, null, null);
			// An empty result, a failed query or a decode failure on a row adds nothing, so the
			// sum falls back to 0 for that part.
			if (cursor == null || cursor.getCount() == 0)
			{
				return sumTime;
			}
			while (cursor.moveToNext())
			{
				int value = 0;
				String bookTimeText = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_PATH));
				try
				{
					String bookTime = TaskTimeCodec.decodeTime(bookTimeText);
					if (!TextUtils.isEmpty(bookTime))
						value = Integer.parseInt(bookTime);
				} catch (Throwable throwable)
				{
					LOG.e(TAG, throwable);
				}
				// Adds the decoded time of each matching row; rows that fail to decode or parse
				// count as 0.
				sumTime += value;
			}
		} catch (Throwable e)
		{
			LOG.e(TAG, e);
		} finally
		{
			Util.close(cursor);
		}
		return sumTime;
	}

}
