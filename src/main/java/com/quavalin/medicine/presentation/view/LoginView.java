/*
 * Login screen contract covering the send-code countdown in seconds, re-enabling the send button,
 * showing the verification code, code sent, and the Token on login.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.VerificationCode;

public interface LoginView extends LoadDataView {
    void setSendTime(int sec);
    void setSendBtnEnable();
    void showVerifyCode(boolean success, VerificationCode verificationCode);
    void sendCodeSuccess();
    void loginSuccess(Token token);
}
