package com.calridex.netcar.driver.mvp.model;

/** A protocol page offered by the server. */
public class ProtocolBean {
}
