/*
 * Card statuses; AccessCard.statusType holds one of these, or null.
 */
package eu.dralania.sharryaccess.domain.entity

enum class CardStatusType {
    ISSUED,
    ACTIVE,
    REVOKED,
    CANCELLED
}
