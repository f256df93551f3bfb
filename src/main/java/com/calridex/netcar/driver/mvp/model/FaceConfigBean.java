/*
 * Wraps the face-recognition setting in a nested ParamBean. getFaceRecognition returns null when
 * the reply omits that object, so check it before reading paramVal.
 */
package com.calridex.netcar.driver.mvp.model;

/** Face-recognition switch from the server settings. */
public class FaceConfigBean {

    private ParamBean faceRecognition;

    public ParamBean getFaceRecognition() {
        return faceRecognition;
    }

    public static class ParamBean {
        private int paramVal;

        public int getParamVal() {
            return paramVal;
        }
    }
}
