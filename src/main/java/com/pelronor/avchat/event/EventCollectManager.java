/*
 * Buffers EventInfo objects in one shared instance while collection is switched on, then hands
 * them out in arrival order. Collection starts off, so addEvent drops everything until open is
 * called. consumeEvent drains a snapshot of the buffer into a callback.
 */
package com.pelronor.avchat.event;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventCollectManager {
    volatile static EventCollectManager instance;

    public static EventCollectManager getInstance() {
        if (instance==null){
            synchronized (EventCollectManager.class){
                if (instance==null){
                    instance=new EventCollectManager();
                }
            }
        }
        return instance;
    }

    AtomicBoolean open=new AtomicBoolean(false);

    List<EventInfo> eventInfoList=new ArrayList<>();
    public void addEvent(EventInfo info){
        if (open.get()){
            eventInfoList.add(info);
        }
    }
    public interface IConsumeEventCallback{
        void onConsumeEvent(EventInfo info);
    }
    public void consumeEvent(IConsumeEventCallback consumeEventCallback){
        ListIterator<EventInfo> listIterator = getAndClearEvent().listIterator();
        while (listIterator.hasNext()){
            EventInfo next = listIterator.next();
            // A null callback still empties the buffer, so every pending event is lost.
            if (consumeEventCallback!=null){
                consumeEventCallback.onConsumeEvent(next);
            }
        }

    }

    /**
     * Copies and then clears, so the callback walks a fixed list, and events added while it runs
     * stay buffered for the next drain.
     */
    private List<EventInfo> getAndClearEvent() {
        List<EventInfo>copy=new ArrayList();
        for (int i = 0, size = eventInfoList.size(); i <size ; i++) {
            copy.add(eventInfoList.get(i));
        }
        eventInfoList.clear();
        return copy;
    }

    public void open() {
        open.set(true);
    }

    public void off() {
        open.set(false);
    }
}
