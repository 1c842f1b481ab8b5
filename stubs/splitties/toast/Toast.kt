// Stand-in for the Splitties toast helper the app calls (Splitties is not served).
package splitties.toast

import android.content.Context
import android.widget.Toast

fun Context.createToast(text: CharSequence, duration: Int): Toast = Toast.makeText(this, text, duration)
