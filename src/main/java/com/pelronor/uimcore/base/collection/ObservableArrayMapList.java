/*
 * Keeps an observable list of keyed elements together with a HashMap from each element's key to
 * the element, so lookups by key need no scan. The mutating overrides pass each change to the base
 * list, which fires its list-change notifications, and mirror it in the map. add(T) treats an
 * element whose key is already in the list as a replacement at that index. The map only matches
 * the list while keys are unique and stay unchanged while stored.
 */
package com.pelronor.uimcore.base.collection;

import android.databinding.ObservableArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ObservableArrayMapList<K, T extends ICollectionKey<K>> extends ObservableArrayList<T> {
    HashMap<K, T> map = new HashMap<>();


    public void addOnListChangedCallback(OnListChangedCallback callback) {
        super.addOnListChangedCallback(callback);
    }

    public void removeOnListChangedCallback(OnListChangedCallback callback) {
        super.removeOnListChangedCallback(callback);
    }

    //如果本身key就不唯一的话就会有删除问题 最好只用于主键唯一的map用这个，否则的话用其他很多自带的方法
    public boolean add(T object) {
        // A linear scan finds the first element with an equal key, and -1 means the key is new. A
        // replacement goes through remove(int) and add(int, T), so listeners see a removal and
        // then an insertion at the same index.
        int index = -1;
        for (int i = 0; i < this.size(); i++) {
            if (object.getKey().equals(this.get(i).getKey())) {
                index = i;
                break;
            }

        }
        if (index != -1) {
            this.remove(index);
            this.add(index, object);
            map.put(object.getKey(), object);
            return true;
        } else {
            boolean added = super.add(object);
            if (added) {
                map.put(object.getKey(), object);
            }
            return added;
        }

    }

    public void add(int index, T object) {
        super.add(index, object);
        map.put(object.getKey(), object);

    }

    public boolean addAll(Collection<? extends T> collection) {
        boolean added = super.addAll(collection);
        if (added) {
            for (T t : collection
            ) {
                map.put(t.getKey(), t);
            }
        }
        return added;

    }

    public List<T> getAll() {
        List<T> list = new ArrayList<>();
        // The order follows HashMap iteration, not list order, and an empty map gives a new empty
        // list.
        if (map != null && map.size() > 0) {
            for (T t : map.values()
            ) {
                list.add(t);
            }
        }
        return list;
    }


    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            for (T t : collection
            ) {
                map.put(t.getKey(), t);
            }
        }
        return added;

    }


    public void clear() {
        super.clear();
        map.clear();
    }


    public T remove(int index) {
        T old = super.remove(index);
        map.remove(old.getKey());
        return old;
    }

    public boolean remove(Object object) {
        boolean removed = super.remove(object);
        // map以元素的key为键，需按key移除
        if (removed && object instanceof ICollectionKey) {
            map.remove(((ICollectionKey<K>) object).getKey());
        }
        return removed;
    }

    public T set(int index, T object) {
        T old = super.set(index, object);
        // The old key is dropped only if the map still points at the replaced instance and no
        // equal element remains. For example, replacing A (key 1) with B (key 2) removes key 1 and
        // then maps key 2 to B.
        if (map.get(old.getKey()) == old && !contains(old)) {
            map.remove(old.getKey());
        }
        map.put(object.getKey(), object);
        return old;
    }


    protected void removeRange(int fromIndex, int toIndex) {
        // Keys are removed before the base call because get(i) needs the elements still in place.
        for (int i = fromIndex; i < toIndex; i++) {
            map.remove(this.get(i).getKey());
        }
        super.removeRange(fromIndex, toIndex);
    }

    public T get(int index) {
        return super.get(index);
    }

    public T get(K k) {
        return map.get(k);
    }

    public void removeByKey(K k) {
        // Finds the instance through the map, then removes the first equal list element through
        // remove(Object).
        T object = map.get(k);
        if (object != null) {
            this.remove(object);
        }

    }

    public void updateKey(K oldK, K newK) {
        // Only the map is re-keyed; the list and the element's own getKey are unchanged, and no
        // list notification fires.
        T t = map.get(oldK);

        if (t != null) {
            map.remove(oldK);
            map.put(newK, t);
        }
    }

    public void updateValue(K k, T value) {
        if (value != null) {
            map.remove(k);
            map.put(k, value);
        }
    }


}
