/*
 * One contact-picker operation serves several actions, picked by operateType: creating a group,
 * adding or removing group members, starting a group audio or video call, inviting people into a
 * call, picking contacts for a callback, and searching members. Constructors fill the preselected
 * lists and set operateType. getTitle, maxSelectCount, isSelectModel and addSelectData read
 * operateType to shape the picker. onComfirmClick routes the SelectHandler result to a private
 * helper. The helper turns nodes into id arrays, calls IMDataControl through an Rx chain, and
 * finishes the view on success.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.impl;

import android.content.Context;
import android.util.Log;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.vo.AVRoomInfo;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.event.MemberMessageEvent;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.SelectHandler;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IMdlifeModuleCallback;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectAllListener;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.info.SessionInfoActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.UserUtils;
import com.pelronor.uimchat.utils.dialog.CustomDialog;
import com.pelronor.uimchat.utils.dialog.ICustomDIalogListener;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateGroupOpreate extends BaseSelectDeptUserOpreate {

    public final static int CREATGROUP = 0;//创建群
    public final static int ADDMEMBER = 1;//添加群成员
    public final static int REMOVEMEMBER = 2;//移出群成员
    public final static int CREATAUDIO = 3;//创建语音聊天
    public final static int CREATVIDEO = 4;//创建视频聊天
    public final static int INVITE = 5;//邀请成员加入通话
    public final static int TRANSMSG = 6;//转发消息至会话
    public final static int CREATEGROUPMDLIFE = 7;//移动协作创建群聊
    public final static int SEARCHPEOPLE = 8;//搜索群内联系人


    /**
     * Selects the title, the selection cap, the action onComfirmClick runs, and whether search
     * mode replaces selection. The no-argument and list constructors set it to CREATGROUP.
     */
    int operateType;
    /**
     * Read by the add/remove group lookups and the AV call. For INVITE it is parsed with
     * Integer.parseInt as the room id, so for that type it must hold a decimal number.
     */
    String groupId;
    private CustomProgressDialog customProgressDialog;


    /**
     * Only the value 1 switches isMutliModel to single select; 0 and every other value keep
     * multi-select.
     */
    int mChooseModel = 0;
    /**
     * Set only by the CREATEGROUPMDLIFE constructor. It receives excludeResult on confirm and null
     * on cancel.
     */
    IMdlifeModuleCallback mMdlifeModuleCallback;

    public CreateGroupOpreate() {
        operateType = CREATGROUP;

        List<IDataNode> disableList = new ArrayList<>();
        List<IDataNode> selectDataList = new ArrayList<>();

        // The login user goes into both lists given to init. onComfirmClick later drops the login
        // uid from the CREATGROUP result before creating the group.
        selectDataList.add(MainStore.ins().getLoginUser());
        disableList.add(MainStore.ins().getLoginUser());


        init(disableList,selectDataList);
    }

    public CreateGroupOpreate(int mChooseModel, List<IDataNode> partDatas, List<IDataNode> selectDataList,
                              IMdlifeModuleCallback callback) {
        this.mChooseModel = mChooseModel;
        this.mMdlifeModuleCallback = callback;
        operateType = CREATEGROUPMDLIFE;
        // Appends into the caller's partDatas list, which must then be non-null, and passes that
        // same list object to init as both arguments.
        if(selectDataList != null && selectDataList.size() > 0){
            partDatas.addAll(selectDataList);
        }
        init(partDatas,partDatas);

    }

    public CreateGroupOpreate(List<IDataNode> disableList) {
        operateType = CREATGROUP;

        // Changes the caller's list by appending the login user, then uses that one list for both
        // init arguments.
        disableList.add(MainStore.ins().getLoginUser());
        disableList.add(MainStore.ins().getLoginUser());

        init(disableList,disableList);
    }

    public CreateGroupOpreate(String groupId,List<IDataNode> partDatas,int operateType) {
        this.operateType = operateType;
        this.groupId = groupId;

        List<IDataNode> disableList = new ArrayList<>();
        List<IDataNode> selectDataList = new ArrayList<>();
        // The members are copied into new lists, so the caller's list object is not handed to
        // init; a null or empty list gives two empty lists.
        if(partDatas != null && partDatas.size() > 0){
            disableList.addAll(partDatas);
            selectDataList.addAll(partDatas);
        }
        init(disableList,selectDataList);
    }

    @Override
    public boolean isMutliModel() {
        if(mChooseModel != 1){
            return true;
        }else {
            return false;
        }
    }


    @Override
    public int maxSelectCount() {
        // Audio and video calls cap the selection at 9; every other type, CREATGROUP included,
        // allows 500.
        switch (operateType){
            case CREATVIDEO://创建群语音或视频
            case CREATAUDIO:
                return 9;

        }
        return 500;
    }

    @Override
    public int maxSelectCount(int selectModel) {
        return 0;
    }

    @Override
    public void onItemCilck(Context context, IDataNode item,IDataOpreateView mIDataOpreateView) {
        // A User is removed at once. A Depart goes through removeAndChildSelectData, whose
        // Observable is subscribed only to run the removal; its emitted list is unused. Other node
        // types are ignored.
        if(item instanceof User){
            removeSelectData(item);
        }else if(item instanceof Depart){
            removeAndChildSelectData(item)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe();
        }
    }

    @Override
    public void onComfirmClick(Context context, IDataOpreateView mIDataOpreateView) {
        SelectHandler.SelectResult selectResult = getSelectResult();
        // Only CREATGROUP and CREATEGROUPMDLIFE read the full result (result or excludeResult);
        // the member and call actions pass adds. TRANSMSG, SEARCHPEOPLE and unknown types do
        // nothing here and do not finish the view.
        switch (operateType){
            case CREATGROUP:
                // Removes only the first entry whose id equals the login uid, then stops, because
                // removing shifts the later indexes. For a result of [me, A, B], createGroup
                // receives [A, B].
                for(int i = 0 ; i < selectResult.result.size(); i ++){
                    if(selectResult.result.get(i).getId().equals(MainStore.ins().getLoginUid())){
                        selectResult.result.remove(i);
                        break;
                    }
                }
                createGroup(context,selectResult.result,mIDataOpreateView);
                break;
            case ADDMEMBER:
                addGroupMember(context,selectResult.adds,mIDataOpreateView);
                break;
            case REMOVEMEMBER:
                removeGroupMember(context,selectResult.adds, mIDataOpreateView);
                break;
            case CREATAUDIO:
                createGroupAV(context,selectResult.adds, mIDataOpreateView,groupId,1);
                break;
            case CREATVIDEO:
                createGroupAV(context,selectResult.adds, mIDataOpreateView,groupId,2);
                break;
            case INVITE:
                // Integer.parseInt throws NumberFormatException before any request if groupId is
                // null or not a number.
                inviteMemberToRoom(selectResult.adds,mIDataOpreateView,Integer.parseInt(groupId));
                break;
            case CREATEGROUPMDLIFE:
                if (mMdlifeModuleCallback != null) {
                    mMdlifeModuleCallback.onCallback(selectResult.excludeResult);
                }
                mIDataOpreateView.finish();
                break;
        }
    }

    @Override
    public void onCannel() {
        // Cancel reports null while confirm reports excludeResult, so the callback can tell the
        // two cases apart.
        if (mMdlifeModuleCallback != null) {
            mMdlifeModuleCallback.onCallback(null);
        }
    }

    @Override
    public String getTitle(String title) {
        // The title argument is ignored; TRANSMSG and unknown types fall through to the
        // create-group title.
        switch (operateType){
            case CREATGROUP:
                return "创建群";
            case ADDMEMBER:
                return "添加成员";
            case REMOVEMEMBER:
                return "移出成员";
            case CREATAUDIO:
            case CREATVIDEO:
                return "选择成员";
            case INVITE:
                return "选择成员";
            case SEARCHPEOPLE:
                return "选择群成员";
            case CREATEGROUPMDLIFE:
                return "选择联系人";
        }
        return "创建群";
    }
    private void addGroupMember(Context context,List<IDataNode> ids,IDataOpreateView mIDataOpreateView ){
        // Department nodes are dropped here; only User ids are sent.
        String[] memberids = getMemberIds(ids);
        DisposableObserver<Object> progressObserver = CustomDialog.getCommonProgressDialog(new CustomProgressDialog(context, R.style.CustomDialog,"正在添加群成员..."), new ICustomDIalogListener() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("添加群成员失败！");
            }

            @Override
            public void onNext(Object o) {
                if (mIDataOpreateView != null) {
                    mIDataOpreateView.finish();
                }
            }

            @Override
            public void onComplete() {

            }
        });


        // The group is fetched first and its own id is used for the add call. A null group throws,
        // which ends in onError and the failure toast. The view finishes only when onNext fires.
        IMDataControl.getInstance().getGroupInfo(groupId)
                .flatMap(new Function<Group, ObservableSource<Group>>() {
                    @Override
                    public ObservableSource<Group> apply(Group group) throws Exception {
                        if (group == null) {
                            throw new Exception("群对象为空");
                        }
                        return IMDataControl.getInstance().addGroupMember(group.getGroupId(), memberids);
                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .subscribe(progressObserver);


    }

    private void removeGroupMember(Context context,List<IDataNode> ids,IDataOpreateView mIDataOpreateView){
        // Works on the adds list passed by the dispatcher and uses the same lookup-then-call chain
        // as addGroupMember.
        String[] memberids = getMemberIds(ids);
        DisposableObserver<Object> progressObserver = CustomDialog.getCommonProgressDialog(new CustomProgressDialog(context, R.style.CustomDialog,"正在移除群成员..."), new ICustomDIalogListener() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("移除群成员失败！");
            }

            @Override
            public void onNext(Object o) {
                if (mIDataOpreateView != null) {
                    mIDataOpreateView.finish();
                }
            }

            @Override
            public void onComplete() {

            }
        });

        IMDataControl.getInstance().getGroupInfo(groupId)
                .flatMap(new Function<Group, ObservableSource<Group>>() {
                    @Override
                    public ObservableSource<Group> apply(Group group) throws Exception {
                        if (group == null) {
                            throw new Exception("群对象为空");
                        }
                        return IMDataControl.getInstance().removeGroupMember(group.getGroupId(), memberids);
                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .subscribe(progressObserver);


    }

    public void createGroup(Context context,List<IDataNode> ids,IDataOpreateView mIDataOpreateView) {
        String[] memberids = getMemberIds(ids);

        // The dialog is built before the size checks, so it is simply discarded when either check
        // returns.
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomDialog,"正在发起群聊...");
        // No selected users returns silently, and exactly one user shows the create_group_num
        // toast. Example: picking the login user and A leaves [A] after the uid removal; the
        // length is 1, so no group is made.
        if (memberids.length == 0) {
            return;
        }
        if (memberids.length < 2) {
            ToastUtils.showShort(R.string.create_group_num);
            return;
        }

        DisposableObserver<Object> progressObserver = CustomDialog.getCommonProgressDialog(dialog, new ICustomDIalogListener() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("创建群执行失败！");
            }

            @Override
            public void onNext(Object o) {
                // Only a Group emission acts. The open session and session-info screens are
                // finished first, then the new group session opens and the picker closes.
                if (context != null) {
                    if (o instanceof Group) {

                        ActivityUtils.finishActivity(SessionInfoActivity.class);
                        ActivityUtils.finishActivity(SessionActivity.class);

                        Group group = (Group) o;
                        Log.i("goChat", "GroupViewModel----" + group.getGroupId());
                        ContactHandler.getInstance().goSession(group.getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE,null);
                        mIDataOpreateView.finish();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
        // The group is created with an empty name string and the user ids only.
        IMDataControl.getInstance().createGroup("", memberids)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(progressObserver);


    }

    private void createGroupAV(Context context,List<IDataNode> ids,IDataOpreateView mIDataOpreateView,String groupId,int type) {
        // An empty selection returns without sending a request.
        if (ids.size() < 1) {
            return;
        }

        // Unlike getMemberIds, every node's id is sent here, departments included.
        String[] memberids = new String[ids.size()];
        for (int i = 0; i<ids.size();i ++){
            memberids[i] = ids.get(i).getId();
        }

        // type is 1 for audio and 2 for video, as passed by onComfirmClick.
        IMDataControl.getInstance()
                .initiateSingleRTC(type, 2, groupId, memberids)
                .compose(RxUtils.loseError())
                .compose(RxUtils.schedulersTransformer())
                .subscribe((info)->{
                    SessionStore.ins().isOnline.set(true);
                    // The room id comes back as a string and is parsed to int for createRoom. The
                    // login uid and the uids taken from the room's user info go along with it.
                    UIMClient.iavListener.createRoom(context, groupId, Integer.parseInt(info.getRoomId()),
                            type, MainStore.ins().getLoginUid(), 2,
                            UserUtils.getUidsList(info.getUserInfo()));
                    if (null!=mIDataOpreateView) {
                        mIDataOpreateView.finish();
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("对方不在线,发起请求失败");
                    }
                });
    }

    private void inviteMemberToRoom(List<IDataNode> userIds,IDataOpreateView mIDataOpreateView,int roomId){

        // There is no empty check, so an empty list still sends an invite with a zero-length id
        // array.
        String[] memberids = new String[userIds.size()];
        for (int i = 0; i<userIds.size();i ++){
            memberids[i] = userIds.get(i).getId();
        }

        IMDataControl.getInstance()
                .invitePersonJoinRTC(roomId,memberids)
                .compose(RxUtils.loseError())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<AVRoomInfo>() {
                    @Override
                    public void accept(AVRoomInfo avRoomInfo) throws Exception {
                        mIDataOpreateView.finish();
                    }
                });
    }

    /**
     * Example: [Depart d, User u1, User u2] gives ["u1", "u2"]; an empty list gives an empty
     * array.
     */
    private String[] getMemberIds(List<IDataNode> ids){
        List<String> strings = new ArrayList<>();
        for (IDataNode dataNode: ids) {
            if (dataNode instanceof User){
                strings.add(dataNode.getId());
            }
        }
        return strings.toArray(new String[strings.size()]);
    }

    @Override
    public boolean addSelectData(ISelectAllListener selectAllListener, IDataNode... items) throws OutMaxSelectException {
        // In search mode nothing is selected. The first item's id is posted on the EventBus with
        // the fragment container id, and true is returned. items must hold at least one node; any
        // further nodes are ignored.
        if(operateType == SEARCHPEOPLE){
            String id = items[0].getId();
            EventBus.getDefault().post(new MemberMessageEvent(id, R.id.fragment_container));
            return true;
        }
        return super.addSelectData(selectAllListener, items);
    }

    @Override
    public boolean isSelectModel() {
        // Search mode turns selection off; every other type keeps the base class answer.
        if(operateType == SEARCHPEOPLE){
            return false;
        }
        return super.isSelectModel();
    }

    @Override
    public boolean isCanAddAll() {
        // Select-all is never offered, whatever the operation type.
        return false;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public boolean isShowBack() {
        return true;
    }

}
