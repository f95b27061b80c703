/* Stand-in for NetEase IM SDK (not served whole): what a non-text message carries. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The JSON that travels to the other side. */
    String toJson(boolean send);
}
