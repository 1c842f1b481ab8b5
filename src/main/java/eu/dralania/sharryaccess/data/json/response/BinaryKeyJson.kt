package eu.dralania.sharryaccess.data.json.response

/**
 * A Salto binary key, with the card number the server gave it if any.
 */
data class BinaryKeyJson(
    val binaryKey: String? = null,
    val cardNumber: String? = null
)
