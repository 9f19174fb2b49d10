/*
 * Callback reporting whether an HTTP request succeeded.
 */
package com.pelronor.avchat.model;

public interface IMEventListener {

    void getHttpStatus(boolean success);
}
