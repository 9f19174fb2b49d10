/*
 * Receives the events that CustomDialog's observer forwards after handling its progress dialog.
 */
package com.pelronor.uimchat.utils.dialog;

public interface ICustomDIalogListener {
    void onNext(Object o);

    void onError(Throwable e);

    void onComplete();
}
