package eu.dralania.sharryaccess.domain.entity

/**
 * What the app asks of a card provider's access manager through DralaniaAccess.performAccessAction.
 */
enum class AccessActions {
    CHECK_CARD,
    ISSUE_CARD,
    REVOKE_CARD,
    CANCEL_CARD,
    OPEN_DOOR
}
