/*
 * Drives a month-grid date and time picker: input methods record a delta or a picked day and fire
 * an event into a state machine, which calls back into the action methods here to change two
 * calendars and notify observers. displayCalendar holds the month shown and the time being edited,
 * while pickCalendar holds the chosen result that notifyDatePicked reports. The 42-cell days list
 * and the seven weekDays headers are rebuilt from displayCalendar and handed to each registered
 * CalendarOutputPort. A delta such as yearChanges must be written before its event is fired,
 * because the action that applies it reads the field afterwards.
 */
package com.brinorix.android.calendar;

import com.brinorix.android.calendar.state_machine.CalendarEvent;
import com.brinorix.android.calendar.state_machine.CalendarState;
import com.brinorix.android.calendar.state_machine.CalendarStateMachine;
import com.brinorix.android.calendar.state_machine.CalendarStateMachineAction;
import com.brinorix.android.calendar.state_machine.CalendarTransitions;
import com.brinorix.android.calendar.util.DayIndexUtil;
import com.brinorix.android.executor.singleton.Executors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@Deprecated
public class CalendarUseCase implements CalendarInputPort, CalendarStateMachineAction {

    /**
     * Set on displayCalendar; DayIndexUtil maps weekdays to columns relative to it for both the
     * headers and the grid.
     */
    private static final int FIRST_DAY_OF_WEEK = Calendar.MONDAY;

    /**
     * Observers in registration order; each notify method iterates over a copy so a port may add
     * or remove ports while being notified.
     */
    private final List<CalendarOutputPort> outputPorts;
    // x>=startDay && x<=lastDay
    private Day lastDay, startDay;
    /**
     * Refilled to exactly 42 cells, six rows of seven, by updateDays; pickDay(int) indexes into
     * it.
     */
    private final List<Day> days;
    private final List<WeekDay> weekDays;
    private final CalendarStateMachine stateMachine;
    // 4: pick day, 2: pick time
    private final int initPickType;
    // 年(x) 月(x) 日 时 分
    private Day day;
    /**
     * Pending deltas of +1 or -1 written by the add and minus methods just before their event; the
     * hour and minute ones go back to 0 after doUpdateTime, while the year and month ones are
     * simply overwritten by the next call.
     */
    private int yearChanges, monthChanges, hourChanges, minuteChanges;
    /**
     * pickCalendar starts as a clone of displayCalendar and changes only through doPickDay and
     * doPickTime, so browsing months never alters the picked result.
     */
    private final Calendar displayCalendar, pickCalendar;

    @Deprecated
    public CalendarUseCase() {
        this(new Date());
    }

    @Deprecated
    public CalendarUseCase(Date currentDate) {
        this(currentDate, 4);
    }

    @Deprecated
    public CalendarUseCase(Date currentDate, int pickType) {
        this(currentDate, pickType, null);
    }

    @Deprecated
    public CalendarUseCase(Date currentDate, int pickType, Date lastDay) {
        this(currentDate, pickType, lastDay, null);
    }

    /**
     * Both bounds are reduced to a calendar day in the default time zone, so their time of day is
     * ignored.
     */
    @Deprecated
    public CalendarUseCase(Date currentDate, int pickType, Date lastDay, Date startDay) {
        initPickType = pickType;
        outputPorts = new ArrayList<>();
        days = new ArrayList<>(42);
        weekDays = new ArrayList<>(7);
        if (lastDay != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(lastDay);
            // Calendar.MONTH is zero-based while Day months run 1 to 12, hence the +1.
            this.lastDay = new Day(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        }

        if (startDay != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDay);
            this.startDay = new Day(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        }

        displayCalendar = new GregorianCalendar();
        displayCalendar.setFirstDayOfWeek(FIRST_DAY_OF_WEEK);
        displayCalendar.setTime(currentDate);
        pickCalendar = (Calendar) displayCalendar.clone();
        // The machine starts in INIT and, for each event, calls back into this object's
        // CalendarStateMachineAction methods as the transitions table dictates.
        stateMachine = new CalendarStateMachine(CalendarState.INIT, this);
        stateMachine.setTransitions(CalendarTransitions.make());
    }

    @Override
    public void addYear() {
        yearChanges = 1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_YEAR);
    }

