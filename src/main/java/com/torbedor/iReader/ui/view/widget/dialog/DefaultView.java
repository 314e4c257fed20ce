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
  public static final int INVALID = -1;
  
  public DefaultView()
  {
  }
  
  public static ViewGroup getDefaultContent(String paramString, SpannableStringBuilder paramSpannableStringBuilder)
  {
    ViewGroup localViewGroup = (ViewGroup)LayoutInflater.from(APP.getAppContext()).inflate(R.layout.alert_delete_base, null);
    Util.applyAlertDialogCenterMargin(localViewGroup);
    TextView localTextView = (TextView)localViewGroup.findViewById(R.id.delete_source_show);
    if (StringUtil.isEmpty(paramString))
    {
      localTextView.setText(paramSpannableStringBuilder);
    }
    else
    {
      localTextView.setText(paramString);
    }
    CheckBox localCheckBox = (CheckBox)localViewGroup.findViewById(R.id.delete_source_checkbox);
    localCheckBox.setVisibility(8);
    return localViewGroup;
  }
  
  public static ViewGroup getDefaultFooter(String paramString1, String paramString2, IDefaultFooterListener paramIDefaultFooterListener, Object paramObject)
  {
    RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(APP.getAppContext()).inflate(R.layout.zydialog_view_footer, null);
    TextView localTextView1 = (TextView)localRelativeLayout.findViewById(R.id.zy_dialog_footer_right);
    TextView localTextView2 = (TextView)localRelativeLayout.findViewById(R.id.zy_dialog_footer_left);
    View localView = localRelativeLayout.findViewById(R.id.zy_dialog_footer_divider_v);
    // true when a left button text is given
    boolean bool = !StringUtil.isEmpty(paramString1);
    if (!bool)
    {
      localView.setVisibility(8);
      localTextView2.setVisibility(8);
    }
    else
    {
      localView.setVisibility(0);
      localTextView2.setVisibility(0);
      localTextView2.setText(paramString1);
      if (paramIDefaultFooterListener != null) {
        localTextView2.setOnClickListener(new FooterLeftClickListener(paramIDefaultFooterListener, paramObject));
      }
    }
    localTextView1.setText(paramString2);
    localTextView1.setBackgroundResource(bool ? R.drawable.select_zydialog_footer_right : R.drawable.select_zydialog_footer_single);
    if (paramIDefaultFooterListener != null) {
      localTextView1.setOnClickListener(new FooterRightClickListener(paramIDefaultFooterListener, paramObject));
    }
    localRelativeLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, Util.dipToPixel(APP.getAppContext(), 50)));
    return localRelativeLayout;
  }
  
  public static ViewGroup getDefaultFooter(int paramInt1, Object[] paramArrayOfObject, int paramInt2, int paramInt3, int paramInt4, OnCompoundChangeListener paramOnCompoundChangeListener)
  {
    GroupButtonUnSelected localGroupButtonUnSelected = new GroupButtonUnSelected(APP.getAppContext());
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    localLayoutParams.addRule(13);
    localGroupButtonUnSelected.setLayoutParams(localLayoutParams);
    localGroupButtonUnSelected.setColor(R.color.color_common_text_tertiary);
    localGroupButtonUnSelected.setBackgroundID(R.drawable.common_buttons_l_selector, R.drawable.common_buttons_r_selector, R.drawable.common_buttons_l_selector);
    if (paramInt4 != -1) {
      localGroupButtonUnSelected.setColorLeft(paramInt4);
    }
    if (paramInt2 != -1) {
      localGroupButtonUnSelected.setColorRight(paramInt2);
    }
    if (paramInt3 != -1) {
      localGroupButtonUnSelected.setColorMiddle(paramInt3);
    }
    localGroupButtonUnSelected.setItemValue(paramArrayOfObject);
    localGroupButtonUnSelected.show(paramInt1);
    if (paramOnCompoundChangeListener != null) {
      localGroupButtonUnSelected.setCompoundChangeListener(paramOnCompoundChangeListener);
    }
    return localGroupButtonUnSelected;
  }
  
  public static ViewGroup getDefaultFooter(IDefaultFooterListener paramIDefaultFooterListener)
  {
    return getDefaultFooter(APP.getString(R.string.btn_cancel), APP.getString(R.string.btn_ok), paramIDefaultFooterListener, null);
  }
  
  public static ViewGroup getDefaultHeader(String paramString, int paramInt1, int paramInt2, View.OnClickListener paramOnClickListener)
  {
    if (TextUtils.isEmpty(paramString)) {
      return null;
    }
    RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(APP.getAppContext()).inflate(R.layout.zydialog_view_header, null);
    TextView localTextView = (TextView)localRelativeLayout.findViewById(R.id.tv_title);
    localTextView.setText(paramString);
    localTextView.setGravity(paramInt1);
    if (paramInt2 != -1)
    {
      ImageView localImageView = (ImageView)localRelativeLayout.findViewById(R.id.iv_close);
      localImageView.setImageResource(paramInt2);
      if (paramOnClickListener != null) {
        localImageView.setOnClickListener(paramOnClickListener);
      }
    }
    return localRelativeLayout;
  }
}
