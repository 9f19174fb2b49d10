/*
 * Describes one action tied to an adapter row, which is either a deeplink jump or another
 * operation. optType starts at DEEPLINKTYPE's value 0, and setOptType accepts any int without
 * checking it against the two constants. An untouched instance reads as a deeplink at index 0 with
 * empty hint and method strings.
 */
package com.pelronor.uimchat.service.vo;

public class OOGEOperate {

    public static final int DEEPLINKTYPE = 0;//表示是deeplink
    public static final int OPREATETIONTYPE = 1;//表示是其他操作 如点赞等

    /**
     * 类型： 0 跳转 deeplink ，1 其他操作 如点赞
     */
    int optType=0;
    /**
     * 在adapter的下标
     */
    int index=0;
    /**
     * 跳转deeplink后，显示的提示
     */
    String hintText="";
    /**
     * 操作时需调用的方法
     */
    String callMethod="";


    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getCallMethod() {
        return callMethod;
    }

    public void setCallMethod(String callMethod) {
        this.callMethod = callMethod;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
