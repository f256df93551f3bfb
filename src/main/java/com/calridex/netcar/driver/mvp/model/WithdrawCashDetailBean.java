/*
 * Holds one page of the driver's withdrawal records as read from the server, with the counts
 * needed for paging and a list of records; it has getters only.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Details of the driver's withdrawals, one page. */
public class WithdrawCashDetailBean {

    private int total;
    private int totalPage;
    /**
     * No default is set here, so when the JSON lacks this key the list stays null rather than
     * empty.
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
        private double amount;
        private String cardBank;
        private String cardNum;
        private String createTime;
        private String status;

        public double getAmount() {
            return amount;
        }

        public String getCardBank() {
            return cardBank;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
