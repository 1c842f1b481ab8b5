package com.mitanix.swp.di.data

import com.babylon.certificatetransparency.CTInterceptorBuilder

internal class CertificateTransparencyConfigurer private constructor() :
    Function1<CTInterceptorBuilder, Unit> {

    override fun invoke(builder: CTInterceptorBuilder) = configureInterceptor(builder)

    companion object {
        // The constructor is private, so this shared instance is the only one. It holds no state.
        val instance = CertificateTransparencyConfigurer()
    }

    internal fun configureInterceptor(builder: CTInterceptorBuilder) {
        // Enforce certificate transparency for the API host, which the API's requests go to, and all its subdomains
        with(builder) {
            +"app.example"
            +"*.app.example"
        }
    }

}
