package com.calridex.netcar.driver.mvp.model;

/** A grabbed intercity order; same JSON as OrderListsBean.ResponseBean, into which it is converted. */
public class IntercityOrderInfo extends OrderListsBean.ResponseBean {
}
