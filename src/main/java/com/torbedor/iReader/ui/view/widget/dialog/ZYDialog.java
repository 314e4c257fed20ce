/*
 * A Dialog configured wholly from a ZYDialogBuilder inside its constructor. The constructor copies
 * the listeners and extra info, then uses either the builder's root view or a built-in container
 * layout. The container is styled and given the content view, and finally the window's gravity,
 * size and other attributes are written. While the content is inserted, its view tree is scanned
 * for views tagged by setTagOnZYClick or setTagOnZYItemClick, and wrappers are bound to them. Tags
 * must therefore be set before the dialog is built. show, key dispatch and focus changes call the
 * builder's optional callbacks, and cancel and dismiss listeners are always wrapped.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Gravity;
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
  /**
   * Values stored under the zydialog_tag_listener tag; bindListener compares a view's tag against
   * them.
   */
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
  
  ZYDialog(ZYDialogBuilder builder)
  {
    super(builder.getContext(), builder.getTheme());
    this.context = builder.getContext();
    this.extInfo = builder.getExtInfo();
    this.rootView = builder.getRootView();
    this.contentView = builder.getContentView();
    setOnKeyListener(builder.getOnKeyListener());
    // These calls go through the overrides below, so even a null builder listener ends up wrapped.
    setOnCancelListener(builder.getOnCancelListener());
    setOnDismissListener(builder.getOnDismissListener());
    this.clickListener = builder.getOnZYClickListener();
    this.itemClickListener = builder.getOnZYItemClickListener();
    this.showListener = builder.getOnZYShowListener();
    this.keyListener = builder.getOnZYKeyDownListener();
    this.commonListener = builder.getOnZYCommonListener();
    setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside());
    setCancelable(builder.isCancelable());
    boolean hasCustomRoot;
    if (this.rootView != null)
    {
      setContentView(this.rootView);
      hasCustomRoot = true;
    }
    else
    {
      setContentView(R.layout.zydialog_base_container);
      // rootView is reassigned here to the container's outer view, which is why the field is not
      // final.
      this.rootView = findViewById(R.id.zydialog_outmost_container);
      hasCustomRoot = false;
    }
    // only the built-in container gets background, margins, padding and content
    if (!hasCustomRoot)
    {
      try
      {
        // A failure while setting the background is printed and ignored, so the rest of the setup
        // still runs.
        this.rootView.setBackgroundResource(builder.getBackgroundResource());
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
      ((NightShadowLinearLayout)this.rootView).setRxRy(builder.getRadiusX(), builder.getRadiusY());
      if (builder.isSetMargin())
      {
        // Existing layout params are reused and must be FrameLayout params. If there are none, the
        // view is set to fill its parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.rootView.getLayoutParams();
        if (layoutParams == null) {
          layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        int[] margin = builder.getMargin();
        // The array is read as left, top, right, bottom and must hold at least four entries;
        // padding below follows the same order.
        layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        this.rootView.setLayoutParams(layoutParams);
      }
      if (builder.isSetPadding())
      {
        int[] padding = builder.getPadding();
        this.rootView.setPadding(padding[0], padding[1], padding[2], padding[3]);
      }
      // Content is added only for the built-in container, because the lookup uses an id from that
      // layout.
      addContentView(builder.getContentParams());
    }
    // ZYDialogBuilder.UNSET (-9527) marks a builder value that was not set
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.gravity = builder.getGravity();
    // If the width is unset, a gravity exactly equal to Gravity.CENTER gives WRAP_CONTENT, while
    // Gravity.BOTTOM, or any combined gravity, gives MATCH_PARENT.
    if (builder.getWindowWidth() == ZYDialogBuilder.UNSET)
    {
      if (builder.getGravity() == Gravity.CENTER) {
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
      } else {
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
      }
    }
    else
    {
      attributes.width = builder.getWindowWidth();
    }
    if (builder.getWindowHeight() == ZYDialogBuilder.UNSET) {
      attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    } else {
      attributes.height = builder.getWindowHeight();
    }
    if (builder.getWindowFormat() != ZYDialogBuilder.UNSET) {
      attributes.format = builder.getWindowFormat();
    }
    if (builder.getWindowSoftInputMode() != ZYDialogBuilder.UNSET) {
      attributes.softInputMode = builder.getWindowSoftInputMode();
    }
    if (builder.getUseAnimation()) {
      attributes.windowAnimations = builder.getAnimationId();
    }
    // The translucent-status flag exists only from API 19 (KITKAT), so it is skipped on older
    // devices.
    if ((builder.isImmersive()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
      attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }
    if (builder.getDimAmount() != ZYDialogBuilder.UNSET) {
      attributes.dimAmount = builder.getDimAmount();
    }
    if (builder.getOffsetX() != ZYDialogBuilder.UNSET) {
      attributes.x = builder.getOffsetX();
    }
    if (builder.getOffsetY() != ZYDialogBuilder.UNSET) {
      attributes.y = builder.getOffsetY();
    }
    // The edited attribute copy takes effect only once it is written back here.
    getWindow().setAttributes(attributes);
  }
  
  /**
   * `contentParams` is applied only when given; otherwise the content keeps its own params.
   * Listeners are bound before the view joins the container.
   */
  private void addContentView(FrameLayout.LayoutParams contentParams)
  {
    if (this.contentView == null) {
      return;
    }
    ViewGroup container = (ViewGroup)this.rootView.findViewById(R.id.zydialog_view_container);
    if (contentParams != null) {
      this.contentView.setLayoutParams(contentParams);
    }
    bindListeners(this.contentView);
    container.addView(this.contentView);
  }
  
  private void bindListener(View view)
  {
    // A view whose id is -9527 is skipped without reading its tag.
    if (view.getId() == -9527) {
      return;
    }
    if (view.getTag(R.id.zydialog_tag_listener) != null)
    {
      int listenerType;
      try
      {
        // A tag that is not an Integer throws and is caught. The resulting -1 matches neither
        // type, so nothing is bound.
        listenerType = ((Integer)view.getTag(R.id.zydialog_tag_listener)).intValue();
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        listenerType = -1;
      }
      // Click binding needs a click listener. Item-click binding also needs the view to be an
      // AbsListView, since only lists accept an item listener.
      if ((listenerType == LISTENER_ZY_ONCLICK) && (this.clickListener != null)) {
        view.setOnClickListener(new ZYDialogClickListener(this));
      } else if ((listenerType == LISTENER_ZY_ONITEMCLICK) && (this.itemClickListener != null) && ((view instanceof AbsListView))) {
        ((AbsListView)view).setOnItemClickListener(new ZYDialogItemClickListener(this));
      }
    }
  }
  
  private void bindListeners(View view)
  {
    if (view == null) {
      return;
    }
    // Children are visited last to first, before their parent. An AbsListView's children are not
    // walked, but the list itself is still checked.
    if (((view instanceof ViewGroup)) && (!(view instanceof AbsListView)))
    {
      ViewGroup viewGroup = (ViewGroup)view;
      for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
        bindListeners(viewGroup.getChildAt(i));
      }
    }
    bindListener(view);
  }
  
  public static ZYDialogBuilder newDialog(Context context)
  {
    return new ZYDialogBuilder(context);
  }
  
  /**
   * Any exception from the framework dismiss is printed and swallowed instead of reaching the
   * caller.
   */
  public void dismiss()
  {
    try
    {
      super.dismiss();
      return;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }
  
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // A keyListener that returns true consumes the event. Otherwise the event goes through normal
    // dispatch.
    return ((this.keyListener != null) && (this.keyListener.onKeyCallback(this, event.getKeyCode(), event))) || (super.dispatchKeyEvent(event));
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
  
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (this.commonListener != null) {
      this.commonListener.onWindowFocusChanged(hasFocus);
    }
  }
  
  /**
   * Every listener, null included, is wrapped together with this dialog.
   */
  public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener)
  {
    super.setOnCancelListener(new ZYDialogCancelListener(this, listener));
  }
  
  public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener)
  {
    super.setOnDismissListener(new ZYDialogDismissListener(this, listener));
  }
  
  /**
   * Nothing happens while the owning Activity is finishing, and `context` is cast to Activity for
   * that check. onBeforeShow runs first. The window is made not focusable before showing, and the
   * flag is cleared only if super.show returns. A failing show is printed and swallowed, yet the
   * status bar tweak and onAfterShow still run.
   */
  public void show()
  {
    if (((Activity)this.context).isFinishing()) {
      return;
    }
    if (this.showListener != null) {
      this.showListener.onBeforeShow(this);
    }
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    try
    {
      super.show();
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    // On EMUI devices above API 23, a light status bar flag is added to the existing system UI
    // flags.
    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) && (Util.isEMUI()))
    {
      View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    if (this.showListener != null) {
      this.showListener.onAfterShow(this);
    }
  }
  
  /**
   * Marks a view so that a later dialog build binds the click wrapper to it. A null view is
   * ignored.
   */
  public static void setTagOnZYClick(View view)
  {
    if (view == null) {
      return;
    }
    view.setTag(R.id.zydialog_tag_listener, Integer.valueOf(LISTENER_ZY_ONCLICK));
  }
  
  /**
   * Marks a view for item-click binding, which takes effect only if the view is an AbsListView. A
   * null view is ignored.
   */
  public static void setTagOnZYItemClick(View view)
  {
    if (view == null) {
      return;
    }
    view.setTag(R.id.zydialog_tag_listener, Integer.valueOf(LISTENER_ZY_ONITEMCLICK));
  }
}
