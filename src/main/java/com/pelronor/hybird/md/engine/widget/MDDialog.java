/*
 * Builds and configures Android dialogs (alert, confirm, prompt, action sheet, progress and
 * date/time pickers) from parameter objects, setting a title or message only when it is non-empty.
 * Alert, confirm, prompt and progress dialogs are returned unshown, while actionSheet and
 * openPicker show their dialog themselves. Button callbacks report a 1-based index, except list
 * items in the action sheet, whose position comes from AdapterView. The "date_time" picker flow
 * chains a date dialog into a time dialog, carrying the chosen date through three static fields
 * that are reset to null once the time is set.
 */
package com.pelronor.hybird.md.engine.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.pelronor.uimchat.utils.dialog.UIActionSheetParam;
import com.pelronor.uimchat.utils.dialog.UIAlertParam;
import com.pelronor.hybird.md.engine.entity.UIDatePickerParam;
import com.pelronor.hybird.md.engine.entity.UIPromptParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint({"NewApi","SimpleDateFormat"})
public class MDDialog {
	
	// Holds the year picked in the date step of the "date_time" flow until the time step reads it;
	// it is static, so every caller of openPicker shares it.
	private static Integer tempYear;
	
	private static Integer tempMonth;
	
	private static Integer tempDay;
	
	// Receives the combined result of the "date_time" flow; monthOfYear is zero-based, as
	// delivered by DatePickerDialog.
	public static interface OnDateTimeSetListener {
		
