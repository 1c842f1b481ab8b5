/*
 * Koin definition that ignores its scope and parameters and builds a new ForbiddenEmailViewModel
 * on every call.
 */
package com.mitanix.swp.di.ui

import com.mitanix.feature_auth.ui.viewmodel.ForbiddenEmailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForbiddenEmailViewModelDefinition :
    (Scope, DefinitionParameters) -> ForbiddenEmailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ForbiddenEmailViewModel =
        ForbiddenEmailViewModel()
}
