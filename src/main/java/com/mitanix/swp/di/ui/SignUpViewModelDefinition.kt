/*
 * Koin definition that ignores its scope and parameters and creates a new SignUpViewModel each
 * call.
 */
package com.mitanix.swp.di.ui

import com.mitanix.feature_auth.ui.viewmodel.SignUpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignUpViewModelDefinition :
    (Scope, DefinitionParameters) -> SignUpViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignUpViewModel =
        SignUpViewModel()
}
