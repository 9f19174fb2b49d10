/*
 * A process-wide registry that pairs a data source with an operation on it, stores each under a
 * string key, and then opens a page whose Bundle holds only those keys. The objects themselves
 * never go into the Bundle, so the page must get them back through getIDataSource and
 * getIDataOpreate on this same instance. Every entry method therefore registers before it calls
 * startActivity. Keys act as shared slots, so a later flow that uses the same key replaces the
 * earlier object. Some flows first load a group, users or a session asynchronously, and only
 * register and open the page once that result arrives.
 */
package com.pelronor.uimchat.ui.main.contact;

import android.os.Bundle;

import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.callback.ChatToCallback;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Message;
import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.DepartDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.GoupDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.SearchDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.AitMsgOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.CreateGroupOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.TransferMsgOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IMdlifeModuleCallback;
import com.pelronor.uimchat.ui.main.contact.view.tree.ContactsTreeFragment;
import com.pelronor.uimchat.ui.main.search.SearchMessageActivity;
import com.pelronor.uimchat.ui.main.session.RecentMessageFragment;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * description：联系人操作管理
 */

public class ContactHandler  {
    /**
     * Data source slot keys. A slot may hold different source types: aitMsg puts a GoupDataSource
     * under DATA_SOURCE_DEPARTMENT, while the create-group flows put a DepartDataSource there.
     */
    public static final String DATA_SOURCE_SEARCH="dataSourceSearch";
    public static final String DATA_SOURCE_SEARCHFROMSESSION="dataSourceSearchFromSession";
    public static final String DATA_SOURCE_SESSIONPAGE="dataSourceSessionPage";
    public static final String DATA_SOURCE_DEPARTMENT="dataSourceDepartment";
    public static final String DATA_SOURCE_GROUP="dataSourceGroup";

    /**
     * Bundle key whose value names the operation slot. The constants after it are the operation
     * slot keys themselves.
     */
    public static final String DATAOPREATEWHAT="data_opreate_what";
    public static final String DATA_OPREATE_SEARCH="dataOpreateSearchMsg";
    public static final String DATA_OPERATE_MEMBERMESSAGESEARCH="dataOperateMemberMessageSearch";
    public static final String DATA_OPREATE_CREATEGROUP="dataOpreateCreateGroup";
    public static final String DATA_OPREATE_CREATEAUDIO="dataOpreateCreateAudio";
    public static final String DATA_OPREATE_CREATEVIDEO="dataOpreateCreateVideo";
    public static final String DATA_OPREATE_REMOVEUSER="dataOpreateRemoveUser";
    public static final String DATA_OPREATE_TRANSMSG="dataOpreateTransMsg";
    public static final String DATA_OPREATE_AITADDUSER="dataOpreateAitAddUser";
    public static final String DATA_OPREATE_GROUPTRANS="dataOpreateGroupTrans";
    public static final String DATA_OPREATE_INVITE="dataOpreateInvite";
    /**
     * Bundle key whose value names the data source slot to read.
     */
    public static final String DATASOURCEWHAT="data_source_what";
    /**
     * The single shared instance, created lazily by getInstance and reached only through it in
     * this class.
     */
    static ContactHandler mContactHandler;
    /**
     * One entry per key in each map. Entries live until they are replaced or cleared, so an old
     * source or operation stays reachable after its page closes.
     */
    Map<String,IDataSource> dataSourceMap=new HashMap<>();
    Map<String,IDataOpreate> dataOpreateMap=new HashMap<>();
    /**
     * Creates the instance on the first call that finds it null. Later calls return that same
     * object.
     */
    public static ContactHandler getInstance(){
        if(mContactHandler==null){
            synchronized (ContactHandler.class){
                mContactHandler=new ContactHandler();
            }
        }
        return mContactHandler;
    }

    /**
     * Returns null for a key that was never registered or has been cleared.
     */
    public IDataSource getIDataSource(String dataSourceKey){
        return dataSourceMap.get(dataSourceKey);
    }

    public IDataOpreate getIDataOpreate(String key){
        return dataOpreateMap.get(key);
    }
    //增加到数据源
    public void addIDataSource(String key,IDataSource dataSource){
        // Any earlier entry under this key is dropped, so the newest registration wins.
        if(dataSourceMap.containsKey(key)){
            dataSourceMap.remove(key);
        }
        dataSourceMap.put(key,dataSource);
    }
    //增加对数据源的操作
    public void addIDataOpreate(String key,IDataOpreate dataOpreate){
        // Same replace rule as for data sources: the last operation registered under a key is the
        // one returned.
        if(dataOpreateMap.containsKey(key)){
            dataOpreateMap.remove(key);
        }
        dataOpreateMap.put(key,dataOpreate);
    }
    //清除相应的数据
    public void clearIDataSource(String key){
        // Clearing a key that is not present leaves the map unchanged.
        dataSourceMap.remove(key);
    }

