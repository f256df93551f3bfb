/*
 * One page of invitation records: the overall total, totalPage and a result list of entries with
 * phone, createTime and status. The counts and the list are not checked against each other here.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** One page of the driver's invitation records. */
public class InviteRecordBean {

    private int total;
    private int totalPage;
    private List<ResultBean> result;

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String phone;
        private String createTime;
        /** 1：邀请成功 */
        private String status;

        public String getPhone() {
            return phone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
