package eu.dralania.sharryaccess.domain.entity

import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

/**
 * Receives each access event that has a log-service message.
 */
interface KibanaMessageCallback {
    fun invoke(level: LogLevel, message: KibanaMessage, extras: Map<String, String>)
}
