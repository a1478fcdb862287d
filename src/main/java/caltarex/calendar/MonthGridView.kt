/*
 * Draws one month of a date picker on a Canvas: the month title, a row of short weekday labels and
 * a grid of day numbers, with a circle behind the selected day. The init block replaces inherited
 * sizes and paints before any drawing happens. The draw methods and getDayAtPosition share the
 * same column math: usable width is viewWidth minus padding on both sides, split into 2 ×
 * daysInWeek half-columns, with each day centred on an odd half-column. onMeasure sizes the view
 * to fit the header plus maxWeeks rows.
 */
package caltarex.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.format.DateUtils
import android.util.AttributeSet
import caltarex.fonts.FontLoader
import app.chat.icons.DimensionUtils2
import com.zalravo.prototype.presentation.view.customviews.filters.date.date.DateFilterModel
import com.zalravo.prototype.presentation.view.customviews.filters.date.date.DateFilterView
import com.obviren.mobile.R
import java.util.Calendar
import java.util.Locale

open class MonthGridView(context: Context, attrs: AttributeSet?, model: DateFilterModel?) : DateFilterView(context, attrs, model) {

    /**
     * Replaces the inherited label, day and circle sizes with this grid's own resources. rowHeight
     * grows by 26.5 dp on top of whatever value it already held, so every row gets that much extra
     * height.
     */
    init {
        monthLabelSize = context.resources.getDimensionPixelSize(R.dimen.mdtp_month_label_size_for_task)
        dayNumberSize = context.resources.getDimensionPixelSize(R.dimen.mdtp_day_number_size_for_task)
        selectCircleRadius = context.resources.getDimensionPixelSize(R.dimen.mdtp_day_number_select_circle_radius_for_task)
        monthListItemHeaderHeight = context.resources.getDimensionPixelOffset(R.dimen.mdtp_month_list_item_header_height_for_task)
        padding = DimensionUtils2.dpToPx(getContext(), 10)
        rowHeight += DimensionUtils2.floatDpToPx(getContext(), 26.5f)

        monthTitlePaint.typeface = FontLoader.getTypeface(getContext(), "Roboto-Medium")
        monthTitlePaint.textAlign = Paint.Align.LEFT
        monthTitlePaint.textSize = monthLabelSize.toFloat()
        monthTitlePaint.isFakeBoldText = true

        // weekdayPaint is built as a new Paint rather than adjusting the inherited one. Its
        // centred alignment lets labels sit on the column centres computed in drawWeekdayLabels.
        weekdayPaint = Paint()
        weekdayPaint.isAntiAlias = true
        weekdayPaint.textSize = DEFAULT_TEXT_SIZE
        weekdayPaint.color = resources.getColor(R.color.textColorPrimary)
        weekdayPaint.typeface = null
        weekdayPaint.style = Paint.Style.FILL
        weekdayPaint.textAlign = Paint.Align.CENTER
        weekdayPaint.isFakeBoldText = false

        // Centred alignment lets drawWeeks and drawDayCell pass the cell centre as the text x.
        dayPaint.textAlign = Paint.Align.CENTER
        dayPaint.textSize = context?.resources?.getDimensionPixelSize(R.dimen.mdtp_day_number_size_for_task)!!.toFloat()
    }


    override fun drawMonthTitle(canvas: Canvas) {
        // The title starts 3 dp left of twice the padding. At density 3, padding is 30 px and the
        // title starts at 60 − 9 = 51.
        val x = padding * 2 - DimensionUtils2.dpToPx(getContext(), 3)
        val monthAndYearStr: String? = monthAndYearString
        if (monthAndYearStr != null) {
            canvas.drawText(monthAndYearStr, x.toFloat(), ((monthHeaderSize - DEFAULT_TEXT_SIZE) / 3).toFloat(), monthTitlePaint)
        }
    }

    override fun drawWeekdayLabels(canvas: Canvas) {
        // Labels sit 3.2 default text heights above the bottom edge of the header.
        val yOffset = (monthHeaderSize - 3.2 * DEFAULT_TEXT_SIZE).toInt()
        val w = viewWidth - padding * 2
        // This uses integer division. With viewWidth 1080 and padding 30, w is 1020 and
        // columnWidth is 72, so the first label is centred at 72 + 30 = 102 and the seventh at 13
        // × 72 + 30 = 966.
        val columnWidth = w / (daysInWeek * 2)
        for (i in 0 until daysInWeek) {
            val dayOfWeekColumn = (2 * i + 1) * columnWidth + padding
            val calendarDay = (i + firstDayOfWeek) % daysInWeek
            // Points weekCalendar at this column's day so that getDisplayName returns that day's
            // name in the default locale.
            weekCalendar[7] = calendarDay
            val locale = Locale.getDefault()
            val dayLabel = weekCalendar.getDisplayName(7, 1, locale)
            // Most locales show the first two characters of the day name.
            var dayLabelShort = dayLabel.substring(0, 2)
            // These checks compare whole locales, so only exact matches take the last-character
            // form. Other Chinese variants keep the two-character label.
            if (locale == Locale.CHINA ||
                    locale == Locale.CHINESE ||
                    locale == Locale.SIMPLIFIED_CHINESE ||
                    locale == Locale.TRADITIONAL_CHINESE) {
                val length = dayLabel.length
                dayLabelShort = dayLabel.substring(length - 1, length).toLowerCase()
            }

            // Hebrew labels: one letter of the day name, Saturday uses its first letter
            if (locale.language == "he" || locale.language == "iw") {
                // The check above accepts both he and iw because Java can report Hebrew under
                // either code.
                dayLabelShort = if (weekCalendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY) {
                    dayLabelShort = dayLabel.uppercase(locale)
                    dayLabelShort.substring(0, 1)
                } else {
                    // Days other than Saturday take the second-to-last character of the name.
                    val length = dayLabel.length
                    dayLabel.substring(length - 2, length - 1)
                }
            }

            canvas.drawText(dayLabelShort, dayOfWeekColumn.toFloat(), yOffset.toFloat(), weekdayPaint)
        }
    }

