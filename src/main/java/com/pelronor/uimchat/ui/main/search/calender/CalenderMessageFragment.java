/*
 * Shows a month calendar for finding one session's messages by date, and opens the chat at a
 * message when a marked day is tapped. Month changes and the arrow buttons drive the view model,
 * which queries each day of the month and posts back a map of the days that have messages.
 * onDateReady receives that map over EventBus, marks those days and blocks selection of all other
 * days. Selecting an allowed day asks the view model for the message stored for that day, and the
 * view model calls back onClick to open the session. EventBus registration runs from onViewCreated
 * to onDestroyView, so the map is delivered only while the view exists.
 */
package com.pelronor.uimchat.ui.main.search.calender;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.databinding.FragmentCalenderBinding;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.search.ISearchMsgView;
import com.pelronor.uimcore.base.BaseFragmentSwipe;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalenderMessageFragment
        extends BaseFragmentSwipe<FragmentCalenderBinding, CalenderMessageViewModel>
        implements ISearchMsgView {

    /**
     * Looked up in initData and handed to the view model, which reads the current session from it.
     */
    IDataSource dataSource;
    /**
     * Most recent day map received in onDateReady, keyed by each Calendar's toString.
     */
    Map<String, Calendar> calendarList;
    /**
     * Called back by the view model's toSelectDay with the chosen day's message. fromHistoryMsg is
     * not used here; the session is opened at the message's association id and creation time, with
     * the content passed as keywords.
     */
    @Override
    public void onClick(boolean fromHistoryMsg, Session session, String keyWords, String associationId, long msgCreateTime) {
        ContactHandler.getInstance().goSession(session, associationId, keyWords, msgCreateTime);
    }

    @Override
    public void goToFragment(BaseFragmentSwipe fragment) {

    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_calender;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initData() {
        super.initData();
        // The string key selects which data source ContactHandler returns. The view model reads a
        // session from it only when it is a SearchDataSource.
        dataSource = ContactHandler.getInstance().getIDataSource("dataSourceSearchFromSession");
        viewModel.initData(dataSource);
    }

    @Override
    public void initListener() {
        binding.cvDatePicker.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                // Day is set to 1 before year and month so that a current day past the new month's
                // end cannot roll the date into the next month and skew getActualMaximum. For
                // example, the 31st would otherwise overflow when moving to a 30-day month.
                calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
                calendar.set(java.util.Calendar.YEAR, year);
                // month is 1-based here, java.util.Calendar months are 0-based
                calendar.set(java.util.Calendar.MONTH, month - 1);
                int daysOfMonth = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // Starts the per-day queries for the newly shown month; their result arrives later
                // in onDateReady.
                viewModel.getCurrentMonthValidDay(year, month, daysOfMonth);
            }
        });
        binding.cvDatePicker.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only days the intercept listener lets through reach here. The view model opens
                // the message stored for that day, if there is one.
                viewModel.toSelectDay(calendar);
            }
        });
        binding.ivCalendarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cvDatePicker.scrollToPre();
            }
        });
        binding.ivCalendarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cvDatePicker.scrollToNext();
            }
        });
    }

    @Override
    public void finish() {
        // Reached from the view model's back command; removes this fragment from the back stack at
        // once.
        getFragmentManager().popBackStackImmediate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateReady(Map<String, Calendar> calendarList){
        this.calendarList = calendarList;
        // The listener reads the map passed in, so each new month's map replaces the rule. A day
        // is blocked when its toString key is absent; for example, a day with no messages returns
        // true and cannot be selected.
        binding.cvDatePicker.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            // days without messages cannot be selected
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return calendarList.get(calendar.toString()) == null;
            }
            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
            }
        });
        // Marks the same days as schemes, which CustomWeekView draws with the scheme text paints.
        binding.cvDatePicker.addSchemeDate(calendarList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateChange(int year, int month, int day){
        binding.cvDatePicker.scrollToCalendar(year, month, day);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so posted maps reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getModuleType() {
        return 1;
    }

}
