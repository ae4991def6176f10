/*
 * Shifts a Date by a signed count of one calendar unit, using Calendar.roll on a fresh Calendar in
 * the default time zone and locale. The base plus and minus roll only the unit's own field, which
 * wraps within that field's range and never carries into larger fields. The hour, minute and
 * second subclasses also roll the larger fields by the carried quotient, and each of those rolls
 * again wraps without carrying further. The input Date is left unchanged and a new Date is
 * returned.
 */
package life.cbtp.totem.support.extension

import java.util.Calendar
import java.util.Date

/**
 * The constructor is private, so only the nested subclasses exist; value is the count, which minus
 * negates.
 */
sealed class DateOperator private constructor(protected val value: Int) {
    protected abstract fun getType(): Int

    open operator fun plus(date: Date): Date {
        val calendar = Calendar.getInstance().apply {
            time = date
            // Rolling MONTH by 1 from December gives January of the same year, since YEAR is not
            // touched.
            roll(getType(), value)
        }
        return calendar.time
    }

    open operator fun minus(date: Date): Date {
        val calendar = Calendar.getInstance().apply {
            time = date
            roll(getType(), 0 - value)
        }
        return calendar.time
    }

    class YearOperator(value: Int) : DateOperator(value) {
        override fun getType(): Int = Calendar.YEAR
    }

    class MonthOperator(value: Int) : DateOperator(value) {
        override fun getType(): Int = Calendar.MONTH
    }

    class DayOperator(value: Int) : DateOperator(value) {
        override fun getType(): Int = Calendar.DAY_OF_MONTH
    }

    class HourOperator(value: Int) : DateOperator(value) {
        override fun getType(): Int = Calendar.HOUR_OF_DAY

        override fun plus(date: Date): Date {
            val calendar = Calendar.getInstance().apply {
                time = date
                roll(Calendar.HOUR_OF_DAY, value)
                // For value 30, the hour rolls by 30 (wrapping to +6) and the day rolls by 1.
                roll(Calendar.DAY_OF_MONTH, value / 24)
            }
            return calendar.time
        }

        override fun minus(date: Date): Date {
            val calendar = Calendar.getInstance().apply {
                time = date
                roll(Calendar.HOUR_OF_DAY, 0 - value)
                // Integer division truncates toward zero, so 23 hours moves the day by 0 and 48
                // hours moves it by 2.
                roll(Calendar.DAY_OF_MONTH, 0 - (value / 24))
            }
            return calendar.time
        }
    }

    class MinuteOperator(value: Int) : DateOperator(value) {
        override fun getType(): Int = Calendar.MINUTE

        override fun plus(date: Date): Date {
            val calendar = Calendar.getInstance().apply {
                time = date
                roll(Calendar.MINUTE, value)
                // For value 90, minutes roll by 90 (wrapping to +30), the hour by 1 and the day by 0.
                val hour = value / 60
                roll(Calendar.HOUR_OF_DAY, hour)
                // The day roll wraps within the current month, so it never changes the month.
                roll(Calendar.DAY_OF_MONTH, hour / 24)
            }
            return calendar.time
        }

        override fun minus(date: Date): Date {
            val calendar = Calendar.getInstance().apply {
                time = date
                roll(Calendar.MINUTE, 0 - value)
                val hour = value / 60
                roll(Calendar.HOUR_OF_DAY, 0 - hour)
                roll(Calendar.DAY_OF_MONTH, 0 - (hour / 24))
            }
            return calendar.time
        }
    }

    class SecondOperator(value: Int) : DateOperator(value) {
        override fun getType(): Int = Calendar.SECOND

        override fun plus(date: Date): Date {
            val calendar = Calendar.getInstance().apply {
                time = date
                roll(Calendar.SECOND, value)
                // For value 3725, seconds roll by 3725 (wrapping to +5), minutes by 62 (wrapping
                // to +2), the hour by 1 and the day by 0.
                val minute = value / 60
                roll(Calendar.MINUTE, minute)
                val hour = minute / 60
                roll(Calendar.HOUR_OF_DAY, hour)
                roll(Calendar.DAY_OF_MONTH, hour / 24)
            }
            return calendar.time
        }

        override fun minus(date: Date): Date {
            val calendar = Calendar.getInstance().apply {
                time = date
                roll(Calendar.SECOND, 0 - value)
                val minute = value / 60
                roll(Calendar.MINUTE, 0 - minute)
                val hour = minute / 60
                roll(Calendar.HOUR_OF_DAY, 0 - hour)
                roll(Calendar.DAY_OF_MONTH, 0 - (hour / 24))
            }
            return calendar.time
        }
    }
}
