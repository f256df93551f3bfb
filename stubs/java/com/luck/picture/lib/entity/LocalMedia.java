/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): one picked file. No crop
 * or compression is done here: the picked image passes both steps unchanged, so isCut/isCompressed
 * tell whether those steps were asked for, and getCompressPath is the picked file's path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final boolean compressed;
    private final boolean cut;

    public LocalMedia(String path, boolean compressed, boolean cut) {
        this.path = path;
        this.compressed = compressed;
        this.cut = cut;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return cut;
    }
}
