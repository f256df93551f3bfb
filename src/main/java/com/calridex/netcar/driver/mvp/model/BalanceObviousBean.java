/*
 * A getter-only reply holding paging counts and a list of statement lines, each with a remark, a
 * numeric amount and a creation time kept as text.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** One page of the balance statement. */
public class BalanceObviousBean {

    private int total;
    private int totalPage;
    private List<ResultBean> result;

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Null when the reply omits the list, since nothing initialises it.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String remark;
        /**
         * Stored as a double, so sums of many amounts can pick up binary rounding error.
         */
        private double amount;
        private String createTime;

        public String getRemark() {
            return remark;
        }

        public double getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
