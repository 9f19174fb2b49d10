/*
 * Appends the department nodes captured at construction to the end of each emitted node list and
 * returns that same list, so the incoming list is changed in place and must be modifiable.
 */
package com.pelronor.uimchat.service;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;

import io.reactivex.functions.Function;

import java.util.List;

class MergeDeptNodesFunction implements Function<List<IDataNode>, List<IDataNode>> {
    final List deptDataNodes;

    final IMDataControl$19 outer;

    MergeDeptNodesFunction(IMDataControl$19 outer, List list) {
        this.outer = outer;
        deptDataNodes = list;
    }

    @Override
    public List<IDataNode> apply(List<IDataNode> iDataNodes) throws Exception {
        iDataNodes.addAll(deptDataNodes);
        return iDataNodes;
    }
}
