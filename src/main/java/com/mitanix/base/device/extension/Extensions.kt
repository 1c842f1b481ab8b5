package com.mitanix.base.device.extension

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.mitanix.base.device.BaseApp
import java.util.concurrent.Executors
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat

private val backgroundExecutor = Executors.newCachedThreadPool()
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs work on a background thread.
 */
fun bgWork(work: () -> Unit) {
    backgroundExecutor.execute(work)
}

/**
 * Runs work on the main thread, after what it is doing now.
 */
fun uiWork(work: () -> Unit) {
    mainHandler.post(work)
}

/**
 * The API's date-time format, ISO 8601 with the offset.
 */
fun DateTime.getApiDateTimeStringFromDateTime(): String = ISODateTimeFormat.dateTime().print(this)

/**
 * Null for a text that is no API date-time.
 */
fun String.getDateTimeFromApiDateTimeString(): DateTime? =
    try {
        ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(this)
    } catch (e: IllegalArgumentException) {
        null
    }

/**
 * The date in the device locale's medium style.
 */
fun DateTime.getFormattedDate(): String = DateTimeFormat.mediumDate().print(this)

fun isDeviceConnected(): Boolean =
    (BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo?.isConnected == true
