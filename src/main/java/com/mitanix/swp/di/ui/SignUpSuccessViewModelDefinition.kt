/*
 * Koin definition that ignores its scope and parameters and builds a new SignUpSuccessViewModel
 * each call.
 */
package com.mitanix.swp.di.ui

import com.mitanix.feature_auth.ui.viewmodel.SignUpSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignUpSuccessViewModelDefinition :
    (Scope, DefinitionParameters) -> SignUpSuccessViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignUpSuccessViewModel =
        SignUpSuccessViewModel()
}
