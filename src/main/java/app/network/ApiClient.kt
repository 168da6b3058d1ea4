/*
 * Builds, once per process, the HTTP stack for API calls. The Retrofit instance runs over a client
 * that signs requests and decrypts responses, and a second plain client has only logging. Both
 * clients share one logging interceptor, at BODY level in debug builds and HEADERS otherwise.
 * Modifiers and validators are copied from InterceptorRegistry during init, so any added to the
 * registry later never reach this client.
 */
package app.network

import com.selrevik.video.tv.utils.AppConfig

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import app.json.GsonHolder
import okhttp3.logging.HttpLoggingInterceptor

object ApiClient {

    @JvmField
    val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)

    @JvmField
    val simpleClient: OkHttpClient

    @JvmField
    val retrofit: Retrofit

    init {
        loggingInterceptor.setLevel(
            if (AppConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.HEADERS)
        val interceptor = SignInterceptor()
        for (modifier in InterceptorRegistry.modifierSet) {
            interceptor.modifiers.add(modifier)
        }
        for (validator in InterceptorRegistry.validatorSet) {
            interceptor.validators.add(validator)
        }
        val client = OkHttpClient.Builder()
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(loggingInterceptor)
            .build()
        simpleClient = OkHttpClient.Builder()
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://api.streamsite.example/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

}
