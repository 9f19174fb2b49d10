/*
 * Serializable user record holding phone, id, signature, display name, avatar and sex code.
 */
package com.pelronor.avchat.Info;

import java.io.Serializable;

public class UserModel implements Serializable {


    public static final int MANSEX = 1;
    public static final int WOMANSEX = 2;
    public static final int UNKOWNSEX = 0;
    public static final int DEPTSEX = -1;

    public String phone;//手机号
    public String userId;//不能为汉字 0-9 a-z A-Z ! # $ % & ( ) + - : ; < = . > ? @ [ ] ^ _ { } | ~ 的随机排列组合
    public String userSig;
    public String userName;
    public String userAvatar;
    /**
     * Defaults to MANSEX (1), not UNKOWNSEX.
     */
    public int userSex = MANSEX;
    @Override
    public String toString() {
        // userSex is left out of this text, so two models that differ only in sex print the same.
        return "UserModel{" +
                "phone='" + phone + '\'' +
                ", userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
