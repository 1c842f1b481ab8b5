/*
 * Steps of card handling and their outcomes, written to Logcat by
 * DralaniaAccess.logAccessCardAction.
 */
package eu.dralania.sharryaccess.domain.entity

enum class AccessCardActionType {
    CHECKING_CARD,
    ISSUE_CARD,
    ACTIVATE_CARD,
    GET_VIRTUAL_CARD,
    REVOKE_CARD,
    CANCEL_CARD
}

enum class AccessCardActionState {
    START,
    FINISH_SUCCESS,
    FINISH_FAILED
}
