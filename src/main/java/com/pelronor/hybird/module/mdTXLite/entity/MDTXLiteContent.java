package com.pelronor.hybird.module.mdTXLite.entity;

/**
 * 腾讯直播url参数对象
 */

public class MDTXLiteContent {
    public String url;
    public String title;//标题
    /**
     * Both flags start true, so callers that never set them get them enabled.
     */
    public boolean enableNearestIP=true;//启用智能线路
    public boolean isNeedVedio = true;//是否需要视频 默认要
}
