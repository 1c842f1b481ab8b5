package eu.dralania.sharryaccess.manager

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.UserMessage

/**
 * Shows the user what a reader did with the card.
 */
fun makeReaderVisualCallback(userMessage: UserMessage) {
    DralaniaAccess.userMessage.postValue(userMessage)
}