    public void clearIDataOpreate(String key){
         dataOpreateMap.remove(key);
    }
    /**
     * Opens the contact picker to forward a message. The department tree is the source, and a
     * transfer operation is preset with one node.
     */
    public void transferMsg(){
        //创建消息数据源
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_DEPARTMENT,new DepartDataSource());
        // A placeholder node that carries only the logged-in user's uid. It has a null title and
        // returns false from isSelectCount.
        IDataNode iDataNode=new IDataNode() {
            @Override
            public String getId() {
                return MainStore.ins().getLoginUid();
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public boolean isSelectCount() {
                return false;
            }
        };
        List<IDataNode> iDataNodeList=new ArrayList<>();
        iDataNodeList.add(iDataNode);
        // The placeholder list goes to TransferMsgOpreate as its preset nodes, with null as the
        // first argument.
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_TRANSMSG,new TransferMsgOpreate(null,iDataNodeList));
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_DEPARTMENT);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_TRANSMSG);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
    }
    /**
     * Loads the group first. Everything else, including opening the page, runs in the subscriber,
     * so nothing happens unless the group lookup emits.
     */
    public void aitMsg(String groupId){
        ContactStore.ins().getGroupByGroupId(groupId).subscribe(new Consumer<Group>() {
            @Override
            public void accept(Group group) throws Exception {
                // Starts as true and stays true when the group has no rule or no owner uid.
                boolean flag=true;
                //获取群信息属性
                GroupRule groupRule=ContactStore.ins().getGroupRuleById(group.getRuleId());
                if(groupRule!=null&&group.getOwnerUid()!=null){
                    // Decides which role's rules apply. The owner is matched by comparing the
                    // group's owner uid with the logged-in uid.
                    boolean isOwner=group.getOwnerUid().equals(MainStore.ins().getLoginUid()) ;
                        //群主看角色1的规则，成员看角色0的规则，禁止提醒所有人则关闭
                        for(GroupRule.MemberRule memberRule:groupRule.getMemberRules()){
                                 // Any matching rule with remindAll 0 clears the flag, and no
                                 // later rule sets it back. Example: an owner sees a role-1 rule
                                 // with remindAll 0 and gets false; a member sees only role-0
                                 // rules with remindAll 1 and keeps true.
                                 if(isOwner&&memberRule.getRole()==1){
                                     if(memberRule.getRemindAll()==0){
                                         flag=false;
                                     }
                                 }else if(!isOwner&&memberRule.getRole()==0&&memberRule.getRemindAll()==0){
                                     flag=false;
                                 }

                        }
                }
                // The group's member list goes into the department slot and replaces any
                // DepartDataSource left there by another flow.
                ContactHandler.getInstance().addIDataSource(DATA_SOURCE_DEPARTMENT,new GoupDataSource(groupId, false));
                // The computed flag is passed as the last argument of AitMsgOpreate.
                ContactHandler.getInstance().addIDataOpreate(DATA_OPREATE_AITADDUSER,new AitMsgOpreate(groupId,null,0,flag));
                //启动群试图
                Bundle bundle=new Bundle();
                bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_DEPARTMENT);
                bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_AITADDUSER);
                ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
            }
        });
    }
    /**
     * Global message search. The empty session id also goes into pageParamsWhat.
     */
    public void createSearch(boolean isMain){
        // Only a data source is registered here; the Bundle still names DATA_OPREATE_SEARCH as the
        // operation key.
        ContactHandler.getInstance().addIDataSource(DATA_SOURCE_SEARCH,new SearchDataSource("",isMain));
        Bundle bundle=new Bundle();
        bundle.putString("pageParamsWhat","");
        bundle.putString(ContactHandler.DATASOURCEWHAT,
                ContactHandler.DATA_SOURCE_SEARCH);
        bundle.putString(ContactHandler.DATAOPREATEWHAT,
                ContactHandler.DATA_OPREATE_SEARCH);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, SearchMessageActivity.class);
    }
    /**
     * Search inside one session. It uses its own slot, so it does not replace the global search
     * source, and it passes the session id in pageParamsWhat.
     */
    public void createSearch(String sessionId,boolean isMain){
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_SEARCHFROMSESSION,
                new SearchDataSource(sessionId,isMain));
        Bundle bundle=new Bundle();
        bundle.putString("pageParamsWhat",sessionId);
        bundle.putString(ContactHandler.DATASOURCEWHAT,
                ContactHandler.DATA_SOURCE_SEARCHFROMSESSION);
        bundle.putString(ContactHandler.DATAOPREATEWHAT,
                ContactHandler.DATA_OPREATE_SEARCH);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, SearchMessageActivity.class);
    }
    /**
     * Create-group picker with no preset members.
     */
    public void createGroup(){
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_DEPARTMENT,new DepartDataSource());
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_CREATEGROUP,new CreateGroupOpreate());
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_DEPARTMENT);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_CREATEGROUP);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
    }
    /**
     * Create-group picker that starts with the given nodes.
     */
    public void createGroup(List<IDataNode> iDataNodes){
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_DEPARTMENT,new DepartDataSource());
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_CREATEGROUP,new CreateGroupOpreate(iDataNodes));
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_DEPARTMENT);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_CREATEGROUP);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
    }
    /**
     * Each uid is looked up before the operation is built, so the page starts with every user
     * found. Users are added to their list only when a lookup emits, and null or empty uid lists
     * leave the lists empty.
     */
    public void createGroup(int operate,  List<String> memberUidList,  List<String>departUidList,IMdlifeModuleCallback callBack){

        // Two separate lists: members go into data and department uids go into iDataNodes2. They
        // are passed to CreateGroupOpreate in that order.
        List<IDataNode> data=new ArrayList<>();
        List<IDataNode> iDataNodes2=new ArrayList<>();
        if(memberUidList!=null&&memberUidList.size()>0){
            for(String uid:memberUidList){
                // blockingSubscribe makes the calling thread wait for each lookup before moving to
                // the next uid. The lookup itself is subscribed on the io scheduler, and the list
                // is filled in uid order. Example: uids a and b give data = [userA, userB] when
                // both lookups emit.
                IMDataControl.getInstance().getUserInfo(uid).subscribeOn(Schedulers.io()).blockingSubscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        data.add(user);
                    }
                });
            }
        }
        if(departUidList!=null&&departUidList.size()>0){
            for(String uid:departUidList){
                // Same blocking lookup for the department uid list.
                IMDataControl.getInstance().getUserInfo(uid).subscribeOn(Schedulers.io()).blockingSubscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        iDataNodes2.add(user);
                    }
                });
            }
        }


        // Registration happens only after every lookup has returned, so the operation gets the
        // complete lists.
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_DEPARTMENT,new DepartDataSource());
        // operate and callBack are passed through to the operation without change.
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_CREATEGROUP,new CreateGroupOpreate(operate,data,iDataNodes2,callBack));
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_DEPARTMENT);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_CREATEGROUP);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
    }
    /**
     * Group picker for forwarding. It uses its own operation slot with TRANSMSG mode and passes no
     * group id and no preset nodes.
     */
    public void createGroupTransMsg(){
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_DEPARTMENT,new DepartDataSource());
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_GROUPTRANS,new CreateGroupOpreate(null,null,CreateGroupOpreate.TRANSMSG));
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_DEPARTMENT);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_GROUPTRANS);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
    }
    public void addMemberInGroup(String groupId){
        // Chain of lookups: the group info gives its member uid list, which is then resolved into
        // users.
        IMDataControl.getInstance().getGroupInfo(groupId).flatMap(new Function<Group, ObservableSource<List<User>>>() {
            @Override
            public ObservableSource<List<User>> apply(Group group) throws Exception {
                return IMDataControl.getInstance().getUserInfoList(group.getMemberList());
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<User>>() {
            @Override
            public void accept(List<User> data) throws Exception {
                // Copies each User into a List of IDataNode, because a List of User cannot be
                // passed where a List of IDataNode is expected.
                List<IDataNode> iDataNodes=new ArrayList<>();
                for(User user:data){
                    iDataNodes.add(user);
                }
                ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_DEPARTMENT,new DepartDataSource());
                // The group's current members become the preset nodes, and the mode is ADDMEMBER
                // for this group id.
                ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_CREATEGROUP,new CreateGroupOpreate(groupId,iDataNodes,CreateGroupOpreate.ADDMEMBER));
                Bundle bundle=new Bundle();
                bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_DEPARTMENT);
                bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_CREATEGROUP);
                ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure anywhere in the chain is only logged. Nothing is registered and no
                // page opens.
                KLog.i("群成员加载异常------"+throwable.getLocalizedMessage());
            }
        });

    }
    /**
     * Opens the group's member list for removal. It uses the group slot and its own operation
     * slot, with no preset nodes.
     */
    public void removeMemberInGroup(String groupId){

        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_GROUP,new GoupDataSource(groupId, false));
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_REMOVEUSER,new CreateGroupOpreate(groupId,null,CreateGroupOpreate.REMOVEMEMBER));
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_GROUP);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_REMOVEUSER);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
    }
    /**
     * Preselects the logged-in user and lists the group's members through the one-argument
     * GoupDataSource.
     */
    public void createGroupAudio(String groupId){
        List<IDataNode> iDataNodes=new ArrayList<>();
        iDataNodes.add(MainStore.ins().getLoginUser());
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_GROUP,new GoupDataSource(groupId));
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_CREATEAUDIO,new CreateGroupOpreate(groupId,iDataNodes,CreateGroupOpreate.CREATAUDIO));
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_GROUP);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_CREATEAUDIO);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
    }
    /**
     * Same as createGroupAudio except for the CREATVIDEO mode and the CREATEVIDEO operation slot.
     */
    public void createGroupVideo(String groupId){
        List<IDataNode> iDataNodes=new ArrayList<>();
        iDataNodes.add(MainStore.ins().getLoginUser());
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_GROUP,new GoupDataSource(groupId));
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_CREATEVIDEO,new CreateGroupOpreate(groupId,iDataNodes,CreateGroupOpreate.CREATVIDEO));
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_GROUP);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_CREATEVIDEO);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, CreateGroupActivity.class);
    }
    /**
     * Resolves every RTC user in the current room into a User, then opens the invite picker with
     * those users preset.
     */
    public void inviteMemberToRoom(String groupId,int roomId){
        // When the room user list is null, nothing is registered and no page opens.
        if(ContactStore.ins().avRoomUserList!=null) {
            List<IDataNode> iDataNodes=new ArrayList<>();
            int count=0;
            for (int i = 0; i < ContactStore.ins().avRoomUserList.size(); i++) {
                // First pass: counts only RTCUserInfo entries, so the total is known before any
                // lookup result arrives. The second pass applies the same type check so the two
                // counts match.
                if(ContactStore.ins().avRoomUserList.get(i) instanceof WebRTC.RTCUserInfo) {
                    count++;
                }
            }
            final int total=count;
            // A one-element array serves as a counter the anonymous callbacks can change, since
            // captured locals must be effectively final.
            final int[] done={0};
            for (int i = 0; i < ContactStore.ins().avRoomUserList.size(); i++) {
                if(ContactStore.ins().avRoomUserList.get(i) instanceof WebRTC.RTCUserInfo) {
                    String uid = ((WebRTC.RTCUserInfo) ContactStore.ins().avRoomUserList.get(i)).getUid();
                    // Each lookup is subscribed on its own, so results are added in the order they
                    // complete, which may not match the room order.
                    IMDataControl.getInstance().getUserInfo(uid).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User data) throws Exception {
                            iDataNodes.add(data);
                            // The page opens once every room user lookup has finished, so only the
                            // last lookup to arrive registers and starts it.
                            // With three room users, the first two results are only collected and
                            // the third opens the page.
                            if (++done[0] == total) {
                                openInvite(groupId, roomId, iDataNodes);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed lookup still counts toward the total, so the page opens
                            // without that user. Example: with three room users and one failure,
                            // the page opens with two nodes.
                            KLog.i("邀请成员加载异常------"+throwable.getLocalizedMessage());
                            if (++done[0] == total) {
                                openInvite(groupId, roomId, iDataNodes);
                            }
                        }
                    });
                }
            }
        }

    }
    /**
     * The room id, turned into a String, goes to the operation, while the group id goes to the
     * data source.
     */
    private void openInvite(String groupId,int roomId,List<IDataNode> iDataNodes){
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_GROUP, new GoupDataSource(groupId));
        ContactHandler.getInstance().addIDataOpreate(ContactHandler.DATA_OPREATE_INVITE, new CreateGroupOpreate(String.valueOf(roomId), iDataNodes, CreateGroupOpreate.INVITE));
        Bundle bundle = new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_GROUP);
        bundle.putString(ContactHandler.DATAOPREATEWHAT, ContactHandler.DATA_OPREATE_INVITE);
        ActivityUtils.startActivity(UIMApp.getContext(), bundle, CreateGroupActivity.class);
    }
    /**
     * Opens the chat page for a known session. Only a data source is registered, and the Bundle
     * carries no operation key.
     */
    public void goSession(Session session,String deepLink,String atMsgId,long clickTime){
        //获取对应的dataSource
        ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_SESSIONPAGE,
                new SessionPageDataSource(session,deepLink,atMsgId,clickTime));
        Bundle bundle=new Bundle();
        bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_SESSIONPAGE);
        ActivityUtils.startActivity(UIMApp.getContext(),bundle, SessionActivity.class);
    }
    /**
     * Opens a session from a new-message notification and creates a local session entry when none
     * is cached.
     */
    public void goSession(String sessionId, final Message.UIMMsgNotifyNewData data){
        int type= data.getSessionType().getNumber();
        String deepLink="";
        // The deep link is set to the message id only for SESSION_TYPE_OOGE sessions whose ooge
        // message has a deep link; in every other case it stays empty.
        if (data.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_OOGE &&
                data.getMsgData().getOogeMsg().hasDeepLink()) {
            deepLink = data.getMsgId();
        }

        Session session= SessionStore.ins().getSession(sessionId);
        // The session info load starts whether or not the session is cached.
        ContactStore.ins().asyncLoadSessionInfo(sessionId,BaseDefine.SessionType.forNumber(type) );
           // A missing session is built locally with no unread messages, the current time as both
           // time and sort time, and empty message ids. It is marked INSERT and added to the store
           // before the page opens.
           if(session==null){
               session=new TranceferUtil.SessionBuilder().to(sessionId).lastMsgFrom("").unReadCount(0)
         .time(System.currentTimeMillis()).shieldStatus(BaseDefine.ShieldType.SHIELD_NONE.getNumber())
         .sessionType(type).stick(false).sortTime(System.currentTimeMillis()).hasDel(false)
         .currentMsgid("").latestAtMsgId("").msgData(null)
         .operation(Contant.MessageOptType.INSERT).msgType(0).build();
               SessionStore.ins().addSession(session);
           }

         // The page opens only for a non-null session; otherwise only a log line is written.
         if(session!=null){
           ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_SESSIONPAGE,
                   new SessionPageDataSource(session,deepLink,null,null,0L));
           Bundle bundle=new Bundle();
           bundle.putString(ContactHandler.DATASOURCEWHAT, ContactHandler.DATA_SOURCE_SESSIONPAGE);
           ActivityUtils.startActivity(UIMApp.getContext(),bundle,SessionActivity.class);
           }else{
           KLog.i("会话跳转异常------");
       }
    }
    /**
     * Defaults to opening the session page after resolving the session.
     */
    public void goSession(String sessionId,int type,ChatToCallback callback){
        goSession(sessionId,type,callback,true);
    }
    /**
     * Resolves a session by id, reports it through the optional callback, and opens its page when
     * isJumpSession is true.
     */
    public void goSession(String sessionId, int type, final ChatToCallback chatToCallback, final boolean isJumpSession){
        Session session=SessionStore.ins().getSession(sessionId);
        ContactStore.ins().asyncLoadSessionInfo(sessionId, BaseDefine.SessionType.forNumber(type));
        if(session==null) {
            // When no session is cached, it is built asynchronously, so the callback and the page
            // opening happen later, inside the subscriber.
            IMDataControl.getInstance().buildBaseSession(sessionId, type).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Session>() {
                @Override
                public void accept(Session session) throws Exception {
                    if (chatToCallback != null) {
                        chatToCallback.onSuccess(session);
                    }
                    if(isJumpSession){
                        // Reuses the Session overload with an empty deep link, an empty at-message
                        // id and a click time of 0.
                        goSession(session, "", "", 0);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (chatToCallback != null) {
                        // Build failures reach the callback as code 404 with the error message,
                        // and no page opens.
                        chatToCallback.onError(404, throwable.getLocalizedMessage());
                    }

                    KLog.i("会话跳转异常------"+throwable.getLocalizedMessage());
                }
            });
        }else {
            // On a cached session, the callback and the page opening run before this method
            // returns.
            if (chatToCallback != null) {
                chatToCallback.onSuccess(session);
            }
            if(isJumpSession){
                goSession(session, "", "", 0);
            }
        }
    }
    /**
     * Picks the fragment for an operation key. DATA_OPREATE_TRANSMSG gets the recent-message list,
     * and any other key gets the contacts tree.
     */
    public ISupportFragment getShowFrament(String operateWhat,String contactId,String msgContent){
        switch (operateWhat){
            case ContactHandler.DATA_OPREATE_TRANSMSG:
               return  RecentMessageFragment.newInstance(contactId,msgContent);

            default:
                return ContactsTreeFragment.newInstance(contactId,msgContent);
        }
    }

}
