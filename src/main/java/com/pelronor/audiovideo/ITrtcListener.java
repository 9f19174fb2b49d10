/*
 * Callbacks for closing a call, busy checks, room member updates and room id.
 */
package com.pelronor.audiovideo;

import java.util.List;

public interface ITrtcListener {
    void closeAV();

    boolean isBussiness();

    void changeRoomInfoUser(int roomId,List<String> joinedUids,List<String> todoJoinUids);

    int getRoomId();
}
