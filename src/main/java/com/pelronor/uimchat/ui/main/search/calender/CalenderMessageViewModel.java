/*
 * Supplies the data behind the date search: for a month, it queries the current session's messages
 * one day at a time. It keeps one message per day that has results, and posts a map of those days
 * as calendar entries over EventBus to the fragment. initData must run first, since it takes the
 * session from a SearchDataSource and creates the per-day message map that the month request
 * clears and fills. Each new month request cancels the previous one. toSelectDay later looks up
 * the stored message for a tapped day and asks the view to open it.
 */
package com.pelronor.uimchat.ui.main.search.calender;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.msgsearch.model.SearchMsgEntity;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.SearchDataSource;
import com.pelronor.uimchat.ui.main.search.ISearchMsgView;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CalenderMessageViewModel extends UIMBaseViewModel<ISearchMsgView> {

    public Session session;
    public String title = "按日期查找";
    public ObservableField<String> dateTitle = new ObservableField<>();
    /**
     * One message per day with results, keyed by that day's haibin Calendar toString; created only
     * in initData and cleared on each month request.
     */
    private Map<String, SearchMsgEntity> searchMsgEntityMap;
    /**
     * Subscription of the latest month request. It is disposed when another month is requested, so
     * an older month's result is not posted after a newer one.
     */
    private Disposable monthDisposable;

    public CalenderMessageViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(final IDataSource dataSource) {
        // Session and map are set only for a SearchDataSource. The month request below clears the
        // map and queries by session, so it depends on this branch having run.
        if(dataSource != null && dataSource instanceof SearchDataSource){
            session = ((SearchDataSource) dataSource).getCurrentSession();
            searchMsgEntityMap = new HashMap<>();
        }

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, so adding 1 gives the 1-based month used by
        // getCurrentMonthValidDay and date2long.
        getCurrentMonthValidDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, daysOfMonth);
    }

    /**
     * Queries the session's messages of the given types created within one day; month is 1-based.
     */
    public Observable<List<SearchMsgEntity>> findDateMessage(final int year, final int month, final int day, final int[] searchTypes){
        // The day spans 00:00:00 to 23:59:59 local time, both bounds in milliseconds; a parse
        // failure would turn a bound into -1.
        final long start = date2long(year, month, day, 0, 0, 0);
        final long end = date2long(year,month,day,23,59,59);
        return IMDataControl.getInstance()
                .findMsgDateBySessionDate(start,
                        end,
                        searchTypes,
                        session.getSessionId())
                .compose(RxUtils.schedulersTransformerSingle());
    }

    /**
     * Builds the text year/month/day hour:minute:second and parses it in the default time zone, so
     * month is 1-based. Month 3, day 5, 23:59:59 gives the last second of the 5th of March in
     * epoch milliseconds; parse failure returns -1.
     */
    public static long date2long(int year, int month, int day, int hour, int minute, int second) {
        String dateStr=year+"/"+month+"/"+day+" "+hour+":"+minute+":"+second;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date date=simpleDateFormat.parse(dateStr);
            if (date!=null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void getCurrentMonthValidDay(final int year, final int month, int max){
        dateTitle.set(year+"年" + month + "月");
        List<Integer> temList = new ArrayList<>();
        // One entry per day from 1 to max, for example 1 to 30 for a 30-day month.
        for (int i = 1; i <= max; i++){
            temList.add(i);
        }
        if (monthDisposable != null) {
            monthDisposable.dispose();
        }
        // Limits the map to the month being loaded; it is refilled as each day's query returns,
        // before the result is posted.
        searchMsgEntityMap.clear();
        // The same message types are passed to every day's query.
        final int[] searchType = new int[]{1, 4, 18};
        Observable.fromIterable(temList)
                .flatMap(new Function<Integer, ObservableSource<com.haibin.calendarview.Calendar>>() {
                    @Override
                    public ObservableSource<com.haibin.calendarview.Calendar> apply(final Integer cDay) throws Exception {
                        return findDateMessage(year, month, cDay, searchType)
                                .map(new Function<List<SearchMsgEntity>, com.haibin.calendarview.Calendar>() {
                                    @Override
                                    public com.haibin.calendarview.Calendar apply(List<SearchMsgEntity> searchMsgEntities) throws Exception {
                                        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                                        if(searchMsgEntities != null && searchMsgEntities.size() > 0){
                                            calendar.setYear(year);
                                            calendar.setMonth(month);
                                            calendar.setDay(cDay);
                                        }else {
                                            // Year -1 flags a day without messages, so onNext can
                                            // drop it.
                                            calendar.setYear(-1);
                                        }
                                        // Every message of the day is stored under the same key,
                                        // so the map keeps the last one in the list.
                                        for (SearchMsgEntity msgEntity : searchMsgEntities) {
                                            searchMsgEntityMap.put(calendar.toString(), msgEntity);
                                        }
                                        return calendar;
                                    }
                                });
                    }
                })
                .toList()
                .toObservable()
                .subscribe(new Observer<List<com.haibin.calendarview.Calendar>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next month request can cancel this one.
                        monthDisposable = d;
                    }

                    @Override
                    public void onNext(List<com.haibin.calendarview.Calendar> calendars) {
                        Map<String, com.haibin.calendarview.Calendar> result = new HashMap<>();
                        for (com.haibin.calendarview.Calendar calendar : calendars) {
                            // Drops the year -1 placeholders, leaving only days that have
                            // messages.
                            if(calendar.getYear() > 0){
                                result.put(calendar.toString(), calendar);
                            }
                        }
                        // Delivered to the fragment's onDateReady, which subscribes with a Map
                        // parameter.
                        EventBus.getDefault().post(result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the screen through the fragment's finish.
            iView.finish();
        }
    });


    public void toSelectDay(com.haibin.calendarview.Calendar calendar){
        // The key must match the toString of the Calendar built in getCurrentMonthValidDay. A day
        // without a stored message does nothing.
        SearchMsgEntity msgEntity = searchMsgEntityMap.get(calendar.toString());
        if(msgEntity != null){
            // true goes as fromHistoryMsg, and the message content goes as the keywords.
            iView.onClick(true, session,
                    msgEntity.getContent(),
                    msgEntity.getAssociation_id(),
                    msgEntity.getCreateTime());
        }
    }
}
