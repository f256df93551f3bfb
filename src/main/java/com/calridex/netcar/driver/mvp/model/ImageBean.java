/*
 * Lists uploaded files, each reduced to its filePath string. files is null when the reply has no
 * such array.
 */
package com.calridex.netcar.driver.mvp.model;

import java.util.List;

/** Paths of uploaded images. */
public class ImageBean {

    private List<FilesBean> files;

    public List<FilesBean> getFiles() {
        return files;
    }

    public static class FilesBean {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
