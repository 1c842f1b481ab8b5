package eu.dralania.sharryaccess.manager.salto

import eu.dralania.sharryaccess.data.json.response.BinaryKeyJson

internal class IssueCardBinaryKeyCallback : SaltoApiManager.BinaryKeyCallback {

    /**
     * On error it falls back to the stored key. With no stored key, there is no card to show.
     */
    override fun keyError() {
        SaltoAccessManager.loadBinaryKey()?.let { binaryKey ->
            SaltoAccessManager.handleBinaryKey(
                BinaryKeyJson(
                    binaryKey = binaryKey
                )
            )
        } ?: SaltoAccessManager.handleBinaryKey(null)
    }

    override fun keyNotReceived() {
        SaltoAccessManager.handleBinaryKey(null)
    }

    override fun keyReceived(binaryKey: BinaryKeyJson) {
        SaltoAccessManager.apply {
            // The issue time is saved first, so handleBinaryKey reads the new time and not an
            // older one.
            saveIssueDateTime()
            handleBinaryKey(binaryKey)
        }
    }
}
