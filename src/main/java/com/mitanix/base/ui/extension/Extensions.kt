/*
 * Shorthand for view visibility, colors and permission checks; the visibility helpers change
 * nothing but the visibility property.
 */
package com.mitanix.base.ui.extension

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

/**
 * GONE also frees the view's space in the layout, while setVisibleOrInvisible keeps that space
 * with INVISIBLE.
 */
fun View.setVisibleOrGone(visible: Boolean) = if (visible) setVisible() else setGone()

fun View.setVisibleOrInvisible(visible: Boolean) = if (visible) setVisible() else setInvisible()

fun Context.getColorCompat(@ColorRes colorResId: Int) = ContextCompat.getColor(this, colorResId)

/**
 * requireContext throws IllegalStateException when the fragment is not attached to a context.
 */
fun Fragment.getColorCompat(@ColorRes colorResId: Int) = requireContext().getColorCompat(colorResId)

/**
 * Whether the app holds the permission.
 */
fun Context.checkPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
