/*
 * Holds the string constants that the access feature's analytics use: one event name, the action
 * names, and the values that go with each action. Each group sits in its own nested object as
 * `const val` members, so the values are compile-time constants that are inlined into calling
 * code. This means changing a value takes effect only in code that is recompiled. Only the string
 * values, not the constant names, appear as text at run time.
 */
package com.mitanix.feature_access.analytics

object AccessAnalytics {

    // ---------------------------------------------------------------------------------------------
    // EVENTS
    // ---------------------------------------------------------------------------------------------
    object Event {
        /**
         * The single event name in this object; each action below is a kind of this one event.
         */
        const val ACCESS_EVENTS = "AccessEvents"
    }

    // ---------------------------------------------------------------------------------------------
    // ACTIONS
    // ---------------------------------------------------------------------------------------------
    object Action {
        const val ACTION_ISSUE_CARD = "IssueCard"
        /**
         * The spelling in the value is the literal text recorded; correcting it would change the
         * action name.
         */
        const val ACTION_DOOR_OPENNING = "DoorOpenning"
        const val ACTION_LOCATION_REQUEST = "LocationRequest"
        const val ACTION_CARD_CHANGE = "CardChange"
        const val ACTION_BLUETOOTH_STATE_CHANGE = "BluetoothStateChange"
        const val ACTION_ERROR_CALLBACK = "ErrorCallback"
    }

    // ---------------------------------------------------------------------------------------------
    // ERROR CALLBACK
    // ---------------------------------------------------------------------------------------------
    object ErrorReason {
        const val ERROR_REASON_NETWORK_ERROR = "networkError"
    }

    // ---------------------------------------------------------------------------------------------
    // CARD CHANGE
    // ---------------------------------------------------------------------------------------------
    object Card {
        /**
         * The constant is named `CARD`, but its value is the key text "cardNumber", not a card
         * number itself.
         */
        const val CARD = "cardNumber"
    }

    object CardChange {
        const val CARD_CHANGE_DOWNLOADED = "downloaded"
        const val CARD_CHANGE_REMOVED = "removed"
    }

    // ---------------------------------------------------------------------------------------------
    // ACTION RESULT
    // ---------------------------------------------------------------------------------------------
    object ActionResult {
        /**
         * These values match `OpenningResult` below ("success" and "error"), so both objects
         * produce the same text.
         */
        const val ACTION_RESULT_ERROR = "error"
        const val ACTION_RESULT_SUCCESS = "success"
    }

    // ---------------------------------------------------------------------------------------------
    // BLUETOOTH STATE CHANGE
    // ---------------------------------------------------------------------------------------------
    object BluetoothStatus {
        const val BLUETOOTH_STATUS_OFF = "off"
        const val BLUETOOTH_STATUS_ON = "on"
    }

    // ---------------------------------------------------------------------------------------------
    // DOOR OPENNING
    // ---------------------------------------------------------------------------------------------
    object OpenningErrorReason {
        /**
         * A key, "code", rather than a reason value; the error code itself is supplied elsewhere.
         */
        const val OPENNING_ERROR_REASON = "code"
    }

    object OpenningResult {
        const val OPENNING_RESULT_SUCCESS = "success"
        const val OPENNING_RESULT_ERROR = "error"
    }

    // ---------------------------------------------------------------------------------------------
    // LOCATION REQUEST
    // ---------------------------------------------------------------------------------------------
    object LocationResult {
        const val LOCATION_RESULT_APPROVED = "approved"
        const val LOCATION_RESULT_DECLINED = "declined"
        /**
         * The third location outcome, separate from plain approval.
         */
        const val LOCATION_RESULT_APPROVED_WHILE_FOREGROUND = "approvedWhileForeground"
    }
}
