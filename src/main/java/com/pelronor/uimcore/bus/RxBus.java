/*
 * Routes events through one shared, serialized publish subject. Producers post plain objects or
 * wrap them with a string tag, and consumers get typed streams filtered by class or by tag plus
 * class. Integer tags become their decimal string, so both tag styles meet on the same key. A
 * concurrent map keeps the latest payload per tag, which is handed to each new sticky subscriber
 * as it subscribes. Apart from that, subscribers see only events posted after they subscribe.
 */
package com.pelronor.uimcore.bus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 功能：事件订阅、上传
 */
public class RxBus {
    /**
     * 单一化
     */
    private static volatile RxBus mDefaultInstance;

    /**
     * 得到默认的实例化对象 单一类模型
     *
     * @return rxbus
     */
    public static RxBus getDefault() {
        // Double-checked locking: the volatile field makes the unlocked check see a fully built
        // bus, and the second check inside the lock stops two threads that both saw null from
        // creating two buses.
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    /**
     * 主题
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    /**
     * 提交订阅
     *
     * @param o 订阅对象
     */
    public void post(Object o) {
        // Tag-based streams keep only TagEvent instances, so an untagged object is not matched by
        // them unless it is itself a TagEvent.
        mBus.onNext(o);
    }

    /**
     * 提交订阅
     *
     * @param tag 订阅标识符
     * @param o   订阅对象
     */
    public void post(String tag, Object o) {
        TagEvent tagEvent = new TagEvent(tag, o);
        mBus.onNext(tagEvent);
    }

    /**
     * 提交订阅
     *
     * @param tagCode 订阅标识符
     * @param o       订阅对象
     */
    public void post(int tagCode, Object o) {
        // For example, tagCode 7 becomes "7". String.valueOf(7) in the int subscriber overloads
        // gives the same key, so int and string tags match each other.
        String tagKey = Integer.toString(tagCode);
        TagEvent tagEvent = new TagEvent(tagKey, o);
        mBus.onNext(tagEvent);
    }

    /**
     * 订阅事件源
     *
     * @param type 事件类型
     * @param <T>  参数类型
     * @return 订阅事件源
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        return mBus.ofType(type);
    }

    /**
     * 订阅事件源
     *
     * @param tag  订阅标识符
     * @param type 事件类型
     * @param <T>  参数类型
     * @return 订阅事件源
     */
    public <T> Observable<T> toObservable(int tag, Class<T> type) {
        return toObservable(String.valueOf(tag), type);
    }

    /**
     * 订阅事件源
     *
     * @param tag     订阅标识符
     * @param type    事件类型
     * @param timeout 超时时间（秒）
     * @param <T>     参数类型
     * @return 订阅事件源
     */
    public <T> Observable<T> toObservableOnce(int tag, Class<T> type, int timeout) {
        return toObservableOnce(String.valueOf(tag), type, timeout);
    }

    /**
     * 订阅事件源
     *
     * @param tag  订阅标识符
     * @param type 事件类型
     * @param <T>  参数类型
     * @return 订阅事件源
     */
    public <T> Observable<T> toObservable(final String tag, final Class<T> type) {
        return mBus.ofType(TagEvent.class)
                .filter(new Predicate<TagEvent>() {
                    @Override
                    public boolean test(TagEvent tagEvent) throws Exception {
                        // Null payloads never pass, since isInstance(null) is false. A payload of
                        // another class is also dropped: post("login", "ok") never reaches
                        // toObservable("login", Integer.class).
                        return tagEvent.tag.equals(tag) && type.isInstance(tagEvent.data);
                    }
                })
                .map(new Function<TagEvent, T>() {
                    @Override
                    public T apply(TagEvent t) throws Exception {
                        return (T) t.getData();
                    }
                });
    }

    /**
     * 一次执行后过期
     *
     * @param tag     订阅标识符
     * @param type    事件类型
     * @param timeout 超时时间（秒）
     * @param <T>     参数类型
     * @return 订阅事件源
     */
    public <T> Observable<T> toObservableOnce(final String tag, final Class<T> type, int timeout) {
        // The stream completes after the first matching event. If none arrives within timeout
        // seconds (for example 5), it ends with a TimeoutException error instead.
        return mBus.ofType(TagEvent.class)
                .filter(new Predicate<TagEvent>() {
                    @Override
                    public boolean test(TagEvent tagEvent) throws Exception {
                        return tagEvent.tag.equals(tag) && type.isInstance(tagEvent.data);
                    }
                })
                .take(1)
                .map(new Function<TagEvent, T>() {
                    @Override
                    public T apply(TagEvent t) throws Exception {
                        return (T) t.getData();
                    }
                })
                .timeout(timeout, TimeUnit.SECONDS);
    }

    /**
     * 判断订阅者是否存在
     *
     * @return 存在
     */
    public boolean hasObservers() {
        // True while any subscriber is attached, whatever tag or type it filters on.
        return mBus.hasObservers();
    }

    /**
     * reset
     */
    public void reset() {
        // Only clears the singleton reference. Holders of the old instance keep its subject,
        // subscribers and sticky map, and the next getDefault call builds a new, empty bus.
        mDefaultInstance = null;
    }

    private final Map<String, Object> mStickyEventMap = new ConcurrentHashMap<>();

    public void postSticky(String tag, Object o) {
        synchronized (mStickyEventMap) {
            // ConcurrentHashMap rejects null, so a null tag or payload throws NullPointerException
            // here, before anything is broadcast. Otherwise the value replaces any earlier one for
            // this tag.
            mStickyEventMap.put(tag, o);
        }
        post(tag, o);
    }

    public <T> Observable<T> toObservableSticky(final String tag, final Class<T> eventType) {
        synchronized (mStickyEventMap) {
            Observable<T> observable = mBus.ofType(TagEvent.class).filter(new Predicate<TagEvent>() {
                @Override
                public boolean test(TagEvent tagEvent) throws Exception {
                    return tagEvent.tag.equals(tag) && eventType.isInstance(tagEvent.data);
                }
            }).map(new Function<TagEvent, T>() {
                @Override
                public T apply(TagEvent t) throws Exception {
                    return (T) t.getData();
                }
            });
            // The stored value is read when this method is called, not at subscription. It is
            // emitted at once to each subscriber, beside later live events. A value of another
            // type fails the cast and reaches the subscriber as an error.
            final Object event = mStickyEventMap.get(tag);

            if (event != null) {
                return Observable.merge(observable, Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                        emitter.onNext(eventType.cast(event));
                    }
                }));
            } else {
                return observable;
            }
        }
    }

    public <T> T getStickyEvent(String tag, Class<T> eventType) {
        synchronized (mStickyEventMap) {
            // Returns null when nothing is stored for the tag. A stored value of another class
            // throws ClassCastException.
            return eventType.cast(mStickyEventMap.get(tag));
        }

    }

    public <T> T removeStickyEvent(String tag, Class<T> eventType) {
        synchronized (mStickyEventMap) {
            // The entry is removed before the cast, so it is gone even when the cast throws.
            return eventType.cast(mStickyEventMap.remove(tag));
        }
    }

    public void removeAllStickyEvents() {
        synchronized (mStickyEventMap) {
            mStickyEventMap.clear();
        }
    }

}
