/*
 * Round-trips seeded portfolios, stocks, trades, alerts and notes through the two backup paths and
 * checks that what a user sees comes back unchanged. seed fills the database, contents takes an
 * id-free snapshot, and wipe empties the tables. The import then runs through the real menus,
 * confirm dialog and file picker. accountMenu and portfoliosMenu fire a popup's listener directly,
 * and started pulls the wanted intent from the activity's queue. idle runs the main looper after
 * each step, so dialogs, toasts and started intents exist before they are read.
 */
package com.solderex.common.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.di2.AppGlobals
import com.google.firebase.auth.FirebaseAuth
import com.solderex.common.R
import com.solderex.common.model.Alert
import com.solderex.common.model.Note
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.account.AccountDialog
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.manage_portfolios.ManagePortfoliosActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Backups of the user's data: the JSON file of the account menu and its formats. */
@RunWith(AppTestRunner::class)
class BackupTest {

    /**
     * Both are getters, so the application and the database are read again on each access rather
     * than once when the test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = AppGlobals.component.database()

    @Before
    fun start() {
        // The value is read and discarded, so only what that access does matters here.
        StandIn.server
        // FileProvider keeps each authority's roots in a static map; Robolectric keeps statics between
        // tests while each test gets a new cache dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** A portfolio with one holding (a stock and its purchase), an alert and a note. */
    private fun seed() {
        // The ids are linked: stock 6 points at portfolio 5, the share at stock 6, and the note at
        // portfolio 5. contents() resolves these links with first, so a dangling id would throw
        // there instead of failing an assertion.
        db.portfolioDao.insert(Portfolio(id = 5, name = "Growth", sortOrder = 5))
        db.stockDao.insert(listOf(Stock(id = 6, symbol = "AAPL", portfolioId = 5, sortOrder = 6)))
        // Two bought at 150 each. contents() reads the trade back as ("AAPL", 2.0, 150.0).
        db.shareDao.insert(listOf(Share(id = 7, stockId = 6, count = 2.0, price = 150.0, tradeDate = 1_600_000_000_000)))
        db.alertDao.insert(listOf(Alert(id = 8, symbol = "AAPL", value = 200.0, active = 1)))
        db.noteDao.insert(listOf(Note(id = 9, symbols = listOf("AAPL"), portfolios = listOf(5), title = "Earnings")))
    }

    /**
     * Clears all five tables that seed fills, so an import lands in an empty database and
     * contents() would return five empty lists before it.
     */
    private fun wipe() {
        db.portfolioDao.deleteAll(); db.stockDao.deleteAll(); db.shareDao.deleteAll()
        db.alertDao.deleteAll(); db.noteDao.deleteAll()
    }

    /** What a user sees of their data: names, symbols, amounts, alert values and note links. */
    private fun contents(): List<Any> {
        // Links are compared by name or symbol instead of by id, so an import that renumbers rows
        // still matches. Portfolios and stocks are sorted, so the order of getAll does not matter
        // for them. For the seed the snapshot is [["Growth"], [("AAPL","Growth")],
        // [("AAPL",2.0,150.0)], [("AAPL",200.0)], [("Earnings",["Growth"])]].
        val portfolios = db.portfolioDao.getAll()
        val stocks = db.stockDao.getAll()
        return listOf(
            portfolios.map { it.name }.sorted(),
            stocks.map { s -> s.symbol to portfolios.first { it.id == s.portfolioId }.name }.sortedBy { it.first },
            db.shareDao.getAll().map { sh -> Triple(stocks.first { it.id == sh.stockId }.symbol, sh.count, sh.price) },
            db.alertDao.getAll().map { it.symbol to it.value },
            db.noteDao.getAll().map { n -> n.title to n.portfolios.map { id -> portfolios.first { it.id == id }.name } }
        )
    }