    override fun drawWeeks(canvas: Canvas?) {
        // y is the baseline of the first row: half of rowHeight plus dayNumberSize, less
        // DAY_LABEL_OFFSET, added below monthHeaderSize / 1.3 truncated to an Int.
        var y = (rowHeight + dayNumberSize) / 2 - DAY_LABEL_OFFSET + (monthHeaderSize / 1.3).toInt()
        var column = firstDayOffset
        val daysColumnWidth = (viewWidth - padding * 2) / (2f * daysInWeek)
        // The loop runs over day numbers, not weeks: weekNumber goes from 1 to the month's last
        // day, and column tracks where each day falls. With firstDayOffset 3, days 1–4 fill
        // columns 3–6. Column then reaches daysInWeek, resets to 0, and y drops one rowHeight for
        // day 5.
        for (weekNumber in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val daysColumnX = ((2 * column + 1) * daysColumnWidth + padding).toInt()
            // top undoes the same offset used to place the baseline, so each cell spans rowHeight
            // from top. startX and stopX lie one half-column either side of the centre, covering
            // the whole column.
            val top = y - ((rowHeight + dayNumberSize) / 2 - DAY_LABEL_OFFSET)
            drawDayCell(canvas, year, month, weekNumber, daysColumnX,
                    y, (daysColumnX - daysColumnWidth).toInt(),
                    (daysColumnX + daysColumnWidth).toInt(), top, top + rowHeight)
            column++

            if (column == daysInWeek) {
                column = 0
                y += rowHeight
            }
        }
    }

    override fun getMonthAndYearString(): String {
        formatBuilder.setLength(0)
        val millisTime = calendar.timeInMillis
        val dateRange = DateUtils.formatDateRange(getContext(), formatter, millisTime, millisTime, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR, null).toString()
        return (dateRange.substring(0, 1).uppercase(Locale.getDefault())
                + dateRange.substring(1))
    }

    /**
     * Inverts the grid layout. An x inside the 10 dp side margins gives −1; otherwise row and
     * column come from the offsets, and day = column − firstDayOffset + 1 + row × daysInWeek. With
     * firstDayOffset 3, column 5 and row 1, that is 5 − 3 + 1 + 7 = 10. The result is not limited
     * to the month, so values below 1 or past the last day can come back.
     */
    override fun getDayAtPosition(x: Float, y: Float): Int {
        val padding = DimensionUtils2.dpToPx(getContext(), 10)
        if (x < padding || x > viewWidth - DimensionUtils2.dpToPx(getContext(), 10)) {
            return -1
        }
        val row = ((y - (monthHeaderSize - padding * 2)) / rowHeight).toInt()
        val column = ((x - padding) * this.daysInWeek / (viewWidth - padding.toFloat() - this.padding.toFloat())).toInt()
        var day = column - firstDayOffset + 1
        day += row * this.daysInWeek
        return day
    }

    override fun drawDayCell(canvas: Canvas?, year: Int, month: Int, day: Int, x: Int, y: Int, startX: Int, stopX: Int, startY: Int, stopY: Int) {
        todayColor = resources.getColor(R.color.event_selected_day_today)
        // The circle is drawn before the number so the text lands on top of it. Its centre sits a
        // third of dayNumberSize above the baseline.
        if (selectedDay == day && canvas != null) {
            canvas.drawCircle(x.toFloat(), y.toFloat() - dayNumberSize / 3, selectCircleRadius.toFloat(), selectedCirclePaint)
        }

        // dayPaint is shared by all cells, so its typeface and color are set again on every call.
        // Today starts out bold.
        if (isToday(year, month, day)) {
            dayPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            dayPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        when {
            // Branch order sets priority: highlighted, then selected, then visible today, then the
            // default. In this class isDayHighlighted returns false, so only a subclass override
            // can reach the first branch.
            isDayHighlighted(year, month, day) -> {
                dayPaint.color = highlightedTextColor
            }
            selectedDay == day -> {
                dayPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                dayPaint.color = selectedTextColor
            }
            todayVisible && today == day -> {
                dayPaint.color = todayColor
            }
            else -> {
                // This branch is reached when the day is neither selected nor today with
                // todayVisible set. A day that isToday but has todayVisible false still gets
                // todayTextColor here.
                dayPaint.color = if (isToday(year, month, day)) todayTextColor else normalTextColor
            }
        }
        canvas?.drawText(String.format("%d", day), x.toFloat(), y.toFloat(), dayPaint)
    }

    override fun isDayHighlighted(year: Int, month: Int, day: Int) = false

    open fun drawEventDot(canvas: Canvas?, year: Int, month: Int, day: Int, x: Int, y: Int, startX: Int, stopX: Int, startY: Int, stopY: Int) {
        // Draws a 7 px dot 7.75 dp below the given y, under a day number drawn at that baseline.
        canvas?.drawCircle(x.toFloat(), y.toFloat() + DimensionUtils2.floatDpToPx(getContext(), 7.75f), 7F, eventDotPaint)
    }

    /**
     * Width is taken from the spec size whatever its mode. Height fits the header plus maxWeeks
     * rows plus 10 dp; for example, header 150, rowHeight 100 and maxWeeks 6 give 750 px plus 10
     * dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)

        val viewHeight = monthHeaderSize + rowHeight * maxWeeks
        setMeasuredDimension(viewWidth, viewHeight + DimensionUtils2.dpToPx(getContext(), 10))
    }
}
