/*
 * A getter-only reply wrapping a list of entries that each carry just a bank name; the list is
 * null if the reply omits it.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Banks a card can be bound to. */
public class BankBean {

    private List<Response> list;

    public List<Response> getList() {
        return list;
    }

    public static class Response {
        private String bankName;

        public String getBankName() {
            return bankName;
        }
    }
}