		void dateTimeSetChange(int year,int monthOfYear,int dayOfMonth,int hourOfDay,int minute);

	}

	
	// Uses param.buttons only when it has exactly one entry; a null, empty or longer list falls
	// back to a fixed default label. The button has no listener, so clicking it only dismisses the
	// dialog.
	public static  Dialog alert(UIAlertParam param,Context context) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			if (!TextUtils.isEmpty(param.title)) {
				alertDialogBuilder.setTitle(param.title);
			}
			if (!TextUtils.isEmpty(param.msg)) {
				alertDialogBuilder.setMessage(param.msg);
			}
			List<String> buttons = param.buttons;
			if(buttons != null && buttons.size() == 1){
				alertDialogBuilder.setPositiveButton(buttons.get(0), null);
			} else {
				alertDialogBuilder.setPositiveButton("确定", null);

			}
			alertDialogBuilder.setCancelable(param.cancelAble);
			Dialog dialog = alertDialogBuilder.create();
			// Touching outside never dismisses the dialog, whatever cancelAble says; cancelAble
			// only governs cancelling, such as with the back key.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
	}

	public static interface OnAlertClickListener{
		
		/* 
		 *  index: position of the clicked button, counted from 1
		 */
		void onClick(int index);
	}
	
	// Maps the button list by its size: one entry becomes a neutral button reporting 1; two become
	// negative and positive, reporting 1 and 2; three become negative, neutral and positive,
	// reporting 1, 2 and 3. A list of four or more adds no buttons.
	public static Dialog confirm(UIAlertParam param, Context context, final OnAlertClickListener callback){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		if (!TextUtils.isEmpty(param.title)) {
			alertDialogBuilder.setTitle(param.title);
		}
		if (!TextUtils.isEmpty(param.msg)) {
			alertDialogBuilder.setMessage(param.msg);
		}	
		List<String> buttons = param.buttons;
		// A null or empty list is replaced by two default labels, so the first reports index 1 and
		// the second index 2.
		if (buttons == null || buttons.size() == 0) {
			buttons  = new ArrayList<String>();
			buttons.add("取消");
			buttons.add("确定");
		}
		if (buttons.size() == 1) {
			alertDialogBuilder.setNeutralButton(buttons.get(0), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(1);
				}
			});
		}
		if (buttons.size() == 2) {
			alertDialogBuilder.setNegativeButton(buttons.get(0), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(1);
				}
			});
			alertDialogBuilder.setPositiveButton(buttons.get(1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(2);
				}
			});
		}
		if (buttons.size() == 3) {
			alertDialogBuilder.setNegativeButton(buttons.get(0), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(1);
				}
			});
			alertDialogBuilder.setNeutralButton(buttons.get(1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(2);
				}
			});
			alertDialogBuilder.setPositiveButton(buttons.get(2), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(3);
				}
			});		
		}
		alertDialogBuilder.setCancelable(param.cancelAble);
		Dialog dialog = alertDialogBuilder.create();
		dialog.setCanceledOnTouchOutside(false);	
		return dialog;
	}
	
	// Shows a single EditText as the dialog body. The callback receives only the button index, so
	// the caller reads the typed text through the supplied TextWatcher. Only two- or three-entry
	// button lists add buttons; a one-entry list adds none.
	public static Dialog prompt(UIPromptParam param, Context context,final OnAlertClickListener callback, TextWatcher watcher){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		if (!TextUtils.isEmpty(param.title)) {
			alertDialogBuilder.setTitle(param.title);
		}
		if (!TextUtils.isEmpty(param.msg)) {
			alertDialogBuilder.setMessage(param.msg);
		}
		EditText editText = new EditText(context);
		editText.setTextColor(Color.parseColor("#000000"));
		alertDialogBuilder.setView(editText);
		// The watcher is attached before setText further down, so it is also notified when the
		// initial text is filled in.
		editText.addTextChangedListener(watcher);
		// An empty type, "text" or any unrecognised value keeps the EditText's default input type.
		if (!TextUtils.isEmpty(param.type) && !param.type.equals("text")) {
			if (param.type.equals("password")) {
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else if (param.type.equals("number")) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (param.type.equals("email")) {
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else if (param.type.equals("url")) {
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
			}
		}
		editText.setText(param.text);
		List<String> buttons = param.buttons;
		if (buttons == null || buttons.size() == 0) {
			buttons  = new ArrayList<String>();
			buttons.add("取消");
			buttons.add("确定");
		}
		if (buttons.size() == 2) {
			alertDialogBuilder.setNegativeButton(buttons.get(0), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(1);
				}
			});
			alertDialogBuilder.setPositiveButton(buttons.get(1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(2);
				}
			});
		}
		if (buttons.size() == 3) {
			alertDialogBuilder.setNegativeButton(buttons.get(0), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(1);
				}
			});
			alertDialogBuilder.setNeutralButton(buttons.get(1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(2);
				}
			});
			alertDialogBuilder.setPositiveButton(buttons.get(2), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onClick(3);
				}
			});
		}
		alertDialogBuilder.setCancelable(param.cancelAble);
		Dialog dialog = alertDialogBuilder.create();
		dialog.setCanceledOnTouchOutside(false);	
		return dialog;
	}
	
	// Stacks up to three parts vertically: an optional red destructive button, a list of the
	// option titles, then a spacer and a cancel button. Both buttons share the subscript listener
	// and carry their title as a tag, so that listener can tell them apart through getTag(). List
	// taps go to callback with the zero-based position in param.buttons. The dialog is shown
	// before it is returned.
	public static AlertDialog actionSheet(UIActionSheetParam param,Context context,AdapterView.OnItemClickListener callback,View.OnClickListener subscript){
		AlertDialog.Builder dialogCtor=new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (!TextUtils.isEmpty(param.title)) {
			dialogCtor.setTitle(param.title);
		}
		if (!TextUtils.isEmpty(param.destructiveTitle)) {
			Button button = new Button(context);
			button.setText(param.destructiveTitle);
			button.setTextColor(Color.WHITE);
			button.setOnClickListener(subscript);
			StateListDrawable stateListDrawable = new StateListDrawable();
			// The pressed state is added first because StateListDrawable picks the first matching
			// state; the empty state set matches everything and must come last.
			stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFDEDEDE));
			stateListDrawable.addState(new int[]{}, new ColorDrawable(0xFFFF0000));
			button.setBackground(stateListDrawable);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Layout heights are in pixels, so this button is 150 px tall regardless of screen
			// density.
			buttonParams.height = 150;
			button.setLayoutParams(buttonParams);
			button.setTag(param.destructiveTitle);
			linearLayout.addView(button);
		}
		if (param.buttons.size() > 0) {
			ListView listView = new ListView(context);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			listView.setLayoutParams(params);
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,param.buttons);
			listView.setAdapter(arrayAdapter);
			listView.setOnItemClickListener(callback);
			linearLayout.addView(listView);
		}
		if (!TextUtils.isEmpty(param.cancelTitle)) {
			View view = new View(context);
			// A 20-pixel white strip separates the cancel button from the options above it.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
			view.setBackgroundColor(Color.WHITE);
			dialogCtor.setView(view);
			Button btn = new Button(context);
			btn.setText(param.cancelTitle);
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFDEDEDE));
			stateListDrawable.addState(new int[]{}, new ColorDrawable(0xFFFFFFFF));
			btn.setBackground(stateListDrawable);
			btn.setTag(param.cancelTitle);
			btn.setOnClickListener(subscript);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.height = 150;
			btn.setLayoutParams(params);
			linearLayout.addView(view);
			linearLayout.addView(btn);
		}
		// This replaces any view set on the builder earlier, so the container with all the parts
		// is what the dialog shows.
		dialogCtor.setView(linearLayout);
		AlertDialog alertDialog = dialogCtor.create();
		// The window exists only after create(), and bottom gravity pins the sheet to the bottom
		// edge of the screen.
		alertDialog.getWindow().setGravity(Gravity.BOTTOM);
		alertDialog.show();

		return alertDialog;
	}
	
	/*
	 * 等待类型
	 */
	public static ProgressDialog getProgerssDialog(Context context){
		
		// The caller must set any message and call show() itself.
		ProgressDialog waitPopWindow  = new ProgressDialog(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		return waitPopWindow;
	}
	
	
	/*
	 * 选择时间类型
	 */
	public static void openPicker(UIDatePickerParam p,Context context ,DatePickerDialog.OnDateSetListener dateListener,TimePickerDialog.OnTimeSetListener tiemListener,OnDateTimeSetListener dateTimeSetListener){
		
		// Copied into final locals so the anonymous listeners of the "date_time" flow can capture
		// them.
		final Context temp_context = context;
		final OnDateTimeSetListener temp_dateTimeSetListener = dateTimeSetListener;
		// An empty date, or one that does not match this pattern, falls back to the current time.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		if (!TextUtils.isEmpty(p.date)) {
			try {
				date = simpleDateFormat.parse(p.date);
			} catch (ParseException e) {
				e.printStackTrace();
				date = new Date();
			}
		} else {
			date = new Date();
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		final int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), which matches what DatePickerDialog
		// expects, so the value is passed on unchanged.
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int min = calendar.get(Calendar.MINUTE);
		
		
		// Only "date", "time" and "date_time" open a dialog; any other type shows nothing.
		if (p.type.equals("date")) {
			DatePickerDialog datePickerDialog = null;
			if (p.isShowDay) {
				datePickerDialog = new DatePickerDialog(context,AlertDialog.THEME_HOLO_LIGHT,dateListener, year, month, day);
				if (!TextUtils.isEmpty(p.title)) {
					datePickerDialog.setTitle(p.title);
				}
				
			} else {
				// The month-and-year variant reshapes the standard layout after it is built. It
				// looks up the platform's picker container and month/year pickers by resource
				// name, refills the container with month then year, and hides the day picker. Each
				// view is checked for null, so a step is skipped when the current layout lacks
				// that id.
				datePickerDialog = new DatePickerDialog(context,AlertDialog.THEME_HOLO_LIGHT,dateListener, year, month, day){

					/* (non-Javadoc)
					 * @see android.app.AlertDialog#onCreate(android.os.Bundle)
					 */
					@Override
					protected void onCreate(Bundle savedInstanceState) {
						super.onCreate(savedInstanceState);
						LinearLayout linearLayout = (LinearLayout)this.findViewById(this.getContext().getResources().getIdentifier("android:id/pickers", null, null));
						if (linearLayout != null) {
							NumberPicker monthPicker = (NumberPicker) this.findViewById(this.getContext().getResources().getIdentifier("android:id/month", null, null));
							NumberPicker yearPicker = (NumberPicker)this.findViewById(this.getContext().getResources().getIdentifier("android:id/year", null, null));
							linearLayout.removeAllViews();
							if (monthPicker != null) {
								linearLayout.addView(monthPicker);
							}
							if (yearPicker != null) {
								linearLayout.addView(yearPicker);
							}
						}
						View day = this.findViewById(this.getContext().getResources().getIdentifier("android:id/day", null, null));
						if(day != null){
							day.setVisibility(View.GONE);
						}
					}

					/* (non-Javadoc)
					 * @see android.app.DatePickerDialog#onDateChanged(android.widget.DatePicker, int, int, int)
					 */
					@Override
					public void onDateChanged(DatePicker view, int year,
							int month, int day) {
						// The title is set again after the base handling of every change, so the
						// custom title stays on screen.
						super.onDateChanged(view, year, month, day);
						if (!TextUtils.isEmpty(p.title)) {
							this.setTitle(p.title);
						}
					}
				};
			}
			datePickerDialog.show();
		} else if (p.type.equals("time")) {
			// The final true puts the time picker in 24-hour mode, so hourOfDay ranges from 0 to
			// 23.
			TimePickerDialog tiemDialog = new TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,tiemListener, hour, min,true);
			if (!TextUtils.isEmpty(p.title)) {
				tiemDialog.setTitle(p.title);
			}
			tiemDialog.show();
		} else if (p.type.equals("date_time")) {
			// The date step does not report to a caller. Its listener stores the chosen date in
			// the static fields and opens a time dialog preset to the initial hour and minute.
			DatePickerDialog datePickerDialog = new DatePickerDialog(context,AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					tempYear = year;
					tempMonth = monthOfYear;
					tempDay = dayOfMonth;
					TimePickerDialog tiemDialog = new TimePickerDialog(temp_context, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
						
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							// Delivers all five values in one call and then clears the stored
							// date. If the time dialog is dismissed without a selection, the
							// fields keep that date until the next onDateSet overwrites them.
							temp_dateTimeSetListener.dateTimeSetChange(tempYear,tempMonth, tempDay, hourOfDay, minute);
							tempYear = null;
							tempMonth = null;
							tempDay = null;
						}
					}, hour, min,true);
					tiemDialog.show();	
				}
				
			}, year, month, day);
			if (!TextUtils.isEmpty(p.title)) {
				datePickerDialog.setTitle(p.title);
			}
			datePickerDialog.show();
		}
	
	}
	
	
}
