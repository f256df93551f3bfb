package com.calridex.netcar.driver.mvp.model;

/** The driver's registration status. */
public class RegisterStatusBean {
}
