package com.solderex.cryptocurrency.market

import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemAdapter
import app.ui.item.StockListItem
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Runs the main looper (its clock a little ahead each pass) until [done] holds, for up to 20 s. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(10)
    }
    fail("Timed out waiting for $what")
}

/** The symbols of the stock rows a list shows, in order. */
fun RecyclerView.symbols(): List<String> =
    (adapter as ItemAdapter).items.filterIsInstance<StockListItem>().map { it.stock.symbol }

/** Lays the list out and returns the view of adapter position [position]. */
fun RecyclerView.rowView(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Picks the entry [index] in the list of the dialog on screen. */
fun chooseInLatestDialog(index: Int) {
    shadowOf(Looper.getMainLooper()).idle()
    val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
    list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
}
