package com.mitanix.component_access.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.mitanix.base.ui.extension.getColorCompat
import com.mitanix.component_access.R

/**
 * A slider that opens the door when slid to its end; let go earlier, it slides back. It stays at the end until the
 * opening's result completes it.
 */
class SlideToUnlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs), SeekBar.OnSeekBarChangeListener {

    private var onDoorOpening: (() -> Unit)? = null

    init {
        setOnSeekBarChangeListener(this)
    }

    fun setOnDoorOpeningListener(listener: () -> Unit) {
        onDoorOpening = listener
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (progress == max) {
            isEnabled = false
            onDoorOpening?.invoke()
        } else {
            progress = 0
        }
    }

    fun finishCursorAnimation() = clearAnimation()

    /**
     * The thumb turns green for an opened door, red for a closed one, and the slider starts over.
     */
    fun completeSlider(opened: Boolean) {
        thumbTintList = ColorStateList.valueOf(context.getColorCompat(if (opened) R.color.color_info_green else R.color.color_info_red))
        progress = 0
        isEnabled = true
    }
}
