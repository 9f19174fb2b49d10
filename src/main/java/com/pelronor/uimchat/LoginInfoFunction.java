/*
 * Copies a Boolean init-data result onto the LoginInfo it holds, then returns that same instance,
 * so it can serve as an RxJava mapping step.
 */
package com.pelronor.uimchat;

import com.pelronor.uimchat.sdk.LoginInfo;

import io.reactivex.functions.Function;

class LoginInfoFunction implements Function<Boolean, LoginInfo> {
    final LoginInfo loginInfo;

    LoginInfoFunction(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public LoginInfo apply(Boolean isInitDateSuccess) throws Exception {
        this.loginInfo.setInitDataSuccess(isInitDateSuccess.booleanValue());
        return this.loginInfo;
    }
}
