package com.mitanix.baseapp.ui.view.view

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.mitanix.base.ui.view.BaseActivity

/**
 * A dialog with a title, a message and one button: its text, its icon and what it does.
 */
fun BaseActivity.createDialog(
    title: String?,
    message: String?,
    cancelable: Boolean,
    positiveAction: Triple<String, Int, () -> Unit>
): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveAction.first) { _, _ -> positiveAction.third() }
        .setPositiveButtonIcon(ContextCompat.getDrawable(this, positiveAction.second))
        .create()
