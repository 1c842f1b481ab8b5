package com.mitanix.feature_access.ui.view

import com.mitanix.baseapp.ui.view.fragment.BaseSwpToolbarFragment
import com.mitanix.feature_access.R
import com.mitanix.feature_access.databinding.AccessFragmentBinding
import com.mitanix.feature_access.ui.viewmodel.AccessViewModel

class AccessFragment  :
    BaseSwpToolbarFragment<AccessFragmentBinding, AccessViewModel>(
        viewModelClass = AccessViewModel::class,
        layoutResId = R.layout.access_fragment
    ){

    /**
     * Null means this screen supplies no analytics screen name.
     */
    override val analyticsScreenName: String? = null

    /**
     * The title comes from an invitations string resource.
     */
    override val toolbarTitleResId: Int = R.string.invitations_label_inviteGuests
}
