/*
 * Takes data pulled from the server and returns what should be stored in the database.
 */
package com.pelronor.uimchat.service.db.insertorupdatepolicy;

public interface IMergeRemoteData<T> {
    /*
    * remoteData从服务器上拉取到数据
    *
    * 返回要存入数据库的数据
    * */
    T mergeRemoteData(T remoteData);
}
