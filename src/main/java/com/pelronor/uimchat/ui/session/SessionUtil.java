/*
 * Singleton helper that resolves a group's rule for a chat session, reading from the ContactStore
 * cache and falling back to IMDataControl. updateGroupRule returns a stream that writes each
 * fetched rule back into ContactStore. initGroupRule looks up the group and uses the cached rule
 * when both the rule and the group owner are present. Otherwise it fetches the rule, caches it and
 * reports through GroupRuleCallback. Results arrive asynchronously, so callers get nothing back
 * directly.
 */
package com.pelronor.uimchat.ui.session;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class SessionUtil {
    /**
     * Volatile so that a thread reading it without the lock in ins() sees a fully constructed
     * instance, not a partly published one.
     */
    static volatile SessionUtil sessionUtil;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static SessionUtil ins() {
        if (sessionUtil == null) {
            synchronized (SessionUtil.class) {
                if (sessionUtil == null) {
                    sessionUtil = new SessionUtil();
                }
            }
        }
        return sessionUtil;
    }

    /**
     * Nothing is fetched or cached until the returned Observable is subscribed; each emitted rule
     * is written into ContactStore under ruleId before it reaches the subscriber.
     */
    public Observable<GroupRule> updateGroupRule(final String ruleId) {
        return IMDataControl.getInstance().getGroupRuleById(ruleId)
                .doOnNext(new Consumer<GroupRule>() {
                    @Override
                    public void accept(GroupRule groupRule) throws Exception {
                        ContactStore.ins().setGroupRuleById(ruleId, groupRule);
                    }
                });
    }

    /**
     * 获取群信息及群规则并回调
     */
    public void initGroupRule(String groupId, final GroupRuleCallback groupRuleCallback) {
        // When the rule map is null or empty, lookups go through RxUtils.schedulersTransformer()
        // and a null fetched rule is skipped. Otherwise they use the streams' own schedulers; the
        // rest of the logic matches.
        if (ContactStore.ins().getGroupRuleMap() == null || ContactStore.ins().getGroupRuleMap().size() <= 0) {
            ContactStore.ins().getGroupByGroupId(groupId).compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<Group>() {
                        @Override
                        public void accept(final Group group) throws Exception {
                            GroupRule groupRule = ContactStore.ins().getGroupRuleById(group.getRuleId());
                            // The cached rule is used only when the group also has an owner uid; a
                            // group whose owner is null triggers a refetch even if its rule is
                            // cached.
                            if (groupRule != null && group.getOwnerUid() != null) {
                                groupRuleCallback.onCallBack(group, groupRule);
                            } else {
                                if (groupRule == null || group.getOwnerUid() == null) {
                                    IMDataControl.getInstance().getGroupRuleById(group.getRuleId())
                                            .compose(RxUtils.schedulersTransformer())
                                            .subscribe(new Consumer<GroupRule>() {
                                                @Override
                                                public void accept(GroupRule groupRule) throws Exception {
                                                    // A null rule is neither stored nor reported, so the
                                                    // callback is not invoked on this path.
                                                    if (groupRule != null) {
                                                        ContactStore.ins().setGroupRuleById(group.getRuleId(), groupRule);
                                                        groupRuleCallback.onCallBack(group, groupRule);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // On a fetch error the callback still fires, with a
                                                    // null rule, so implementations must accept null.
                                                    groupRuleCallback.onCallBack(group, null);
                                                    KLog.e("getGroupRuleById-------" + throwable.getLocalizedMessage());
                                                }
                                            });
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // If the group lookup itself fails, the error is only logged and the
                            // callback is never called.
                            KLog.e("getGroupRuleById-------" + throwable.getLocalizedMessage());
                        }
                    });
        } else {
            ContactStore.ins().getGroupByGroupId(groupId)
                    .subscribe(new Consumer<Group>() {
                        @Override
                        public void accept(final Group group) throws Exception {
                            GroupRule groupRule = ContactStore.ins().getGroupRuleById(group.getRuleId());
                            if (groupRule != null && group.getOwnerUid() != null) {
                                groupRuleCallback.onCallBack(group, groupRule);

                            } else {
                                //重新获取群规则
                                IMDataControl.getInstance().getGroupRuleById(group.getRuleId())
                                        .subscribe(new Consumer<GroupRule>() {
                                            @Override
                                            public void accept(GroupRule groupRule) throws Exception {
                                                // Unlike the first branch, the fetched rule is
                                                // stored and reported without a null check.
                                                ContactStore.ins().setGroupRuleById(group.getRuleId(), groupRule);
                                                groupRuleCallback.onCallBack(group, groupRule);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                groupRuleCallback.onCallBack(group, null);
                                                KLog.e("getGroupRuleById-------" + throwable.getLocalizedMessage());
                                            }
                                        });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.e("getGroupRuleById-------" + throwable.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Receives the group and its rule; the rule argument is null when fetching it failed.
     */
    public interface GroupRuleCallback {
        void onCallBack(Group group, GroupRule groupRule);
    }

}
