/*
 * Keeps one DeptCountInfo per department id in a concurrent map and creates an entry the first
 * time an id is looked up. Bulk operations walk the whole map to clear online users, to mark every
 * entry online-ready, or to refresh total uids. The online-ready pass ends by posting
 * EventOnlineUserUpdate on the default EventBus. getDeptUids goes through the same lazy lookup
 * before asking the entry to load its uids.
 */
package com.pelronor.uimchat.service.domain;

import android.text.TextUtils;

import com.pelronor.uimchat.service.domain.info.DeptCountInfo;
import com.pelronor.uimchat.service.event.EventOnlineUserUpdate;
import com.pelronor.uimcore.utils.KLog;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class DeptCountDomain {

    /**
     * Shared by every method here; ConcurrentHashMap lets the bulk passes iterate while other
     * threads add departments, without ConcurrentModificationException.
     */
    Map<String, DeptCountInfo> deptCountMap = new ConcurrentHashMap<>();

    public void onlineUids(List<String> uids) {
    }

    public void offlineUids(List<String> uids) {
    }

    public void changeUid(String uid) {
    }

    public void changeDept(String uid) {
    }

    public void clearOnlineUser(ClearOnlineUserCallback callback) {
        // Works on a snapshot, so the loop length and the completion check below use a fixed size
        // even if departments are added meanwhile.
        Map<String, DeptCountInfo> updateMap = new ConcurrentHashMap<>();
        updateMap.putAll(deptCountMap);
        // With no departments the callback still fires exactly once, so callers can chain on it in
        // both cases.
        if (updateMap.size() < 1) {
            callback.onNext();
        } else {
            int count = 0;
            for (Map.Entry<String, DeptCountInfo> next : updateMap.entrySet()) {
                DeptCountInfo deptCountInfo = next.getValue();
                deptCountInfo.clearOnlineUser();
                deptCountMap.put(next.getKey(), next.getValue());
                count++;
                // The callback fires only on the last entry: with 3 departments, count reaches 3
                // on the third pass and onNext runs once, after all three are cleared.
                if (count == updateMap.size()) {
                    KLog.i("在线用户清理完成------" + updateMap.size());
                    callback.onNext();
                }
            }
        }
    }

    /**
     * Returns null for a null or empty id and never creates an entry for it; getDeptUids uses the
     * result directly, so it needs a non-empty deptId.
     */
    public DeptCountInfo getDeptCountInfo(String deptId) {
        if (!TextUtils.isEmpty(deptId)) {
            DeptCountInfo deptCountInfo = deptCountMap.get(deptId);
            if (deptCountInfo == null) {
                deptCountInfo = new DeptCountInfo(deptId);
                deptCountMap.put(deptId, deptCountInfo);
            }
            return deptCountInfo;
        } else {
            return null;
        }
    }

    public void deptCountOnlineReady() {
        Iterator<Map.Entry<String, DeptCountInfo>> iterator = deptCountMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DeptCountInfo> next = iterator.next();
            DeptCountInfo deptCountInfo = next.getValue();
            deptCountInfo.setOnlineReady(true);
        }
        // Posted once after the loop, even when the map is empty, so listeners see all flags
        // already set.
        EventBus.getDefault().post(new EventOnlineUserUpdate());
    }

    public void deptCountRefresh() {
        Iterator<Map.Entry<String, DeptCountInfo>> iterator = deptCountMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DeptCountInfo> next = iterator.next();
            DeptCountInfo deptCountInfo = next.getValue();
            deptCountInfo.refreshTotalUids();
        }
    }

    public Observable<List<String>> getDeptUids(String deptId) {
        DeptCountInfo deptCountInfo = getDeptCountInfo(deptId);
        return deptCountInfo.loadTotalUids();
    }

    public interface ClearOnlineUserCallback {
        void onNext();
    }
}
