package app.network

import com.google.gson.GsonBuilder
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.TlsVersion
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

//API构造器
/*
    封装请求配置参数和请求添加业务参数只需要配置Map<String,String>
 */
class ApiClient @JvmOverloads constructor(baseUrl:String?=null) {
    @JvmField val api:ApiService

    init {
        // Touching the lazy singleton runs its init, which fills the shared header map before
        // HeaderInterceptor is given defaultHeaders.
        val  configer =AppConfig.instance!!

        //Gson
        val gson =GsonBuilder().setDateFormat("yy-MM-dd HH:mm:ss").create()
        //日志拦截器
        val logginInterceptor =HttpLoggingInterceptor { message ->
            Platform.get().log(message, Platform.INFO)
        }

        // BODY logs full request and response bodies. The OI-AUTH header value is masked in that
        // output.
        logginInterceptor.level=HttpLoggingInterceptor.Level.BODY
        logginInterceptor.redactHeader("OI-AUTH")



        //TLS连接规格：协议版本与加密套件
        val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_1)
            .tlsVersions(TlsVersion.TLS_1_2)
            .cipherSuites(*arrayOf(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384
            ))
            .build()

        val client =OkHttpClient.Builder().run{
            // The config values are in milliseconds, e.g. a read timeout of 10000 means 10
            // seconds.
            readTimeout(configer.readTimeout,TimeUnit.MILLISECONDS)
            connectTimeout(configer.connectTimeout, TimeUnit.MILLISECONDS)
            writeTimeout(configer.writeTimeout,TimeUnit.MILLISECONDS)
            addInterceptor(logginInterceptor)
            addInterceptor(HeaderInterceptor(configer.defaultHeaders))
            // Only this one spec is offered over TLS, so a server that supports none of its TLS
            // versions or cipher suites fails the handshake. CLEARTEXT serves only http:// base
            // URLs, that is the local server that the app.baseUrl setting names.
            connectionSpecs(listOf(spec, ConnectionSpec.CLEARTEXT))
            protocols(
                listOf(
                    Protocol.HTTP_1_1,
                    Protocol.HTTP_2
                )
            )
        }
        // A null baseUrl falls back to AppConfig.baseUrl as read now, so switchEnvironment only
        // affects clients built afterwards.
        api =Retrofit.Builder().client(client.build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(baseUrl?:AppConfig.baseUrl)
            .build().create(ApiService::class.java)
    }

    // Callers name the same service service and apiService.
    @JvmField val service: ApiService = api
    @JvmField val apiService: ApiService = api
}
