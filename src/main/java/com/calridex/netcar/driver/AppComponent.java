package com.calridex.netcar.driver;

/**
 * 应用级组件：BaseActivity 交给各页面的 initComponent，再传给 DaggerMainActivityComponent
 */
public interface AppComponent {
}
