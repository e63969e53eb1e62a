/*
 * Wraps the Token passed in; the constructor does not check it, so it may be null.
 */
package com.quavalin.medicine.eventbus;

import com.quavalin.medicine.data.model.Token;

/**
 * 登录成功后发出，带上新的 token
 */
public class LoginSuccessEvent {

    private Token token;

    public LoginSuccessEvent(Token token) {
        this.token = token;
    }

    public Token getToken() {
        return token;
    }
}
