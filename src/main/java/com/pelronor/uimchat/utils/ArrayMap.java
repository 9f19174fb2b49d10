/*
 * Keeps items that carry a string id both in an ordered list and in a hash map by id, so they can
 * be reached by position or by id. Every public method is synchronized on the instance, so a
 * single call reads and changes both structures together. insertAt and addAll place an item at a
 * position, first taking out any item already stored under the same id.
 */
package com.pelronor.uimchat.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArrayMap<T extends ArrayMap.IData> {
    private List<T> dataList;

    private Map<String, T> idToData;

    public ArrayMap() {
        dataList = new ArrayList<>();
        idToData = new HashMap<>();
    }

    public synchronized void add(T data) {
        dataList.add(data);
        idToData.put(data.getId(), data);
    }

    public synchronized T remove(int index) {
        T data = dataList.remove(index);
        idToData.remove(data.getId());
        return data;
    }

    public synchronized T removeById(String id) {
        T data = idToData.remove(id);
        dataList.remove(data);
        return data;
    }

    public synchronized T get(int index) {
        return dataList.get(index);
    }

    public synchronized T getById(String id) {
        return idToData.get(id);
    }

    public synchronized int indexOf(T data) {
        return dataList.indexOf(data);
    }

    public synchronized int indexOfId(String id) {
        T data = idToData.get(id);
        return dataList.indexOf(data);
    }

    public synchronized int size() {
        return dataList.size();
    }

    /**
     * Inserts the items one after another from index, moving the index on each time, so their
     * order is kept, e.g. [a, b] at 1 puts a at 1 and b at 2.
     */
    public synchronized void addAll(int index, Collection<? extends T> dataCollection) {
        for (T data : dataCollection) {
            insertAt(index, data.getId(), data);
            index++;
        }
    }

    /**
     * Index may equal size, which appends. When the id is already stored, that entry is removed
     * first and index is clamped to the smaller size: with three items and the id at position 0,
     * insertAt(3, ...) removes it, leaves size 2, clamps index to 2 and appends.
     */
    public synchronized void insertAt(int index, String id, T data) {
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("Index out of bounds");
        }
        if (idToData.containsKey(id)) {
            removeById(id);
            if (index > size()) {
                index = size();
            }
        }
        if (index == size()) {
            add(data);
            return;
        }
        dataList.add(index, data);
        idToData.put(id, data);
    }

    public synchronized void clear() {
        dataList.clear();
        idToData.clear();
    }

    /**
     * Matches by id, not by equality, and returns true if at least one id was present.
     */
    public synchronized boolean removeAll(Collection<? extends T> dataCollection) {
        boolean changed = false;
        for (T data : dataCollection) {
            if (idToData.containsKey(data.getId())) {
                removeById(data.getId());
                changed = true;
            }
        }
        return changed;
    }

    public interface IData {
        String getId();
    }
}
