package app.network

import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Adds fixed headers to every outgoing request and retries one server error. A null or empty map
 * adds no headers.
 */
class HeaderInterceptor(private val headers: HashMap<String, String>?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method: String = request.method
        val body: RequestBody? = request.body

        // Add new header
        val builder: Headers.Builder = request.headers.newBuilder()
        val xUrl = request.url

        if (headers != null && headers.isNotEmpty()) {
            for (key in headers.keys) {
                val value = headers[key]
                // builder.add appends a value instead of replacing one, so a header already on the
                // request ends up with both values.
                builder.add(key, value!!)
            }
        }

        // The request is rebuilt with the original URL, method, body and tags (the per-call
        // metadata attached by Retrofit or the caller), so only the headers change.
        val newRequest: Request = request.newBuilder().headers(builder.build()).build()
        var response = chain.proceed(newRequest)

        // Server errors above 500 are retried once; the counter is kept per request
        var retryCount = 0
        while (!response.isSuccessful && response.code > 500) {
            // A response code of exactly 500 is never retried, because the loop condition requires
            // a code above 500. The previous response is closed before retrying so its connection
            // is released.
            if (retryCount < 1) {
                retryCount++
                response.close()
                response = chain.proceed(newRequest)
            } else {
                break
            }
        }

        return response
    }
}
