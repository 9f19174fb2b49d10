/*
 * Callbacks to hang up or cancel a call by room id.
 */
package com.pelronor.audiovideo;

public interface IVlistener {
    void hangUp(int roomId);

    void cancel(int roomId);
}
