package com.pelronor.uimchat.service.domain.info;

import android.databinding.BaseObservable;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.annotation.NonNull;

/**
 * Adds one replaceable callback beside the regular BaseObservable listeners; every notification
 * reaches both.
 */
public class SingleObservable extends BaseObservable {

    private transient PropertyChangeRegistry mSingleCallbacks;

    /**
     * Sets the single {@link Observable.OnPropertyChangedCallback}, replacing any previous one.
     *
     * @param callback The callback to set.
     *
     */
    public void setOnPropertyChangedCallback(@NonNull Observable.OnPropertyChangedCallback callback) {
        // Only the lazy creation is locked; the clear and add below run outside the lock.
        synchronized (this) {
            if (mSingleCallbacks == null) {
                mSingleCallbacks = new PropertyChangeRegistry();
            }
        }
        // Clearing first keeps at most one callback registered.
        mSingleCallbacks.clear();
        mSingleCallbacks.add(callback);
    }


    /**
     * Removes the single callback.
     */
    public void clearOnPropertyChangedCallback() {
        synchronized (this) {
            if (mSingleCallbacks == null) {
                return;
            }
        }
        mSingleCallbacks.clear();
    }


    /**
     * Notifies observers that all properties of this instance have changed.
     */
    @Override
    public void notifyChange() {
        super.notifyChange();
        synchronized (this) {
            if (mSingleCallbacks == null) {
                return;
            }
        }
        // Field id 0 is the data binding id for all properties.
        mSingleCallbacks.notifyCallbacks(this, 0, null);
    }

    /**
     * Notifies observers that a specific property has changed. The getter for the
     * property that changes should be marked with the @Bindable annotation to
     * generate a field in the BR class to be used as <code>fieldId</code>.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    @Override
    public void notifyPropertyChanged(int fieldId) {
        // Regular listeners are notified first, then the single callback.
        super.notifyPropertyChanged(fieldId);
        synchronized (this) {
            if (mSingleCallbacks == null) {
                return;
            }
        }
        mSingleCallbacks.notifyCallbacks(this, fieldId, null);
    }
}
