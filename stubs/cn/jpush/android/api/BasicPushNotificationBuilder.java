/*
 * Stand-in for JPush (push service, not served): how a pushed notification is shown.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
