package app.calendar2

import android.content.Context
import androidx.core.text.HtmlCompat

/**
 * Turns dialog messages into styled text: the message may carry simple HTML markup (bold, links,
 * line breaks), which becomes spans.
 */
object SpanUtils {

    val instance: SpanUtils get() = this

    fun styleText(context: Context, text: String): CharSequence =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun styleResource(context: Context, resId: Int): CharSequence =
        styleText(context, context.getString(resId))
}
