/*
 * Builds a fixed-width dialog in code with an optional title, an optional message and a row of
 * text buttons. Setters only store the title, message and button arrays. show clears the root
 * layout, rebuilds every view from those fields through buildContent, and then sizes and places
 * the window. Each button's tag holds its id, and taps go to one shared click listener created
 * with this dialog.
 */
package app.ads;

import app.util.AppFileUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class OptionDialog extends Dialog {
  protected TextView titleView;
  protected TextView messageView;

  protected LinearLayout rootLayout;
  protected LinearLayout titleLayout;
  protected LinearLayout messageLayout;
  protected LinearLayout buttonLayout;

  /**
   * buttonIds and buttonTexts are read in parallel by index.
   */
  protected int[] buttonIds;
  protected String[] buttonTexts;

  protected boolean hasTitle;
  protected String title;
  protected boolean hasMessage;
  protected String message;

  protected int gravity;
  protected Context context;

  // 设置点击按钮监听
  public void setOnButtonClickListener(android.content.DialogInterface.OnClickListener listener) {
    this.listener = listener;
  }

  private View.OnClickListener itemClickListener = new ButtonClickListener(this);
  DialogInterface.OnClickListener listener;
  protected int windowAnimations;

  public OptionDialog(Context context, int theme) {
    super(context, theme);
    initLayout(context);
  }

  public OptionDialog(Context context) {
    super(context);
    initLayout(context);
  }

  /**
   * Runs from both constructors, so the dialog always starts centered with a 280dp-wide root that
   * holds no children until show builds them.
   */
  protected void initLayout(Context context) {
    this.gravity = Gravity.CENTER;
    this.context = context;
    // A failure here is swallowed so the rest of the layout setup still runs.
    try {
      setCanceledOnTouchOutside(true);
    } catch (Exception e) {
    }
    // Android requires window features to be requested before content is added, so this must stay
    // ahead of addContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    rootLayout = new LinearLayout(context);
    LayoutParams params = new LayoutParams(AppFileUtils.dipToPx(context, 280), LayoutParams.WRAP_CONTENT);
    addContentView(rootLayout, params);
  }

  @SuppressLint("RtlHardcoded")
  protected void buildContent(Context context) {
    titleLayout = new LinearLayout(context);
    buttonLayout = new LinearLayout(context);
    messageLayout = new LinearLayout(context);
    titleView = new TextView(context);
    messageView = new TextView(context);

    LayoutParams baseParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    LayoutParams p2 = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    LayoutParams p3 = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    p2.gravity = Gravity.CENTER;
    p3.gravity = Gravity.CENTER;

    rootLayout.setOrientation(LinearLayout.VERTICAL);
    titleLayout.setOrientation(LinearLayout.VERTICAL);
    messageLayout.setOrientation(LinearLayout.VERTICAL);
    buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

    // 低版本上三处共用同一个 baseParams
    LayoutParams params = baseParams;
    // The LayoutParams copy constructor taking a LinearLayout.LayoutParams exists from API 19. On
    // 19 and up each view gets its own copy, so the later gravity, weight and margin changes don't
    // reach the title's params.
    if (Build.VERSION.SDK_INT >= 19) {
      params = new LayoutParams(baseParams);
    }
    params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    params.leftMargin = AppFileUtils.dipToPx(context, 10);
    titleView.setLayoutParams(params);
    titleView.setPadding(0, AppFileUtils.dipToPx(context, 8), 0, AppFileUtils.dipToPx(context, 8));
    titleView.setSingleLine();
    titleView.setTextColor(0xffe8554d);
    titleView.setTextSize(16);
    titleView.setText(TextUtils.isEmpty(title) ? "" : title);

    params = baseParams;
    if (Build.VERSION.SDK_INT >= 19) {
      params = new LayoutParams(baseParams);
    }
    params.gravity = Gravity.CENTER;
    params.leftMargin = AppFileUtils.dipToPx(context, 20);
    params.rightMargin = params.leftMargin;
    messageView.setLayoutParams(params);
    messageView.setPadding(0, AppFileUtils.dipToPx(context, 10), 0, AppFileUtils.dipToPx(context, 10));
    messageView.setTextColor(0xff333333);
    messageView.setTextSize(16);
    messageView.setText(TextUtils.isEmpty(message) ? "" : message);

    params = baseParams;
    if (Build.VERSION.SDK_INT >= 19) {
      params = new LayoutParams(baseParams);
    }
    params.gravity = Gravity.CENTER;
    params.weight = 1.0f;
    params.leftMargin = AppFileUtils.dipToPx(context, 10);
    params.rightMargin = params.leftMargin;

    // The loop stops at the shorter array and skips empty texts without shifting ids. For example,
    // ids {1,2,3} with texts {"OK",""} add one button, "OK", tagged 1.
    if (buttonIds != null && buttonTexts != null) {
      for (int i = 0; i < buttonIds.length && i < buttonTexts.length; i++) {
        if (TextUtils.isEmpty(buttonTexts[i])) {
          continue;
        }
        TextView titleView = new TextView(context);
        // All buttons share one params object with weight 1, so each takes an equal slice of the
        // row width.
        titleView.setLayoutParams(params);
        titleView.setText(buttonTexts[i]);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, AppFileUtils.dipToPx(context, 10), 0, AppFileUtils.dipToPx(context, 10));
        titleView.setTag(buttonIds[i]);
        titleView.setTextColor(0xff333333);

        if (itemClickListener != null) {
          titleView.setOnClickListener(itemClickListener);
        }
        buttonLayout.addView(titleView);
      }
    }
    // The loop's local button views are out of scope here, so this adds the field titleView built
    // above.
    titleLayout.addView(titleView);
    messageLayout.addView(messageView);
    rootLayout.addView(titleLayout);
    rootLayout.addView(messageLayout);
    rootLayout.addView(buttonLayout);
    rootLayout.setBackgroundColor(0xffffffff);

    // Both views are built even when unused; a missing title or message only hides its layout.
    if (!hasTitle) {
      titleLayout.setVisibility(View.GONE);
    }
    if (!hasMessage) {
      messageLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 按钮文字
   */
  public void setButtons(int[] buttonId, String[] buttonString) {
    this.buttonIds = buttonId;
    this.buttonTexts = buttonString;
  }

  /**
   * show must not be called before the constructor has created rootLayout, which initLayout always
   * does.
   */
  @Override
  public void show() {
    // Content is cleared and rebuilt on every call, before the isShowing check.
    rootLayout.removeAllViews();
    buildContent(context);
    if (!isShowing()) {
      WindowManager.LayoutParams attr;
      attr = this.getWindow().getAttributes();
      // A width or height of 0 means unset. A centered dialog then wraps its content and any other
      // gravity fills the width, while the height always wraps.
      if (width != 0) {
        attr.width = width;
      } else {
        attr.width = (gravity == Gravity.CENTER) ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
      }
      if (height != 0) {
        attr.height = height;
      } else {
        attr.height = LayoutParams.WRAP_CONTENT;
      }

      attr.gravity = gravity;
      this.getWindow().setAttributes(attr);
      // A failure while setting the animation is only logged, and the dialog is still shown.
      try {
        if (windowAnimations != 0) {
          this.getWindow().setWindowAnimations(windowAnimations);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    super.show();
  }

  private int width;
  private int height;

  /**
   * An empty title is ignored and leaves any earlier title and its visibility in place. Otherwise
   * the views are updated at once if show has already built them, and the stored title is used on
   * the next rebuild.
   */
  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(title);
    if (!TextUtils.isEmpty(title)) {
      this.title = title.toString();
      hasTitle = true;
      if (titleLayout != null)
        titleLayout.setVisibility(View.VISIBLE);
      if (titleView != null)
        titleView.setText(title);
    }
  }

  /**
   * Follows the same rule as setTitle: empty messages are ignored, and views that are already
   * built are updated directly.
   */
  public void setMessage(String message) {
    if (!TextUtils.isEmpty(message)) {
      this.message = message;
      hasMessage = true;
      if (messageLayout != null) {
        messageLayout.setVisibility(View.VISIBLE);
      }
      if (messageView != null) {
        messageView.setText(message);
      }
    }
  }
}
