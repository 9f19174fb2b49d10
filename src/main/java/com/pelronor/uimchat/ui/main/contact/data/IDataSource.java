package com.pelronor.uimchat.ui.main.contact.data;

import io.reactivex.Observable;

import java.util.List;

/**
 * 数据源接口
 */

public interface IDataSource {

    /**
     * 查询顶级节点数据列表
     *
     * @return
     */
    Observable<List<IDataNode>> getFristLevelList();

    /**
     * 查询子节点列表
     *
     * @param nodeId
     * @return
     */
    Observable<List<IDataNode>> getChildDataList(String nodeId);

    /**
     * 判断节点是否还存在子节点
     *
     * @param nodeId
     * @return
     */
    Observable<Boolean> hasChild(String nodeId);

    /**
     * DepartDataSource and GoupDataSource read this key on every query. A null or empty key means
     * an unfiltered listing.
     */
    void setSearchKey(String searchKey);

    String getSearchKey();

    /**
     * 查询全部节点数据
     *
     * @return
     */
    Observable<List<IDataNode>> getAll();

    /**
     * 释放资源
     */
    void onDestory();


}
