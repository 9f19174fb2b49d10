/*
 * Tells every dept/user selection operation how to expand a tree node. A Depart yields
 * IMDataControl.getDeptAndUserAndChild keyed by the node's id. Any other node yields null, so
 * callers must check before subscribing.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.impl;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;

import io.reactivex.Observable;

import java.util.List;

public abstract class BaseSelectDeptUserOpreate extends BaseSelectOpreate{
    public BaseSelectDeptUserOpreate() {
        super();
    }

    public BaseSelectDeptUserOpreate(List<IDataNode> disableList, List<IDataNode> selectDataList) {
        super(disableList, selectDataList);
    }

    @Override
    protected Observable<List<IDataNode>> getChildNodeList(IDataNode item) {
        if(item instanceof Depart){
            return IMDataControl.getInstance().getDeptAndUserAndChild(item.getId());
        }
        return null;
    }
}
