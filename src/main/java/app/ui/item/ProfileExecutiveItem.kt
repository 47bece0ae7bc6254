/*
 * Shows one company officer as a row of four texts: birth year with age, name, title and total
 * pay. The factory inflates FourTextLinearBinding, and bind reads the ProfileExecutiveItem at the
 * given position.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.FourTextLinearBinding
import app.ui.ItemAdapter
import com.solderex.common.api.yahoo.response.profile.CompanyOfficer

/**
 * Profile executive item
 *
 */
class ProfileExecutiveItem(val officer: CompanyOfficer) : TypedItem {
    override val type = ItemType.PROFILE_EXECUTIVE

    class ProfileExecutiveViewHolder(
        adapter: ItemAdapter,
        private val binding: FourTextLinearBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {
            val item = adapter.items[position] as ProfileExecutiveItem
            binding.secondText.text = item.officer.name
            binding.thirdText.text = item.officer.title
            binding.fourthText.text = item.officer.totalPay?.fmt ?: "N/A"
            // Both yearBorn and age must be present to produce "yearBorn (age)". If either is
            // null, the whole field shows N/A, the same fallback used for a missing totalPay.
            val firstText =
                if (item.officer.yearBorn != null && item.officer.age != null) "${item.officer.yearBorn} (${item.officer.age})"
                else "N/A"
            binding.firstText.text = firstText
        }

        companion object ViewHolderFactory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): ProfileExecutiveViewHolder {
                val binding = FourTextLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ProfileExecutiveViewHolder(adapter, binding)
            }
        }
    }
}
