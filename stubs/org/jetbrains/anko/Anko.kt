// Stand-in for the Anko helpers the app calls (Anko is not served): small view, context and resource shortcuts.
package org.jetbrains.anko

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

/**
 * The view with the id; throws when there is none or it is of another type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T

/**
 * The view with the id, null when there is none or it is of another type.
 */
inline fun <reified T : View> View.findOptional(@IdRes id: Int): T? = findViewById<View>(id) as? T

/**
 * Runs f on the main thread: at once when called there, else posted.
 */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

val Context.shortcutManager: ShortcutManager
    get() = getSystemService(ShortcutManager::class.java)

/**
 * The dimension in whole pixels.
 */
fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)

var View.backgroundResource: Int
    @Deprecated("Write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(@DrawableRes value) = setBackgroundResource(value)

var TextView.textColor: Int
    @Deprecated("Write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setTextColor(value)
