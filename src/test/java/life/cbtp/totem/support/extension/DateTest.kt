/*
 * Tests the String and Date extensions: parsing with the default or a given pattern, formatting,
 * and adding or subtracting year, month, day, hour, minute and second amounts. Every case starts
 * from one fixed moment, start, and compares formatted text rather than Date objects.
 */
package life.cbtp.totem.support.extension

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.ParseException
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class DateTest {

    private val pattern = "yyyy-MM-dd HH:mm:ss"
    private val start = "2024-01-10 10:20:30".date(pattern)!!

    @Test
    fun parsesWithTheDefaultAndAGivenPattern() {
        // The default pattern holds only the date, so the parsed time is midnight.
        assertEquals("2024-03-05 00:00:00", "2024-03-05".date!!.string(pattern))
        assertEquals("2024-03-05 00:00:00", "05/03/2024".date("dd/MM/yyyy")!!.string(pattern))
    }

    /**
     * With the default yyyy-MM-dd pattern, 05/03/2024 does not parse, and the extension lets
     * ParseException through instead of returning null.
     */
    @Test(expected = ParseException::class)
    fun textThatDoesNotMatchThePatternThrows() {
        "05/03/2024".date
    }

    @Test
    fun formatsWithTheDefaultAndAGivenPattern() {
        assertEquals("2024-01-10", start.string)
        assertEquals("2024/01/10 10:20", start.string("yyyy/MM/dd HH:mm"))
        val pool = Executors.newFixedThreadPool(2)
        // Two threads format with different patterns at once; each call keeps its own pattern.
        val texts = List(4000) { i ->
            pool.submit(Callable { if (i % 2 == 0) start.string else start.string("yyyy/MM/dd HH:mm") })
        }
        // Futures are checked in the order they were submitted, so item i is matched to the
        // pattern it was formatted with.
        texts.forEachIndexed { i, text ->
            assertEquals(if (i % 2 == 0) "2024-01-10" else "2024/01/10 10:20", text.get())
        }
        pool.shutdown()
    }

    @Test
    fun eachOperatorMovesItsFieldAndCarriesWholeUnits() {
        assertEquals("2025-01-10 10:20:30", (start + 1.year).string(pattern))
        assertEquals("2024-11-10 10:20:30", (start - 2.month).string(pattern))
        assertEquals("2024-01-13 10:20:30", (start + 3.day).string(pattern))
        // 30 hours from 10:20 carries one day: 10 + 30 = 40, which is 16:20 on the 11th.
        assertEquals("2024-01-11 16:20:30", (start + 30.hour).string(pattern))
        assertEquals("2024-01-10 07:20:30", (start - 3.hour).string(pattern))
        // Subtracting a negative amount adds it: 10:20 minus -3 hours is 13:20.
        assertEquals("2024-01-10 13:20:30", (start - (-3).hour).string(pattern))
        assertEquals("2024-01-10 11:50:30", (start + 90.minute).string(pattern))
        // 125 seconds is 2 minutes and 5 seconds, so 20:30 becomes 22:35.
        assertEquals("2024-01-10 10:22:35", (start + 125.second).string(pattern))
    }
}
