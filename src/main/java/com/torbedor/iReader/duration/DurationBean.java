/*
 * Carries one duration record: account, book, chapter, resource type, format, a date and hour
 * bucket, and a duration. It also defines the column names the database adapter uses for each
 * field. The no-argument constructor stamps the current account and the date and hour derived from
 * DurationUtil's timestamp, so records made in the same hour share a bucket. The copy constructor
 * copies the identifying fields and the duration, but not the chapter size or book source, which
 * callers set afterwards.
 */
package com.torbedor.iReader.duration;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.Util;

import java.util.Date;

public class DurationBean {

   public String mAccount = "";
   public String mDate = "";
   public String mHour = "";
   public String mBookId = "0";
   public String mBookName = "";
   public String mResType = "";
   public String mFormat = "";
   public String mChapter = "";
   public int mChapterSize = 0;
   public int mDuration = 0;
   public int mBookSrc = -1;

   final static String KEY_ID = "ID";
   final static String KEY_ACCOUNT = "account";
   final static String KEY_BOOK_ID = "bookId";
   final static String KEY_BOOK_NAME = "bookName";
   final static String KEY_CHAPTER = "chapters";
   /**
    * The chapter size lives in the generic params1 column.
    */
   final static String KEY_CHAPTER_SIZE = "params1";
   final static String KEY_EXT_2 = "params2";
   final static String KEY_EXT_3 = "params3";
   final static String KEY_EXT_4 = "params4";
   final static String KEY_EXT_5 = "params5";
   final static String KEY_BOOK_FORMAT = "format";
   final static String KEY_RES_TYPE = "resType";
   final static String KEY_DURATION = "time";
   final static String KEY_EXT_6 = "params6";
   final static String KEY_DATE = "date";
   final static String KEY_HOUR = "hour";

   public DurationBean() {
      mAccount = Account.getInstance().getUserName();
      final long timeStamp = DurationUtil.getTimeStamp();
      Date date = new Date(timeStamp);
      // The date bucket uses the "yyyy-MM-dd" pattern; the hour bucket comes from DATE.getDateH.
      mDate = Util.getTimeFormatStr(date, "yyyy-MM-dd");
      mHour = DATE.getDateH(date);
   }

   public DurationBean(DurationBean bean) {
      // A null source leaves the field defaults, meaning empty account, date and hour and book id
      // "0", because this constructor does not stamp them.
      if (bean == null) {
         return;
      }
      mAccount = bean.mAccount;
      mBookId = bean.mBookId;
      mBookName = bean.mBookName;
      mChapter = bean.mChapter;
      mResType = bean.mResType;
      mFormat = bean.mFormat;
      mDate = bean.mDate;
      mHour = bean.mHour;
      mDuration = bean.mDuration;
   }

   @Override
   public String toString() {
      return "DurationBean{" +
              "mAccount='" + mAccount + '\'' +
              ", mDate='" + mDate + '\'' +
              ", mHour='" + mHour + '\'' +
              ", mBookId='" + mBookId + '\'' +
              ", mBookName='" + mBookName + '\'' +
              ", mResType='" + mResType + '\'' +
              ", mFormat='" + mFormat + '\'' +
              ", mChapter='" + mChapter + '\'' +
              ", mDurationCache=" + mDuration +
              ", mBookSrc=" + mBookSrc +
              '}';
   }
}
