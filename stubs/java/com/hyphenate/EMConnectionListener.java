package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): told when the IM connection comes up or drops.
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
