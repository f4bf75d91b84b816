/*
 * The learn menu wires each of its four buttons, through openOnClick, to start one section's
 * activity. It does not finish itself, so leaving a section returns here.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The learn menu: exam quizzes, traffic signs, sign quizzes and legislation.
 */
public class ChooseLearnActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_learn);

        openOnClick(R.id.btnChestionare, ChooseCategoryActivity.class);
        openOnClick(R.id.btnIndicatoare, IndicatoareMeniuActivity.class);
        openOnClick(R.id.btnChestiIndicatoare, ChestiIndicatoareMeniu.class);
        openOnClick(R.id.btnLegislatie, LegistlatieMeniuActivity.class);
    }

    /**
     * activityClass is final so the anonymous listener can capture it; the Intent uses this
     * activity as its context.
     */
    private void openOnClick(int buttonId, final Class<?> activityClass) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseLearnActivity.this, activityClass));
            }
        });
    }
}
