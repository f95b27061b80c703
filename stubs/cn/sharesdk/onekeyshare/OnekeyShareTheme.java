/* Stand-in for ShareSDK's one-key share (not served): the look of the share sheet. */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
