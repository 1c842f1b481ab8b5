// Stand-in for the certificate-transparency library (not served). It collects the host patterns that the app
// configures; its interceptor lets requests through, since checking a certificate's transparency needs the public
// logs' list, which can't be had here.
package com.babylon.certificatetransparency

import okhttp3.Interceptor

class CTInterceptorBuilder {

    val hosts = mutableListOf<String>()

    operator fun String.unaryPlus() {
        hosts.add(this)
    }

    fun build() = Interceptor { chain -> chain.proceed(chain.request()) }
}
