package com.torbedor.iReader.ui.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.torbedor.iReader.View.box.NightShadowLinearLayout;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class ZYDialog
  extends Dialog
{
  public static final int LISTENER_ZY_ONCLICK = 1;
  public static final int LISTENER_ZY_ONITEMCLICK = 2;
  private final Context context;
  private final View contentView;
  private final Object extInfo;
  final OnZYClickListener clickListener;
  private final OnZYCommonListener commonListener;
  final OnZYItemClickListener itemClickListener;
  private final OnZYKeyListener keyListener;
  private View rootView;
  private final OnZYShowListener showListener;
  
  ZYDialog(ZYDialogBuilder paramZYDialogBuilder)
  {
    super(paramZYDialogBuilder.getContext(), paramZYDialogBuilder.getTheme());
    this.context = paramZYDialogBuilder.getContext();
    this.extInfo = paramZYDialogBuilder.getExtInfo();
    this.rootView = paramZYDialogBuilder.getRootView();
    this.contentView = paramZYDialogBuilder.getContentView();
    setOnKeyListener(paramZYDialogBuilder.getOnKeyListener());
    setOnCancelListener(paramZYDialogBuilder.getOnCancelListener());
    setOnDismissListener(paramZYDialogBuilder.getOnDismissListener());
    this.clickListener = paramZYDialogBuilder.getOnZYClickListener();
    this.itemClickListener = paramZYDialogBuilder.getOnZYItemClickListener();
    this.showListener = paramZYDialogBuilder.getOnZYShowListener();
    this.keyListener = paramZYDialogBuilder.getOnZYKeyDownListener();
    this.commonListener = paramZYDialogBuilder.getOnZYCommonListener();
    setCanceledOnTouchOutside(paramZYDialogBuilder.isCanceledOnTouchOutside());
    setCancelable(paramZYDialogBuilder.isCancelable());
    boolean bool;
    if (this.rootView != null)
    {
      setContentView(this.rootView);
      bool = true;
    }
    else
    {
      setContentView(R.layout.zydialog_base_container);
      this.rootView = findViewById(R.id.zydialog_outmost_container);
      bool = false;
    }
    // only the built-in container gets background, margins, padding and content
    if (!bool)
    {
      try
      {
        this.rootView.setBackgroundResource(paramZYDialogBuilder.getBackgroundResource());
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
      ((NightShadowLinearLayout)this.rootView).setRxRy(paramZYDialogBuilder.getRadiusX(), paramZYDialogBuilder.getRadiusY());
      if (paramZYDialogBuilder.isSetMargin())
      {
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)this.rootView.getLayoutParams();
        if (localLayoutParams == null) {
          localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        }
        int[] arrayOfInt = paramZYDialogBuilder.getMargin();
        localLayoutParams.setMargins(arrayOfInt[0], arrayOfInt[1], arrayOfInt[2], arrayOfInt[3]);
        this.rootView.setLayoutParams(localLayoutParams);
      }
      if (paramZYDialogBuilder.isSetPadding())
      {
        int[] arrayOfPadding = paramZYDialogBuilder.getPadding();
        this.rootView.setPadding(arrayOfPadding[0], arrayOfPadding[1], arrayOfPadding[2], arrayOfPadding[3]);
      }
      addContentView(paramZYDialogBuilder.getContentParams());
    }
    // -9527 marks a builder value that was not set
    WindowManager.LayoutParams localAttributes = getWindow().getAttributes();
    localAttributes.gravity = paramZYDialogBuilder.getGravity();
    if (paramZYDialogBuilder.getWindowWidth() == -9527)
    {
      if (paramZYDialogBuilder.getGravity() == 17) {
        localAttributes.width = -2;
      } else {
        localAttributes.width = -1;
      }
    }
    else
    {
      localAttributes.width = paramZYDialogBuilder.getWindowWidth();
    }
    if (paramZYDialogBuilder.getWindowHeight() == -9527) {
      localAttributes.height = -2;
    } else {
      localAttributes.height = paramZYDialogBuilder.getWindowHeight();
    }
    if (paramZYDialogBuilder.getWindowFormat() != -9527) {
      localAttributes.format = paramZYDialogBuilder.getWindowFormat();
    }
    if (paramZYDialogBuilder.getWindowSoftInputMode() != -9527) {
      localAttributes.softInputMode = paramZYDialogBuilder.getWindowSoftInputMode();
    }
    if (paramZYDialogBuilder.getUseAnimation()) {
      localAttributes.windowAnimations = paramZYDialogBuilder.getAnimationId();
    }
    if ((paramZYDialogBuilder.isImmersive()) && (Build.VERSION.SDK_INT >= 19)) {
      localAttributes.flags |= 0x4000000;
    }
    if (paramZYDialogBuilder.getDimAmount() != -9527.0F) {
      localAttributes.dimAmount = paramZYDialogBuilder.getDimAmount();
    }
    if (paramZYDialogBuilder.getOffsetX() != -9527) {
      localAttributes.x = paramZYDialogBuilder.getOffsetX();
    }
    if (paramZYDialogBuilder.getOffsetY() != -9527) {
      localAttributes.y = paramZYDialogBuilder.getOffsetY();
    }
    getWindow().setAttributes(localAttributes);
  }
  
  private void addContentView(FrameLayout.LayoutParams paramLayoutParams)
  {
    if (this.contentView == null) {
      return;
    }
    ViewGroup localViewGroup = (ViewGroup)this.rootView.findViewById(R.id.zydialog_view_container);
    if (paramLayoutParams != null) {
      this.contentView.setLayoutParams(paramLayoutParams);
    }
    bindListeners(this.contentView);
    localViewGroup.addView(this.contentView);
  }
  
  private void bindListener(View paramView)
  {
    if (paramView.getId() == -9527) {
      return;
    }
    if (paramView.getTag(R.id.zydialog_tag_listener) != null)
    {
      int k;
      try
      {
        k = ((Integer)paramView.getTag(R.id.zydialog_tag_listener)).intValue();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        k = -1;
      }
      if ((k == 1) && (this.clickListener != null)) {
        paramView.setOnClickListener(new ZYDialogClickListener(this));
      } else if ((k == 2) && (this.itemClickListener != null) && ((paramView instanceof AbsListView))) {
        ((AbsListView)paramView).setOnItemClickListener(new ZYDialogItemClickListener(this));
      }
    }
  }
  
  private void bindListeners(View paramView)
  {
    if (paramView == null) {
      return;
    }
    if (((paramView instanceof ViewGroup)) && (!(paramView instanceof AbsListView)))
    {
      ViewGroup localViewGroup = (ViewGroup)paramView;
      for (int k = localViewGroup.getChildCount() - 1; k >= 0; k--) {
        bindListeners(localViewGroup.getChildAt(k));
      }
    }
    bindListener(paramView);
  }
  
  public static ZYDialogBuilder newDialog(Context paramContext)
  {
    return new ZYDialogBuilder(paramContext);
  }
  
  public void dismiss()
  {
    try
    {
      super.dismiss();
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
  
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    return ((this.keyListener != null) && (this.keyListener.onKeyCallback(this, paramKeyEvent.getKeyCode(), paramKeyEvent))) || (super.dispatchKeyEvent(paramKeyEvent));
  }
  
  public View getContentView()
  {
    return this.contentView;
  }
  
  public Object getExtInfo()
  {
    return this.extInfo;
  }
  
  public View getRootView()
  {
    return this.rootView;
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
    if (this.commonListener != null) {
      this.commonListener.onWindowFocusChanged(paramBoolean);
    }
  }
  
  public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener paramOnCancelListener)
  {
    super.setOnCancelListener(new ZYDialogCancelListener(this, paramOnCancelListener));
  }
  
  public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener paramOnDismissListener)
  {
    super.setOnDismissListener(new ZYDialogDismissListener(this, paramOnDismissListener));
  }
  
  public void show()
  {
    if (((Activity)this.context).isFinishing()) {
      return;
    }
    if (this.showListener != null) {
      this.showListener.onBeforeShow(this);
    }
    getWindow().addFlags(8);
    try
    {
      super.show();
      getWindow().clearFlags(8);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    if ((Build.VERSION.SDK_INT > 23) && (Util.isEMUI()))
    {
      View localView = getWindow().getDecorView();
      localView.setSystemUiVisibility(localView.getSystemUiVisibility() | 0x2000);
    }
    if (this.showListener != null) {
      this.showListener.onAfterShow(this);
    }
  }
  
  public static void setTagOnZYClick(View paramView)
  {
    if (paramView == null) {
      return;
    }
    paramView.setTag(R.id.zydialog_tag_listener, Integer.valueOf(1));
  }
  
  public static void setTagOnZYItemClick(View paramView)
  {
    if (paramView == null) {
      return;
    }
    paramView.setTag(R.id.zydialog_tag_listener, Integer.valueOf(2));
  }
}
