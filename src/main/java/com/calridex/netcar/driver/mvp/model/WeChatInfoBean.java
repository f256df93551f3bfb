package com.calridex.netcar.driver.mvp.model;

import java.io.Serializable;

/** WeChat payment parameters for an order. */
public class WeChatInfoBean implements Serializable {
}
