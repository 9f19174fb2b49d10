/*
 * Bridges the call module to the IM layer by passing each request on to the IM side's singletons.
 * IMDataControl starts, accepts and hangs up calls and supplies user lookups. AVLocgic answers
 * room-membership queries, ContactHandler sends invites and SessionStore holds the online flag.
 * User records that come back from the IM layer, singly or as lists, are mapped to the call
 * module's UserModel through userToUserModel. None of the methods keeps state in this class, so
 * they can be called in any order.
 */
package com.pelronor.hybird.bridgeImpl;

import android.content.Context;

import com.pelronor.avchat.Info.UserModel;
import com.pelronor.avchat.bridge.IAVCallBridge;
import com.pelronor.uimchat.bridge.avchat.AVLocgic;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.vo.AVRoomInfo;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础逻辑层 接口实现 进行视频通话相关交互
 */
public class AVCallLogicBridge implements IAVCallBridge {

    @Override
    public void init() {

    }

    public void dispatchEvent() {

    }

    @Override
    public Observable<Integer> call(String publicKey,int type) {
        // Calls initiateSingleRTC with the first argument fixed at 2 and publicKey passed for both
        // of its last two parameters. The returned room is then turned into its numeric id. A room
        // id that is not a decimal integer makes parseInt throw, and the subscriber receives that
        // as an error.
        return IMDataControl.getInstance().initiateSingleRTC(2, type, publicKey, publicKey).flatMap(new Function<AVRoomInfo, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(AVRoomInfo avRoomInfo) throws Exception {
                return Observable.just(Integer.parseInt(avRoomInfo.getRoomId()));
            }
        });
    }

    @Override
    public void groupCall(List<String> publicKeys, int roomId, String roomKey) {
    }

    @Override
    public Observable<Boolean> accept(int roomId) {
        return IMDataControl.getInstance().accept(roomId);
    }

    @Override
    public Observable<Boolean> hangup(int roomId) {
        return IMDataControl.getInstance().hangUp(roomId);
    }

    @Override
    public Observable<UserModel> getUserInfo(String publicKey) {
        return IMDataControl.getInstance().getUserInfoOrLoc(publicKey).map(new Function<User, UserModel>() {
            @Override
            public UserModel apply(User user) throws Exception {
                return userToUserModel(user);
            }
        });
    }

    @Override
    public Observable<List<UserModel>> getUserInfos(List<String> publicKeys) {
        return IMDataControl.getInstance().getUserInfoList(publicKeys)
                .flatMap(new Function<List<User>, ObservableSource<List<UserModel>>>() {
            @Override
            public ObservableSource<List<UserModel>> apply(List<User> users) throws Exception {
                // Keeps the order in which the users arrive. A null user in the incoming list
                // becomes a null entry here.
                List<UserModel> userModels = new ArrayList<>();
                for (User user : users) {
                    userModels.add(userToUserModel(user));
                }
                return Observable.just(userModels);
            }
        });
    }

    @Override
    public UserModel getCurrentUserInfo() {
        // Unlike the other lookups, this one is synchronous. If IMDataControl has no current user
        // and returns null, the mapping returns null too.
        return userToUserModel(IMDataControl.getInstance().getCurrentUserInfo());
    }

    /**
     * Copies six profile fields one by one, with sign going into userSig and nickName into
     * userName. Null input gives null output, so callers must check the result.
     */
    private UserModel userToUserModel(User user) {
        if (user == null) {
            return null;
        }
        UserModel userModel = new UserModel();
        userModel.userId = user.getUid();
        userModel.phone = user.getPhone();
        userModel.userAvatar = user.getAvatar();
        userModel.userName = user.getNickName();
        userModel.userSig = user.getSign();
        userModel.userSex = user.getSex();
        return userModel;
    }

    @Override
    public void exitRoom(int roomId) {
        // roomId is ignored. The only effect is clearing the session store's online flag.
        SessionStore.ins().isOnline.set(false);
    }

    @Override
    public void invite(Context context, String account, int roomId) {
        // The Context argument is not used. The invite needs only the account and the room id.
        ContactHandler.getInstance().inviteMemberToRoom(account, roomId);
    }

    @Override
    public boolean isExitRoom(int roomId) {
        // This and the two uid-list getters below read room state held by AVLocgic. Nothing is
        // cached in this class.
        return AVLocgic.getInstance().isExitRoom(roomId);
    }

    @Override
    public List<String> getCurrentTodoJoinUids() {
        return AVLocgic.getInstance().getCurrentTodoJoinUids();
    }

    @Override
    public List<String> getCurrentJoinedUids() {
        return AVLocgic.getInstance().getCurrentJoinedUids();
    }

    @Override
    public void destroy() {

    }
}
