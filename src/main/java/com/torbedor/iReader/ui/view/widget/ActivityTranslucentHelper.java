/*
 * Switches an Activity between translucent and opaque by calling hidden Activity methods through
 * reflection, and builds a GuestureLayout that can wrap the Activity. attachLayout must run first,
 * because attachActivity and addGuestureView use the layout it creates, while findGuestureView
 * returns null until then. The reflected Method objects sit in static fields, so one lookup serves
 * every instance. Reflection failures are caught and printed instead of thrown.
 */
package com.torbedor.iReader.ui.view.widget;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityTranslucentHelper {
	
    /**
     * Looked up on first use and then reused; it stays null after a failed lookup, so the next
     * call tries again.
     */
    private static Method convertToTranslucentMethod;
    
    private static Method convertFromTranslucentMethod;
	
	private GuestureLayout guestureLayout;
	
	private Activity activity;

	public ActivityTranslucentHelper(Activity activity) {
		this.activity = activity;
	}

	public void attachLayout() {
		// The window gets a transparent background and the decor view loses its own, so content
		// behind the Activity can show through once it is translucent.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		try {
			activity.getWindow().getDecorView().setBackgroundDrawable(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		guestureLayout = new GuestureLayout(IreaderApplication.getInstance().getCurrentContext());
		guestureLayout.setGestureCallback(new GestureAdapter(this));
	}
	
	public void enableTranslucent() {
		convertToTranslucent(activity);
	}
	
	/**
	 *  使Activity半透明，不出现window错误亦无需themes中配置指定的style
	 */
	public static void convertToTranslucent(Activity activity) {
		// Below API 19 both conversions do nothing.
		if(Build.VERSION.SDK_INT >= 19){
			if(convertToTranslucentMethod == null){
				try {
					Class<?>[] classes = Activity.class.getDeclaredClasses();
					Class<?> translucentConversionListenerClazz = null;
					for (Class<?> clazz : classes) {
						// The listener type is a nested class of Activity found by name; if
						// several match, the last one wins.
						if (clazz.getSimpleName().contains(
								"TranslucentConversionListener")) {
							translucentConversionListenerClazz = clazz;
						}
					}
					// The hidden method takes only the listener below API 21 and the listener plus
					// ActivityOptions from 21 on, so the lookup signature depends on the version.
					if(Build.VERSION.SDK_INT < 21){
						convertToTranslucentMethod = Activity.class
								.getDeclaredMethod("convertToTranslucent",
										translucentConversionListenerClazz);
						convertToTranslucentMethod.setAccessible(true);
					}else{
						convertToTranslucentMethod = Activity.class
								.getDeclaredMethod("convertToTranslucent",
										translucentConversionListenerClazz,
										ActivityOptions.class);
						convertToTranslucentMethod.setAccessible(true);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			try {
				if(Build.VERSION.SDK_INT < 21){
					// The null is wrapped in an array because a bare null would be read as the
					// varargs array itself, not as one null argument.
					convertToTranslucentMethod.invoke(activity, new Object[] {null });
				}else{
					convertToTranslucentMethod.invoke(activity, null,
							null);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public void disableTranslucent() {
		convertFromTranslucent(activity);
	}
	
	/**
	 *  使Activity恢复不透明
	 */
	public static void convertFromTranslucent(Activity activity) {
		if(Build.VERSION.SDK_INT >= 19){
			if(convertFromTranslucentMethod == null){
				try {
					// Errors here are swallowed without output; a method left null then fails at
					// invoke and is printed there.
					convertFromTranslucentMethod = Activity.class
							.getDeclaredMethod("convertFromTranslucent");
					convertFromTranslucentMethod.setAccessible(true);
				} catch (Throwable ignore) {
				}
			}
			try {
				convertFromTranslucentMethod.invoke(activity);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public void attachActivity() {
		guestureLayout.attachToActivity(activity);
	}
	
	public void addGuestureView(View view, int nDirection) {
		guestureLayout.addGestureView(view, nDirection);
	}

	public View findGuestureView(int viewId) {
		if (null != guestureLayout) {
			return guestureLayout.findViewById(viewId);
		} else {
			return null;
		}
	}
	
	public GuestureLayout getGuestureLayout() {
		return guestureLayout;
	}
	
}
