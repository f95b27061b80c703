/* Stand-in for NetEase IM SDK (not served whole): an observer the app registers for IM events. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
