/*
 * Reads the stored totals of correct and wrong answers from SharedPreference and shows them with
 * the percentage correct.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows how many answers the quizzes counted correct and wrong, and the share correct.
 */
public class StatisticsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        SharedPreference prefs = new SharedPreference(this);
        int corecte = prefs.getCorrectAnswers();
        // The share is an integer percentage rounded down: 7 correct and 3 wrong show 70, and 2
        // correct and 1 wrong show 66. With no answers it shows 0 rather than dividing by zero.
        int gresite = prefs.getWrongAnswers();
        ((TextView) findViewById(R.id.tvStatisticsCorrect)).setText(getString(R.string.correctAnswersTotal, corecte));
        ((TextView) findViewById(R.id.tvStatisticsWrong)).setText(getString(R.string.wrongAnswersTotal, gresite));
        ((TextView) findViewById(R.id.tvStatisticsShare)).setText(getString(R.string.correctShare, corecte + gresite > 0 ? corecte * 100 / (corecte + gresite) : 0));
    }
}
