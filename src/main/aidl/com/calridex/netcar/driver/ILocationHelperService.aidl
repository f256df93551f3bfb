// LocationHelperService 的绑定接口（NotiService 绑定后传入通知 id）
package com.calridex.netcar.driver;

interface ILocationHelperService {
    void setLocationState(int id);
}
