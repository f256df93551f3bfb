package com.calridex.netcar.driver.mvp.model;

/** A transport company a driver can belong to. */
public class CompanyInfoBean {
}
