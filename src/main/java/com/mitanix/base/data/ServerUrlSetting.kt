package com.mitanix.base.data

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor

/**
 * The setting swp.server.url (a system property) sends every API request to that server, path kept; unset, requests go
 * where the app addresses them.
 */
object ServerUrlSetting {

    const val PROPERTY = "swp.server.url"

    /**
     * Null when the setting is unset.
     */
    fun interceptor(): Interceptor? = System.getProperty(PROPERTY)?.toHttpUrl()?.let { server ->
        Interceptor { chain ->
            val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
    }
}
