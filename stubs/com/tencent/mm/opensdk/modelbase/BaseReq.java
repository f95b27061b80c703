/*
 * Stand-in for WeChat's open SDK (billing, not run here): a request WeChat hands to the app's
 * event handler.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
