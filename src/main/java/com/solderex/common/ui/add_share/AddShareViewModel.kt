/*
 * Holds the state of one share being added or edited. The stock and an optional share id come from
 * the saved-state arguments, and init either loads the share from the DAO or builds a new buy. The
 * share and its trade date and time are exposed as LiveData. setDate and setTime mutate that one
 * Calendar and republish it, and saveShare copies the form values and the calendar's time onto the
 * share before saving it through the DAO.
 */
package com.solderex.common.ui.add_share

import javax.inject.Inject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.calendar2.GainsCalculator
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import repository.DaoProvider
import viewmodel.ObservableViewModel
import java.util.Calendar
import kotlin.math.abs

class AddShareViewModel @Inject constructor(
    private val room: DaoProvider,
    args: SavedStateHandle,
) : ObservableViewModel(), LifecycleObserver {

    /**
     * A missing id becomes -1, and isNewShare treats exactly that value as a new share.
     */
    private val shareId: Long = args.get<Long>("EXTRA_SHARE_ID") ?: -1
    val stock: Stock = requireNotNull(args.get<Stock>("EXTRA_STOCK"))

    val shareData = MutableLiveData<Share>()
    val calendarData = MutableLiveData<Calendar>()

    /**
     * Captured once at construction; the activity uses it as the latest date its picker allows.
     */
    val calendar = Calendar.getInstance()

    init {
        if (isNewShare()) shareData.value = createNewShare(stock)
        else shareData.value = room.shareDao.getById(shareId)
        val cal = Calendar.getInstance().apply {
            // The trade date of the new or loaded share seeds the calendar that the pickers later
            // edit.
            timeInMillis = shareData.value!!.tradeDate
        }
        calendarData.value = cal
    }

    private fun createNewShare(stock: Stock): Share {
        // A new share starts as a buy with zero price, count and commission, and with the current
        // time in its time fields.
        return Share(
            System.currentTimeMillis(),
            stock.id, Share.Type.BUY.ordinal,
            0.0, 0.0,
            System.currentTimeMillis(),
            0.0, 0
        )
    }

    fun getTotalCount(): Double {
        // A stock with no shares list counts as an empty list.
        return GainsCalculator.getTotalCount(stock.shares ?: emptyList())
    }

    fun isNewShare(): Boolean = shareId == -1L

    fun deleteShare() {
        shareData.value?.also { oldShare ->
            room.shareDao.deleteById(oldShare.id)
        }
    }

    fun saveShare(
        price: Double,
        count: Double,
        type: Share.Type,
        commission: Double,
        commissionType: Share.CommissionType
    ) {
        shareData.value?.also { share ->
            share.type = type
            share.price = price
            // The count is stored as its absolute value, so a negative input is saved as positive.
            share.count = abs(count)
            // Takes the date and time the user picked; 0 is used only if no calendar has been
            // published.
            share.tradeDate = calendarData.value?.timeInMillis ?: 0
            share.commission = commission
            share.commissionType = commissionType
            room.shareDao.save(share)
        }
    }

    fun setDate(year: Int, month: Int, day: Int) {
        calendarData.value?.also { cal ->
            cal[Calendar.YEAR] = year
            cal[Calendar.MONTH] = month
            cal[Calendar.DAY_OF_MONTH] = day
            // Assigning the same object again still makes LiveData notify observers, so the
            // activity's text fields refresh.
            calendarData.value = cal
        }
    }

    fun setTime(hour: Int, minute: Int) {
        calendarData.value?.also { cal ->
            cal[Calendar.HOUR_OF_DAY] = hour
            cal[Calendar.MINUTE] = minute
            calendarData.value = cal
        }
    }
}
