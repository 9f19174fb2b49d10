/*
 * Builds Android framework dialogs from plain parameter objects: alerts, confirms, text prompts, a
 * bottom action sheet, a progress dialog and date or time pickers. The alert-style builders use
 * the device default light theme and leave out an empty title or message. In confirm and prompt,
 * clicks reach the caller as a 1-based index in label order through OnAlertClickListener. Most
 * methods return the dialog unshown; actionSheet and openPicker show theirs. The combined
 * date-and-time mode keeps the picked date in static fields between its two chained dialogs.
 */
package com.pelronor.uimchat.utils.dialog;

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
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint({"NewApi", "SimpleDateFormat"})
public class MDDialog {
    // The index is 1-based, counting the button labels in the order they were given, not Android's
    // DialogInterface button constants.
    public interface OnAlertClickListener{
        void onClick(int index);
    }

    public interface OnDateTimeSetListener{
        void dateTimeSetChange(int year,int month,int day,int hour,int minute);
    }

    // Shows an information dialog with one button that only closes it, because no click listener
    // is attached. Exactly one label is used as the button text; otherwise the default label is
    // used.
    public static Dialog alert(UIAlertParam alertParam, Context context){
        // 创建AlertDialog的构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        if (!TextUtils.isEmpty(alertParam.title))
        {
            //如果存在标题
            builder.setTitle(alertParam.title);
        }
        if (!TextUtils.isEmpty(alertParam.msg))
        {
            //如果存在信息
            builder.setMessage(alertParam.msg);
        }
        List<String> buttons = alertParam.buttons;
        if (buttons != null && buttons.size() == 1){
            builder.setPositiveButton(buttons.get(0),null);
        }else{
            builder.setPositiveButton("确定",null);
        }

        // 创建AlertDialog对象
        Dialog dialog = builder.create();
        // Tapping outside does not close the dialog. The back key is still left to the builder's
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // Lays out one to three labels as Android neutral, negative and positive buttons, and maps
    // each click back to the label's 1-based position.
    public static Dialog confirm(UIAlertParam alertParam,Context context,final OnAlertClickListener callback){
        // 创建AlertDialog的构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        if (!TextUtils.isEmpty(alertParam.title))
        {
            //如果存在标题
            builder.setTitle(alertParam.title);
        }
        if (!TextUtils.isEmpty(alertParam.msg))
        {
            //如果存在信息
            builder.setMessage(alertParam.msg);
        }
        List<String> buttons = alertParam.buttons;
        // A null or empty list becomes two labels, so the default confirm reports 1 for the first
        // label and 2 for the second.
        if (buttons == null || buttons.size() == 0){
            buttons = new ArrayList<>();
            buttons.add("取消");
            buttons.add("确定");
        }
        // A single label goes on the neutral button and reports 1.
        if (buttons.size() == 1){
            builder.setNeutralButton(buttons.get(0), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(1);
                }
            });
        }
        // For two labels, the first is the negative button (index 1) and the second is the
        // positive button (index 2).
        if (buttons.size() == 2){
            builder.setNegativeButton(buttons.get(0), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(1);
                }
            });
            builder.setPositiveButton(buttons.get(1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(2);
                }
            });
        }
        // For three labels, the order is negative, neutral, positive, reporting 1, 2 and 3. A list
        // of four or more labels matches none of these branches, so no buttons are added.
        if (buttons.size() == 3){
            builder.setNegativeButton(buttons.get(0), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(1);
                }
            });
            builder.setNeutralButton(buttons.get(1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(2);
                }
            });
            builder.setPositiveButton(buttons.get(2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(3);
                }
            });
        }

        // 创建AlertDialog对象
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // Like confirm, but adds an EditText below the message. The callback only reports which button
    // was pressed, so the caller has to follow the typed text through the TextWatcher.
    public static Dialog prompt(UIPromptParam promptParam, Context context, final OnAlertClickListener callback, TextWatcher textChangeListener){
        // 创建AlertDialog的构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        if (!TextUtils.isEmpty(promptParam.title))
        {
            //如果存在标题
            builder.setTitle(promptParam.title);
        }
        if (!TextUtils.isEmpty(promptParam.msg))
        {
            //如果存在信息
            builder.setMessage(promptParam.msg);
        }

        EditText editText = new EditText(context);
        builder.setView(editText);

        // The watcher is attached before any preset text is set, so presetting promptParam.text
        // already fires its callbacks once.
        editText.addTextChangedListener(textChangeListener);

        // The preset text is applied only when type is non-empty. An unknown type keeps the
        // default input type but still gets the preset text.
        if (!TextUtils.isEmpty(promptParam.type)){
            switch (promptParam.type){
                case "text":
                    break;
                case "password":
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case "number":
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "email":
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case "url":
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    break;
            }
            String text = promptParam.text;
            editText.setText(text);
        }
        List<String> buttons = promptParam.buttons;
        // Unlike confirm, there is no single-label branch here, so a list with one label produces
        // a prompt with no buttons.
        if (buttons == null || buttons.size() == 0){
            buttons = new ArrayList<>();
            buttons.add("取消");
            buttons.add("确定");
        }
        if (buttons.size() == 2){
            builder.setNegativeButton(buttons.get(0), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(1);
                }
            });
            builder.setPositiveButton(buttons.get(1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(2);
                }
            });
        }
        if (buttons.size() == 3){
            builder.setNegativeButton(buttons.get(0), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(1);
                }
            });
            builder.setNeutralButton(buttons.get(1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(2);
                }
            });
            builder.setPositiveButton(buttons.get(2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(3);
                }
            });
        }

        // 创建AlertDialog对象
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // Builds a vertical layout: an optional red destructive button, a list of options, then an
    // optional spacer and cancel button. It shows the result pinned to the bottom and returns the
    // dialog already shown.
    public static AlertDialog actionSheet(UIActionSheetParam actionSheetParam, Context ctx, AdapterView.OnItemClickListener itemClickListener, View.OnClickListener clickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        LinearLayout layout = new LinearLayout(ctx);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);

        if (!TextUtils.isEmpty(actionSheetParam.title)) {
            //如果存在标题
            builder.setTitle(actionSheetParam.title);
        }

        if (!TextUtils.isEmpty(actionSheetParam.destructiveTitle)){
            Button btn = new Button(ctx);
            btn.setText(actionSheetParam.destructiveTitle);
            btn.setTextColor(Color.WHITE);
            // The destructive and cancel buttons share clickListener. The listener can tell them
            // apart through View.getTag, which holds each button's title.
            btn.setOnClickListener(clickListener);

            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed},new ColorDrawable(0xffdedede));
            drawable.addState(new int[]{},new ColorDrawable(0xffff0000));
            btn.setBackground(drawable);
            LinearLayout.LayoutParams fatherParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // A height set through LayoutParams is in pixels, so the button's size changes with
            // screen density.
            fatherParams.height = 150;
            btn.setLayoutParams(fatherParams);
            btn.setTag(actionSheetParam.destructiveTitle);

            layout.addView(btn);
        }

        // buttons must be non-null, because size() is called on it directly. List taps go to
        // itemClickListener with the position in this list.
        if (actionSheetParam.buttons.size() > 0) {
            ListView listView = new ListView(ctx);
            LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(listViewParams);
            listView.setAdapter(new ArrayAdapter<String>(ctx,android.R.layout.simple_list_item_1, actionSheetParam.buttons));
            listView.setOnItemClickListener(itemClickListener);

            layout.addView(listView);

        }

        if (!TextUtils.isEmpty(actionSheetParam.cancelTitle)) {
            View view = new View(ctx);
            // A white strip 20 pixels high that separates the cancel button from the options above
            // it.
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,20);
            view.setLayoutParams(viewParams);
            view.setBackgroundColor(Color.WHITE);
            builder.setView(view);

            Button btn = new Button(ctx);
            btn.setText(actionSheetParam.cancelTitle);
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed},new ColorDrawable(0xffdedede));
            drawable.addState(new int[]{}, new ColorDrawable(0xffffffff));
            btn.setBackground(drawable);

            btn.setTag(actionSheetParam.cancelTitle);
            btn.setOnClickListener(clickListener);

            LinearLayout.LayoutParams fatherParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            fatherParams.height = 150;
            btn.setLayoutParams(fatherParams);

            layout.addView(view);
            layout.addView(btn);
        }

        // This layout is what the dialog displays.
        builder.setView(layout);

        AlertDialog dialog = builder.create();
        // The window is available once create() has run, which is why gravity is set between
        // create and show.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    // Returns a new progress dialog with the light theme. It is not shown and not configured.
    public static ProgressDialog getProgerssDialog(Context context){
        return new ProgressDialog(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }

    // Seeds the picker from datePickerParam.date in "yyyy-MM-dd HH:mm" format, falling back to the
    // current time when the date is empty or unparsable. type chooses a date picker, a time
    // picker, or a date picker followed by a time picker.
    public static void openPicker(final UIDatePickerParam datePickerParam, final Context ctx, DatePickerDialog.OnDateSetListener dateListener, TimePickerDialog.OnTimeSetListener timeListener, final OnDateTimeSetListener dateTimeListener){

        // Parsing is lenient by default, so an out-of-range field such as minute 75 rolls over
        // instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = null;
        if (!TextUtils.isEmpty(datePickerParam.date)){
            String dateString = datePickerParam.date;
            try {
                date = formatter.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
        }else{
            date = new Date();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so a date string with month 03 seeds the picker with
        // month 2. Listeners receive the month in the same zero-based form.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // type must be non-null. Any value other than the three handled here shows nothing and
        // calls no listener.
        if (datePickerParam.type.equals("date")){
            DatePickerDialog dlg = new DatePickerDialog(ctx,AlertDialog.THEME_HOLO_LIGHT,dateListener,year,month,day);
            if (!TextUtils.isEmpty(datePickerParam.title)){
                dlg.setTitle(datePickerParam.title);
            }
            dlg.show();
        }else if (datePickerParam.type.equals("time")){
            // The final true selects the 24-hour clock, matching the HH hour used in the date
            // format.
            TimePickerDialog dialog = new TimePickerDialog(ctx,AlertDialog.THEME_HOLO_LIGHT,timeListener,hour,minute,true);
            if (!TextUtils.isEmpty(datePickerParam.title)){
                dialog.setTitle(datePickerParam.title);
            }
            dialog.show();
        }else if (datePickerParam.type.equals("date_time")) {
            // The chained mode reports through dateTimeListener only. dateListener and
            // timeListener are not used on this path.
            DatePickerDialog dlg = new DatePickerDialog(ctx,AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener(){
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picked date is parked in static fields because the time dialog is
                    // created inside this callback and reports later.
                    tempYear = year;
                    tempMonth = month;
                    tempDay = dayOfMonth;

                    TimePickerDialog dialog = new TimePickerDialog(ctx,AlertDialog.THEME_HOLO_LIGHT,new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            dateTimeListener.dateTimeSetChange(tempYear,tempMonth,tempDay,hourOfDay,minute);
                            // Resetting to null marks that no date-time pick is pending. If the
                            // time dialog is dismissed without setting a time, the values stay
                            // until the next date pick overwrites them.
                            tempYear = null;
                            tempMonth = null;
                            tempDay = null;
                        }
                    },hour,minute,true);
                    dialog.show();
                }
            },year,month,day);
            if (!TextUtils.isEmpty(datePickerParam.title)){
                dlg.setTitle(datePickerParam.title);
            }
            dlg.show();
        }
    }
    // Shared by every openPicker call, since they are static.
    private static Integer tempYear;
    private static Integer tempMonth;
    private static Integer tempDay;

}
