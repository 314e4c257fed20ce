/*
 * Shows short centered toasts with white text on a rounded dark background. All overloads reuse
 * one static Toast created on the first call. Any exception while building or showing it is
 * swallowed, so a failed toast doesn't reach the caller.
 */
package app.ads;

import app.util.AppFileUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

  /**
   * One toast is shared by all calls and keeps the application context of the first call. Later calls only
   * replace its text.
   */
  private static Toast toast;

  public ToastUtil() {
  }

  public static void showToast(String text, Context context) {
    try {
      // This styling, with 11dp top padding and 13dp elsewhere, applies only if a String call
      // comes first. Whichever overload runs first fixes the view for all later calls.
      if (toast == null) {
        context = context.getApplicationContext();
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, AppFileUtils.dipToPx(context.getResources(), 50));

        int radius = AppFileUtils.dipToPx(context.getResources(), 6);
        int color = Color.parseColor("#dd000000");
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);

        TextView tv = new TextView(context);
        int padding = AppFileUtils.dipToPx(context.getResources(), 13);
        tv.setPadding(
            padding,
            AppFileUtils.dipToPx(context.getResources(), 11),
            padding,
            padding
        );
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setBackgroundDrawable(shape);
        toast.setView(tv);
      }

      // The cast holds because both overloads set a TextView as the toast's view.
      TextView textView = (TextView) toast.getView();
      textView.setText(text);

      toast.show();
    } catch (Exception e) {
    }
  }


  public static void showToast(Spanned spanned, Context context) {
    try {
      // Uses the same shared toast, but this branch pads 11dp on all sides.
      if (toast == null) {
        context = context.getApplicationContext();
        int radius = AppFileUtils.dipToPx(context.getResources(), 6);
        int color = Color.parseColor("#dd000000");

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);

        TextView tv = new TextView(context);
        int padding = AppFileUtils.dipToPx(context.getResources(), 11);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setBackgroundDrawable(shape);

        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, AppFileUtils.dipToPx(context.getResources(), 50));
        toast.setView(tv);
      }
      TextView text = (TextView) toast.getView();
      text.setText(spanned);
      toast.show();
    } catch (Exception e) {
    }
  }

  public static void showToast(int resId, Context context){
    // An unknown resId throws here, outside any try, so unlike the other overloads this one can
    // fail to the caller.
    String msg = context.getResources().getString(resId);
    showToast(msg, context);
  }
}
