package eu.dralania.sharryaccess.manager.salto

import eu.dralania.sharryaccess.data.json.response.BinaryKeyJson

/**
 * Generates a new binary key for the user.
 */
internal class IssueCardWork : () -> Unit {
    override fun invoke() = SaltoApiManager.generateBinaryKey(IssueCardBinaryKeyCallback())
}

/**
 * Fetches the user's binary key; when the API can't be reached the stored key stands in.
 */
internal class CheckCardWork : () -> Unit, SaltoApiManager.BinaryKeyCallback {
    override fun invoke() = SaltoApiManager.getBinaryKey(this)

    override fun keyError() {
        SaltoAccessManager.loadBinaryKey()?.let { SaltoAccessManager.handleBinaryKey(BinaryKeyJson(binaryKey = it)) }
    }

    override fun keyNotReceived() = SaltoAccessManager.handleBinaryKey(null)

    override fun keyReceived(binaryKey: BinaryKeyJson) = SaltoAccessManager.handleBinaryKey(binaryKey)
}
