/*
 * Extends the keyed observable list so that property changes of the elements themselves reach
 * listeners. One shared OnPropertyListener is registered on elements as they enter through add,
 * addAll or set, and unregistered when they leave through remove or clear. On any element's
 * property change, the listener asks each ObservableItemChangeCallback through onPropertyChanged,
 * in registration order, and calls its onItemChanged with this list when it returns true. Those
 * callbacks are also registered as ordinary list-change callbacks, so they receive structural
 * changes too.
 */
package com.pelronor.uimcore.base.collection;

import android.databinding.Observable;

import com.pelronor.uimcore.utils.KLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 只是扩展了item可以单独自己更改自己的值得effect 同上解释只是为了item而改
 * //如果本身key就不唯一的话就会有删除问题 最好只用于主键唯一的map用这个，否则的话用其他很多自带的方法
 */
public class ObservableItemChangeArrayMapList<K, T extends BaseKeyObservable<K>> extends ObservableArrayMapList<K, T> {
    /**
     * A single listener is shared by all elements; it is created in the constructor and holds a
     * reference back to this list.
     */
    OnPropertyListener onPropertyListener;
    public ObservableItemChangeArrayMapList(){
        onPropertyListener=new OnPropertyListener(this);
    }

    @Override
    public boolean add(T object) {

        // Registers before the base add, which may replace an element with the same key at its
        // index instead of appending.
        object.addOnPropertyChangedCallback(onPropertyListener);
        return super.add(object);
    }


    @Override
    public void add(int index, T object) {
        object.addOnPropertyChangedCallback(onPropertyListener);
        super.add(index, object);

    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // Each element is registered before the base addAll puts the elements into the list and
        // the map.
        for (T item : collection
        ) {
            item.addOnPropertyChangedCallback(onPropertyListener);
        }
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        for (T item : collection
        ) {
            item.addOnPropertyChangedCallback(onPropertyListener);
        }
        return super.addAll(index, collection);
    }

    @Override
    public List<T> getAll() {
        // Returns the list itself, in list order, while it has elements. An empty list gives the
        // map-based result.
        if (onPropertyListener.getAll()!=null&&onPropertyListener.getAll().size()>0){
            return onPropertyListener.getAll();
        }
        return super.getAll();
    }

    @Override
    public void clear() {
        // Only the removed elements are unregistered from the listener; its item callbacks and its
        // list reference stay for elements added later.
        if (onPropertyListener!=null){
            for (T item : this) {
                item.removeOnPropertyChangedCallback(onPropertyListener);
            }
        }
        super.clear();
    }

    @Override
    public T remove(int index) {
        T old=  super.remove(index);
        // The element is unregistered after the base removal has already dropped its key from the
        // map.
        old.removeOnPropertyChangedCallback(onPropertyListener);
        return old;
    }

    @Override
    public boolean remove(Object object) {
        // The cast is checked against BaseKeyObservable at runtime, so null or a non-matching
        // object throws. The exception is logged, and the base removal is still attempted.
        try {
            ((T) object).removeOnPropertyChangedCallback(onPropertyListener);
        }catch (Exception ex){
            KLog.e(ex);
        }

        return super.remove(object);
    }

    @Override
    public T set(int index, T object) {
        // The new element is registered before the base set updates the map entries.
        object.addOnPropertyChangedCallback(onPropertyListener);
        return super.set(index, object);

    }


    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }



    /**
     * The callback is stored twice: once for item changes and once as a list-change callback.
     */
    public void addOnListItemChangedCallback(ObservableItemChangeCallback observableItemChangeCallback) {
        if (onPropertyListener==null){
            onPropertyListener=new OnPropertyListener(this);
        }
        onPropertyListener.addObservableItemChangeCallback(observableItemChangeCallback);
        super.addOnListChangedCallback(observableItemChangeCallback);
    }

    /**
     * Removes the callback from both places where it was registered.
     */
    public void removeOnItemChangedCallback(ObservableItemChangeCallback observableItemChangeCallback) {
        if (onPropertyListener!=null){
            onPropertyListener.removeObservableItemChangeCallback(observableItemChangeCallback);
        }
        super.removeOnListChangedCallback(observableItemChangeCallback);
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback callback) {
        super.addOnListChangedCallback(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback callback) {
        super.removeOnListChangedCallback(callback);
    }


    /**
     * A static nested class with an explicit back-reference, so the list is reached only through
     * this field and clear() can drop it.
     */
    private static class OnPropertyListener extends Observable.OnPropertyChangedCallback {
        ObservableItemChangeArrayMapList observableItemChangeArrayMapList;
        List<ObservableItemChangeCallback> mObservableItemChangeCallbacks = new ArrayList<>();

        public OnPropertyListener(ObservableItemChangeArrayMapList observableItemChangeArrayMapList) {
            this.observableItemChangeArrayMapList = observableItemChangeArrayMapList;
        }

        public void addObservableItemChangeCallback(ObservableItemChangeCallback observableItemChangeCallback) {
            mObservableItemChangeCallbacks.add(observableItemChangeCallback);
        }


        public void removeObservableItemChangeCallback(ObservableItemChangeCallback observableItemChangeCallback) {
            mObservableItemChangeCallbacks.remove(observableItemChangeCallback);
        }

        /**
         * Drops all item callbacks and the back-reference. Afterwards getAll returns null, and the
         * outer getAll then falls back to the map.
         */
        public void clear() {
            mObservableItemChangeCallbacks.clear();
            this.observableItemChangeArrayMapList = null;
        }

        public ObservableItemChangeArrayMapList getAll() {
            return observableItemChangeArrayMapList;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Here sender is the element that changed, and onPropertyChanged acts as a filter. For
            // example, a callback that returns true only for one propertyId gets onItemChanged
            // only for that property.
            if (mObservableItemChangeCallbacks.size() > 0) {
                for (ObservableItemChangeCallback observableItemChangeCallback : mObservableItemChangeCallbacks
                ) {
                    final boolean isNotify = observableItemChangeCallback.onPropertyChanged(sender, propertyId);
                    if (isNotify) {
                        observableItemChangeCallback.onItemChanged(observableItemChangeArrayMapList);
                    }
                }
            }


        }

    }


}
