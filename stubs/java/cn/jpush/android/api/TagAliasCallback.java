// Stand-in for the JPush Android client: the callback that reports a set alias/tags result.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means success. */
    void gotResult(int code, String alias, Set<String> tags);
}
