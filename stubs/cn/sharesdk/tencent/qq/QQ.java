/* Stand-in for ShareSDK (not served): the name of the QQ platform, see cn.sharesdk.framework.ShareSDK. */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
