package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): what a message carries.
 */
public abstract class EMMessageBody {
}
