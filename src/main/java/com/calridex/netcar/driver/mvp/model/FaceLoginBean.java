/*
 * Carries a face-search reply: an error_code and error_msg, plus a result listing matched users,
 * each with a double score. With no setters, every value comes from deserialization. Missing
 * numbers stay 0 and missing objects stay null.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Baidu face search reply. */
public class FaceLoginBean {

    private int error_code;
    private String error_msg;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * user_list is null when result carries none, so check both result and the list before
         * reading a score.
         */
        private List<UserListBean> user_list;

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public static class UserListBean {
            private double score;

            public double getScore() {
                return score;
            }
        }
    }
}
