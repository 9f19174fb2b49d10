package com.pelronor.uimcore.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * des: 页面间的消息收发, 按接收者登记订阅. unregister drops everything a recipient holds, so a
 * destroyed screen or view model receives nothing more.
 */
public class Messenger {

    private static volatile Messenger defaultInstance;

    /**
     * Subscriptions held per recipient.
     */
    private final Map<Object, CompositeDisposable> recipients = new ConcurrentHashMap<>();

    public static Messenger getDefault() {
        if (defaultInstance == null) {
            synchronized (Messenger.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Messenger();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 注销该接收者的所有消息; a null recipient is ignored.
     *
     * @param recipient 接收者
     */
    public void unregister(Object recipient) {
        if (recipient == null) {
            return;
        }
        CompositeDisposable disposables = recipients.remove(recipient);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
