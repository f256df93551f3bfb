/*
 * A getter-only reply holding a list of entries, each pairing a name with a separately supplied
 * initial string; the list is null if the reply leaves it out.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Car brands, each with its index initial. */
public class CarBean {

    private List<CarInfo> data;

    public List<CarInfo> getData() {
        return data;
    }

    public static class CarInfo {
        private String initial;
        private String name;

        public String getInitial() {
            return initial;
        }

        public String getName() {
            return name;
        }
    }
}
