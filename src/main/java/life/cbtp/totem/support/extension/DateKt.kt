/*
 * Converts between strings and dates through one formatter per thread. It also adds date
 * arithmetic written as date + 3.day or date - 2.hour, where each Int property wraps its count in
 * a DateOperator and the plus and minus operators hand the date to it.
 */
@file:JvmName("DateKt")

package life.cbtp.totem.support.extension

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Default pattern for the property forms .date and .string; it is a shared top-level var, so
 * changing it affects those calls on every thread.
 */
var dateFormatterPattern = "yyyy-MM-dd"

val threadLocalDateFormat: ThreadLocal<SimpleDateFormat> by lazy {
    object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = DateFormat.getDateInstance() as SimpleDateFormat
    }
}

/**
 * Each thread has one formatter, shared by every call below on it, so each call applies its own
 * pattern first rather than relying on the last one used.
 */
val dateFormatter: SimpleDateFormat
    get() = threadLocalDateFormat.get()

val String.date: Date?
    get() {
        dateFormatter.applyPattern(dateFormatterPattern)
        // SimpleDateFormat.parse throws ParseException on text it cannot read rather than
        // returning null.
        return dateFormatter.parse(this)
    }

fun String.date(pattern: String): Date? {
    dateFormatter.applyPattern(pattern)
    return dateFormatter.parse(this)
}

val Date.string: String
    get() {
        dateFormatter.applyPattern(dateFormatterPattern)
        return dateFormatter.format(this)
    }

fun Date.string(format: String): String {
    dateFormatter.applyPattern(format)
    return dateFormatter.format(this)
}

operator fun Date.plus(operator: DateOperator): Date {
    return operator.plus(this)
}

operator fun Date.minus(operator: DateOperator): Date {
    return operator.minus(this)
}

val Int.year: DateOperator
    get() = DateOperator.YearOperator(this)

val Int.month: DateOperator
    get() = DateOperator.MonthOperator(this)

val Int.day: DateOperator
    get() = DateOperator.DayOperator(this)

val Int.hour: DateOperator
    get() = DateOperator.HourOperator(this)

val Int.minute: DateOperator
    get() = DateOperator.MinuteOperator(this)

val Int.second: DateOperator
    get() = DateOperator.SecondOperator(this)
