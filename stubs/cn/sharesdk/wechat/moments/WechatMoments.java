/* Stand-in for ShareSDK (not served): the name of the WechatMoments platform, see cn.sharesdk.framework.ShareSDK. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
