// Stand-in for the Youzan shop SDK (shop service, can't be had here): a shop page asks who the user is;
// needLogin is true when the user has to sign in first.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent extends Event {
    public abstract void call(Context context, boolean needLogin);
}
