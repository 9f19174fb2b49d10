/*
 * Holds a single shared integer constant for call-related codes.
 */
package com.pelronor.audiovideo;

public class ResultCode {
    //接口发起的视音频通话 code
    public static final int TYPE_CODE=544;

}
