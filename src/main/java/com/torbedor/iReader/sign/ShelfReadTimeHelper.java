/*
 * Shows the weekly reading time on the bookshelf head as a row of digit images plus a progress
 * bar. bindReadTime picks the source. Online, it uses SignController's SignActivityData and stores
 * the minutes, the total and the date in SPHelperTemp. Offline, it reads those stored values back
 * and adds locally counted reading time, or shows an error text when the stored date falls outside
 * the current Monday-based week. Minutes are capped at 10080 before the digits are drawn and the
 * percent is worked out.
 */
package com.torbedor.iReader.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.Calendar;
import java.util.Date;

public class ShelfReadTimeHelper {
    public ShelfReadTimeHelper() {
    }

    /**
     * 判断日期是否和今天在同一周
     */
    static boolean isSameWeek(Date date) {
        if (date == null) return false;
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        current.setFirstDayOfWeek(Calendar.MONDAY);
        target.setFirstDayOfWeek(Calendar.MONDAY);
        current.setTime(new Date());
        target.setTime(date);
        // Both calendars are moved back to Monday 00:00 of their own week, so any two times in the
        // same Monday-to-Sunday week compare equal.
        if (weekStart(current) == weekStart(target)) {
            return true;
        }
        return false;
    }

    private static long weekStart(Calendar c) {
        // Steps back to the first day of the week. On a Wednesday it goes (4 - 2 + 7) % 7 = 2 days
        // back to Monday, and on a Sunday (1 - 2 + 7) % 7 = 6 days. This changes c itself.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static void showReadTimeDigits(LinearLayout mShelfReadTimeLayout, TextView mChargingView, int readingTime,
            TextView mReadingDesView){
        // The digit count comes from the decimal string, so 0 still draws one image; the callers
        // pass values clamped to 0..10080.
        int shelfReadTimeDigitLen = String.valueOf(readingTime).length();
        int r = readingTime;
        mShelfReadTimeLayout.removeAllViews();
        mReadingDesView.setVisibility(View.VISIBLE);

        mChargingView.setText(R.string.shelf_digest_readtime_week);
        //拆分数据
        for (int i = 0; i < shelfReadTimeDigitLen; i++) {
            int b = r % 10;
            r = r / 10;
            ImageView iv = new ImageView(APP.getAppContext());
            iv.setImageResource(getDigitDrawable(b));
            // Digits come out lowest first, and each is inserted at childCount - i, which is 0 on
            // every pass, so each higher digit goes in front. For 305 the loop adds 5, then 0
            // before it, then 3, giving 3 0 5.
            mShelfReadTimeLayout.addView(iv, mShelfReadTimeLayout.getChildCount() - i);
        }
    }

    static boolean isBeforeNow(String timeText){
        Date d = Util.stringToDate(timeText,"yyyy-MM-dd HH:mm:ss");
        // A time that fails to parse does not count as before now.
        return d != null && d.getTime() < Util.getServerTimeOrPhoneTime();
    }

    static void resetReadTime(){
        SPHelperTemp.getInstance().setLong(SignController.KEY_READ_DATE, 0);
        SPHelperTemp.getInstance().setInt(SignController.KEY_READ_TIME, 0);
        // These match the defaults bindReadTime uses when reading, including -1 for an unknown
        // total.
        SPHelperTemp.getInstance().setInt(SignController.KEY_TOTAL_TIME, -1);
    }

    static void bindReadTime(LinearLayout mShelfReadTimeLayout, TextView mChargingView, ProgressBar mProgressBar,
            TextView mReadingDesView) {
        int readTime;
        int totalTime;
        //没网络时，展示本地的数据
        if (Device.getNetType() == -1) {
            readTime = SPHelperTemp.getInstance().getInt(SignController.KEY_READ_TIME, 0);
            totalTime = SPHelperTemp.getInstance().getInt(SignController.KEY_TOTAL_TIME, -1);
            // With no stored date, the current time is used in its place.
            long readDate = SPHelperTemp.getInstance().getLong(SignController.KEY_READ_DATE, System.currentTimeMillis());

            // 10080：一周的分钟数
            long localMinutes = Util.getLocalAllReadingTime() / 60;
            // Local seconds become minutes, and a value that reaches Integer.MAX_VALUE is replaced
            // by 10080 before the int cast, so the cast cannot overflow.
            int localRead = (int) (localMinutes >= Integer.MAX_VALUE ? 10080 : localMinutes);
            Date d = Util.transferLongToDate("MM/dd/yyyy",readDate);
            if(!isSameWeek(d)){//如果不是同一周
                mChargingView.setText(APP.getString(R.string.shelf_digest_readtime_error));
                mShelfReadTimeLayout.removeAllViews();
                mReadingDesView.setVisibility(View.GONE);
                mProgressBar.setProgress(0);

                // Only the stored minutes are cleared. The stored date stays, so later offline
                // binds take this branch too until an online bind stores a new date.
                SPHelperTemp.getInstance().setInt(SignController.KEY_READ_TIME, 0);
                return;
            }
            readTime += localRead;
            if (readTime > 10080) {
                readTime = 10080;
            }
            showReadTimeDigits(mShelfReadTimeLayout, mChargingView, readTime, mReadingDesView);
        }else {
            SignActivityData sa = SignController.getInstance().getActivityData();
            if(sa == null){
                showReadTimeDigits(mShelfReadTimeLayout, mChargingView, 0, mReadingDesView);
                mProgressBar.setProgress(0);
                return;
            }

            // Negative server minutes count as 0, and a missing or non-positive total becomes
            // 10080, so totalTime is positive on this path.
            readTime = sa.readingTime >= 0 ? sa.readingTime : 0;
            if (readTime > 10080) {
                readTime = 10080;
            }
            showReadTimeDigits(mShelfReadTimeLayout, mChargingView, readTime, mReadingDesView);
            totalTime = sa.totalTime > 0 ? sa.totalTime : 10080;

            // The offline branch reads back these saved values.
            SPHelperTemp.getInstance().setLong(SignController.KEY_READ_DATE, System.currentTimeMillis());
            SPHelperTemp.getInstance().setInt(SignController.KEY_READ_TIME, readTime);
            SPHelperTemp.getInstance().setInt(SignController.KEY_TOTAL_TIME, totalTime);
        }
        // Percent is read time over the total capped at 10080; for example, 2520 of 10080 gives
        // 25. Offline the total can be the stored -1, which gives a negative value that is clamped
        // to 0.
        double time = readTime * 1.0 / (totalTime > 10080 ? 10080 : totalTime) * 100.0;
        int percent = Math.min(Math.max(0, (int) time), 100);

        mProgressBar.setProgress(percent);
    }

    /**显示当前累计阅读时间的数字图片*/
    private static int getDigitDrawable(int number){
        switch (number) {
            case 0:
                return R.drawable.shelf_readtime_0;
            case 1:
                return R.drawable.shelf_readtime_1;
            case 2:
                return R.drawable.shelf_readtime_2;
            case 3:
                return R.drawable.shelf_readtime_3;
            case 4:
                return R.drawable.shelf_readtime_4;
            case 5:
                return R.drawable.shelf_readtime_5;
            case 6:
                return R.drawable.shelf_readtime_6;
            case 7:
                return R.drawable.shelf_readtime_7;
            case 8:
                return R.drawable.shelf_readtime_8;
            case 9:
                return R.drawable.shelf_readtime_9;
        }
        return R.drawable.shelf_readtime_0;
    }

}
