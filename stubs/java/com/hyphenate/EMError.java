package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): the error codes the app and the stand-in use.
 */
public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int MESSAGE_INVALID = 500;
}
