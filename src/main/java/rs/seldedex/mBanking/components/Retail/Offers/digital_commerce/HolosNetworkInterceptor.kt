/*
 * Adds fixed headers, the user agent, an XHR value and the stored cookies to each outgoing
 * request, then hands the response to CookieManager so the cookies it returns feed later requests.
 */
package rs.seldedex.mBanking.components.Retail.Offers.digital_commerce

import okhttp3.Interceptor
import okhttp3.Response

import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.util.CookieManager
import rs.seldedex.mBanking.util.Helper

import protection.StringLookup

class HolosNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // The first non-null source wins: the retail user, then the legal entity, then Helper.XHR,
        // then a looked-up default. With no retail user but a legal entity present, Helper.XHR is
        // never read.
        val XHR: String = if (Helper.retailUser != null) {
            Helper.retailUser.getXHR()
        } else if (Helper.legalEntity != null) {
            Helper.legalEntity.getXHR()
        } else if (Helper.XHR != null) {
            Helper.XHR
        } else {
            StringLookup.get(29389)
        }

        val request = chain.request()
        val builder = request.newBuilder()

        builder.header(StringLookup.get(29390), StringLookup.get(29391))
        builder.header(StringLookup.get(29392), StringLookup.get(29393))
        builder.header(StringLookup.get(29394), StringLookup.get(29395))
        builder.header(StringLookup.get(29396), StringLookup.get(29397))

        val userAgent: String = MyApplication.USER_AGENT
        builder.header(StringLookup.get(29399), userAgent)
        builder.header(StringLookup.get(29400), XHR)

        //add the cookie to every request
        val sessionCookie: String = CookieManager.getInstance().cookiesAsSemicolonStrings
        builder.header(StringLookup.get(29402), sessionCookie)

        val response = chain.proceed(builder.build())
        // Parsed after proceed, so cookies set by this response go into the cookie header of the
        // next request.
        CookieManager.getInstance().parseResponse(response)

        return response
    }
}
