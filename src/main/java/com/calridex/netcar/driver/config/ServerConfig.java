/*
 * Collects every address the app talks to. The backend and push socket come from JVM system
 * properties read once at class load. The upload, face and mini-program addresses are built by
 * appending fixed paths to BASE_URL, so overriding netcar.server moves them all together.
 */
package com.calridex.netcar.driver.config;

/**
 * Where the backend lives. The backend and the push socket are System properties whose defaults
 * point at this machine, where the stand-in server listens; a run points elsewhere with e.g.
 * -Dnetcar.server=http://host:port. The other addresses lie below BASE_URL.
 */
public class ServerConfig {

    /** Main API: every request is a form POST to "/" dispatched on its "method" field. */
    public static final String BASE_URL = System.getProperty("netcar.server", "http://127.0.0.1:8080");
    /** The same address, under the name the share screen reads (no trailing slash). */
    public static final String baseUrl = BASE_URL;

    /** Image upload (multipart, method common.appUploadNew). */
    public static final String UPLOAD_URL = BASE_URL + "/upload";
    /** Face API: /oauth/2.0/token and /rest/2.0/face/v3/... below it. */
    public static final String FACE_API_URL = BASE_URL + "/face";

    /** Push socket (MINA). */
    public static final String PUSH_HOST = System.getProperty("netcar.push.host", "127.0.0.1");
    /**
     * Integer.getInteger falls back to 60010 both when the property is unset and when its text is
     * not a valid integer, so a mistyped port silently becomes the default.
     */
    public static final int PUSH_PORT = Integer.getInteger("netcar.push.port", 60010);

    /** Mini-program (小程序) page path for its QR code. */
    public static final String XCX_PATH = "pages/index/index";
    /** Mini-program QR image (ACCESS_TOKEN is replaced by the fetched token) and the access-token address it needs. */
    public static final String QR_CODE_BASE_URL = BASE_URL + "/xcx/qrcode?access_token=ACCESS_TOKEN";
    public static final String QR_CODE_TOKEN_URL = BASE_URL + "/xcx/token";
}
