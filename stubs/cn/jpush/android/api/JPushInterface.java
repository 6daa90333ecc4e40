/*
 * Stand-in for the JPush push SDK, whose Android library the registry does not serve. It only lets
 * the screens' lifecycle calls run: no push service is registered and nothing is sent or counted.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * Empty here, whereas JPush uses these calls for usage statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
