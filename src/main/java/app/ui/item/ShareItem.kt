/*
 * Shows one share transaction as a card row with its quantity, price, optional commission, total
 * and, for some sales, a loss note. The holder registers click and long-click once and forwards
 * them to the item's listener, finding the item by adapterPosition when the event fires. bind
 * reads the ShareItem at its position and formats the numbers with NumberFormatter. It also
 * colours the total and picks a card shape from the row's place in the list and whether a DIVIDER
 * follows.
 */
package app.ui.item

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.LinearItemBinding2
import app.calendar2.GainsCalculator
import app.calendar2.NumberFormatter
import app.calendar2.ThemeUtils
import app.calendar2.appendCurrency
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.color as ColorRes
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import com.solderex.common.model.Currency
import com.solderex.common.model.Share
import common.getColor as safeGetColor
import kotlin.math.abs

/**
 * profit is a var, so callers can change it after creation; bind reads it again on each pass.
 */
class ShareItem(val share: Share, var profit: Double, val currency: Currency?) : TypedItem {

    var listener: ShareListener? = null

    override val type = ItemType.SHARE

    interface ShareListener {
        fun onShareLongClick(item: ShareItem)
        fun onShareClick(item: ShareItem)
    }

    open class ShareViewHolder(
        adapter: ItemAdapter,
        private val binding: LinearItemBinding2
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            itemView.setOnClickListener { onItemClick(it) }
            itemView.setOnLongClickListener { onItemLongClick(it) }
        }

        private fun onItemClick(view: View) {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val item = adapter.items[adapterPosition] as ShareItem
            item.listener?.onShareClick(item)
        }

        private fun onItemLongClick(view: View): Boolean {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return true
            }
            val item = adapter.items[adapterPosition] as ShareItem
            item.listener?.onShareLongClick(item)
            return true
        }

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            val item = adapter.items[position] as ShareItem
            val share = item.share

            val quantity = NumberFormatter.formatWithDigits(share.realCount, 10, 0, true)
            val price = NumberFormatter.formatWithDigits(share.price, 10, 2, true)
            val commission = NumberFormatter.formatWithDigits(share.commission, 10, 2, true)
            // The total adds GainsCalculator.getCommission(share) to price times realCount. For
            // example, price 10, realCount 5 and a commission of 2 give 52 before formatting.
            val total = NumberFormatter.formatWithDigits(share.price * share.realCount + GainsCalculator.getCommission(share), 10, 2, true)

            binding.textView2.text = quantity
            binding.textView4.text = price.appendCurrency(item.currency)
            binding.textView5.text = total.appendCurrency(item.currency)

            // Commission shows only when above zero. The PERCENT type adds a "%" suffix; any other
            // type appends the currency instead.
            if (share.commission > 0.0) {
                binding.textView1.text = if (share.commissionType == Share.CommissionType.PERCENT) {
                    "$commission%"
                } else {
                    commission.appendCurrency(item.currency)
                }
                binding.textView1.visibility = View.VISIBLE
            } else {
                binding.textView1.visibility = View.GONE
            }

            // The colour is chosen from the formatted string, so any total whose text contains "-"
            // turns red.
            binding.textView5.setTextColor(safeGetColor(context,
                    if (total.contains("-")) ColorRes.red_400 else ColorRes.color_primary))

            // The note shows only for a sale with negative profit and prints its absolute value,
            // so a profit of -3.5 gives "3.5" in share_profit.
            if (share.isSell && item.profit < 0.0) {
                binding.textView3.text = context.getString(StringRes.share_profit,
                        abs(item.profit).toString())
                binding.textView3.visibility = View.VISIBLE
            } else binding.textView3.visibility = View.GONE

            // The first-position test wins over the rest, so a lone item gets the top background.
            // The last item, or one followed by a DIVIDER, gets the bottom background, and all
            // others get the middle one.
            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(context,
                    if (position == 0 && adapter.itemCount > 0) BackgroundRes.CardTopBackground
                    else if (position == adapter.itemCount - 1) BackgroundRes.CardBottomBackground
                    else if (adapter.items.size - 1 > position && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER) BackgroundRes.CardBottomBackground
                    else BackgroundRes.CardMiddleBackground)
            )
        }

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): ShareViewHolder {
                val binding = LinearItemBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false)
                return ShareViewHolder(adapter, binding)
            }
        }
    }
}
