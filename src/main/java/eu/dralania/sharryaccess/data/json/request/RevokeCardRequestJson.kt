/*
 * Body of the revoke request: the id of the card to revoke.
 */
package eu.dralania.sharryaccess.data.json.request

data class RevokeCardRequestJson(val cardId: String? = null)
