/*
 * Talks to the authentication endpoints: sending a verification code to a mobile number,
 * exchanging that number and code for a Token, and exchanging a refresh token for a new Token.
 * Login and refresh post the same client id and secret and differ in grantType and the credential
 * field, in the manner of an OAuth2 password or refresh_token grant; both unwrap the Token from
 * HttpResp.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class LoginService {

    /**
     * @return 验证码发送结果
     */
    public Observable requestSendCode(String mobile){
        // No unwrapping is applied, so subscribers receive the whole HttpResp rather than a
        // payload; type is always sent as 1.
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("type",1);
        return HttpManager.create(LoginInterface.class).sendCode(param);
    }

    public Observable<Token> requestLogin(String mobile,String verifyCode){
        Map<String, Object> loginParam = new HashMap<>();
        loginParam.put("clientId", "YOUR_CLIENT_ID");
        loginParam.put("clientSecret", "YOUR_CLIENT_SECRET");
        loginParam.put("grantType", "password");
        loginParam.put("mobile", mobile);
        loginParam.put("verifyCode", verifyCode);
        return HttpManager.create(LoginInterface.class)
                .token(loginParam)
                .map(new FuncGetData<Token>());
    }


    public Observable<Token> requestRefreshToken(String refreshToken){
        Map<String, Object> loginParam = new HashMap<>();
        loginParam.put("clientId", "YOUR_CLIENT_ID");
        loginParam.put("clientSecret", "YOUR_CLIENT_SECRET");
        // Only grantType and the credential field differ from requestLogin; the client id and
        // secret are the same values.
        loginParam.put("grantType", "refresh_token");
        loginParam.put("refreshToken", refreshToken);
        return  HttpManager.create(LoginInterface.class)
                .refreshToken(loginParam)
                .map(new FuncGetData<Token>());
    }


   public interface LoginInterface{
    @POST("v1/common/mobile/sendCode")
    Observable<HttpResp> sendCode(@Body Map<String,Object> params);

    @POST("v1/auth/authentic/token")
    Observable<HttpResp<Token>> token(@Body Map<String,Object> params);

    @POST("v1/auth/authentic/refreshToken")
    Observable<HttpResp<Token>> refreshToken(@Body Map<String,Object> params);
    }




  }
