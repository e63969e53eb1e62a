package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): a failed IM call.
 */
public class HyphenateException extends Exception {

    public HyphenateException(String desc) {
        super(desc);
    }
}
