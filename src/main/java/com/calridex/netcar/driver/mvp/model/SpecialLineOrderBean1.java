package com.calridex.netcar.driver.mvp.model;

/** A special-line order; same JSON as MainDataBean.OrderListBean, into which it is converted. */
public class SpecialLineOrderBean1 extends MainDataBean.OrderListBean {
}
