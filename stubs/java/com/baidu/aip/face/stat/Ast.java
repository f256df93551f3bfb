package com.baidu.aip.face.stat;

import android.util.Log;

/** Stand-in for Baidu's usage statistics: logs each hit and sends nothing. */
public class Ast {
    private static final Ast instance = new Ast();

    public static Ast getInstance() {
        return instance;
    }

    public void faceHit(String kind) {
        Log.d("Ast", "face hit: " + kind);
    }
}
