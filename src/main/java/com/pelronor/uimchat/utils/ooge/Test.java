/*
 * A manual demo that builds operation objects and a message with two uids and the Ajax operation,
 * then prints the message's JSON.
 */
package com.pelronor.uimchat.utils.ooge;

public class Test {
    public static void main(String[] args) {
        Ajax ajax = Ajax.newBuilder()
                .hintText("hint")
                .method("post")
                .param("name", "张三")
                .url("http://www.baidu.com")
                .build();

        Deeplink.newBuilder()
                .hintText("hint")
                .oogeId("oogeid")
                .param("name", "张三")
                .router("router")
                .build();

        OOGEMsg msg = OOGEMsg.newBuilder()
                .oogeId("123")
                .title("title")
                .addUid("123")
                .addUid("2323")
                .deepLink("deeplink")
                .operateHint("测试")
                .oogeOperate(ajax)
                .build();

        // The printed JSON holds uidList ["123","2323"] and a one-element ioogeOperateList.
        // content is missing because it was never set.
        System.out.println(msg.toMsgString());

    }
}
