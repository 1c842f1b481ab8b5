package com.mitanix.baseapp.data.extension

import eu.dralania.sharrylogger.DralaniaLogger
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogComponent
import eu.dralania.sharrylogger.entity.LogLevel
import java.io.IOException
import retrofit2.Call

/**
 * Runs the request on the calling thread and hands a successful body to onSuccess. A failure is logged under the
 * user's uuid and onSuccess is not called.
 */
fun <T> fetch(request: Call<T>, userUuid: String?, onSuccess: (T) -> Unit) {
    val path = request.request().url.encodedPath
    val failure = try {
        val response = request.execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            onSuccess(body)
            return
        }
        "HTTP ${response.code()}"
    } catch (e: IOException) {
        e.toString()
    }
    DralaniaLogger.logEvent(userUuid ?: "", LogComponent.CORE, LogLevel.ERROR, KibanaMessage("Request failed | $path | $failure"))
}

/**
 * Blocking: the successful body, or null after the failure is logged.
 */
fun <T> fetch(request: Call<T>, userUuid: String?): T? {
    var body: T? = null
    fetch(request, userUuid) { body = it }
    return body
}
