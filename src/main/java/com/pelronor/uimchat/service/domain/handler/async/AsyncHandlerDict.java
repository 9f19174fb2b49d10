/*
 * Task key strings for initData and initMsg.
 */
package com.pelronor.uimchat.service.domain.handler.async;

public class AsyncHandlerDict {
    public static final String INIT_DATA = "initData";

    public static final String INIT_MSG = "initMsg";
}
