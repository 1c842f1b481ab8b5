/*
 * A function value whose every call returns CardProvider.SALTO.
 */
package eu.dralania.sharryaccess.manager.salto

import eu.dralania.sharryaccess.domain.entity.CardProvider

internal object SaltoCardProviderInitializer : () -> CardProvider {
    override fun invoke() = CardProvider.SALTO
}
