/*
 * Holds the window state shared by the floating widgets: one static WindowManager, the icon view,
 * its layout params and the touch coordinates that FloatManager fills from touch events.
 * initLayoutParams restores the last saved position from the activity's preferences.
 * updatePosition moves the window to posX/posY minus the touch offset and writes the position
 * back. isOnRightHalf relies on screenWidth, which updateScreenSize must set first.
 * getStatusBarHeight reads the system dimension once and caches it.
 */
package com.ft.sdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.platform.config.GameConfig;

import java.lang.reflect.Field;

/**
 * 悬浮窗基类，悬浮按钮统一使用本类中定义的windowManager显示。
 */
public 	class FloatWindowBase {
	
	/**
	 * Static, so every instance shares the manager fetched through the first context.
	 */
	protected static WindowManager windowManager;
	protected float touchOffsetX;
	protected float touchOffsetY;
	protected int screenWidth = 0;
	protected int screenHeight = 0;
	protected int statusBarHeight;
	protected ImageView icon;
	protected float downRawX, downRawY;
	protected float posX, posY;
	protected WindowManager.LayoutParams layoutParams;
	protected SharedPreferences prefs;
	protected Context context;
	

	protected void initLayoutParams() {
		// The icon window is created as a toast type, then changed to an attached dialog bound to
		// the activity's decor window token, so the context must be an Activity. Not-focusable and
		// not-touch-modal let touches outside the icon reach the windows behind it.
		layoutParams = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_TOAST,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		layoutParams.token = ((Activity) context).getWindow().getDecorView().getWindowToken();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		prefs = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
		// Defaults are x 0 and y at half the screen height, e.g. 540 for a 1080 px height; the y
		// default is 0 if updateScreenSize has not run.
		posX = prefs.getFloat("x", 0);
		posY = prefs.getFloat("y", screenHeight / 2);
		layoutParams.x = (int) posX;
		layoutParams.y = (int) posY;
	}
	protected void createIcon(){
		icon = new ImageView(context);
		// An iconType of "1" selects the alternate drawable.
		if("1".equals(GameConfig.iconType)){
			icon.setImageResource(LayoutUtil.getIdByName("ftgame_float_button_icon", "drawable", context));
		}else{
			icon.setImageResource(LayoutUtil.getIdByName("ftgame_float_button", "drawable", context));
		}
	}
	protected void updatePosition() {
		if((windowManager != null)&&(icon != null)&&(layoutParams != null)){
			// The window's top-left is the finger minus its offset in the icon, e.g. posX 500 with
			// offset 30 gives x 470.
			layoutParams.x = (int) (posX - touchOffsetX);
			layoutParams.y = (int) (posY - touchOffsetY);
			windowManager.updateViewLayout(icon, layoutParams);
			SharedPreferences.Editor editor = prefs.edit();

			// The saved x is the raw finger x on the right half and 0 on the left. The offset is
			// not subtracted, and commit writes synchronously.
			if (isOnRightHalf()) {
				editor.putFloat("x", (int) posX);
			} else {
				editor.putFloat("x", 0);
			}
			editor.putFloat("y", (int) posY);
			editor.commit();
		}

	}
	protected boolean isOnRightHalf() {
		// Uses integer division, e.g. width 1080 makes any posX above 540 count as right.
		return (posX > (screenWidth / 2));
	}

	protected void updateScreenSize() {
		screenWidth = getWindowManager(context).getDefaultDisplay().getWidth();
		screenHeight = getWindowManager(context).getDefaultDisplay().getHeight();
	}
	protected static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	protected int getStatusBarHeight() {
		// A value of 0 means the height is not known yet; if the reflection lookup fails it stays
		// 0 and is tried again on the next call.
		if (statusBarHeight == 0) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimens = dimenClass.newInstance();
				Field field = dimenClass.getField("status_bar_height");
				int resId = field.getInt(dimens);
				statusBarHeight = context.getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	protected boolean isTapGesture(View view) {
		// Counts as a tap when the pointer moved less than 12 px on both axes, e.g. down (100,200)
		// and up (108,205) is a tap, but up at (115,200) is a drag.
		return ((Math.abs(Math.abs(downRawX) - Math.abs(posX)) < 12)
				&& (Math.abs(Math.abs(downRawY) - Math.abs(posY)) < 12));
	}

}
