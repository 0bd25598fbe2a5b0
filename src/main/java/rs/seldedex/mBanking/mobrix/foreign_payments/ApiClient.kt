/*
 * Builds one ApiService when the object initializes, backed by Retrofit and an OkHttp client that
 * adds headers to every request. Properties initialize top to bottom, so contentTypeInterceptor
 * must stay above retrofit, because createRetrofit calls createOkHttpClient, which adds it. Each
 * request passes the per-request header interceptor first, then contentTypeInterceptor, whose
 * header() replaces any same-named value set earlier.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ypncmcas.t

object ApiClient
{

    init {
        t.a(ApiClient::class.java, 2721)
    }

    private val defaultBaseUrl = t.a(89011)

    /**
     * Interceptor that sets a fixed header on every request.
     */
    private val contentTypeInterceptor = Interceptor { chain ->
        val originalRequest = chain.request()
        val newRequest = originalRequest.newBuilder()
            .header(t.a(89014), t.a(89015))
            .build()
        chain.proceed(newRequest)
    }

    private val logging = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    // The second header's value joins in token only once, while this object initializes; the
    // interceptor in createOkHttpClient reads token again for each request it handles.
    private val retrofit = createRetrofit(
        baseUrl = defaultBaseUrl,
        extraHeaders = mapOf(t.a(89010) to "${t.a(89009)}${token}"),
        readTimeoutSeconds = 30
    )

    var apiService: ApiService = retrofit.create(ApiService::class.java)
        private set

    private fun createOkHttpClient(
        extraHeaders: Map<String, String>,
        readTimeoutSeconds: Long
    ): OkHttpClient {
        // Adds the extra headers and the current token to each request; a request carrying
        // the marker header only gets that header swapped for a fixed one
        val interceptor = Interceptor { chain ->
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()

            // The early return still goes through chain.proceed, so contentTypeInterceptor runs on
            // this request too, while extraHeaders and the token header are skipped.
            if (originalRequest.header(t.a(89018)) != null) {
                return@Interceptor chain.proceed(originalRequest.newBuilder()
                    .removeHeader(t.a(89018))
                    .header(t.a(89019), t.a(89020))
                    .build()
                )
            }

            for ((name, value) in extraHeaders) {
                requestBuilder.header(name, value)
            }

            // This runs after the extraHeaders loop, so if the map holds a header of this name,
            // this per-request value replaces it.
            requestBuilder.header(t.a(89022), "${t.a(89021)}${token}")
            chain.proceed(requestBuilder.build())
        }

        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(contentTypeInterceptor)
            .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
            .build()
    }

    private fun createRetrofit(
        baseUrl: String,
        extraHeaders: Map<String, String>,
        readTimeoutSeconds: Long
    ): Retrofit {
        // By Retrofit's URL rules, an ApiService path that starts with a slash replaces the base
        // URL's path, and a relative one such as start is appended to it.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createOkHttpClient(extraHeaders, readTimeoutSeconds))
            .addConverterFactory(json.asConverterFactory(t.a(89023).toMediaType()))
            .build()
    }


}
