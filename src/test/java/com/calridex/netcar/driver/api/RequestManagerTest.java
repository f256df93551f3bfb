package com.calridex.netcar.driver.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.mvp.model.ResponseModel;
import com.calridex.netcar.driver.utils.RequestParams;
import com.calridex.netcar.driver.utils.SignUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private HttpServer server;
    private final Map<String, String> received = new HashMap<>();
    private int status = 200;
    private String body;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(ServerConfig.BASE_URL).getPort()), 0);
        server.createContext("/", exchange -> {
            String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                received.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsSignedFormAndParsesResponseModel() {
        body = "{\"code\":\"0000\",\"msg\":\"ok\",\"response\":\"sent\"}";
        Map<String, String> params = RequestParams.getLoginCodeParams(RuntimeEnvironment.getApplication(), "13800138000");
        ResponseModel<String> result = RequestManager.getInstance().submitFeedback(params).toBlocking().first();

        assertEquals("0000", result.getCode());
        assertEquals("sent", result.getResponse());
        assertEquals("driver.getLoginCode", received.get("method"));
        assertEquals("13800138000", received.get("loginMobile"));
        Map<String, String> unsigned = new HashMap<>(received);
        unsigned.remove("sign");
        assertEquals(SignUtils.sign(unsigned, RequestParams.SIGN_KEY), received.get("sign"));
    }

    @Test
    public void errorBodyBecomesAnError() {
        status = 500;
        body = "server broke";
        final Throwable[] error = new Throwable[1];
        RequestManager.getInstance().login(RequestParams.getLoginParams(RuntimeEnvironment.getApplication(), "1234", "13800138000"))
                .subscribe(result -> { }, e -> error[0] = e);
        assertNotNull(error[0]);
    }

    @Test
    public void applicationFromManifestHandsOutOneUserInfo() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        assertSame(AppContext.getInstance().getPrefs(), AppContext.getInstance().getPrefs());
        assertNotNull(AppContext.getSynthesizer());
    }
}
