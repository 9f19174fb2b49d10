package com.pelronor.hybird.trtc;

/**
 * 结果码，供用户在 onActivityResult 中进行判断
 */
public class ResultCode {
    //值固定为544
    public static final int TYPE_CODE = 544;
}