    /**
     * Runs every task queued on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun accountMenu(activity: BaseMainActivity, item: Int) {
        // single requires exactly one AccountDialog among the fragments, so the account sheet must
        // already be open, as signedInMainWithAccountOpen leaves it.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AccountDialog>().single()
        dialog.dialog!!.findViewById<View>(R.id.menuButton).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's item listener with the found item instead of clicking a view in the
        // popup.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    /**
     * Each call to nextStartedActivityForResult removes an entry, so intents with other actions
     * ahead of the match are dropped. When the queue runs out the call gives null, which ends the
     * sequence, and first then throws NoSuchElementException.
     */
    private fun started(activity: Activity, action: String): Intent =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == action }.intent

    /** Import from the account menu: confirm, then pick a file holding this text. */
    private fun importFile(activity: BaseMainActivity, text: String) {
        // The import item first shows a confirm dialog. Its positive button leads to the picker
        // request read below.
        accountMenu(activity, R.id.importBackup)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val picker = started(activity, Intent.ACTION_GET_CONTENT)
        // The same file name is written each time, so each call replaces the previous text.
        val file = File(app.filesDir, "picked.data").apply { writeText(text) }
        // The picker's request is answered with a file URI, as if the user had chosen that file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /** The main screen of a signed-in user, with the account sheet opened from its icon. */
    private fun signedInMainWithAccountOpen(): BaseMainActivity {
        // Signs a user in before the activity is built, so the main screen starts as a signed-in
        // user.
        FirebaseAuth.signInForTest("3003", "cy@example.com", "Cy")
        val main = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        idle()
        // Opens the account sheet that accountMenu later finds among the fragments.
        main.findViewById<View>(R.id.accountIcon).performClick()
        idle()
        return main
    }

    @Test
    fun accountMenuSharesABackupThatRestoresIntoAFreshApp() {
        seed()
        val before = contents()
        val activity = signedInMainWithAccountOpen()
        accountMenu(activity, R.id.share)

        // The share item starts a chooser wrapping the real send intent, whose EXTRA_STREAM holds
        // the backup's URI.
        val chooser = started(activity, Intent.ACTION_CHOOSER)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.solderex.cryptocurrency.fileprovider", uri.authority)
        // Reading through the content resolver goes via the FileProvider, which is why start()
        // clears its static root cache.
        val text = app.contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }

        wipe()
        importFile(activity, text)
        // The import must both report success and restore exactly the pre-share snapshot into the
        // wiped tables.
        assertEquals(app.getString(R.string.import_success), ShadowToast.getTextOfLatestToast())
        assertEquals(before, contents())
    }

    @Test
    fun portfoliosMenuExportsACsvThatImportsIntoAFreshApp() {
        seed()
        // Only portfolios, stocks and shares are compared, since the CSV header checked below has
        // no columns for alerts or notes.
        val before = contents().take(3)
        val activity = Robolectric.buildActivity(ManagePortfoliosActivity::class.java).setup().get()
        idle()
        portfoliosMenu(activity, R.id.action_export)
        val chooser = started(activity, Intent.ACTION_CHOOSER)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val csv = app.contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
        // The first line must be exactly this header, in this column order.
        assertEquals("Id,Symbol,Name,Portfolio,CustomName,CustomIcon,Transaction,Quantity,Price,Commission,Timestamp", csv.lines()[0])

        wipe()
        // The import item is chosen before the file exists, because only the picker's answer below
        // points at it.
        portfoliosMenu(activity, R.id.action_import)
        val file = File(app.filesDir, "picked.csv").apply { writeText(csv) }
        shadowOf(activity).receiveResult(started(activity, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        assertEquals(app.getString(R.string.import_success), ShadowToast.getTextOfLatestToast())
        assertEquals(before, contents().take(3))
    }

    /** A damaged or incomplete file, JSON from the account menu or CSV, is refused with the failure toast; the data stays. */
    @Test
    fun damagedFilesAreRefusedAndTheDataKept() {
        seed()
        val before = contents()
        val main = signedInMainWithAccountOpen()
        // Truncated JSON.
        importFile(main, "{\"portfolios\": [{\"id\": 5,")
        assertEquals(app.getString(R.string.import_failed), ShadowToast.getTextOfLatestToast())
        // Well-formed JSON with a null notes list. It is refused as a whole: portfolio "New" must
        // not appear in contents().
        importFile(main, "{\"portfolios\": [{\"id\": 3, \"name\": \"New\"}], \"notes\": null}")
        assertEquals(app.getString(R.string.import_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(before, contents())

        val manage = Robolectric.buildActivity(ManagePortfoliosActivity::class.java).setup().get()
        portfoliosMenu(manage, R.id.action_import)
        // A CSV whose header does not match the exported one.
        val file = File(app.filesDir, "picked.csv").apply { writeText("Ticker,Amount\nAAPL,2\n") }
        shadowOf(manage).receiveResult(started(manage, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        assertEquals(app.getString(R.string.import_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(before, contents())
    }

    /** CSV rows: rows of one id make one stock; a share only from a complete row; "%" marks a percentage commission. */
    @Test
    fun csvRowsBecomeStocksAndShares() {
        val manage = Robolectric.buildActivity(ManagePortfoliosActivity::class.java).setup().get()
        val csv = """
            Id,Symbol,Name,Portfolio,CustomName,CustomIcon,Transaction,Quantity,Price,Commission,Timestamp
            1,AAPL,Apple,Tech,,,BUY,2,150,1.5%,2020-09-13T12:26:40.000Z
            1,AAPL,Apple,Tech,,,SELL,1,170,3,2020-10-13T12:26:40.000Z
            2,MSFT,Microsoft,Tech,,,BUY,,,,
        """.trimIndent()
        // Calls the manager's importBackup directly, skipping the menu and the picker.
        manage.csvManager.importBackup(Uri.fromFile(File(app.filesDir, "rows.csv").apply { writeText(csv) }))
        // Both rows name portfolio Tech, so it is created once.
        assertEquals(listOf("Tech"), db.portfolioDao.getAll().map { it.name })
        // The two rows with Id 1 become one AAPL stock, and the MSFT row with empty trade fields
        // still makes a stock.
        assertEquals(listOf("AAPL", "MSFT"), db.stockDao.getAll().map { it.symbol }.sorted())
        // Only the two complete AAPL rows give shares. Sorting by trade date puts the September
        // BUY before the October SELL.
        val shares = db.shareDao.getAll().sortedBy { it.tradeDate }
        assertEquals(listOf(Share.Type.BUY to Share.CommissionType.PERCENT, Share.Type.SELL to Share.CommissionType.VALUE),
            shares.map { it.type to it.commissionType })
        // "1.5%" is stored as 1.5 with PERCENT type, and "3" as 3.0 with VALUE type.
        assertEquals(listOf(1.5, 3.0), shares.map { it.commission })
    }

    private fun portfoliosMenu(activity: ManagePortfoliosActivity, item: Int) {
        // Opens the overflow popup from the action_more options item. The chosen entry is then
        // fired through the popup's listener, as in accountMenu.
        shadowOf(activity).clickMenuItem(R.id.action_more)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }
}
