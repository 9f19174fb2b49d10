/*
 * Keeps one process-wide cache of users, groups, departments and service accounts (OOGE), plus the
 * state of the contact and member-picker pages. The four entity maps are static, so every caller
 * reaches the same data whether or not it goes through ins(). Writers merge new data into the
 * object already cached instead of replacing it, so views bound to that object follow the change.
 * Reads that may need a load return IMDataControl observables, and the cache-only reads return at
 * once. clear() empties every collection at logout, and the next session fills the same map
 * objects again.
 */
package com.pelronor.uimchat.store;

import android.databinding.ObservableArrayMap;
import android.text.TextUtils;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.domain.MapDomain;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通讯录缓存：用户、部门、群组、服务号
 *
 * The four maps are shared through getMapDomain(), which locks on the map it touches. clear()
 * empties them in place, so the MapDomain and anyone holding a map keep valid references.
 */
public class ContactStore {

    /**
     * volatile lets another thread see a fully built instance once it sees the field as non-null,
     * which the double-checked locking in ins() depends on.
     */
    static volatile ContactStore mContactStore;

    public static ContactStore ins() {
        if (mContactStore == null) {

            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (ContactStore.class) {
                if (mContactStore == null) {
                    mContactStore = new ContactStore();
                }
            }
        }
        return mContactStore;
    }

    /**
     * The maps belong to the class, not the instance, and ObservableArrayMap tells data-binding
     * listeners about each put and remove.
     */
    public static ObservableArrayMap<String, User> userMaps = new ObservableArrayMap<>();
    public static ObservableArrayMap<String, Group> groupMaps = new ObservableArrayMap<>();
    public static ObservableArrayMap<String, Depart> departMaps = new ObservableArrayMap<>();
    public static ObservableArrayMap<String, OOGE> oogeMaps = new ObservableArrayMap<>();

    /**
     * 选人结果（建群、加人、选人页面）
     */
    public static List<User> groupUsertList = new ArrayList<>();

    /**
     * Built on the first getMapDomain() call around the four static maps, so it reads and writes
     * the same data as direct users of those maps.
     */
    MapDomain mapDomain;

    /**
     * 部门id -> 上级部门id 列表
     */
    public Map<String, List<String>> departParentMap = Collections.synchronizedMap(new HashMap<String, List<String>>());
    /**
     * 用户id -> 所在部门列表
     */
    public Map<String, List<Depart>> userParentMap = Collections.synchronizedMap(new HashMap<String, List<Depart>>());
    /**
     * 已展开的部门
     */
    public List<String> departOpenList = new CopyOnWriteArrayList<>();
    /**
     * 群id -> 合成的群头像文件名
     */
    public Map<String, String> groupNameMap = new ConcurrentHashMap<>();
    /**
     * 当前音视频房间的成员
     */
    public List<Object> avRoomUserList = new CopyOnWriteArrayList<>();
    /**
     * 服务号分类标题
     */
    public List<String> oogTitleList = new CopyOnWriteArrayList<>();
    /**
     * 选人页面的勾选状态，以及打开前已选中的用户
     */
    public ObservableArrayMap<Object, Boolean> checkStatusMaps = new ObservableArrayMap<>();
    public List<User> checkStatusMapBefore = new ArrayList<>();

    /**
     * Rule id to GroupRule, reached only through the rule methods below and clear().
     */
    Map<String, GroupRule> groupRuleMap = Collections.synchronizedMap(new HashMap<String, GroupRule>());

    public MapDomain getMapDomain() {
        if (mapDomain == null) {
            mapDomain = new MapDomain(userMaps, groupMaps, departMaps, oogeMaps);
        }
        return mapDomain;
    }

    /**
     * Cache only: it starts no load, so a group that was never cached gives whatever MapDomain
     * returns for a missing id.
     */
    public Group getGroupInCache(String groupId) {
        return getMapDomain().getGroup(groupId);
    }

    /**
     * 缓存优先，没有时从数据库或网络获取
     */
    public Observable<Group> getGroupByGroupId(String groupId) {
        return IMDataControl.getInstance().getGroupInfoByCache(groupId);
    }

    public Observable<User> getUserByUId(String uid) {
        return IMDataControl.getInstance().getUserInfo(uid);
    }

    public Observable<OOGE> getOOGEInfoByOOGEId(String oogeId) {
        return IMDataControl.getInstance().getOOGEInfo(oogeId);
    }

    public OOGE getOOGEInfoInCacheByOOGEId(String oogeId) {
        return getMapDomain().getOoge(oogeId);
    }

    /**
     * The cached instance takes the new values, so views bound to it follow.
     */
    public void updateGroupInfo(Group group) {
        if (group == null || TextUtils.isEmpty(group.getGroupId())) {
            return;
        }
        // Merge rule, for example: a fresh Group for id "g1" is copied into the cached "g1" object
        // so holders keep one instance; the same instance passed again changes nothing; an unknown
        // id is stored as given.
        Group old = getMapDomain().getGroup(group.getGroupId());
        if (old != null && old != group) {
            old.copyData(group);
        } else if (old == null) {
            getMapDomain().putGroup(group.getGroupId(), group);
        }
    }

