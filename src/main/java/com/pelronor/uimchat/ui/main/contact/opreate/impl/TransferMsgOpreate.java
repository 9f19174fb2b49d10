/*
 * Drives the contact picker used to forward a message: it keeps a selection limit, turns the
 * picked nodes into forward targets and opens TransMsgUtil's send dialog on confirm. Picked
 * Session entries are first resolved to their User or Group. In single-check mode a set of plain
 * users becomes a new group with the login user added, while a pick containing any session is
 * forwarded directly. In multi-check mode only User and Group targets are forwarded.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.impl;

import android.content.Context;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.component.group.CreateGroupStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimchat.ui.main.contact.opreate.utils.TransMsgUtil;
import com.pelronor.uimcore.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TransferMsgOpreate extends BaseSelectDeptUserOpreate {
    public static final int TRANSMSGGROUP = 0;
    /**
     * Current selection limit; starts at 9 and changes only through maxSelectCount(int), which
     * also pushes it to the select handler.
     */
    int num = 9;
    int operateType;
    /**
     * Selects the branch in createGroupTrans; false by default, so the single-check path applies
     * unless setMutilCheck(true) runs before confirm.
     */
    private boolean mutilCheck = false;

    /**
     * Copies the selection into two separate lists, so init gets distinct list objects holding the
     * same nodes; null or empty input gives two empty lists.
     */
    public TransferMsgOpreate(List<IDataNode> hasCheckData) {
        List<IDataNode> shadeDatas = new ArrayList<>();
        List<IDataNode> moveDatas = new ArrayList<>();
        if (hasCheckData != null && hasCheckData.size() > 0) {
            shadeDatas.addAll(hasCheckData);
            moveDatas.addAll(hasCheckData);
        }
        init(shadeDatas, moveDatas);
    }

    /**
     * Unlike the one-argument constructor, the caller's lists go to init as they are, not copied;
     * only null is replaced with an empty list.
     */
    public TransferMsgOpreate(List<IDataNode> notMoveUserListdata, List<IDataNode> hasCheckData) {
        if (notMoveUserListdata == null) {
            notMoveUserListdata = new ArrayList<>();
        }
        if (hasCheckData == null) {
            hasCheckData = new ArrayList<>();
        }
        init(notMoveUserListdata, hasCheckData);
    }

    @Override
    public int maxSelectCount() {
        return num;
    }

    /**
     * Type 1 sets the limit to 500; type 0 and any other value set 9. Because the value is kept in
     * num, maxSelectCount(1) followed by maxSelectCount() gives 500.
     */
    @Override
    public int maxSelectCount(int type) {
        switch (type) {
            case 0:
                num = 9;
                break;
            case 1:
                num = 500;
                break;
            default:
                num = 9;
                break;
        }
        getSelectHandler().setMaxSelectCount(num);
        return num;
    }

    /**
     * A click only hands the node to removeSelectData; nothing is added through item clicks.
     */
    @Override
    public void onItemCilck(Context context, IDataNode dataNode, IDataOpreateView view) {
        removeSelectData(dataNode);
    }

    public void setMutilCheck(boolean mutilCheck) {
        this.mutilCheck = mutilCheck;
    }

    public boolean isMutilCheck() {
        return mutilCheck;
    }


    @Override
    public void onComfirmClick(Context context, IDataOpreateView view) {
        createGroupTrans(context, getSelectResult().result, view);
    }

    /**
     * Restores the limit of 9 on the handler before clearing, so the next use starts from it.
     */
    @Override
    public void onCannel() {
        maxSelectCount(0);
        clear(null);
    }

    /**
     * * 创建群聊
     */
    public void createGroupTrans(Context context, List<IDataNode> list, IDataOpreateView view) {
        // isExistGroup stays true only when no picked entry is a Session; the loop does not stop
        // at the first match.
        if (!isMutilCheck()) {//单选时，创建群聊
            boolean isExistGroup = true;
            for (IDataNode dataNode : list) {
                if (dataNode instanceof Session) {//若选中项中有聊天
                    isExistGroup = false;
                }
            }
            List<IDataNode> selectList = changeIDataNode(list);
            if (isExistGroup) {//选中项中没有聊天
                String[] memberIds;
                // contains relies on equals against the login user. A single picked node other
                // than the login user is forwarded to directly instead of forming a group.
                if (!selectList.contains(MainStore.ins().getLoginUser())) {
                    if (selectList.size() == 1) {
                        TransMsgUtil.getInstance().createDiolog(view, context, "", "", new String[0],
                                TransferMsgOpreate.TRANSMSGGROUP, selectList);
                        return;
                    }
                    selectList.add(MainStore.ins().getLoginUser());
                }
                // Only User entries count, so one Group plus one User yields that User and the
                // login user, two ids, which hits the toast below.
                memberIds = getMemberIds(selectList);
                if (memberIds.length == 0) {
                    return;
                }
                // Three ids are the minimum: picking the login user and one other gives two and
                // shows the toast.
                if (memberIds.length < 3) {
                    ToastUtils.showShort(R.string.create_group_num);
                    return;
                }
                String groupTitle = CreateGroupStore.getInstance().setGroupTitle("", memberIds);
                // The empty list makes TransMsgUtil take its create-group path with memberIds and
                // session type 2.
                TransMsgUtil.getInstance().createDiolog(view, context, "", groupTitle, memberIds,
                        2, new ArrayList<IDataNode>());

            } else {//若选中项中有聊天
                TransMsgUtil.getInstance().createDiolog(view, context, "", "", new String[0],
                        TransferMsgOpreate.TRANSMSGGROUP, selectList);
            }
        } else {
            // Entries that are neither User nor Group after conversion, including any null from a
            // lookup, fail instanceof and are dropped.
            List<IDataNode> selectList = changeIDataNode(list);
            List<IDataNode> mTransData = new ArrayList<>();
            for (IDataNode dataNode : selectList) {
                if (dataNode instanceof User) {
                    mTransData.add(dataNode);
                } else if (dataNode instanceof Group) {
                    mTransData.add(dataNode);
                }
            }
            TransMsgUtil.getInstance().createDiolog(view, context, "", "", new String[0],
                    TransferMsgOpreate.TRANSMSGGROUP, mTransData);
        }
    }

    /**
     * 将会话数据兑化成其原生态数据（user,group)
     */
    private List<IDataNode> changeIDataNode(List<IDataNode> list) {
        List<IDataNode> selectList = new ArrayList();
        for (IDataNode dataNode : list) {
            if (dataNode instanceof Session) {
                Session session = (Session) dataNode;
                // Single sessions become the User found by session id, group sessions the Group
                // from ContactStore's cache; other session types are dropped since the switch has
                // no default. Lookup results, null included, are added in input order.
                switch (session.getSessionType()) {
                    case BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE:
                        IDataNode user = IMDataControl.getInstance().findUserByIdSysn(session.getSessionId());
                        selectList.add(user);
                        break;
                    case BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE:
                        Group group = ContactStore.ins().getGroupInCache(session.getSessionId());
                        selectList.add(group);
                        break;
                }
            } else {
                selectList.add(dataNode);
            }
        }
        return selectList;
    }

    /**
     * 删选群聊中的成员项,不包含群名称
     */
    private String[] getMemberIds(List<IDataNode> mSelectData) {
        List<String> resultList = new ArrayList();
        for (IDataNode dataNode : mSelectData) {
            // instanceof also skips Group nodes and any null left by changeIDataNode.
            if (dataNode instanceof User) {
                resultList.add(dataNode.getId());
            }
        }
        return resultList.toArray(new String[resultList.size()]);
    }


    /**
     * The title argument is ignored; a fixed title is returned.
     */
    @Override
    public String getTitle(String title) {
        return "选择联系人";
    }

    @Override
    public boolean isCanAddAll() {
        return true;
    }

    @Override
    public boolean isMutliModel() {
        return true;
    }

    @Override
    public boolean isShowBack() {
        return true;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
