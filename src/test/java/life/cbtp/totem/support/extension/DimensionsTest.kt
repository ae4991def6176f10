/*
 * Checks dp and pixel conversion at xhdpi, where the density is 2, and rounding to decimal text.
 */
package life.cbtp.totem.support.extension

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class DimensionsTest {

    @Test
    fun convertsWithTheSystemDensity() {
        assertEquals(32f, 16.dp, 0f)
        assertEquals(33f, 16.5f.dp, 0f)
        assertEquals(33, 16.5f.dpti)
        // 45 px at density 2 is 22.5 dp, and the expected 23 shows the half is rounded up.
        assertEquals(23, 45.pxToDp())
    }

    @Test
    fun digitsRoundsHalfUp() {
        assertEquals("3.14", 3.14159f.digits())
        assertEquals("0.13", 0.125f.digits(2))
        assertEquals("2", 2f.digits())
    }
}
