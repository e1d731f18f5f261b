/*
 * Stand-in for the JPush push service SDK: the answer to an alias or tag request
 * (0 means success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
