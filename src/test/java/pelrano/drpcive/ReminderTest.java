/*
 * Covers exam-date reminders per category. Picking a date and then a time on
 * ChooseCategoryActivity's progress bar stores the start and end dates in SharedPreference, shows
 * the days left and enqueues WorkManager work tagged with the category's id. NotifyWorker posts
 * the days-left notification. NotificationReceiver starts NotificationIntentService, which counts
 * alarms and clears them on the fourth service call. On opening, the bar erases past dates and
 * counts calendar days across a daylight-saving gap. AppTest clears the WorkManager singletons
 * after each test, so work from one test does not carry over.
 */
package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ReminderTest extends AppTest {

    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreference prefs = new SharedPreference(app);
    /**
     * Reminder work is tagged with the category's numeric id as a string, so tagB lists exactly
     * B's reminders.
     */
    final String tagB = String.valueOf(new Utils().getIdForCategory("B"));
    final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Dates are stored without zero padding, for example 2020-1-10, so expected values are built
     * the same way.
     */
    static String ymd(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    static List<WorkInfo> work(String tag) throws Exception {
        return WorkManager.getInstance().getWorkInfosByTag(tag).get();
    }

    String days(long n) {
        // nrDays holds "#" where the number of days goes.
        return app.getString(R.string.nrDays).replace("#", String.valueOf(n));
    }

    static String bar(ChooseCategoryActivity a) {
        return ((TextView) a.findViewById(R.id.tv_progress)).getText().toString();
    }

    static ChooseCategoryActivity start() {
        return Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
    }

    /** Taps the bar, picks the date, then 10:00. */
    static void pickExamDate(ChooseCategoryActivity a, LocalDate date) {
        a.findViewById(R.id.progress1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 1 is subtracted; for a date in March this passes 2.
        dates.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time dialog is only answered if it actually opened after the date.
        if (ShadowDialog.getLatestDialog() instanceof TimePickerDialog) {
            TimePickerDialog times = (TimePickerDialog) ShadowDialog.getLatestDialog();
            times.updateTime(10, 0);
            times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void choosingDateAndTimeFillsBarAndSchedulesReminder() throws Exception {
        ChooseCategoryActivity a = start();
        LocalDate exam = LocalDate.now().plusDays(10);
        pickExamDate(a, exam);
        // An exam 10 days ahead shows days(10). The start date recorded is today.
        assertEquals(days(10), bar(a));
        assertEquals(ymd(exam), prefs.getEndDateForCategory("B"));
        assertEquals(ymd(LocalDate.now()), prefs.getStartDateForCategory("B"));
        // Work is enqueued asynchronously, so the tag list is polled until the request shows up.
        waitFor(() -> work(tagB).size() == 1);
        assertEquals(WorkInfo.State.ENQUEUED, work(tagB).get(0).getState());
    }

    @Test
    public void choosingAnotherDateReplacesTheReminder() throws Exception {
        ChooseCategoryActivity a = start();
        pickExamDate(a, LocalDate.now().plusDays(10));
        waitFor(() -> work(tagB).size() == 1);
        LocalDate exam = LocalDate.now().plusDays(20);
        pickExamDate(a, exam);
        assertEquals(ymd(exam), prefs.getEndDateForCategory("B"));
        assertEquals(days(20), bar(a));
        // A second date cancels the first request and adds a new one. The tag therefore lists two
        // requests, exactly one of them CANCELLED.
        waitFor(() -> work(tagB).size() == 2 && work(tagB).stream()
                .filter(w -> w.getState() == WorkInfo.State.CANCELLED).count() == 1);
    }

    @Test
    public void workerPostsReminderWithDaysLeft() throws Exception {
        // The worker reads C's end date, 5 days ahead. The notification text is nrDays2 with "5"
        // in #days# and "C" in #cateogry#, the placeholder names as the resource spells them.
        prefs.saveEndDateForCategory("C", ymd(LocalDate.now().plusDays(5)));
        WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(NotifyWorker.class)
                .setInputData(new Data.Builder().putString("ctg", "C").build()).build());
        waitFor(() -> shadowOf(nm).size() == 1);
        assertEquals(app.getString(R.string.nrDays2).replace("#days#", "5").replace("#cateogry#", "C"),
                shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.text").toString());
    }

    @Test
    public void receiverAlarmsAreCountedThenCleared() throws Exception {
        prefs.saveEndDateForCategory("B", ymd(LocalDate.now().plusDays(5)));
        // The one-day delay keeps this B request ENQUEUED, so the final step can see the service
        // cancel it.
        WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(NotifyWorker.class)
                .setInitialDelay(1, TimeUnit.DAYS).addTag(tagB).build()).getResult().get();
        // The receiver only forwards the "ctg" extra to NotificationIntentService; the service is
        // then driven by hand below.
        new NotificationReceiver().onReceive(app, new Intent().putExtra("ctg", "B"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), started.getComponent().getClassName());

        NotificationIntentService service =
                Robolectric.buildIntentService(NotificationIntentService.class, started).create().get();
        // Notifications are cleared before each call, so the size counts only the new one. Three
        // calls raise the count to 2, 3 and 4 with one notification each. The fourth call resets
        // the count to 1, posts nothing and cancels B's tagged work.
        for (int count = 2; count <= 4; count++) {
            nm.cancelAll();
            service.onHandleIntent(started);
            assertEquals(count, prefs.getAlarmCount("B"));
            assertEquals(1, shadowOf(nm).size());
        }
        nm.cancelAll();
        service.onHandleIntent(started);
        assertEquals(1, prefs.getAlarmCount("B"));
        assertEquals(0, shadowOf(nm).size());
        waitFor(() -> work(tagB).get(0).getState() == WorkInfo.State.CANCELLED);
    }

    @Test
    public void barClearsPastDateAndCountsCalendarDaysInRomania() throws Exception {
        // An end date in 2020 lies in the past, so opening the screen erases both dates and the
        // bar falls back to the dateExam text.
        prefs.saveStartDateForCategory("B", "2020-1-1");
        prefs.saveEndDateForCategory("B", "2020-1-10");
        ChooseCategoryActivity a = start();
        assertEquals("", prefs.getStartDateForCategory("B") + prefs.getEndDateForCategory("B"));
        assertEquals(app.getString(R.string.dateExam), bar(a));

        // Romania: an exam the day after the switch to summer time
        ZoneId ro = ZoneId.of("Europe/Bucharest");
        // Steps through Bucharest's transitions to the next gap, the spring-forward change. The
        // exam is set for the day after that gap.
        var transition = ro.getRules().nextTransition(Instant.now());
        while (!transition.isGap()) {
            transition = ro.getRules().nextTransition(transition.getInstant());
        }
        LocalDate today = LocalDate.now(ro), exam = transition.getDateTimeBefore().toLocalDate().plusDays(1);
        TimeZone saved = TimeZone.getDefault();
        // The default zone becomes Bucharest, so the 23-hour day must still count as one day. The
        // expected value is the plain calendar-day difference. The old zone is restored in finally
        // so later tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone(ro));
        try {
            prefs.saveStartDateForCategory("B", ymd(today));
            prefs.saveEndDateForCategory("B", ymd(exam));
            a = start();
            assertEquals(days(ChronoUnit.DAYS.between(today, exam)), bar(a));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
