package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** One page of the driver's messages. */
public class MessageInfo {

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
        private String noticeId;

        public String getNoticeId() {
            return noticeId;
        }
    }
}
