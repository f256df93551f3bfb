package com.calridex.netcar.driver.mvp.model;

/** Details of the driver's withdrawals. */
public class WithdrawCashDetailBean {
}
