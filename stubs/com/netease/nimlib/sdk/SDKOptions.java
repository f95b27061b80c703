/* Stand-in for NetEase IM SDK (not served whole): the SDK's start options (this stand-in has none to set). */
package com.netease.nimlib.sdk;

public class SDKOptions {
}
