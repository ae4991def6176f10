/*
 * Checks, under Robolectric, the list adapter that ExampleActivity attaches to its RecyclerView:
 * which items appear, in what order, and what the click callbacks receive. Each test reads the
 * screen through shown(), which first drains the main looper and then reads every child as a
 * TextView. JUnit builds a new instance for each test, so each test starts from its own activity
 * showing the three words set in onCreate.
 */
package life.cbtp.totem.support.adapter

import android.os.Looper
import android.widget.TextView
import life.cbtp.totem.support.example.ExampleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseAdapterTest {

    private val activity = Robolectric.setupActivity(ExampleActivity::class.java)
    private val list = activity.binding.list
    private val adapter = activity.adapter

    private fun shown(): List<String> {
        // Layout after a list change waits on the main looper; without idling, the child count may
        // still reflect the old rows.
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun showsEachItemInOrderInHoldersFromTheParentsContext() {
        assertEquals(listOf("alpha", "beta", "gamma"), shown())
        assertSame(list.context, list.getChildAt(0).context)
    }

    @Test
    fun setItemListReplacesTheShownItemsWithLongerAndShorterLists() {
        adapter.setItemList(listOf("one", "two", "three", "four"))
        assertEquals(listOf("one", "two", "three", "four"), shown())
        // Shrinking from four rows to one checks that surplus rows are removed, not only rebound.
        adapter.setItemList(listOf("five"))
        assertEquals(listOf("five"), shown())
        assertEquals(listOf("five"), adapter.itemList)
        adapter.setItemList(emptyList())
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun addItemShowsTheItemAtTheEnd() {
        adapter.addItem("delta")
        assertEquals(listOf("alpha", "beta", "gamma", "delta"), shown())
    }

    @Test
    fun clickAndLongPressGiveTheItemAndItsPosition() {
        shown()
        // With no listener set yet, the long press is not consumed, so performLongClick returns
        // false.
        assertFalse(list.getChildAt(2).performLongClick())
        val calls = mutableListOf<Pair<String, Int>>()
        adapter.onItemClickListener = { item, position -> calls.add(item to position) }
        adapter.onItemLongClickListener = { item, position -> calls.add(item to position) }
        list.getChildAt(1).performClick()
        // True here shows that the press is consumed once a listener is set; the positions
        // reported are 1 and 2.
        assertTrue(list.getChildAt(2).performLongClick())
        assertEquals(listOf("beta" to 1, "gamma" to 2), calls)
    }
}
