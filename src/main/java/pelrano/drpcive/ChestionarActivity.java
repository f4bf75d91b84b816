package pelrano.drpcive;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * The exam: the quiz of ChestiIndicatoareTest on the exam questions of the "category" extra,
 * against the clock ("interval" seconds) and ending failed at "maxMistakes" wrong answers. With
 * "zilei" it is the quiz of the day. Its way back leads to ChooseCategoryActivity.
 */
public class ChestionarActivity extends ChestiIndicatoareTest {

    CountDownTimer timer;
    boolean testEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        interval = getIntent().getIntExtra("interval", 1800);
        maxMistakes = getIntent().getIntExtra("maxMistakes", 5);
        timeUntilFinished = interval * 1000L;
        super.onCreate(savedInstanceState);

        tvTimer = (TextView) findViewById(R.id.tvTimer);
        tvTimer.setVisibility(View.VISIBLE);
        tvTimer.setText(new Utils().getTimeFromMilis(timeUntilFinished));
        timer = new CountDownTimer(timeUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeUntilFinished = millisUntilFinished;
                tvTimer.setText(new Utils().getTimeFromMilis(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timeUntilFinished = 0;
                tvTimer.setText(new Utils().getTimeFromMilis(0));
                endTest(getString(R.string.timeOverText));
            }
        }.start();
    }

    @Override
    public String getQuestionsQuery() {
        return "&chestionar=1&cat=" + category + (getIntent().getBooleanExtra("zilei", false) ? "&zilei=1" : "");
    }

    /**
     * Ends the test failed instead of showing the next question once gresite reaches maxMistakes.
     */
    @Override
    public void ShowChestionar() {
        if (gresite == maxMistakes) {
            endTest(getString(R.string.failedText));
        } else {
            super.ShowChestionar();
        }
    }

    @Override
    public void CheckIfFailedOrWin() {
        if (GetRemainingQuestions() == 0) {
            endTest("Test finalizat!");
        }
    }

    /**
     * Stops the clock and shows the end dialog, once.
     */
    void endTest(String messageText) {
        if (!testEnded) {
            testEnded = true;
            timer.cancel();
            ShowFinalDialog(messageText);
        }
    }

    @Override
    public View addResultDetailHeading(LayoutInflater inflater) {
        View viewHeading = super.addResultDetailHeading(inflater);
        viewHeading.findViewById(R.id.tvTime).setVisibility(View.VISIBLE);
        return viewHeading;
    }

    @Override
    public void StartChooseCategoryActivity() {
        startActivity(new Intent(getBaseContext(), ChooseCategoryActivity.class));
        finish();
    }

    @Override
    public void StartChooseLearningActivity() {
        StartChooseCategoryActivity();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
