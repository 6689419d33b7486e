/*
 * Shows a draggable floating icon in a window attached to the host activity and docks it partly
 * past the nearest side edge. showFloat builds the menu dialog once, then adds the icon only when
 * the float switch is not "0", floatEnabled is true, the menu is closed and the icon is not
 * already added; hideFloat undoes the add. Touch events move the window through the base class,
 * and animHandler runs the animations by message code: 0 docks the icon after a 3-second delay, 1
 * slides it back into full view, and 2 opens the menu. Opening the menu hides the icon until the
 * dialog calls showFloat again.
 */
package com.ft.sdk.floatwindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.ft.sdk.core.SdkCore;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.platform.config.GameConfig;

public class FloatManager extends FloatWindowBase {
	public static FloatManager instance;
	public static byte[] lock = new byte[0];

	/**
	 * Tracks whether the icon is attached to the window manager; showFloat and hideFloat flip it
	 * so repeated calls never add or remove the view twice.
	 */
	public Boolean isAdded = false;

	private AnimatorSet dockAnimator;
	private AnimatorSet moveAnimator;
	private ObjectAnimator dockTranslation = null;
	private ObjectAnimator restoreTranslation = null;
	private FloatMenuDialog menuDialog;

	/**
	 * Creates the shared instance lazily; the second null check inside the lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static FloatManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new FloatManager();
				}
			}
		}
		return instance;
	}

	public void showFloat(Context con) {
		context = con;
		// The dialog is built before the switch checks and only on the first call, so later calls
		// reuse it with the first context; showMenuDialog relies on it being non-null.
		if (menuDialog == null) {
			menuDialog = new FloatMenuDialog(context);
		}
		// A switch value of "0" turns the floating window off entirely, and hideFloat returns
		// early for the same value.
		if (GameConfig.floatSwitch.equals("0")) {
			return;
		}
		// While the menu is open the icon stays hidden; the dialog's close paths call showFloat
		// again.
		if (menuDialog.isShowing()) {
			return ;
		
		}
		if (!isAdded && GameConfig.floatEnabled) {
			isAdded = true;
			addFloatView(context);
		}
	}
	public void hideFloat(){
		if (GameConfig.floatSwitch.equals("0")) {
			return;
		}
		if (isAdded) {
			isAdded = false;
			removeFloatView();
		}

	}

	//根据开关判断是否显示浮窗
	private void addFloatView(Context con){
		if(context == null){
			return;
		}else if(GameConfig.floatEnabled == false){
			return;
		}
		// The screen size must be read before initLayoutParams, because the default y position is
		// half the screen height.
		updateScreenSize();
		initLayoutParams();
		createIcon();
		icon.setOnTouchListener(new FloatTouchListener());
		icon.setOnClickListener(iconClickListener);
		windowManager.addView(icon, layoutParams);

		// Docking is queued 100 ms later, by which point the icon should be laid out, since the
		// dock animation uses its measured width.
		animHandler.sendEmptyMessageDelayed(0,100);
	}
	public  void removeFloatView(){
		try{
			if((context == null) || (windowManager == null)||(icon == null)){
				return;
			}
			// Running animators are cancelled first so they stop driving translationX on a view
			// that is being detached; any exception from removeView is caught and printed.
			if (dockAnimator != null) {
				dockAnimator.cancel();
			}
			if (moveAnimator != null) {
				moveAnimator.cancel();
			}
			windowManager.removeView(icon);
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	View.OnClickListener iconClickListener= new View.OnClickListener(){
		/**@Description：点击事件
		 */
		@Override
		public void onClick(View v) {
			if (v == icon){
				// A tap reports the click event, queues a dock after 100 ms and the menu after 200
				// ms; showMenuDialog then hides the icon.
				SdkCore.getInstance().report(SDKConstant.EVENT_CLICK_FLOAT);
				animHandler.sendEmptyMessageDelayed(0,100);
				animHandler.sendEmptyMessageDelayed(2,200);

			}
		}
	};
	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	protected void showMenuDialog() {
		if (context == null) {
			return;
		}
		// The dialog is shown before the icon is hidden; both happen only when a context is set.
		menuDialog.show();
		hideFloat();
	}

	private android.os.Handler animHandler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//隐藏悬浮窗
				case 0:
					if((context == null) || (icon == null) || (windowManager == null)||(layoutParams == null)){
						return;
					}
					// On the right half the window is pinned at x = screenWidth and slid right;
					// otherwise it is pinned at x = 0 and slid left. The slide is two thirds of
					// the measured width, e.g. a 90 px icon moves 60 px.
					if (isOnRightHalf()) {
						dockTranslation = ObjectAnimator.ofFloat(icon, "translationX", new float[] { 0, icon.getMeasuredWidth()*2/3 });
						layoutParams.x = screenWidth;
					} else {
						dockTranslation = ObjectAnimator.ofFloat(icon, "translationX", new float[] {0, 0-icon.getMeasuredWidth()*2/3 });
						layoutParams.x = 0;
					}
					// The layout is updated only while attached, because this message can arrive
					// after removeFloatView.
					if (isAdded) {
						windowManager.updateViewLayout(icon, layoutParams);
					}
					// A dock that is still running is cancelled before the set is replaced, so two
					// animations never compete for translationX.
					if (dockAnimator != null && dockAnimator.isStarted()) {
						dockAnimator.cancel();
					}

					dockAnimator = new AnimatorSet();
					dockAnimator.setTarget(icon);
					dockAnimator.playTogether(dockTranslation);

					dockAnimator.setDuration(200);
					// The 3000 ms start delay keeps the icon fully visible for three seconds
					// before it slides; ACTION_DOWN cancels a pending dock.
					dockAnimator.setStartDelay(3000);
					dockAnimator.start();
					break;

				//移动悬浮窗
				case 1:
					if((context == null) || (icon == null) || (windowManager == null)||(layoutParams == null)){
						return;
					}
					// Animates from the current offset back to 0 in 10 ms, undoing a dock so the
					// whole icon shows while it is held or dragged.
					restoreTranslation = ObjectAnimator.ofFloat(icon, "translationX", new float[] { icon.getTranslationX(), 0 });

					moveAnimator = new AnimatorSet();
					moveAnimator.setTarget(icon);
					moveAnimator.playTogether(restoreTranslation);
					moveAnimator.setDuration(10);
					moveAnimator.setStartDelay(1);
					moveAnimator.start();
					break;
				case 2:
					showMenuDialog();
					break;

			}
		}
	};

	/**
	 * Returns true for every event, so the icon consumes the whole gesture; a tap is turned into a
	 * click by hand with performClick on ACTION_UP.
	 */
	class FloatTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (dockAnimator != null) {
						dockAnimator.cancel();
					}
					if (moveAnimator != null) {
						moveAnimator.cancel();
					}
					// The finger's offset inside the icon is kept so updatePosition keeps that
					// spot under the finger. Both raw Y values have the status bar height removed,
					// so isTapGesture compares like with like.
					touchOffsetX = event.getX();
					touchOffsetY = event.getY();
					downRawX = event.getRawX();
					downRawY = event.getRawY() - getStatusBarHeight();
					posX = event.getRawX();
					posY = event.getRawY() - getStatusBarHeight();
					// A restore is queued on the down event and again on every move, each 100 ms
					// later.
					animHandler.sendEmptyMessageDelayed(1,100);
					break;
				case MotionEvent.ACTION_MOVE:
					animHandler.sendEmptyMessageDelayed(1,100);
					posX = event.getRawX();
					posY = event.getRawY() - getStatusBarHeight();
					updatePosition();
					break;
				case MotionEvent.ACTION_UP:
					// The screen size is read again on release so the half test uses the current
					// width, e.g. after a rotation.
					updateScreenSize();
					if (isTapGesture(view)) {
						icon.performClick();
					} else {
						animHandler.sendEmptyMessageDelayed(0,100);
						if (isOnRightHalf()) {
							// A drag snaps to an edge: the right side sets posX to screenWidth
							// plus the icon width, and the left side sets it to 0. updatePosition
							// then subtracts the touch offset, so posX 0 with offset 20 gives x =
							// -20.
							posX = (screenWidth + icon.getWidth());
						} else {
							posX = 0;
						}
						updatePosition();
					}
					break;
			}
			return true;
		}
	}
}
