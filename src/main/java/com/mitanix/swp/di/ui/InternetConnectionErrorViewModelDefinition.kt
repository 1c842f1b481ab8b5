/*
 * Koin definition that ignores its scope and parameters and returns a freshly built
 * InternetConnectionErrorViewModel on every call.
 */
package com.mitanix.swp.di.ui

import com.mitanix.baseapp.ui.viewmodel.InternetConnectionErrorViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InternetConnectionErrorViewModelDefinition :
    (Scope, DefinitionParameters) -> InternetConnectionErrorViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InternetConnectionErrorViewModel =
        InternetConnectionErrorViewModel()
}
