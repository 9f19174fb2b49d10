/*
 * Appends each emitted batch of data nodes onto a list captured at construction and re-emits that
 * same growing list as a one-item Observable, so successive batches accumulate in one list.
 */
package com.pelronor.uimchat.service;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class AppendNodesFunction implements Function<List<IDataNode>, ObservableSource<List<IDataNode>>> {
    final List iDataNodes;

    final IMDataControl$21 outer;

    AppendNodesFunction(IMDataControl$21 outer,List list) {
        this.outer = outer;
        iDataNodes = list;
    }

    @Override
    public ObservableSource<List<IDataNode>> apply(List<IDataNode> iDataNodes1) throws Exception {
        // Mutates the captured list, so it must be modifiable; entries from earlier calls stay and
        // duplicates are kept.
        iDataNodes.addAll(iDataNodes1);
        return Observable.just(iDataNodes);
    }
}
