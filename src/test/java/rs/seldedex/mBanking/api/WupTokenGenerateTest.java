package rs.seldedex.mBanking.api;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.RetailCalls;
import rs.seldedex.mBanking.api.method.retail.WupTokenGenerate;
import rs.seldedex.mBanking.components.ComponentHost;

// The WUP page's token call (WUPComponent.getToken): the bank's token reaches onResponse, an error onFailure.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WupTokenGenerateTest {

    private static String[] call() throws Exception {
        String[] got = new String[2];
        new WupTokenGenerate().enqueue(new WupTokenGenerate.Listener() {
            @Override public void onResponse(String response) { got[0] = response; }
            @Override public void onFailure(String response) { got[1] = response; }
        });
        ComponentHost.await(() -> got[0] != null || got[1] != null);
        return got;
    }

    /** The call against a server that answers only the given body (an answer the bank stand-in never gives here). */
    private static String[] callAnswering(String reply) throws Exception {
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", e -> { e.sendResponseHeaders(200, body.length); e.getResponseBody().write(body); e.close(); });
        http.start();
        BankServer.pointAppAt("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        try {
            return call();
        } finally {
            http.stop(0);
        }
    }

    @Test public void theTokenReachesOnResponseAndAnErrorOnFailure() throws Exception {
        rs.seldedex.mBanking.MyApplication.USER_AGENT = "test";
        BankServer server = new BankServer();
        try {
            ComponentHost.login(server);
            String[] got = call();
            assertArrayEquals(new String[] { "\"" + RetailCalls.of(server).wupTokens.get("demo") + "\"", null }, got);
        } finally {
            server.stop();
        }
        String error = new JSONObject().put(StringLookup.lookup(69724), "Service unavailable").toString();
        assertArrayEquals(new String[] { null, StringLookup.get(2780) }, callAnswering(error));
        assertArrayEquals(new String[] { "{\"token\":\"abc\"}", null }, callAnswering("{\"token\":\"abc\"}"));
    }
}
