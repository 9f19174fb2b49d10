/*
 * Holds four observable maps keyed by id, for users, groups, departments and OOGE entries, and
 * wraps access to them. Typed put and get methods each pick one map and delegate to the generic
 * put and get. Those lock on the map instance. get returns a value only when it implements
 * IORMCacheData and returns null otherwise.
 */
package com.pelronor.uimchat.service.domain;

import android.databinding.ObservableArrayMap;

import com.pelronor.uimchat.service.domain.orm.IORMCacheData;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.User;

public class MapDomain {
    public ObservableArrayMap<String, User> userMaps = new ObservableArrayMap<>();
    public ObservableArrayMap<String, Group> groupMaps = new ObservableArrayMap<>();
    public ObservableArrayMap<String, Depart> departMaps = new ObservableArrayMap<>();
    public ObservableArrayMap<String, OOGE> oogeMaps = new ObservableArrayMap<>();

    /**
     * The maps passed in replace the field defaults, so whoever passes them shares the same
     * instances and sees every put.
     */
    public MapDomain(ObservableArrayMap<String, User> userMaps, ObservableArrayMap<String, Group> groupMaps, ObservableArrayMap<String, Depart> departMaps, ObservableArrayMap<String, OOGE> oogeMaps) {
        this.userMaps = userMaps;
        this.groupMaps = groupMaps;
        this.departMaps = departMaps;
        this.oogeMaps = oogeMaps;
    }

    public <T extends ObservableArrayMap> void putUser(String userId, Object user) {
        put(userMaps, userId, user);
    }

    public <T extends ObservableArrayMap> void putDepart(String deptId, Object dept) {
        put(departMaps, deptId, dept);
    }

    public <T extends ObservableArrayMap> void putGroup(String groupId, Object group) {
        put(groupMaps, groupId, group);
    }

    public <T extends ObservableArrayMap> void putOoge(String oogeId, Object ooge) {
        put(oogeMaps, oogeId, ooge);
    }

    public <K extends IORMCacheData> K getUser(String userId) {
        return get(userMaps, userId);
    }

    public <K extends IORMCacheData> K getDepart(String deptId) {
        return get(departMaps, deptId);
    }

    public <K extends IORMCacheData> K getOoge(String oogeId) {
        return get(oogeMaps, oogeId);
    }

    public <K extends IORMCacheData> K getGroup(String groupId) {
        return get(groupMaps, groupId);
    }

    /**
     * Locking on the map itself only excludes other callers that also synchronize on that map,
     * such as get below.
     */
    public <T extends ObservableArrayMap> void put(T t, String key, Object data) {
        synchronized (t) {
            t.put(key, data);
        }
    }

    /**
     * The cast to K is unchecked; if the caller's K does not match the stored type, the
     * ClassCastException appears at the caller's assignment, not here.
     */
    public <T extends ObservableArrayMap, K extends IORMCacheData> K get(T t, String key) {
        synchronized (t) {
            //  先判断key是否存在
            if (t.get(key) instanceof IORMCacheData) {
                // instanceof is false for null, so a missing key and a value of another type both
                // give null.
                return (K) t.get(key);
            }
            return null;
        }
    }
}
