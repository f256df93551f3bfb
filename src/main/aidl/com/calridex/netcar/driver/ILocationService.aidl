// LocationService 的绑定接口（LocationHelperService 绑定后调用）
package com.calridex.netcar.driver;

interface ILocationService {
    void locate();
}
