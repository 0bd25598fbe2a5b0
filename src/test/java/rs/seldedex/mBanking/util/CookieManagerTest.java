package rs.seldedex.mBanking.util;

import static org.junit.Assert.assertEquals;

import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.Test;

import StringLookup.StringLookup;

// Session cookies: MyHttpHelper hands every server response to CookieManager, which keeps the
// name/value pairs of its cookie headers for later requests. The header name and the separators are
// hidden strings, so the response carries the tokens.
public class CookieManagerTest {

    @Test
    public void aCookieInTheFirstHeaderIsKept() {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .header(StringLookup.get(90248), "SESSION" + StringLookup.get(90250) + "abc123")
                .build();

        CookieManager.getInstance().parseResponse(response);

        assertEquals("abc123", CookieManager.getInstance().getCookies().get("SESSION"));
    }
}
