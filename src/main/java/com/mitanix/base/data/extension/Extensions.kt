package com.mitanix.base.data.extension

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Runs block only when both values are non-null.
 */
inline fun <A, B, R> safeLet(first: A?, second: B?, block: (A, B) -> R): R? =
    if (first != null && second != null) block(first, second) else null

/**
 * Opens the user's mail app on a new message to email with the subject filled in.
 */
fun Context.sendEmailIntent(email: String, subject: String) {
    startActivity(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
    )
}

/**
 * Opens the URL with the app the system has for it: a file's download or viewer.
 */
fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
