/*
 * Holds the app's custom permission names as string constants, each built from the package name,
 * ".permission." and an upper-case suffix, for code that declares or checks them.
 */
package com.jalmetor.someone;

public final class Manifest {
  public static final class permission {
    /**
     * Create custom permission com.jalmetor.someone.permission.JPUSH_MESSAGE
     */
    public static final java.lang.String JPUSH_MESSAGE="com.jalmetor.someone.permission.JPUSH_MESSAGE";

  /**
     * 允许一个程序接收到 MiPush 推送消息
     */
  public static final java.lang.String MIPUSH_RECEIVE="com.jalmetor.someone.permission.MIPUSH_RECEIVE";
  public static final java.lang.String RECEIVE_MSG="com.jalmetor.someone.permission.RECEIVE_MSG";
  }
}
