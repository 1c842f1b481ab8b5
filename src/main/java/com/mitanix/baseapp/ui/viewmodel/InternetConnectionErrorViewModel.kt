/*
 * Adds no state of its own to the base fragment view model.
 */
package com.mitanix.baseapp.ui.viewmodel

import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel

class InternetConnectionErrorViewModel : BaseFragmentViewModel()
