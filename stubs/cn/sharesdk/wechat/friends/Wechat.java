/* Stand-in for ShareSDK (not served): the name of the Wechat platform, see cn.sharesdk.framework.ShareSDK. */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
