/*
 * One page of the driver's messages: total, totalPage and a result list in which each entry has a
 * noticeId, title, content and createTime string. The two counts are carried as sent and are not
 * worked out from the list.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** One page of the driver's messages. */
public class MessageInfo {

    private int total;
    private int totalPage;
    /**
     * result is null when the reply omits it, so check before iterating or reading its size.
     */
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
        /**
         * noticeId is the only identifier an entry has. All four values are read-only strings that
         * are null when absent.
         */
        private String noticeId;
        private String title;
        private String content;
        private String createTime;

        public String getNoticeId() {
            return noticeId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
