package com.jalmetor.someone.entity;

/**
 * The "balance" answer as the paying screens read it: the same answer as the wallet's, so the
 * same bean.
 */
public class GetBalanceBean extends GetWalletBalanceBean {
}
