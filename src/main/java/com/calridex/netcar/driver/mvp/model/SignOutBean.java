package com.calridex.netcar.driver.mvp.model;

/** Reply to signing out a car. */
public class SignOutBean {
}
