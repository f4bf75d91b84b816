/*
 * Tests ChestiIndicatoareTest, the sign quiz, with questions loaded from ApiServer by a category
 * extra. The tests cover counting right and wrong answers, the correct-answers dialog, the end
 * dialog and the report. They also cover the fail status, skipping, the random option on
 * ChestiIndicatoareMeniu and the error paths: an unknown category, a missing extra and a lost
 * connection. The shared answer helper and the dialog buttons move the quiz forward, and the main
 * looper is idled after each click so the next dialog or question is in place.
 */
package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SignsQuizTest extends AppTest {

    static ChestiIndicatoareTest quiz(Intent intent) {
        return Robolectric.buildActivity(ChestiIndicatoareTest.class, intent).setup().get();
    }

    /**
     * lnMain becomes visible only once the questions are loaded, so the helper waits for that
     * before returning.
     */
    static ChestiIndicatoareTest loadedQuiz(String category) throws Exception {
        ChestiIndicatoareTest quiz = quiz(new Intent(RuntimeEnvironment.getApplication(), ChestiIndicatoareTest.class)
                .putExtra("category", category));
        waitFor(() -> quiz.lnMain.getVisibility() == View.VISIBLE);
        return quiz;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rightAndWrongAnswersAreCountedThenEndDialogOpensReport() throws Exception {
        // Category "1" serves two questions. The layout checks make sure the question area and
        // Next are actually on screen.
        ChestiIndicatoareTest quiz = loadedQuiz("1");
        assertTrue("question area has a height", ((View) quiz.lnMain.getParent()).getHeight() > 0);
        assertTrue("Next is on screen", quiz.tvNext.getGlobalVisibleRect(new Rect()));
        assertEquals(2, quiz.questions.size());
        answer(quiz, true);
        assertEquals("(1)", quiz.tvNrCorecte.getText().toString());
        assertEquals("(1)", quiz.tvNrRamase.getText().toString());

        IntrebariIndicator second = quiz.intrebareCurenta;
        assertEquals(4, second.corAns); // A+B: choosing only A is wrong
        // Choosing only A for a question whose right answer is A+B adds one wrong answer. The
        // earlier correct count stays at 1.
        quiz.lnA.performClick();
        quiz.tvNext.performClick();
        assertEquals("(1)", quiz.tvNrGresite.getText().toString());
        assertEquals("(1)", quiz.tvNrCorecte.getText().toString());
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        String correct = text(wrong, R.id.correctAnswers);
        // The correct-answers dialog lists both right options with their texts, and no C.
        assertTrue(correct, correct.contains("A. " + second.ansA) && correct.contains("B. " + second.ansB));
        assertFalse(correct, correct.contains("C. "));
        SharedPreference prefs = new SharedPreference(quiz);
        assertEquals(1, prefs.getCorrectAnswers());
        assertEquals(1, prefs.getWrongAnswers());

        // Counting shown dialogs proves the positive button opens exactly one end dialog and no
        // duplicate.
        int shownBefore = ShadowDialog.getShownDialogs().size();
        click(wrong, DialogInterface.BUTTON_POSITIVE);
        assertEquals("end dialog shown once", shownBefore + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
        click(end, DialogInterface.BUTTON_NEUTRAL);
        Dialog report = ShadowDialog.getLatestDialog();
        // The report shows each label and its number separated by \r\n.
        assertEquals("Corecte\r\n1", text(report, R.id.tvCorecte));
        assertEquals("Greşite\r\n1", text(report, R.id.tvGresite));
    }

    @Test
    public void moreThanFourMistakesEndFailed() throws Exception {
        ChestiIndicatoareTest quiz = loadedQuiz("0");
        // Category "0" is the all-categories set, 16 questions in randomAsksForAllCategories.
        // Every question is answered wrong and its dialog dismissed until none remain, so there
        // are well over four mistakes and the status is failedText2.
        while (quiz.GetRemainingQuestions() > 0) {
            answer(quiz, false);
            click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(quiz.getString(R.string.failedText2), text(ShadowDialog.getLatestDialog(), R.id.tvStatus));
    }

    @Test
    public void skippedQuestionComesBackAfterTheOthers() throws Exception {
        ChestiIndicatoareTest quiz = loadedQuiz("1");
        IntrebariIndicator first = quiz.intrebareCurenta;
        // Skipping moves the current question behind the others. The remaining count stays (2)
        // because the skipped question still counts, and after the other one is answered it is
        // current again.
        quiz.tvSkip.performClick();
        assertNotSame(first, quiz.intrebareCurenta);
        assertEquals("(2)", quiz.tvNrRamase.getText().toString());
        answer(quiz, true);
        assertSame(first, quiz.intrebareCurenta);
        assertEquals(first.qst, quiz.tvQuestion.getText().toString());
        assertEquals("(1)", quiz.tvNrCorecte.getText().toString());
    }

    @Test
    public void randomAsksForAllCategories() throws Exception {
        ChestiIndicatoareMeniu menu = Robolectric.buildActivity(ChestiIndicatoareMeniu.class).setup().get();
        waitFor(() -> menu.scrollViewMain.getVisibility() == View.VISIBLE);
        // Ticking the random box makes Start send category "0", which loads 16 questions.
        menu.cbRandom.performClick();
        menu.lnStart.performClick();
        Intent start = shadowOf(menu).getNextStartedActivity();
        assertEquals(ChestiIndicatoareTest.class.getName(), start.getComponent().getClassName());
        assertEquals("0", start.getStringExtra("category"));

        ChestiIndicatoareTest quiz = quiz(start);
        waitFor(() -> quiz.lnMain.getVisibility() == View.VISIBLE);
        assertEquals(16, quiz.questions.size());
    }

    @Test
    public void unknownCategoryAnswered404ShowsErrorDialogBackToMenu() throws Exception {
        // The server answers category 99 with 404. The quiz shows networkError, and its positive
        // button starts the menu and finishes the quiz.
        ChestiIndicatoareTest quiz = quiz(new Intent(RuntimeEnvironment.getApplication(), ChestiIndicatoareTest.class)
                .putExtra("category", "99"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.networkError), text(dialog, android.R.id.message));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ChestiIndicatoareMeniu.class.getName(), next.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void withoutCategoryQuizGoesBackToMenu() {
        // Without a category extra, the quiz finishes and starts the menu during setup itself,
        // with no waiting.
        ChestiIndicatoareTest quiz = quiz(new Intent(RuntimeEnvironment.getApplication(), ChestiIndicatoareTest.class));
        assertTrue(quiz.isFinishing());
        assertEquals(ChestiIndicatoareMeniu.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutConnectionNextIsRefused() throws Exception {
        ChestiIndicatoareTest quiz = loadedQuiz("1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is reported. AppTest's @After sets
        // ChestiIndicatoareTest.hasInternetConnection back to true so the next test starts
        // connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        quiz.lnA.performClick();
        quiz.tvNext.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.noInternetText), text(dialog, android.R.id.message));
        // Next is refused with noInternetText: the question is not marked answered and both
        // counters stay at (0).
        assertFalse(quiz.intrebareCurenta.wasAnswered);
        assertEquals("(0)", quiz.tvNrCorecte.getText().toString());
        assertEquals("(0)", quiz.tvNrGresite.getText().toString());
    }
}
