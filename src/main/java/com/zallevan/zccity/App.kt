package com.zallevan.zccity

import android.app.Application
import android.text.TextUtils

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.telbelix.base.MVPClient
import com.telbelix.base.network.configuration.ClientConfiguration
import com.telbelix.base.network.configuration.ExceptionHandler
import com.telbelix.base.network.exception.ApiException
import com.telbelix.base.util.BaseUtils
import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.repository.ApiRepository
import com.zallevan.zccity.repository.exception.TokenIncorrectException

import okhttp3.Interceptor
import java.net.URI

class App : Application() {

    companion object {
        /**
         * The body code the server answers when the token is missing or no longer valid.
         */
        private const val CODE_TOKEN_INCORRECT = "403"

        private const val OSS_ENDPOINT = "https://oss.service.example"

        /**
         * Uploads to bucket "sample-bucket" go through this client. Built at the first upload; the
         * setting zccity.oss points it at another endpoint.
         */
        val OSS_CLIENT: OSSClient by lazy {
            val endpoint = System.getProperty("zccity.oss", OSS_ENDPOINT)
            // An IP endpoint has no bucket host to send, so the SDK sends this as its Host header.
            OSSClient(BaseUtils.getApplicationContext(), endpoint,
                    OSSPlainTextAKSKCredentialProvider("accessKeyId", "accessKeySecret"),
                    com.alibaba.sdk.android.oss.ClientConfiguration().apply { ipWithHeader = URI(endpoint).authority })
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Views and utils read the application context as their classes load, so this comes
        // before anything else.
        MVPClient.initUtils(this)
        // The setting zccity.api points the app at another server.
        MVPClient.initNetworkConfiguration(ClientConfiguration().apply {
            baseUrl = System.getProperty("zccity.api", ApiRepository.BASE_URL)
            // Every request carries the stored token once the user has logged in.
            addInterceptor(Interceptor { chain ->
                val token = PrefUtils.getString("TOKEN")
                chain.proceed(if (TextUtils.isEmpty(token)) chain.request()
                else chain.request().newBuilder().header("token", token).build())
            })
            // A token failure becomes its own exception type, which reaches onAuthFailed.
            exceptionHandler = object : ExceptionHandler() {
                override fun createApiException(code: String, msg: String?): ApiException {
                    return if (code == CODE_TOKEN_INCORRECT) TokenIncorrectException(code, msg)
                    else super.createApiException(code, msg)
                }

                override fun isAuthFailed(e: Throwable) = e is TokenIncorrectException
            }
        })
    }
}
