package com.mitanix.baseapp.domain.utils

import android.content.Context
import android.graphics.Bitmap

/**
 * How to blur: the output size, the blur radius in pixels of the sampled image, and the sampling (the image is scaled
 * down by it before blurring).
 */
class BlurFactor {
    var width = 0
    var height = 0
    var radius = 1
    var sampling = 1
}

object Blur {

    /**
     * A blurred copy of source at factor's size: scaled down by the sampling, box-blurred horizontally then vertically,
     * and scaled back up.
     */
    fun of(context: Context, source: Bitmap, factor: BlurFactor): Bitmap {
        val width = (factor.width / factor.sampling).coerceAtLeast(1)
        val height = (factor.height / factor.sampling).coerceAtLeast(1)
        val pixels = IntArray(width * height)
        Bitmap.createScaledBitmap(source, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height)
        boxBlur(pixels, width, height, factor.radius, 1, width)
        boxBlur(pixels, height, width, factor.radius, width, 1)
        val blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        return Bitmap.createScaledBitmap(blurred, factor.width, factor.height, true)
    }

    /**
     * Averages each pixel with its neighbours within radius along one axis: lines of length pixels, step apart inside
     * a line and lineStep apart from line to line.
     */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[l * lineStep + i * step]
            for (i in 0 until length) {
                val from = (i - radius).coerceAtLeast(0)
                val to = (i + radius).coerceAtMost(length - 1)
                val sums = IntArray(4)
                for (j in from..to) for (c in 0..3) sums[c] += line[j] ushr (c * 8) and 0xff
                val count = to - from + 1
                pixels[l * lineStep + i * step] = (0..3).fold(0) { color, c -> color or (sums[c] / count shl (c * 8)) }
            }
        }
    }
}
