/*
 * Carries a face-list reply as an error_code plus a result holding face_list. The entries are
 * typed Object, so without casts only their count can be read. result is null when the reply lacks
 * it.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Baidu face list reply for one user. */
public class FaceImageListBean {

    private int error_code;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<Object> face_list;

        public List<Object> getFace_list() {
            return face_list;
        }
    }
}
