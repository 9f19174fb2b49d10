/*
 * Holds an IntentFilter together with a BroadcastReceiver as one mutable value; the no-argument
 * constructor leaves both null until the setters are called, and the getters return the stored
 * references as they are.
 */
package com.pelronor.hybird.md.engine.ui.mob.entity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class BroadcastReceiverListener {
    IntentFilter filter;
    BroadcastReceiver receiver;

    public BroadcastReceiverListener(){

    }

    public BroadcastReceiverListener(IntentFilter filter,BroadcastReceiver receiver){
        this.filter=filter;
        this.receiver=receiver;
    }

    public IntentFilter getFilter() {
        return filter;
    }

    public void setFilter(IntentFilter filter) {
        this.filter = filter;
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
