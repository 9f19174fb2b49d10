/*
 * Turns a BaseDefine.EventMsg group notification into the Chinese text shown for it. Users are
 * named through ContactStore's cached nicknames, and the logged-in user is written as "您". Some
 * branches also start side work: a membership change fetches and caches the group when
 * ContactStore has no entry for it, and a dismissal stores a copy of the group marked dismissed in
 * the database. That work runs through Rx subscriptions, so the text is returned without waiting
 * for it. Any event with no matching branch or data yields an empty string.
 */
package com.pelronor.uimchat.store.utils;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class EventMsgUtils {

    public static String getEventMsgContent(BaseDefine.EventMsg msg) {

        switch (msg.getEventMsgType()) {
            case EVENT_MSG_TYPE_GROUP_CHANGE_MEMBER:
                if (msg.getGroupChangeMember() != null) {
                    final BaseDefine.EventGrourpChangeMemberMsg changeMemberMsg = msg.getGroupChangeMember();
                    // Both names are resolved before the change type is checked, even though the
                    // owner-change case uses neither of them.
                    String subjectName = getSubjectName(changeMemberMsg.getChangedUid());
                    String objectName = getObjectName(changeMemberMsg.getChangeUidListList());

                    // The group fetch happens only when groupMaps lacks this group id. The result
                    // is put into the map domain later, and the text below is returned right away,
                    // without waiting.
                    if (!ContactStore.ins().groupMaps.containsKey(changeMemberMsg.getGroupId())) {
                        IMDataControl.getInstance().getGroupInfo(changeMemberMsg.getGroupId()).compose(RxUtils.<Group>schedulersTransformer()).subscribe(new Consumer<Group>() {
                            @Override
                            public void accept(Group group) throws Exception {
                                ContactStore.ins().getMapDomain().putGroup(changeMemberMsg.getGroupId(), group);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e("getGroupInfo获取群信息异常------" + throwable.getLocalizedMessage());
                            }
                        });
                    }


                    switch (changeMemberMsg.getChangeType()) {
                        case GROUP_MEMBER_CHANGED_ADD:
                            return subjectName + " 邀请 " + objectName + " 加入群";
                        case GROUP_MEMBER_CHANGED_DEL:
                            // The event counts as leaving only when the list holds exactly the
                            // acting uid. For example, changedUid "u1" with list ["u1"] gives
                            // "<name> 退出群", while ["u2"] or ["u1","u2"] gives the removal wording.
                            if (changeMemberMsg.getChangeUidListCount() > 0
                                    && changeMemberMsg.getChangeUidListCount() == 1
                                    && changeMemberMsg.getChangeUidList(0).equals(changeMemberMsg.getChangedUid())) {
                                return subjectName + " 退出群";
                            } else {
                                return subjectName + " 将 " + objectName + " 移出群";
                            }
                        case GROUP_MEMBER_CHANGED_OWNER:
                            // Names the new owner from getNewOwnerUid rather than the acting user.
                            return getSubjectName(changeMemberMsg.getNewOwnerUid()) + " 已成为新群主";
                        // Unknown change types fall through to the final return of "".
                        default:
                            break;
                    }
                }
                break;
            case EVENT_MSG_TYPE_GROUP_CHENGED_ANNOUNCEMENT:
                if (msg.getGroupChangeAnnouncement() != null) {
                    BaseDefine.EventGrourpChangeAnnouncementMsg eventData = msg
                            .getGroupChangeAnnouncement();
                    return getSubjectName(eventData.getChangedUid())
                            + " 修改公告为 "
                            + eventData.getAnnouncement();
                }
                break;
            case EVENT_MSG_TYPE_GROUP_CHENGED_GROUP_NAME:
                if (msg.getGroupChangeName() != null) {
                    BaseDefine.EventGrourpChangeNameMsg eventData = msg.getGroupChangeName();
                    return getSubjectName(eventData.getChangedUid())
                            + " 修改群名为 "
                            + eventData.getGroupName();
                }
                break;
            case EVENT_MSG_TYPE_GROUP_HAS_DISMISS:
                if (msg.getGroupDismiss() != null) {
                    BaseDefine.EventGrourpDismissMsg eventData = msg.getGroupDismiss();

                    // flatMap inserts a copy of the fetched group, flagged as dismissed, through
                    // groupDao, then passes the original group on. The subscriber also flags that
                    // original.
                    IMDataControl.getInstance().getGroupInfo(eventData.getGroupId()).flatMap(new Function<Group, ObservableSource<Group>>() {
                        @Override
                        public ObservableSource<Group> apply(Group group) throws Exception {
                            Group dismissedGroup = new Group();
                            dismissedGroup.copyData(group);
                            dismissedGroup.setDisMiss(true);
                            IMDataControl.getInstance().getDb().groupDao().insert(dismissedGroup);
                            return Observable.just(group);
                        }
                    }).compose(RxUtils.<Group>schedulersTransformer()).subscribe(new Consumer<Group>() {
                        @Override
                        public void accept(Group group) throws Exception {
                            group.setDisMiss(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.e("getGroupInfo获取群信息异常------" + throwable.getLocalizedMessage());
                        }
                    });

                    // This text is returned at once, whether or not the fetch and insert above
                    // succeed.
                    return "群解散了";
                }
                break;
            case EVENT_MSG_TYPE_NONE:
                // For the NONE type, the group-name field of the message is used as the text when
                // it has a value.
                if (msg.getGroupChangeName().hasGroupName()) {
                    return msg.getGroupChangeName().getGroupName();
                }
                break;
        }
        return "";
    }

    /**
     * Returns "您" when the uid matches the login uid, ignoring case; otherwise returns the cached
     * nickname, with "" as the first argument to the lookup.
     */
    public static String getSubjectName(String subjectName) {
        if (MainStore.ins().getLoginUid().equalsIgnoreCase(subjectName)) {
            return "您";
        } else {
            return ContactStore.ins().getUserNickNameInCache("", subjectName);
        }
    }

    /**
     * Joins the names for the given uids with commas, using "您" for the logged-in user; for
     * example, [other, me] gives "<nickname>,您". An empty list gives "".
     */
    public static String getObjectName(List<String> objectNames) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < objectNames.size(); i++) {
            if (i != 0) {
                names.append(",");
            }
            if (MainStore.ins().getLoginUid().equalsIgnoreCase(objectNames.get(i))) {
                names.append("您");
            } else {
                names.append(ContactStore.ins().getUserNickNameInCache("", objectNames.get(i)));
            }
        }
        return names.toString();
    }
}
