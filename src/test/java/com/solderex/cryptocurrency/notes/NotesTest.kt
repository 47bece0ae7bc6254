/*
 * Exercises notes on the BTC-USD coin through DetailsActivity's notes tab, AddNoteActivity and
 * NotesActivity, checking both what the screens show and what noteDao holds. write clicks a
 * screen's add button, builds AddNoteActivity from the captured intent, types the body and presses
 * save. shown walks the whole view tree for RecyclerViews whose adapter's first item is a NoteItem
 * and reads each row's text. The lists fill asynchronously, so rows are checked through waitFor,
 * while database contents are read directly from the DAO.
 */
package com.solderex.cryptocurrency.notes

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListScreenBinding
import app.di2.AppGlobals
import app.ui.ItemAdapter
import app.ui.item.NoteItem
import com.google.android.material.textfield.TextInputLayout
import com.solderex.common.R
import com.solderex.common.model.Note
import com.solderex.common.model.Stock
import com.solderex.common.ui.add_note.AddNoteActivity
import com.solderex.common.ui.details.DetailsActivity
import com.solderex.common.ui.notes.NotesActivity
import com.solderex.common.ui.notes.fragment.NotesFragment
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import com.solderex.cryptocurrency.waitFor
import org.junit.Assert.assertEquals
import repository.RoomRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Notes on a coin: written from its details page, listed there and on the notes screen, edited and deleted. */
@RunWith(AppTestRunner::class)
class NotesTest {

    private val server = StandIn.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks AppGlobals.appComponent for the DAO at that moment instead of
     * keeping one captured when the test object was built.
     */
    private val dao get() = AppGlobals.appComponent.database().noteDao

    /**
     * The stock carries only its symbol, and EXTRA_TAB names NotesFragment so the details screen
     * opens on its notes tab.
     */
    private fun openBtcNotesTab(): DetailsActivity {
        val intent = Intent(app, DetailsActivity::class.java)
            .putExtra("EXTRA_STOCK", Stock(symbol = "BTC-USD"))
            .putExtra("EXTRA_TAB", NotesFragment::class.java.name)
        return Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
    }

    /** The bodies of the note rows the screen shows. */
    private fun shown(activity: Activity): List<String> = views(activity.window.decorView)
        .filterIsInstance<RecyclerView>().filter { (it.adapter as? ItemAdapter)?.items?.firstOrNull() is NoteItem }
        .flatMap { list -> list.children.map { ListScreenBinding.bind(it).emptyText.text.toString() } }

    /**
     * Depth-first list of a view and all its descendants, the view itself first; a non-ViewGroup
     * contributes just itself.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())

    private fun write(from: Activity, body: String): AddNoteActivity {
        from.findViewById<View>(R.id.addButton).performClick()
        val add = Robolectric.buildActivity(AddNoteActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        add.findViewById<EditText>(R.id.bodyEditText).setText(body)
        // Presses save and returns the editor, so callers can check the toast, the input error or
        // whether it is finishing.
        add.findViewById<View>(R.id.fabButton).performClick()
        return add
    }

    @Test
    fun notesWrittenOnTheCoinAreListedOnItsPageAndTheNotesScreen() {
        val details = openBtcNotesTab()
        val add = write(details, "Buy the dip")
        assertEquals(app.getString(R.string.note_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(add.isFinishing)
        write(details, "Take profit at 80k")
        // distinct() collapses both notes' symbol lists into one, so this checks that every saved
        // note is tied to exactly ["BTC-USD"].
        assertEquals(listOf(listOf("BTC-USD")), dao.getAll().map { it.symbols }.distinct())

        // Compared as sets, so the order of the rows is not checked here.
        waitFor("both notes on the BTC page") { shown(details).toSet() == setOf("Buy the dip", "Take profit at 80k") }
        // The notes screen, opened with no coin extra, lists the same two notes.
        val notes = Robolectric.buildActivity(NotesActivity::class.java).setup().get()
        waitFor("the notes screen") { shown(notes).toSet() == setOf("Buy the dip", "Take profit at 80k") }
    }

    @Test
    fun emptyNoteIsNotSaved() {
        val add = write(openBtcNotesTab(), "")
        // An empty body puts the error on the TextInputLayout, leaves the editor open and writes
        // nothing to the DAO.
        assertEquals(app.getString(R.string.empty_note_error), add.findViewById<TextInputLayout>(R.id.bodyTextInput).error)
        assertFalse(add.isFinishing)
        assertEquals(listOf<Note>(), dao.getAll())
    }

    @Test
    fun noteIsEditedAndAnotherDeletedAndWhatIsLeftStays() {
        // Two notes saved straight through the DAO, so the test starts from stored data without
        // going through the editor.
        dao.save(Note(1_700_000_000_000, listOf("BTC-USD"), body = "Buy the dip"))
        dao.save(Note(1_700_000_100_000, listOf("BTC-USD"), body = "Take profit at 80k"))
        val notes = Robolectric.buildActivity(NotesActivity::class.java).setup().get()
        waitFor("two rows") { shown(notes).size == 2 }
        val list = notes.findViewById<RecyclerView>(R.id.recyclerView)
        // Finds the one attached row with the given text; single() throws if there is none or more
        // than one.
        val row = { body: String -> (0 until list.childCount).map { ListScreenBinding.bind(list.getChildAt(it)) }.single { it.emptyText.text.toString() == body } }

        // Edit: the row opens the note with its text.
        row("Buy the dip").toolbarPanel.container.performClick()
        // Clicking the row fired an intent to the editor, which opens filled with the note's text.
        val edit = Robolectric.buildActivity(AddNoteActivity::class.java, shadowOf(notes).nextStartedActivity).setup().get()
        val body = edit.findViewById<EditText>(R.id.bodyEditText)
        assertEquals("Buy the dip", body.text.toString())
        body.setText("Buy the dip below 60k")
        edit.findViewById<View>(R.id.fabButton).performClick()

        // Delete: a long press offers "Delete".
        row("Take profit at 80k").toolbarPanel.container.performLongClick()
        // Idling lets the long-press dialog appear before ShadowDialog.getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // An exact list checks at once that the edited text stuck and that the deleted note is
        // gone.
        waitFor("one row") { shown(notes) == listOf("Buy the dip below 60k") }

        // The BTC page shows the same, and so does the database opened anew (as after a restart).
        val details = openBtcNotesTab()
        waitFor("the BTC page") { shown(details) == listOf("Buy the dip below 60k") }
        (AppGlobals.appComponent.database() as RoomRepository).database.close()
        // The app's database is closed and a new RoomRepository is built, so the check reads
        // through a fresh instance instead of the one the screens used.
        val reopened = RoomRepository(app, AppGlobals.appComponent.resourcesRepository(), AppGlobals.appComponent.preferences())
        // The whole Note is compared, so the edit must keep the note's first constructor value and
        // symbols and change only the body.
        assertEquals(listOf(Note(1_700_000_000_000, listOf("BTC-USD"), body = "Buy the dip below 60k")), reopened.noteDao.getAll())
        // Closed so this second instance does not stay open after the test.
        reopened.database.close()
    }
}
