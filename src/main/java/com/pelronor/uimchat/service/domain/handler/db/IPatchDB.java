package com.pelronor.uimchat.service.domain.handler.db;

import java.util.List;

/**
 * Stores a whole list of items in one call.
 */
public interface IPatchDB<T> {
    /**
     * 批量存入数据
     *
     * @param datas info
     */
    void patchDB(List<T> datas);
}
