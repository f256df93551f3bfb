package com.calridex.netcar.driver.mvp.model;

/** A grabbed special-line order, posted where a SpecialLineOrderBean1 is expected. */
public class SpecialOrderInfo extends SpecialLineOrderBean1 {
}
