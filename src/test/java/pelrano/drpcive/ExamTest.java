/*
 * Drives ChestionarActivity through whole exam runs under Robolectric, against the ApiServer
 * instances that AppTest starts. The exam helper builds the launch Intent, and startExam waits
 * until the activity has its question list. The inherited answer helper then picks options and
 * presses Next. Results are read back from the latest dialog, from the SharedPreference counters
 * and from the activity started next. The last two tests reach the exam through
 * ChooseChestionarulZileiActivity and through repeated starts that bring up the rating prompt.
 */
package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ExamTest extends AppTest {

    /**
     * Questions arrive asynchronously from the server, so the test waits until the list is set.
     * Touching exam.questions before this returns would find it null.
     */
    static ChestionarActivity startExam(Intent intent) throws Exception {
        final ChestionarActivity exam = Robolectric.buildActivity(ChestionarActivity.class, intent).setup().get();
        waitFor(() -> exam.questions != null);
        return exam;
    }

    /**
     * interval is counted in seconds, as runEndsWhenTheTimeRunsOut shows: a limit of 5 has run out
     * after 6 s of idling.
     */
    static Intent exam(String category, int interval, int maxMistakes) {
        return new Intent(RuntimeEnvironment.getApplication(), ChestionarActivity.class)
                .putExtra("category", category).putExtra("interval", interval).putExtra("maxMistakes", maxMistakes);
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void runPassedShowsTheReportWithTheTimeUsed() throws Exception {
        ChestionarActivity exam = startExam(exam("B", 1800, 5));
        // Idling the main looper for 3 s before answering moves the exam clock forward, which is
        // why the report later shows 00:03 as the time used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < exam.questions.size(); i++) {
            answer(exam, true);
        }
        // Every answer was right, so the stored correct count equals the number of questions.
        assertEquals(exam.questions.size(), new SharedPreference(exam).getCorrectAnswers());
        AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Test finalizat!", message(end));
        end.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the neutral button, the latest dialog is the report, and its lnList container
        // holds the status and time views.
        View report = ShadowDialog.getLatestDialog().findViewById(R.id.lnList);
        assertEquals(exam.getString(R.string.successText2), ((TextView) report.findViewById(R.id.tvStatus)).getText().toString());
        TextView tvTime = report.findViewById(R.id.tvTime);
        assertEquals(View.VISIBLE, tvTime.getVisibility());
        assertEquals("00:03", tvTime.getText().toString());

        ((View) report.findViewById(R.id.lnBack)).performClick();
        assertEquals(ChooseCategoryActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runFailsAtMaxMistakes() throws Exception {
        ChestionarActivity exam = startExam(exam("A", 1200, 2));
        // With a mistake limit of 2, each wrong answer opens a dialog whose positive button
        // continues the exam. The second mistake reaches the limit, and the latest dialog then
        // shows failedText.
        for (int i = 0; i < 2; i++) {
            answer(exam, false);
            AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
            wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, new SharedPreference(exam).getWrongAnswers());
        assertEquals(exam.getString(R.string.failedText), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void runEndsWhenTheTimeRunsOut() throws Exception {
        ChestionarActivity exam = startExam(exam("E", 5, 3));
        // The limit is 5 s and the clock is idled for 6 s, so the timer stops at 00:00 and the
        // time-over dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("00:00", exam.tvTimer.getText().toString());
        assertEquals(exam.getString(R.string.timeOverText), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void daysQuizReceivesTheDaysSet() throws Exception {
        ChooseChestionarulZileiActivity choose = Robolectric.buildActivity(ChooseChestionarulZileiActivity.class).setup().get();
        // The first child is the title; the categories follow from A.
        ((LinearLayout) choose.findViewById(R.id.lnZileiCategories)).getChildAt(2).performClick();
        // Child 2 is category B, because child 0 is the title and child 1 is A. The exam is the
        // same 1800 s one the category menu uses.
        Intent intent = shadowOf(choose).getNextStartedActivity();
        assertEquals(1800, intent.getIntExtra("interval", 0));
        ChestionarActivity exam = startExam(intent);

        JSONArray daysSet;
        // The expected set comes from the same server through the query for B with zilei=1, read
        // whole with the \A delimiter. The question ids are compared as ordered lists, so the
        // order must match too.
        try (Scanner answer = new Scanner(new URL(exam.getString(R.string.apiURL) + "&chestionar=1&cat=B&zilei=1").openStream(), "UTF-8")) {
            daysSet = new JSONArray(answer.useDelimiter("\\A").next());
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < daysSet.length(); i++) {
            expected.add(daysSet.getJSONObject(i).getString("qId"));
        }
        List<String> received = new ArrayList<>();
        for (IntrebariIndicator question : exam.questions) {
            received.add(question.qId);
        }
        assertEquals(expected, received);
    }

    @Test
    public void everyThirdStartAsksForARatingUntilRated() throws Exception {
        // No alert may exist before each of the three starts, which shows the first two starts ask
        // nothing. After the third start, the latest alert is the rating request, and its positive
        // button makes AppRater report that the rater was shown.
        for (int start = 1; start <= 3; start++) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            startExam(exam("C", 1800, 5));
        }
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, AppRater.RaterWasShown());
    }
}
