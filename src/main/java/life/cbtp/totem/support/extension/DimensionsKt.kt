/*
 * Converts between dp and pixels using the system display metrics, not those of any Context, and
 * formats floats to at most n decimals.
 */
@file:JvmName("DimensionsKt")

package life.cbtp.totem.support.extension

import android.content.res.Resources
import android.util.TypedValue
import java.math.RoundingMode
import java.text.DecimalFormat

val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

val Int.dp: Float
    get() = this.toFloat().dp

val Float.dpti: Int
    get() = this.dp.toInt()

val Int.dpti: Int
    get() = this.dp.toInt()

fun Int.pxToDp(): Int  = this.toFloat().pxToDp()

fun Float.pxToDp(): Int {
    // Adding 0.5 before truncation rounds the result: 3 px at density 2 gives 1.5 + 0.5 = 2.
    return (this / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

fun Float.digits(n: Int = 2): String {
    val stringBuilder = StringBuilder("0.")
    for (i in 0 until n) {
        stringBuilder.append("#")
    }
    // With n = 2 the pattern is 0.##, so 3.14159 gives 3.14 and 1.0 gives 1.
    return DecimalFormat(stringBuilder.toString()).run {
        roundingMode = RoundingMode.HALF_UP
        format(this@digits)
    }
}