    public void updateUserInfo(User user) {
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        User old = getMapDomain().getUser(user.getUid());
        if (old != null && old != user) {
            old.copyData(user);
        } else if (old == null) {
            getMapDomain().putUser(user.getUid(), user);
        }
    }

    /**
     * Same merge rule as updateGroupInfo, keyed by the OOGE id.
     */
    public void addOrUpdateOOGEList(OOGE ooge) {
        if (ooge == null || TextUtils.isEmpty(ooge.getOogeId())) {
            return;
        }
        OOGE old = getMapDomain().getOoge(ooge.getOogeId());
        if (old != null && old != ooge) {
            old.copyData(ooge);
        } else if (old == null) {
            getMapDomain().putOoge(ooge.getOogeId(), ooge);
        }
    }

    /**
     * 离线期间变更的群：缓存标记为过期，再次获取时从网络刷新
     */
    public void updateOfflineGroupInfo(Set<String> groupIds) {
        // A null or empty set returns before any group is marked or fetched.
        if (groupIds == null || groupIds.isEmpty()) {
            return;
        }
        // Only cached groups can be marked; ids with no cached group are still fetched below.
        for (String groupId : groupIds) {
            Group group = getGroupInCache(groupId);
            if (group != null) {
                group.setIsLastData(false);
            }
        }
        // Each group that comes back goes through updateGroupInfo, so a cached group takes the new
        // values in place and a new one is added.
        IMDataControl.getInstance().getGroupInfos(groupIds)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.loseError())
                .subscribe(this::updateGroupInfo);
    }

    /**
     * Cache only, for the main thread. A user not cached yet gives "" and is loaded in the
     * background, so the next call finds the name.
     */
    public String getUserNickNameInCache(String groupId, String uid) {
        User user = getMapDomain().getUser(uid);
        // A cached user's nickname is returned as it is, so this can give null, while
        // getUserNickNameInIO turns null into "".
        if (user != null) {
            return user.getNickName();
        }
        // With an empty uid nothing is loaded, and the caller still gets "".
        if (!TextUtils.isEmpty(uid)) {
            getUserByUId(uid).compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.loseError())
                    .subscribe();
        }
        return "";
    }

    /**
     * Cache, then database; must run off the main thread.
     */
    public String getUserNickNameInIO(String groupId, String uid) {
        User user = IMDataControl.getInstance().findUserByIdOnIo(uid);
        // A missing user or a null nickname both give "", so callers never receive null.
        return user == null || user.getNickName() == null ? "" : user.getNickName();
    }

    /**
     * A null id is ignored; a null rule is stored, which the HashMap inside allows.
     */
    public void setGroupRuleById(String ruleId, GroupRule groupRule) {
        if (ruleId != null) {
            groupRuleMap.put(ruleId, groupRule);
        }
    }

    public GroupRule getGroupRuleById(String ruleId) {
        return ruleId == null ? null : groupRuleMap.get(ruleId);
    }

    /**
     * The live synchronized map is returned, so a caller iterating it must hold the map's own
     * lock, as Collections.synchronizedMap requires.
     */
    public Map<String, GroupRule> getGroupRuleMap() {
        return groupRuleMap;
    }

    /**
     * 预加载会话对象（用户、群、服务号）的信息到缓存
     */
    public void asyncLoadSessionInfo(String sessionId, BaseDefine.SessionType sessionType) {
        // An empty id or a null type loads nothing.
        if (TextUtils.isEmpty(sessionId) || sessionType == null) {
            return;
        }
        switch (sessionType) {
            case SESSION_TYPE_GROUP:
                preload(IMDataControl.getInstance().getGroupInfo(sessionId));
                break;
            case SESSION_TYPE_OOGE:
                preload(IMDataControl.getInstance().getOOGEInfo(sessionId));
                break;
            // Any type other than group or OOGE is loaded as a user.
            default:
                preload(IMDataControl.getInstance().getUserInfo(sessionId));
                break;
        }
    }

    /**
     * The emitted item is dropped: the subscription only starts the load.
     */
    private <T> void preload(Observable<T> load) {
        load.compose(RxUtils.<T>schedulersTransformer())
                .compose(RxUtils.<T>loseError())
                .subscribe();
    }

    //退出登录后需要清理的对象
    public void clear() {
        // Each map is cleared under its own lock, one at a time, so no two locks are held
        // together.
        synchronized (userMaps) {
            userMaps.clear();
        }
        synchronized (groupMaps) {
            groupMaps.clear();
        }
        synchronized (departMaps) {
            departMaps.clear();
        }
        synchronized (oogeMaps) {
            oogeMaps.clear();
        }
        // The remaining collections are emptied in place, like the maps, so fields and references
        // handed out earlier stay valid.
        groupUsertList.clear();
        departParentMap.clear();
        userParentMap.clear();
        departOpenList.clear();
        groupNameMap.clear();
        avRoomUserList.clear();
        oogTitleList.clear();
        checkStatusMaps.clear();
        checkStatusMapBefore.clear();
        groupRuleMap.clear();
    }
}
