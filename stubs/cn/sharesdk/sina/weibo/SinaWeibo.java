/* Stand-in for ShareSDK (not served): the name of the SinaWeibo platform, see cn.sharesdk.framework.ShareSDK. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
