/* Stand-in for NetEase IM SDK (not served whole): the kinds of chat session. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK also has Team and other session types; this stub keeps only None and P2P.
 */
public enum SessionTypeEnum {
    None, P2P
}
