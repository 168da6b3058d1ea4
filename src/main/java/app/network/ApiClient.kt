package app.network

import androidx.constraintlayout.core.state.e_2

import com.selrevik.video.tv.utils.AppConfig

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import app.json.GsonHolder
import app.logging.LoggingInterceptor

object ApiClient {

    @JvmField
    val httpClient = LoggingInterceptor(e_2(13))

    @JvmField
    val simpleClient: OkHttpClient

    @JvmField
    val retrofit: Retrofit

    init {
        httpClient.level =
            if (AppConfig.isDebug) 3 else 2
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
            .a(interceptor)
            .a(httpClient)
            .build()
        simpleClient = OkHttpClient.Builder()
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .a(httpClient)
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl("https://api.streamsite.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .build()
    }

}
