package com.solderex.common.ui.news_reader

import androidx.annotation.StringRes
import com.solderex.common.R

/**
 * News text size.
 *
 * @property scale text scale factor
 */
enum class NewsTextSize(val scale: Float, @StringRes val textSizeRes: Int) {
    /**
     * The order must match the choice list, because picks arrive as positions.
     */
    NORMAL(1.0f, R.string.normal),
    LARGER(1.3f, R.string.larger),
    LARGEST(1.6f, R.string.largest)
}
