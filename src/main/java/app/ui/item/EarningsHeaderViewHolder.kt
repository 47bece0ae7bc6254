package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.binding.ListItemBinding
import app.ui.ItemAdapter
import com.solderex.common.R.string as StringRes

/**
 * Column header above the earnings rows (ItemType.EARNINGS_HEADER). It uses the earnings row's
 * layout, so each label sits over its column: estimate, actual and surprise; the date column and
 * the call-time icon stay empty.
 */
class EarningsHeaderViewHolder(
    adapter: ItemAdapter,
    private val binding: ListItemBinding
) : AdapterViewHolder(adapter, binding.root) {

    override fun bind(position: Int) {
        binding.subtitle.text = ""
        binding.valueText.setText(StringRes.EPS_Est)
        binding.titleText.setText(StringRes.EPS_Actual)
        binding.detailText.setText(StringRes.Surprise_perc)
        binding.icon.setImageResource(0)
    }

    companion object {
        fun create(adapter: ItemAdapter, parent: ViewGroup): EarningsHeaderViewHolder {
            val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EarningsHeaderViewHolder(adapter, binding)
        }
    }
}
