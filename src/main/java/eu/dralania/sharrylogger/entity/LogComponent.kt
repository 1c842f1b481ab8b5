/*
 * The sources of a log event, stored by name in the component column.
 */
package eu.dralania.sharrylogger.entity

enum class LogComponent {
    CORE,
    ACCESS
}
