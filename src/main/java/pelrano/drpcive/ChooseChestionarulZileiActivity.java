/*
 * Builds one button per category at runtime and, on a tap, starts ChestionarActivity for that
 * category. It passes the category's time limit and mistake limit, plus the "zilei" flag that
 * makes the quiz ask for the quiz of the day. The activity finishes itself after starting the
 * quiz.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Lets the user pick the category of the quiz of the day, the same set of questions all day.
 */
public class ChooseChestionarulZileiActivity extends Activity {

    // Each category with the interval and maxMistakes ChooseCategoryActivity gives it.
    static final String[] CATEGORIES = {"A", "B", "C", "D", "E", "redobandire"};
    /**
     * Read by the same index as CATEGORIES, INTERVALS and MAX_MISTAKES, so all four arrays must
     * keep the same length and order; index 5 pairs "redobandire" with its label, 1200 seconds and
     * 3 mistakes.
     */
    static final int[] CATEGORY_NAMES = {R.string.infoCategoryA, R.string.infoCategoryB, R.string.infoCategoryC,
            R.string.infoCategoryD, R.string.infoCategoryE, R.string.infoCategoryRedobandire};
    /**
     * Seconds; for example "E" gets 900, which ChestionarActivity shows as a 15:00 clock.
     */
    static final int[] INTERVALS = {1200, 1800, 1800, 1800, 900, 1200};
    static final int[] MAX_MISTAKES = {4, 5, 5, 5, 3, 3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_chestionarul_zilei);

        LinearLayout lnCategories = (LinearLayout) findViewById(R.id.lnZileiCategories);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Copied into a final local so each click listener keeps its own loop index.
            final int category = i;
            Button button = new Button(this);
            button.setText(CATEGORY_NAMES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ChestionarActivity.class);
                    intent.putExtra("category", CATEGORIES[category]);
                    intent.putExtra("interval", INTERVALS[category]);
                    intent.putExtra("maxMistakes", MAX_MISTAKES[category]);
                    intent.putExtra("zilei", true);
                    startActivity(intent);
                    finish();
                }
            });
            lnCategories.addView(button);
        }
    }
}
