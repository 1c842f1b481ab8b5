/*
 * Binds the menu layout to MenuViewModel. Every click goes to the view model, and its LiveData
 * controls which account buttons are visible and fills the screen list. The tile list is filled
 * once, from a fixed list.
 */
package com.mitanix.swp.ui.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.base.ui.extension.setVisibleOrGone
import com.mitanix.baseapp.ui.adapter.MenuAdapter
import com.mitanix.swp.R
import com.mitanix.swp.ui.adapter.MenuItemAdapter
import com.mitanix.swp.ui.viewmodel.MenuViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The menu: My profile and sign-out for a signed-in user, sign-in otherwise, the screens, and the feature tiles.
 */
class MenuFragment : Fragment(R.layout.menu_fragment) {

    private val viewModel: MenuViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation icon closes the menu.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { viewModel.onCloseMenuClicked() }
        val btnMyProfile = view.findViewById<View>(R.id.btnMyProfile).apply { setOnClickListener { viewModel.onMyProfileClicked() } }
        val btnSignOut = view.findViewById<View>(R.id.btnSignOut).apply { setOnClickListener { viewModel.onSignOutClicked() } }
        val btnSignIn = view.findViewById<View>(R.id.btnSignIn).apply { setOnClickListener { viewModel.onSignInClicked() } }
        // One flag drives both My profile and sign-out, so they are always shown or hidden
        // together. Sign-in has its own flag.
        viewModel.myProfileVisible.observe(viewLifecycleOwner) {
            btnMyProfile.setVisibleOrGone(it)
            btnSignOut.setVisibleOrGone(it)
        }
        viewModel.signInVisible.observe(viewLifecycleOwner) { btnSignIn.setVisibleOrGone(it) }
        // The adapter gets its own RecycledViewPool. Every tapped item goes to onMenuItemClicked,
        // which ignores anything that is not a screen entry.
        val menuAdapter = MenuAdapter(RecyclerView.RecycledViewPool()) { viewModel.onMenuItemClicked(it) }
        view.findViewById<RecyclerView>(R.id.recyclerViewMenu).adapter = menuAdapter
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and attach again when it is recreated.
        viewModel.menuItems.observe(viewLifecycleOwner) { menuAdapter.submitList(it) }
        // featureTiles is a plain list, not LiveData, so it is submitted once and never refreshed
        // while the view lives.
        view.findViewById<RecyclerView>(R.id.recyclerViewTiles).adapter = MenuItemAdapter().apply { submitList(viewModel.featureTiles) }
    }
}
