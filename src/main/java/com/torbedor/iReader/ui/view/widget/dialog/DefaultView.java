/*
 * Builds ready-made dialog pieces: a message body, a footer with one or two text buttons or a
 * grouped button row, and a title header with an optional close icon. Each static method inflates
 * or constructs a new view from the application context, fills it from the arguments and returns
 * it for the caller to place. No state is shared between calls. INVALID marks an optional color or
 * icon argument as absent.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.GroupButtonUnSelected;
import com.torbedor.iReader.ui.extension.view.listener.OnCompoundChangeListener;
import com.torbedor.read.school.R;

public class DefaultView
{
  /**
   * Sentinel meaning "leave the default": any color or icon argument equal to -1 is skipped rather
   * than applied.
   */
  public static final int INVALID = -1;
  
  public DefaultView()
  {
  }
  
  /**
   * `text` wins whenever StringUtil.isEmpty reports it non-empty; `spannableText` is shown only
   * otherwise, so pass an empty `text` to display styled content.
   */
  public static ViewGroup getDefaultContent(String text, SpannableStringBuilder spannableText)
  {
    ViewGroup content = (ViewGroup)LayoutInflater.from(APP.getAppContext()).inflate(R.layout.alert_delete_base, null);
    Util.applyAlertDialogCenterMargin(content);
    TextView textView = (TextView)content.findViewById(R.id.delete_source_show);
    if (StringUtil.isEmpty(text))
    {
      textView.setText(spannableText);
    }
    else
    {
      textView.setText(text);
    }
    // The inflated layout also holds a checkbox, which is hidden so this body shows only the
    // message.
    CheckBox checkBox = (CheckBox)content.findViewById(R.id.delete_source_checkbox);
    checkBox.setVisibility(View.GONE);
    return content;
  }
  
  /**
   * The right button is always shown; the left button and its divider appear only for a non-empty
   * `leftText`. With a null listener neither button gets a click handler. When a listener is
   * given, `paramObj` is handed to each click wrapper alongside it.
   */
  public static ViewGroup getDefaultFooter(String leftText, String rightText, IDefaultFooterListener listener, Object paramObj)
  {
    RelativeLayout footer = (RelativeLayout)LayoutInflater.from(APP.getAppContext()).inflate(R.layout.zydialog_view_footer, null);
    TextView rightButton = (TextView)footer.findViewById(R.id.zy_dialog_footer_right);
    TextView leftButton = (TextView)footer.findViewById(R.id.zy_dialog_footer_left);
    View divider = footer.findViewById(R.id.zy_dialog_footer_divider_v);
    // true when a left button text is given
    boolean hasLeft = !StringUtil.isEmpty(leftText);
    if (!hasLeft)
    {
      divider.setVisibility(View.GONE);
      leftButton.setVisibility(View.GONE);
    }
    else
    {
      divider.setVisibility(View.VISIBLE);
      leftButton.setVisibility(View.VISIBLE);
      leftButton.setText(leftText);
      if (listener != null) {
        leftButton.setOnClickListener(new FooterLeftClickListener(listener, paramObj));
      }
    }
    rightButton.setText(rightText);
    // With two buttons the right one takes the right-half drawable; alone it takes the
    // single-button drawable spanning the footer.
    rightButton.setBackgroundResource(hasLeft ? R.drawable.select_zydialog_footer_right : R.drawable.select_zydialog_footer_single);
    if (listener != null) {
      rightButton.setOnClickListener(new FooterRightClickListener(listener, paramObj));
    }
    // The footer is full width and 50dp tall, with the height converted to pixels by
    // Util.dipToPixel.
    footer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel(APP.getAppContext(), 50)));
    return footer;
  }
  
  /**
   * Colors equal to INVALID keep the base color from setColor, so for example colorLeft = INVALID
   * with colorRight set recolors only the right item. Values are assigned before show(count) is
   * called, and `listener` is attached only when non-null.
   */
  public static ViewGroup getDefaultFooter(int count, Object[] values, int colorRight, int colorMiddle, int colorLeft, OnCompoundChangeListener listener)
  {
    GroupButtonUnSelected groupButton = new GroupButtonUnSelected(APP.getAppContext());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    groupButton.setLayoutParams(layoutParams);
    groupButton.setColor(R.color.color_common_text_tertiary);
    // The left selector is passed for both the first and the third background.
    groupButton.setBackgroundID(R.drawable.common_buttons_l_selector, R.drawable.common_buttons_r_selector, R.drawable.common_buttons_l_selector);
    if (colorLeft != INVALID) {
      groupButton.setColorLeft(colorLeft);
    }
    if (colorRight != INVALID) {
      groupButton.setColorRight(colorRight);
    }
    if (colorMiddle != INVALID) {
      groupButton.setColorMiddle(colorMiddle);
    }
    groupButton.setItemValue(values);
    groupButton.show(count);
    if (listener != null) {
      groupButton.setCompoundChangeListener(listener);
    }
    return groupButton;
  }
  
  /**
   * Shortcut for a cancel/OK pair, with cancel on the left, OK on the right and no `paramObj`.
   */
  public static ViewGroup getDefaultFooter(IDefaultFooterListener listener)
  {
    return getDefaultFooter(APP.getString(R.string.btn_cancel), APP.getString(R.string.btn_ok), listener, null);
  }
  
  /**
   * Returns null for an empty title, so callers must cope with having no header. The close icon is
   * set only when closeIconId is not INVALID. Otherwise the layout's own icon view is left
   * untouched and `closeListener` is ignored.
   */
  public static ViewGroup getDefaultHeader(String title, int gravity, int closeIconId, View.OnClickListener closeListener)
  {
    if (TextUtils.isEmpty(title)) {
      return null;
    }
    RelativeLayout header = (RelativeLayout)LayoutInflater.from(APP.getAppContext()).inflate(R.layout.zydialog_view_header, null);
    TextView titleView = (TextView)header.findViewById(R.id.tv_title);
    titleView.setText(title);
    titleView.setGravity(gravity);
    if (closeIconId != INVALID)
    {
      ImageView closeView = (ImageView)header.findViewById(R.id.iv_close);
      closeView.setImageResource(closeIconId);
      if (closeListener != null) {
        closeView.setOnClickListener(closeListener);
      }
    }
    return header;
  }
}
