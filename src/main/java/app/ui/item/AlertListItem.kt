/*
 * Wraps an Alert as a list row of type ALERT and shows it in a settings-style row: the stock name,
 * a formatted threshold value, stock and frequency icons, an on/off switch and an optional note.
 * The holder is built through create and attaches its click and long-click listeners once. Each
 * bind reads the item from the adapter's items at the given position. Clicks, long presses and
 * switch toggles go to that item's listener, and when the listener is null they have no effect
 * beyond the switch itself. The row background depends on the row's position and on whether a
 * divider follows it.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.SettingsItemBinding
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.ThemeUtils
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.Alert

class AlertListItem(
    val alert: Alert
) : TypedItem {

    override val type: ItemType = ItemType.ALERT
    /**
     * Set by the list screen that builds the item and read at the moment of each user action, so
     * it can be replaced after binding.
     */
    var listener: AlertListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: AlertListener?) {
        this.listener = listener
    }

    /**
     * onActiveChanged receives the alert and the new checked state, not the list item.
     */
    interface AlertListener {
        fun onItemClick(item: AlertListItem)
        fun onItemLongClick(item: AlertListItem)
        fun onActiveChanged(alert: Alert, isActive: Boolean)
    }

    open class AlertViewHolder(
        adapter: ItemAdapter,
        private val binding: SettingsItemBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): AlertViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false, so the row is returned unattached and the list adds it
                // itself.
                val binding = SettingsItemBinding.inflate(inflater, parent, false)
                return AlertViewHolder(adapter, binding)
            }
        }

        init {
            // As with clicks, the row is looked up through adapterPosition when the long press happens,
            // because listeners are attached once per holder.
            itemView.setOnClickListener { onItemClicked(adapter, it) }
            itemView.setOnLongClickListener { onItemLongClicked(adapter, it) }
        }

        private fun onItemClicked(adapter: ItemAdapter, view: View) {
            // A position of -1 means the holder is not tied to a row at that moment, so the click
            // is dropped.
            when (adapterPosition) {
                -1 -> return
                else -> {
                    // Any row served by this holder must hold an AlertListItem, because any other
                    // item type fails this cast.
                    val item = adapter.items[adapterPosition] as AlertListItem
                    item.listener?.onItemClick(item)
                }
            }
        }

        /**
         * Always returns true, even when adapterPosition is -1. This consumes the long press, so no plain
         * click follows it.
         */
        private fun onItemLongClicked(adapter: ItemAdapter, view: View) : Boolean {
            when (adapterPosition) {
                -1 -> return true
                else -> {
                    val item = adapter.items[adapterPosition] as AlertListItem
                    item.listener?.onItemLongClick(item)
                }
            }
            return true
        }

        private fun bindIcon(alert: Alert) {
            // Only ONCE gets its own icon, and every other frequency shows the recurring one.
            binding.iconImage.setImageResource(
                if (alert.frequency == Alert.Frequency.ONCE) AppDrawables.frequencyOnce else AppDrawables.frequencyRecurring
            )
        }

        private fun bindNote(alert: Alert) {
            binding.subtitleText.text = alert.note
            // A null or blank note hides the subtitle entirely, so no empty line takes space in
            // the row.
            binding.subtitleText.visibility =
                if (alert.note.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        private fun bindValue(alert: Alert) {
            val value = NumberFormatter.formatWithDigits(alert.value, 12, 0, true)
            // The percent sign is appended to the template as "%%" so that String.format prints
            // one literal percent sign. For a PERCENT trigger with the value formatted as "5", the
            // template "%s: %s%%" gives "label: 5%", where label is the threshold's string
            // resource.
            val string = String.format(
                "%s: %s" + if (alert.trigger == Alert.Trigger.PERCENT) "%%" else "",
                context.getString(alert.threshold.nameRes), value
            )
            binding.valueText.text = string
        }

        private fun bindSwitch(item: AlertListItem) {
            // The old listener is removed first, so restoring a recycled row's checked state does
            // not report a toggle that the user never made.
            binding.toggleSwitch.setOnCheckedChangeListener(null)
            binding.toggleSwitch.isChecked = item.alert.isActiveState
            // The new listener captures the item from this bind, and the next bind replaces it.
            binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                onSwitchChanged(item, isChecked)
            }
        }

        private fun onSwitchChanged(item: AlertListItem, isChecked: Boolean) {
            item.listener?.onActiveChanged(item.alert, isChecked)
        }

        override fun bind(pos: Int) {
            val item = adapter.items[pos] as AlertListItem
            val alert = item.alert

            // Title
            binding.titleText.text = alert.stock.displayName

            // Values
            bindValue(alert)

            // Icon
            StockIcons.bind(binding.footerPanel.iconContainer, item.alert.stock)

            // Frequency icon
            bindIcon(alert)

            // Switch
            bindSwitch(item)

            // Note
            bindNote(alert)

            // Update background
            val backgroundRes = when {
                // Examples for items [alert, alert, divider, alert]: position 0 gets top, position
                // 1 gets bottom because a divider follows it, and position 3 gets bottom as the
                // last row. A single row gets single, and any other row gets inner.
                pos == 0 && adapter.itemCount == 1 -> BackgroundRes.single // First & Last
                pos == 0 && adapter.itemCount > 0 -> BackgroundRes.top // First
                pos == adapter.itemCount - 1 -> BackgroundRes.bottom // Last
                adapter.items.size - 1 > pos &&
                        (adapter.items[pos + 1] as TypedItem).type == ItemType.DIVIDER ->
                    BackgroundRes.bottom // Above divider
                else -> BackgroundRes.inner // Default
            }
            // The chosen value is a theme attribute, so it is resolved against the holder's
            // context to a drawable id before it is set.
            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(context, backgroundRes)
            )
        }
    }
}
