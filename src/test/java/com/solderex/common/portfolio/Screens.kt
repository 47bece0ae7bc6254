package com.solderex.common.portfolio

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The stand-in's [com.solderex.cryptocurrency.waitFor] with the portfolio screens' 10 s limit. */
fun waitFor(what: String = "condition", done: () -> Boolean) = com.solderex.cryptocurrency.waitFor(what, 10_000, done)

/** Every visible text under [v], in layout order. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Every view under [root], parents before children. */
fun views(root: View): Sequence<View> =
    generateSequence(listOf(root)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) } }
        .takeWhile { it.isNotEmpty() }.flatten()

/** The visible text view under [root] that shows [text]. */
fun labelled(root: View, text: String): View = views(root).first { it is TextView && it.isShown && it.text.toString() == text }

/** The deepest visible view group under [root] (with id [id] when given) whose texts include [text]: the row showing it. */
fun rowOf(root: View, text: String, id: Int = View.NO_ID): ViewGroup =
    views(root).filterIsInstance<ViewGroup>().last { it.visibility == View.VISIBLE && (id == View.NO_ID || it.id == id) && text in texts(it) }

val latestDialog: AlertDialog get() = ShadowDialog.getLatestDialog() as AlertDialog

fun Dialog.texts(): List<String> = texts(window!!.decorView)

fun AlertDialog.positive() {
    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Picks row [index] of a list dialog. */
fun AlertDialog.pick(index: Int) {
    listView.performItemClick(null, index, index.toLong())
    shadowOf(Looper.getMainLooper()).idle()
}
