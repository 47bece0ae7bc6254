package com.solderex.common.portfolio

import android.content.Intent
import com.solderex.common.model.Stock
import com.solderex.common.ui.add_share.AddShareActivity
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class ExploreTest {
    @Test
    fun explore() {
        repeat(6) {
            val t = System.currentTimeMillis()
            Robolectric.buildActivity(AddShareActivity::class.java, Intent().putExtra("EXTRA_STOCK", Stock(id = 1, symbol = "BTC-USD"))).setup()
            println("ADD took " + (System.currentTimeMillis() - t))
        }
    }
}