    @Override
    public void minusYear() {
        yearChanges = -1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_YEAR);
    }

    @Override
    public void addMonth() {
        monthChanges = 1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_MONTH);
    }

    @Override
    public void minusMonth() {
        monthChanges = -1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_MONTH);
    }

    @Override
    public void addHour() {
        hourChanges = 1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_HOUR);
    }

    @Override
    public void minusHour() {
        hourChanges = -1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_HOUR);
    }

    @Override
    public void addMinute() {
        minuteChanges = 1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_MINUTE);
    }

    @Override
    public void minusMinute() {
        minuteChanges = -1;
        stateMachine.handleEvent(CalendarEvent.ON_CHANGE_MINUTE);
    }

    @Override
    public void addOutputPort(CalendarOutputPort port) {
        this.outputPorts.add(port);
    }

    @Override
    public void removeOutputPort(CalendarOutputPort port) {
        this.outputPorts.remove(port);
    }

    @Override
    public void pickDay(Day day) {
        this.day = day;
        stateMachine.handleEvent(CalendarEvent.ON_PICK_DAY);
    }

    @Override
    public void pickDay(int position) {
        // A position at or beyond the list size is ignored, e.g. any position before initDays has
        // filled the list.
        if (days.size() > position) {
            pickDay(days.get(position));
        }
    }

    @Override
    public void requestStart() {
        stateMachine.handleEvent(CalendarEvent.ON_REQUEST_START);
    }

    @Override
    public void confirmTime() {
        stateMachine.handleEvent(CalendarEvent.ON_CONFIRM_TIME);
    }

    @Override
    public void cancelTimePick() {
        stateMachine.handleEvent(CalendarEvent.ON_CANCEL_PICK_TIME);
    }

    @Override
    public void cancelPick() {
        stateMachine.handleEvent(CalendarEvent.ON_CANCEL);
    }

    @Override
    public void initDays() {
        updateDays();
    }

    @Override
    public void initWeekDays() {
        weekDays.clear();
        for (int i = 0; i < 7; i++) {
            int day = DayIndexUtil.getDay(i, displayCalendar.getFirstDayOfWeek());
            weekDays.add(new WeekDay(day));
        }
    }

    @Override
    public void checkPickType() {
        // With 6 (4|2) the day-and-time event is sent, with 4 the day event, with 2 the time
        // event; with neither bit set no choice event is sent.
        if ((initPickType & 4) > 0) {
            if ((initPickType & 2) > 0) {
                stateMachine.handleEvent(CalendarEvent.ON_CHOOSE_PICK_DAY_AND_TIME);
            } else {
                stateMachine.handleEvent(CalendarEvent.ON_CHOOSE_PICK_DAY);
            }
        } else if ((initPickType & 2) > 0) {
            stateMachine.handleEvent(CalendarEvent.ON_CHOOSE_PICK_TIME);
        }
    }

    @Override
    public void notifyPickTypeChangedToDay() {
        notifyOutputPortPickTypeChanged(4);
    }

    @Override
    public void notifyPickTypeChangedToTime() {
        notifyOutputPortPickTypeChanged(2);
    }

    @Override
    public void notifyDaysChanged() {
        // Days are delivered on the UI executor, unlike the other notifications, which run on the
        // calling thread; ports receive the shared days list itself, which the next updateDays
        // clears and refills.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                // 通知界面
                List<CalendarOutputPort> readOnlyList = new ArrayList<>(outputPorts);
                for (CalendarOutputPort port : readOnlyList) {
                    port.onDaysChanged(days);
                }
            }
        });
    }

    @Override
    public void notifyWeekChanged() {
        List<CalendarOutputPort> readOnlyList = new ArrayList<>(outputPorts);
        for (CalendarOutputPort port : readOnlyList) {
            port.onWeekDaysChanged(weekDays);
        }
    }

    @Override
    public void notifyTimeChanged() {
        List<CalendarOutputPort> readOnlyList = new ArrayList<>(outputPorts);
        // Reports displayCalendar, the time being edited, not the picked result; notifyDateChanged
        // sends the same value.
        Date time = displayCalendar.getTime();
        for (CalendarOutputPort port : readOnlyList) {
            port.onDateChanged(time);
        }
    }

    @Override
    public void doUpdateYears() {
        // Calendar.add clamps the day of month, e.g. 29 Feb 2024 plus one year becomes 28 Feb
        // 2025.
        displayCalendar.add(Calendar.YEAR, yearChanges);
    }

    @Override
    public void doUpdateMonth() {
        // 31 Jan plus one month becomes 28 or 29 Feb for the same reason, and minus one month from
        // January rolls the year back.
        displayCalendar.add(Calendar.MONTH, monthChanges);
    }

    @Override
    public void doUpdateDays() {
        updateDays();
    }

    @Override
    public void notifyDatePicked() {
        List<CalendarOutputPort> readOnlyList = new ArrayList<>(outputPorts);
        // The result combines the day set by doPickDay with the hour and minute set by doPickTime;
        // seconds and milliseconds stay those of the starting date.
        Date date = pickCalendar.getTime();
        for (CalendarOutputPort port : readOnlyList) {
            port.onDatePicked(date);
        }
    }

    @Override
    public void notifyDateChanged() {
        List<CalendarOutputPort> readOnlyList = new ArrayList<>(outputPorts);
        Date time = displayCalendar.getTime();
        for (CalendarOutputPort port : readOnlyList) {
            port.onDateChanged(time);
        }
    }

    @Override
    public void doPickDay() {
        // Day months are 1 to 12 and Calendar months 0 to 11; pickDay must have stored the day
        // before the event that runs this.
        pickCalendar.set(Calendar.YEAR, day.getYear());
        pickCalendar.set(Calendar.MONTH, day.getMonth() - 1);
        pickCalendar.set(Calendar.DAY_OF_MONTH, day.getDayOfMonth());
    }

    @Override
    public void doUpdateTime() {

        // Hours wrap within the same date instead of using add, e.g. 23 + 1 = 24 becomes 0 and 0 -
        // 1 = -1 becomes 23, with the day unchanged; a single correction is enough because each
        // call moves by one at most.
        int hour = displayCalendar.get(Calendar.HOUR_OF_DAY) + hourChanges;
        if (hour > 23) {
            hour -= 24;
        }
        if (hour < 0) {
            hour += 24;
        }
        displayCalendar.set(Calendar.HOUR_OF_DAY, hour);

        // Minutes wrap the same way without carrying into the hour, e.g. 59 + 1 becomes 0 and the
        // hour stays.
        int minute = displayCalendar.get(Calendar.MINUTE) + minuteChanges;
        if (minute > 59) {
            minute -= 60;
        }
        if (minute < 0) {
            minute += 60;
        }
        displayCalendar.set(Calendar.MINUTE, minute);
        // 重置时间改变值
        hourChanges = 0;
        minuteChanges = 0;
    }

    @Override
    public void notifyCancel() {
        List<CalendarOutputPort> readOnlyList = new ArrayList<>(outputPorts);
        for (CalendarOutputPort port : readOnlyList) {
            port.onCanceled();
        }
    }

    @Override
    public void doPickTime() {
        // Copies only hour and minute from the edited display time into the result.
        pickCalendar.set(Calendar.HOUR_OF_DAY, displayCalendar.get(Calendar.HOUR_OF_DAY));
        pickCalendar.set(Calendar.MINUTE, displayCalendar.get(Calendar.MINUTE));
    }

    /**
     * Lays out a six-week grid: trailing days of the previous month fill the columns before the
     * 1st, then every day of this month, then leading days of the next month up to 42 cells. For
     * example, if the 1st lands in column 3 after a 31-day month, the grid starts 29, 30, 31,
     * continues with 30 days, then adds 42 - 33 = 9 days of the next month. With a column from 0
     * to 6 and 28 to 31 days, at most 37 cells are used before the next-month loop, which then
     * adds between 5 and 14 days.
     */
    private void updateDays() {
        // 所有日期View填充日期数据源
        // 当前月最大天数
        int maxDayCount = displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 上个月最后一个日期
        Day preMonthLastDay = getLastDayOfPreviousMonth(displayCalendar);
        // 下个月第一天是哪天
        Day nextMonthFirstDay = getFirstDayOfNextMonth(displayCalendar);
        int year = displayCalendar.get(Calendar.YEAR);
        int month = displayCalendar.get(Calendar.MONTH);
        // 选中的日期
        Day selectedDay = getDay();
        // 第一天是星期几
        int firstDayOfThisMonthIsWhichDayOfWeek = getFirstDayOfThisMonthIsWhichDayOfWeek(displayCalendar);
        // Everything above is read before clearing; the helpers return displayCalendar to its
        // original day, so year and month are read unchanged.
        days.clear();
        // 填充上个月的
        for (int i = firstDayOfThisMonthIsWhichDayOfWeek - 1; i >= 0; i--) {
            Day item = new Day(preMonthLastDay.getYear(), preMonthLastDay.getMonth(), preMonthLastDay.getDayOfMonth
                    () - i);
            item.setSelected(item.dateEquals(selectedDay));
            // adter and before both treat equal dates as true, so each bound day itself stays
            // clickable, and a null bound sets no limit.
            item.setCanClick((lastDay == null || lastDay.adter(item)) && (startDay == null || startDay.before(item)));
            days.add(item);
        }
        //填充当前月的
        for (int i = 0; i < maxDayCount; i++) {
            Day item = new Day(year, month + 1, i + 1);
            item.setSelected(item.dateEquals(selectedDay));
            item.setCanClick((lastDay == null || lastDay.adter(item)) && (startDay == null || startDay.before(item)));
            days.add(item);
        }
        // 填充下个月的
        int i = 0;
        // Next-month cells are numbered from 1 upward.
        int nextMonthFillDayCount = 42 - days.size();
        while (i < nextMonthFillDayCount) {
            Day item = new Day(nextMonthFirstDay.getYear(), nextMonthFirstDay.getMonth(), i + 1);
            item.setSelected(item.dateEquals(selectedDay));
            item.setCanClick((lastDay == null || lastDay.adter(item)) && (startDay == null || startDay.before(item)));
            days.add(item);
            i++;
        }
    }

    /**
     * Moves displayCalendar to the 1st to read its weekday, converts that to a grid column with
     * DayIndexUtil, then restores the day of month so the caller sees the calendar unchanged.
     */
    private int getFirstDayOfThisMonthIsWhichDayOfWeek(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfThisMonthIsWhichDayOfWeek = DayIndexUtil.getIndex(cal.get(Calendar.DAY_OF_WEEK), cal
                .getFirstDayOfWeek());
        cal.set(Calendar.DAY_OF_MONTH, day);
        return firstDayOfThisMonthIsWhichDayOfWeek;
    }

    /**
     * Steps one month forward and back, then restores the day of month because add may clamp it:
     * from 31 Jan, +1 gives 28 Feb, -1 gives 28 Jan, and setting 31 returns to 31 Jan.
     */
    private Day getFirstDayOfNextMonth(Calendar calendar) {
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = 1;
        Day nextMonthFirstDay = new Day(year, month, day);
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return nextMonthFirstDay;
    }

    /**
     * Same round trip backwards: from 31 Mar 2024, -1 gives 29 Feb, whose maximum 29 is the
     * returned day, +1 gives 29 Mar, then 31 is restored.
     */
    private Day getLastDayOfPreviousMonth(Calendar calendar) {
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, -1);
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        Day preMonthLastDay = new Day(year, month, day);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return preMonthLastDay;
    }

    private void notifyOutputPortPickTypeChanged(int type) {
        List<CalendarOutputPort> readOnlyList = new ArrayList<>(outputPorts);
        for (CalendarOutputPort port : readOnlyList) {
            port.onPickTypeChanged(type);
        }
    }

    /**
     * Snapshot of the current pick, used only through dateEquals to mark the matching grid cell as
     * selected.
     */
    private Day getDay() {
        return new Day(pickCalendar.get(Calendar.YEAR), pickCalendar.get(Calendar
                .MONTH) + 1, pickCalendar.get(Calendar.DAY_OF_MONTH), true, true);
    }
}
