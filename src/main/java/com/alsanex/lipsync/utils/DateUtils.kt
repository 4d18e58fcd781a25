/*
 * Converts between text in the "yyyy-MM-dd HH:mm" form, epoch timestamps and display strings, and
 * compares calendar fields. All of it uses the device's default time zone and locale. Every method
 * builds its own SimpleDateFormat or Calendar for each call, so no formatter state is shared
 * between calls or threads. Some methods return epoch seconds while others take epoch
 * milliseconds, so callers must match the unit for each method.
 */
package com.alsanex.lipsync.utils

import android.annotation.SuppressLint
import android.os.Build

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    fun convertToTimestamp(timeString: String): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val parsedDate = dateFormat.parse(timeString)
        // Returns epoch seconds, not milliseconds; text that does not match the pattern makes
        // parse throw ParseException to the caller.
        return parsedDate?.let { it.time / 1000 } ?: 0
    }

    fun extractDatePart(dateTimeStr: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val outputFormat = SimpleDateFormat("MM_dd", Locale.getDefault())

        return try {
            val date = inputFormat.parse(dateTimeStr)
            // Going back one day through Calendar rolls over month and year borders, so an input
            // on the first of a month gives the last day of the previous month as MM_dd;
            // unparsable input is returned unchanged.
            date?.let {
                val calendar = Calendar.getInstance()
                calendar.time = it
                calendar.add(Calendar.DATE, -1) // 切到前一天
                outputFormat.format(calendar.time)
            } ?: dateTimeStr
        } catch (e: ParseException) {
            dateTimeStr
        }
    }

    // 将时间格式化为 "yyyy.M.d" 格式
    fun formatDate(input: String): String {
        // Month and day are printed without zero padding, while the year keeps all four digits.
        return try {
            // 定义输入的时间格式
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val date: Date? = inputFormat.parse(input)

            // 定义输出的时间格式
            val outputFormat = SimpleDateFormat("yyyy.M.d", Locale.getDefault())
            outputFormat.format(date ?: return input) // 如果解析出错，返回原始字符串
        } catch (e: Exception) {
            e.printStackTrace()
            input // 如果格式错误，返回原始字符串
        }
    }

    fun getChatTime(timeStamp: Long): String {
        val date = Date(timeStamp)
        // timeStamp is in milliseconds; times from today show only hours, minutes and seconds, and
        // anything else adds month and day but no year.
        val simpleDateFormat = if (isSameDay(System.currentTimeMillis(), timeStamp)) {
            SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        } else {
            SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault())
        }

        return simpleDateFormat.format(date)
    }

    fun getCurrentDate(): Triple<Int, Int, Int> {
        // LocalDate needs API 26, so older devices take the Calendar branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val currentDate = LocalDate.now()
            val year = currentDate.year
            val month = currentDate.monthValue
            val day = currentDate.dayOfMonth
            Triple(year, month, day)
        } else {
            val currentDate = Calendar.getInstance()
            val year = currentDate.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0 while LocalDate.monthValue counts from 1, so the +1
            // gives both branches the same 1–12 range.
            val month = currentDate.get(Calendar.MONTH) + 1
            val day = currentDate.get(Calendar.DAY_OF_MONTH)
            Triple(year, month, day)
        }
    }

    // 将时间戳转换为星期几
    fun getDayOfWeekFromTimestamp(timestamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        // 获取星期几
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // 定义对应的星期名称
        return when (dayOfWeek) {
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so all seven values have a label
            // and the else branch only guards the contract.
            Calendar.SUNDAY -> "星期天"
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            Calendar.SATURDAY -> "星期六"
            else -> "未知"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun getStringFromStamp(time: Long, pattern: String = "yyyy-MM-dd HH:mm"): String {
        // time is epoch milliseconds; the default pattern matches the one the parsing methods
        // accept, so its output can go back into convertToTimestamp.
        val date = Date(time)
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    /**
     * Compares year and day-of-year in the default zone, so 23:59 and 00:00 a minute later count
     * as different days.
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val date1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val date2 = Calendar.getInstance().apply { timeInMillis = time2 }

        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Equal down to the minute, ignoring seconds and milliseconds, so 10:05:01 and 10:05:59 on the
     * same day match.
     */
    fun isSameTime(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH) &&
                cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY) &&
                cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE)
    }

    /**
     * Same minute-level check as the Calendar overload, after wrapping each Date in a default-zone
     * Calendar.
     */
    fun isSameTime(d1: Date, d2: Date): Boolean {
        val cal1 = Calendar.getInstance().apply { time = d1 }
        val cal2 = Calendar.getInstance().apply { time = d2 }

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH) &&
                cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY) &&
                cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE)
    }

    fun modifyTime(originalTime: String, timeUnit: Int, changeValue: Int): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val date: Date = dateFormat.parse(originalTime) ?: return 0

        val calendar = Calendar.getInstance().apply {
            time = date
        }

        // timeUnit selects the field: 0 year, 1 month, 2 week, 3 day, 4 hour, 5 minute; any other
        // value leaves the time unchanged. Calendar.add carries overflow into larger fields, so
        // adding 90 minutes to 23:00 gives 00:30 the next day.
        when (timeUnit) {
            0 -> calendar.add(Calendar.YEAR, changeValue)
            1 -> calendar.add(Calendar.MONTH, changeValue)
            2 -> calendar.add(Calendar.WEEK_OF_YEAR, changeValue)
            3 -> calendar.add(Calendar.DAY_OF_MONTH, changeValue)
            4 -> calendar.add(Calendar.HOUR_OF_DAY, changeValue)
            5 -> calendar.add(Calendar.MINUTE, changeValue)
        }

        // Epoch seconds, the same unit as convertToTimestamp.
        return calendar.timeInMillis / 1000
    }
}
