package com.pelronor.hybird.md.engine.widget;

import android.view.Gravity;
import android.widget.Toast;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.entity.UIToastParam;

import java.util.Timer;
import java.util.TimerTask;

public class MDToast {
    
	private static final String LOCATION_BUTTOM = "bottom";
	private static final String LOCATION_TOP = "top";

	/**
	 * Show a text message using a Toast at the given location for the given duration
	 * 
	 * @param param       The toast message, location and duration.
	 */
	public static void toast(UIToastParam param)
	{
		if(param == null){
			return;
		}
		String location = param.location;
		int gravity = Gravity.CENTER;
		int time = Toast.LENGTH_SHORT;
		// Durations up to 2500 ms show once with LENGTH_SHORT. Longer ones use LENGTH_LONG and are
		// re-shown.
		if (param.duration > 2500) {
			time = Toast.LENGTH_LONG;
		}
		// Null or any other location stays centered.
		if (LOCATION_TOP.equals(location)) {
			gravity = Gravity.TOP;
		} else if(LOCATION_BUTTOM.equals(location)) {
			gravity = Gravity.BOTTOM;
		}

		// Uses the application context, so no activity is needed.
		final Toast displayToast = Toast.makeText(MDApplication.getContext(), param.msg, time);
		displayToast.setGravity(gravity, 0, 0);
		if (param.duration > 2500) {
			showMyToast(displayToast, param.duration);
		} else {
			displayToast.show();
		}


	}

	/**
	 * Shows at 0 ms and then every 3000 ms, and stops both the toast and the timer after duration
	 * ms. For example, 7000 shows at 0, 3000 and 6000, then ends at 7000.
	 */
	public static void showMyToast(final Toast toast,final int duration) {
		//设置循环时间，每3000ms Toast显示一次
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				toast.show();
			}
		},0,3000);
		//设置Toast显示的总时间
		final Timer cancelTimer = new Timer();
		cancelTimer.schedule(new TimerTask() {
			public void run() {
				toast.cancel();
				timer.cancel();
				cancelTimer.cancel();
			}
		}, duration);
	}

	/**
	 * Show a text message using a Toast
	 *
	 * @param msg       The text message display.
	 */
	public static void toast(String msg)
	{
		UIToastParam uiToastParam = new UIToastParam();
		uiToastParam.msg = msg;
		toast(uiToastParam);
	}
}
