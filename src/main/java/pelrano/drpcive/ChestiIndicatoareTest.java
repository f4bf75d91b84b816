/*
 * Runs a quiz for one category: it fetches the question list over HTTP, shows one question at a
 * time with three options A, B and C that can each be toggled, and scores each checked answer.
 * Loading goes through getDataFromWebService, which falls back to a backup URL when no HTTP
 * response arrives, and then through ShowChestionar, which asks GetNextQuestion for the first
 * unanswered question and draws it. The Next and Skip buttons mark the current question answered
 * or skipped, update the counters and call ShowChestionar again. The questions list,
 * intrebareCurenta and the three clicked flags are shared state that all these methods read and
 * write. Once every question is answered, a final dialog offers the menu and, when no question IDs
 * are stored for the category, a scrollable report that colors the chosen and correct options of
 * every question.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dae.gdprconsent.ConsentHelper;

import java.util.List;

public class ChestiIndicatoareTest extends Activity {
    TextView tvNrRamase;
    TextView tvNrGresite;
    TextView tvNrCorecte;
    TextView tvSkip;
    TextView tvNext;
    NetworkImageView imgQuestion;
    TextView tvQuestion;
    TextView tvA;
    TextView tvB;
    TextView tvC;
    LinearLayout lnA;
    LinearLayout lnB;
    LinearLayout lnC;
    ProgressBar progressBarIntrebari;

    /**
     * Category id taken from the launching intent. The value "0" is rewritten to "all" before the
     * query is built. The same value is the key under which SharedPreference looks up question IDs
     * in the final dialog.
     */
    String category = "";

    /**
     * Assigned only in a successful response handler, so it is null until the first load
     * completes. GetRemainingQuestions tolerates that by catching the exception and returning 0.
     */
    List<IntrebariIndicator> questions;
    /**
     * Assigned only by GetNextQuestion, so it refers to the question last drawn by ShowChestionar.
     * The Next and Skip listeners pass it on to VerifyAnswer and SkipCurrentQuestion.
     */
    IntrebariIndicator intrebareCurenta;

    private Tracker mTracker;

    LinearLayout lnMain;

    /**
     * Static and public, so every instance shares it. Next and Skip act only while it is true and
     * CheckInternetConnection also returns true.
     */
    public static boolean hasInternetConnection = true;
    private InterstitialAd mInterstitialAd;

    //Timer pentru urmarire timp sustinere activitate
    TextView tvTimer;
    /**
     * Read only by the result heading, which passes interval * 1000 - timeUntilFinished to
     * Utils.getTimeFromMilis. That makes interval a count of seconds and this value a count of
     * milliseconds.
     */
    public long timeUntilFinished;
    int interval = 0;


    /**
     * Selection state of the three options for the current question. ToggleResponseClick returns
     * the new value, which the listeners store back here, and ResetResponseDesign clears all
     * three.
     */
    boolean clickedA = false;
    boolean clickedB = false;
    boolean clickedC = false;

    /**
     * Session counters, raised only by VerifyAnswer. A skip adds to neither counter.
     */
    int gresite = 0;
    int corecte = 0;
    /**
     * Read only by the result heading. The failed status is shown once gresite reaches this value.
     */
    int maxMistakes = 4;

    /**
     * Set when the exit interstitial closes. After that, a later exit confirmation skips the ad
     * and goes straight to the menu.
     */
    private boolean wasAdShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chesti_indicatoare_test);
        // Screen tracking runs only when consent for "ANALYTICS" has been given. Without it,
        // mTracker stays null.
        if(ConsentHelper.hasConsent("ANALYTICS")) {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Screen : ChestiIndicatoareTest");mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        AppRater.app_launched(this);

        CheckInternetConnection();

        AdsManager adsManager = new AdsManager(this);
        LinearLayout adContainerChestionarBottom = (LinearLayout) this.findViewById(R.id.adViewChestionar);
        adsManager.ShowMobileAd(adContainerChestionarBottom, getString(R.string.chestiIndicatoareTestBottom));

        // The listener is attached before the category check, so the ad and its close handler
        // exist even when onCreate returns early. Closing the ad is what opens the category menu
        // after an exit confirmation that showed it.
        mInterstitialAd = new AdsManager(this).loadInterstitialAd(getString(R.string.chestiInterstitialExit));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After the ad is closed, go back to the category menu
                wasAdShown = true;
                StartChooseCategoryActivity();
            }
        });

        category = getIntent().getStringExtra("category");
        // Without a category there is nothing to query, so the user is sent back to the menu. The
        // early return skips binding the views and listeners that the later methods use.
        if(category == null || category.isEmpty()) {
            StartChooseLearningActivity();
            return;
        }


        tvNrRamase = (TextView) findViewById(R.id.tvNrRamase);
        tvNrGresite = (TextView) findViewById(R.id.tvNrGresite);
        tvNrCorecte = (TextView) findViewById(R.id.tvNrCorecte);

        imgQuestion = (NetworkImageView) findViewById(R.id.imgQuestion);

        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        tvNext = (TextView) findViewById(R.id.tvNext);

        lnA = (LinearLayout) findViewById(R.id.lnA);
        lnB = (LinearLayout) findViewById(R.id.lnB);
        lnC = (LinearLayout) findViewById(R.id.lnC);

        tvA = (TextView) findViewById(R.id.tvA);
        tvB = (TextView) findViewById(R.id.tvB);
        tvC = (TextView) findViewById(R.id.tvC);



        lnMain = (LinearLayout) findViewById(R.id.lnMain);
        // The quiz area stays hidden until a response has been parsed; onResponse then makes it
        // visible.
        lnMain.setVisibility(View.GONE);

        progressBarIntrebari = (ProgressBar) findViewById(R.id.progressBarIntrebari);

        // The request runs asynchronously, so the listeners below are registered before any
        // response arrives.
        getDataFromWebService();

        /* OPTIONS BUTTONS CLICK */
        lnA.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { clickedA = ToggleResponseClick(lnA, clickedA, tvA); } });
        lnB.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { clickedB = ToggleResponseClick(lnB, clickedB, tvB); } });
        lnC.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { clickedC = ToggleResponseClick(lnC, clickedC, tvC); } });

        /* NEXT BUTTON CLICK */
        tvNext.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {if(CheckInternetConnection()) if(hasInternetConnection) VerifyAnswer(intrebareCurenta);}});

        /* SKIP BUTTON CLICK */
        tvSkip.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { if(CheckInternetConnection()) if(hasInternetConnection) SkipCurrentQuestion(intrebareCurenta); } });
    }

    /**
     * The query of this quiz's questions.
     */
    public String getQuestionsQuery() {
        // Appended to either API base URL. For category "all", the query ends in "&cat=all".
        return "&chestindi=1&cat=" + this.category;
    }

    /**
     * Does the same load as getDataFromWebService, but against the backup URL with a 20-second
     * timeout and no retries. It is reached only when the primary request failed without an HTTP
     * response. Its success path runs the same steps as the primary one, since either request may
     * be the one that starts the quiz.
     */
    public void getDataFromWebServiceBackup(){
        // Reached from the primary failure path, the field is already "all" here, because the
        // primary method rewrote it first.
        if(this.category.equals("0"))
            this.category = "all";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.apiURLBackup) + getQuestionsQuery(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                lnMain.setVisibility(View.VISIBLE);

                WebServiceReader wsReader =  new WebServiceReader();
                questions =  wsReader.processChestiIndicatoareJsonData(response);

                // Progress is measured in percent, so ShowChestionar can set it to answered * 100
                // / size.
                progressBarIntrebari.setMax(100);
                // Counters start at the full list size with no correct or wrong answers. The call
                // also clears the option styles before the first question appears.
                UpdateCounters(GetRemainingQuestions(), 0, 0);
                ShowChestionar();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Any failure gets a dialog, and it sends the user back to the menu. One with no
                // HTTP response, such as a timeout, goes by status 0.
                switch (volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : 0) {
                    case 403:
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChestiIndicatoareTest.this, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(getString(R.string.attentionText));
                        builder.setMessage(getString(R.string.networkError));

                        String positiveText = getString(R.string.okText);
                        builder.setPositiveButton(positiveText,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        StartChooseLearningActivity();
                                    }
                                });

                        builder.setCancelable(false);
                        builder.show();
                        break;
                    case 404:
                    default:
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(ChestiIndicatoareTest.this, R.style.AppCompatAlertDialogStyle);
                        builder2.setTitle(getString(R.string.attentionText));
                        builder2.setMessage(getString(R.string.networkError));

                        String positiveText2 = getString(R.string.okText);
                        builder2.setPositiveButton(positiveText2,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        StartChooseLearningActivity();
                                    }
                                });

                        builder2.setCancelable(false);
                        builder2.show();

                }

            }
        });
        // DefaultRetryPolicy takes the timeout in milliseconds, the retry count and the backoff
        // multiplier. Here that is 20000 ms and 0 retries, so one slow attempt ends the load with
        // the error dialog.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        RequestQueue queue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Loads the questions for the category and shows the first one. A failure with an HTTP status
     * shows a dialog. A failure with no HTTP response at all, such as a timeout or
     * no connection, falls back to the backup URL.
     */
    public void getDataFromWebService(){

        if(this.category.equals("0"))
            this.category = "all";

        // No retry policy is set on this request, so Volley's default policy applies, unlike the
        // backup request.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.apiURL) + getQuestionsQuery(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                lnMain.setVisibility(View.VISIBLE);

                WebServiceReader wsReader =  new WebServiceReader();
                // questions must be assigned before GetRemainingQuestions and ShowChestionar run,
                // since both read it.
                questions =  wsReader.processChestiIndicatoareJsonData(response);

                progressBarIntrebari.setMax(100);
                UpdateCounters(GetRemainingQuestions(), 0, 0);
                ShowChestionar();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError.networkResponse != null) {
                    switch (volleyError.networkResponse.statusCode) {
                        case 403:
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChestiIndicatoareTest.this, R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(getString(R.string.attentionText));
                            builder.setMessage(getString(R.string.networkError));

                            String positiveText = getString(R.string.okText);
                            builder.setPositiveButton(positiveText,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            StartChooseLearningActivity();
                                        }
                                    });

                            // These error dialogs cannot be cancelled, so their OK button is the
                            // only way out, and it leaves the quiz for the menu.
                            builder.setCancelable(false);
                            builder.show();
                            break;
                        case 404:
                        default:
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(ChestiIndicatoareTest.this, R.style.AppCompatAlertDialogStyle);
                            builder2.setTitle(getString(R.string.attentionText));
                            builder2.setMessage(getString(R.string.networkError));

                            String positiveText2 = getString(R.string.okText);
                            builder2.setPositiveButton(positiveText2,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            StartChooseLearningActivity();
                                        }
                                    });

                            builder2.setCancelable(false);
                            builder2.show();

                    }
                }else{getDataFromWebServiceBackup();}

            }
        });
        // Add the request to the RequestQueue.
        RequestQueue queue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * The question must be an element of questions: indexOf compares with equals, and a result of
     * -1 would make get throw. The skip flag stays set until MarkAsAnswered clears it, so
     * GetNextQuestion offers this question again only after every unflagged unanswered one. The
     * remaining count does not change, because skipping does not mark the question answered.
     */
    public void SkipCurrentQuestion(IntrebariIndicator question){
        int indexQuestion = questions.indexOf(question);

        questions.get(indexQuestion).wasSkipped = true;

        //Reset response design
        ResetResponseDesign();

        //refresh number of errors, corrects, remainings
        UpdateCounters(GetRemainingQuestions(), corecte, gresite);

        //Load next question
        ShowChestionar();
    }

    /**
     * Restores each option to the shape for its position (top, middle, bottom), sets the default
     * text color and clears its flag. Setting resource 0 first drops the previous background
     * before the new one is applied. Because the flags are cleared here, no selection carries over
     * to the next question.
     */
    public void ResetResponseDesign(){
        lnA.setBackgroundResource(0);
        lnA.setBackgroundResource(R.drawable.rounded_corner_responses_top);
        tvA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        clickedA = false;

        lnB.setBackgroundResource(0);
        lnB.setBackgroundResource(R.drawable.rounded_corner_responses);
        tvB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        clickedB = false;

        lnC.setBackgroundResource(0);
        lnC.setBackgroundResource(R.drawable.rounded_corner_responses_bottom);
        tvC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        clickedC = false;

    }

    //Get and store the selected answers
    public int getSelectedAnswers(){
        // Every subset of options has its own distinct sum. For example, A and C give 1 + 5 = 6, B
        // and C give 8, and all three give 9. GetCorrectAnswers decodes the same codes, and 0
        // means nothing is selected.
        int answeredValue = 0;

        //AnsweredValue will be 1 (a) 3 (b) 5(c)
        if(clickedA){
            answeredValue = 1;
        }

        if(clickedB){
            answeredValue = answeredValue + 3;
        }

        if(clickedC){
            answeredValue = answeredValue + 5;
        }

        return answeredValue;
    }

    /**
     * corAns uses the same 1/3/5 sum code, so it is decoded into three flags that are compared one
     * by one. An answer counts only when every option matches: picking A alone for corAns 4 (A and
     * B) is wrong. Each result is also recorded through SharedPreference, alongside the session
     * counters.
     */
    public void VerifyAnswer(IntrebariIndicator question){
        boolean[] corectValues = GetCorrectAnswers(question.corAns);

        //Verifica daca e selectata cel putin una
        if((!clickedA && !clickedB && !clickedC)){
            Toast.makeText(getApplicationContext(), getString(R.string.notSelectedText), Toast.LENGTH_LONG).show();
            return;
        }

        //Salveaza optiunile selectate in intrebare
        question.selectedAns = getSelectedAnswers();

        //Raspunsul e corect doar daca toate optiunile bifate coincid cu cele corecte
        if(clickedA == corectValues[0] && clickedB == corectValues[1] && clickedC == corectValues[2]){
            corecte++;
            new SharedPreference(this).addCorrectAnswer();
            // Marking happens before ShowChestionar, so GetNextQuestion no longer returns this
            // question.
            MarkAsAnswered(intrebareCurenta);
            ShowChestionar();
        }else{
            new SharedPreference(this).addWrongAnswer();
            gresite++;
            MarkAsAnswered(intrebareCurenta);
            // builder.show() does not block. The wrong path therefore waits for the dialog's
            // button before calling ShowChestionar, while the counter update below already clears
            // the option styles.
            ShowCorrectAnswer(question);
        }

        //Update gresite + corecte + remaining
        UpdateCounters(GetRemainingQuestions(), corecte, gresite);

    }

    /**
     * Lists only the correct options in bold, then the description when it is not empty. For
     * example, corAns 8 lists B and C. The dialog cannot be cancelled, so its Next button, which
     * calls ShowChestionar, is the only way on.
     */
    public void ShowCorrectAnswer(IntrebariIndicator question){

        View customView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.wrong_answer, null);

        String correctAnswersHtml = "<b><br>";
        boolean[] corectValues = GetCorrectAnswers(question.corAns);
        if(corectValues[0]){
            correctAnswersHtml += "A. " + question.ansA + "<br><br>";
        }

        if(corectValues[1]){
            correctAnswersHtml += "B. " + question.ansB + "<br><br>";
        }

        if(corectValues[2]){
            correctAnswersHtml += "C. " + question.ansC;
        }

        correctAnswersHtml += "</b>";

        if(!TextUtils.isEmpty(question.description)){
            correctAnswersHtml += "<br><b>Descriere:</b><br>" + question.description;
        }


        TextView tvCorecte = (TextView) customView.findViewById(R.id.correctAnswers);
        // Html.fromHtml with a mode flag exists from API 24 (N) onward. Older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvCorecte.setText(Html.fromHtml(correctAnswersHtml,Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvCorecte.setText(Html.fromHtml(correctAnswersHtml));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.WrongAnswerAppCompatAlertDialogStyle);
        builder.setView(customView);

        builder.setCancelable(false);

        String positiveText = getString(R.string.btnNextText);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ShowChestionar();
                    }
                });
        builder.show();
    }

    /**
     * Decodes a 1/3/5 sum code into flags for A, B and C. Any value outside the seven valid sums,
     * 0 included, yields all false. It decodes corAns, and also selectedAns in the report.
     */
    public boolean[] GetCorrectAnswers(int selectedAnswers){
        if(selectedAnswers == 1){
            //Returneaza doar prima valoare = true;
            return new boolean[]{true, false, false};
        }else if(selectedAnswers == 3){
            //Returneaza doar b true;
            return new boolean[]{false, true, false};
        }else if(selectedAnswers == 5){
            //Returneaza doar c true;
            return new boolean[]{false, false, true};
        }else if(selectedAnswers == 4){
            //Returneaza a + b;
            return new boolean[]{true, true, false};
        }else if(selectedAnswers == 6){
            //Returneaza a + c;
            return new boolean[]{true, false, true};
        }else if(selectedAnswers == 8){
            //Returneaza b + c;
            return new boolean[]{false, true, true};
        }else if(selectedAnswers == 9){
            //Returneaza a + b+ c;
            return new boolean[]{true, true, true};
        }else{
            return new boolean[]{false, false, false};
        }
    }

    /**
     * Colors one option in the report. Selected and correct gets the correct style, selected and
     * wrong gets the wrong style, and unselected but correct gets the white correct style. An
     * unselected wrong option keeps its inflated look. The blue background and white text set
     * first are always overwritten by the branch below.
     */
    public void setDetailSelectedContent(LinearLayout linearLayout, boolean isCorrect, boolean isSelected, TextView textView){
        if(isSelected){
            //Verifica daca a fost selectat
            linearLayout.setBackgroundResource(R.drawable.rounded_corner_responses_blue);
            textView.setTextColor(Color.WHITE);

            if(isCorrect){ //Regula nr 1 - optiunea selectata este si corecta
                linearLayout.setBackgroundResource(R.drawable.rounded_corner_responses_blue_correct);
                textView.setTextColor(getResources().getColor(
                        R.color.infoColor));
            }else{
                linearLayout.setBackgroundResource(R.drawable.rounded_corner_responses_blue_wrong);
                textView.setTextColor(getResources().getColor(
                        R.color.counterRed));
            }
        }else{
            //Verifica daca este optiunea corecta
            if(isCorrect){ //Regula nr 2 - daca optiunea este corecta sa o scrie cu verde
                linearLayout.setBackgroundResource(R.drawable.rounded_corner_responses_white_correct);
                textView.setTextColor(getResources().getColor(
                        R.color.infoColor));
            }

        }
    }

    /**
     * Flips one option and returns the new flag. Java passes the boolean by value, so the caller
     * has to store the result. When an option is turned off, its shape is restored by comparing
     * the view with lnA and lnC; any other view gets the middle shape.
     */
    public boolean ToggleResponseClick(LinearLayout option, boolean isClicked, TextView tvResponse){
        if(!isClicked){
            option.setBackgroundResource(0);
            option.setBackgroundResource(R.drawable.rounded_corner_responses_blue);
            tvResponse.setTextColor(Color.WHITE);
            isClicked = true;

        }else{
            option.setBackgroundResource(0);
            option.setBackgroundResource(option == lnA ? R.drawable.rounded_corner_responses_top
                    : option == lnC ? R.drawable.rounded_corner_responses_bottom : R.drawable.rounded_corner_responses);
            tvResponse.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
            isClicked = false;
        }

        return isClicked;
    }

    /**
     * Called after loading, after each correct answer, from the wrong-answer dialog and after each
     * skip. It also triggers the connectivity check, but ignores that result here. When
     * GetNextQuestion finds nothing, control passes to CheckIfFailedOrWin.
     */
    public void ShowChestionar(){
        CheckInternetConnection();

        IntrebariIndicator nextQuestion = GetNextQuestion();

        if(nextQuestion != null){
            // imgLink is expected to be non-null. An empty link hides the image view, and any
            // exception while loading hides it too. The white color resource serves as both the
            // default and the error image.
            if(!nextQuestion.imgLink.isEmpty()) {
                try{
                    imgQuestion.setVisibility(View.VISIBLE);
                    ImageLoader imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
                    imageLoader.get(nextQuestion.imgLink, ImageLoader.getImageListener(imgQuestion, android.R.color.white, android.R.color.white));
                    imgQuestion.setImageUrl(nextQuestion.imgLink, imageLoader);
                }catch(Exception e){
                    imgQuestion.setVisibility(View.GONE);
                }
            }else{
                imgQuestion.setVisibility(View.GONE);
            }

            tvQuestion.setText(nextQuestion.qst);
            tvA.setText(nextQuestion.ansA);
            tvB.setText(nextQuestion.ansB);
            tvC.setText(nextQuestion.ansC);

            // Progress is a whole percent of answered questions; for example, 7 answered of 20
            // gives 7 * 100 / 20 = 35. The size check prevents division by zero.
            if (questions.size() > 0) {
                int answeredQuestions = GetAnsweredQuestions();
                int finished = (answeredQuestions * 100) / questions.size();
                progressBarIntrebari.setProgress(finished);
            }

        }else{
            CheckIfFailedOrWin();
        }
    }

    /**
     * Also resets the option styles and flags, so every caller ends with a clean selection. The
     * parameters shadow the fields of the same name, and only the text views are updated.
     */
    public void UpdateCounters(int ramase, int corecte, int gresite){
        tvNrRamase.setText("(" + ramase + ")");
        tvNrCorecte.setText("(" + corecte + ")");
        tvNrGresite.setText("(" + gresite + ")");

        //Reset
        ResetResponseDesign();
    }

    /**
     * Both navigation methods open the same menu activity and finish this one. This one also adds
     * FLAG_ACTIVITY_CLEAR_TOP, and it is used when the category is missing or the load failed.
     */
    public void StartChooseLearningActivity(){
        Intent chooseCategoryActivityIntent = new Intent(getBaseContext(), ChestiIndicatoareMeniu.class);
        chooseCategoryActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(chooseCategoryActivityIntent);
        finish();
    }

    /**
     * Used after the quiz ends, from the result heading and on exit. It has no intent flags,
     * unlike StartChooseLearningActivity.
     */
    public void StartChooseCategoryActivity(){
        Intent chooseCategoryActivityIntent = new Intent(getBaseContext(), ChestiIndicatoareMeniu.class);
        startActivity(chooseCategoryActivityIntent);
        finish();
    }

    /**
     * GetNextQuestion returns null only when every question is answered, so the remaining count is
     * 0 here and the final dialog shows. An empty list also ends up here.
     */
    public void CheckIfFailedOrWin(){
        if (GetRemainingQuestions() == 0) {
            ShowFinalDialog("Test finalizat!");
        }
    }

    /**
     * Builds the top of the report: counts of correct and wrong answers, the percent correct over
     * the whole list, and a status. For example, 16 correct of 20 gives 80%. Failure is checked
     * first, so reaching maxMistakes shows failed even when everything is answered. Success needs
     * all questions answered and a non-empty list; otherwise the status keeps its layout text.
     */
    public View addResultDetailHeading(LayoutInflater inflater) {
        View viewHeading = inflater.inflate(R.layout.raport_detail_heading, null);
        ImageView toolbarBack = (ImageView) viewHeading.findViewById(R.id.toolbar_back);
        RelativeLayout lnBack = (RelativeLayout) viewHeading.findViewById(R.id.lnBack);
        // The time view is hidden here, although its text is still set below.
        viewHeading.findViewById(R.id.tvTime).setVisibility(View.GONE);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartChooseCategoryActivity();
            }
        });

        lnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartChooseCategoryActivity();
            }
        });

        TextView tvTime = (TextView) viewHeading.findViewById(R.id.tvTime);
        TextView tvCorecte = (TextView) viewHeading.findViewById(R.id.tvCorecte);
        TextView tvGresite = (TextView) viewHeading.findViewById(R.id.tvGresite);
        TextView tvPromovabilitate = (TextView) viewHeading.findViewById(R.id.tvPromovabilitate);
        TextView tvStatus = (TextView) viewHeading.findViewById(R.id.tvStatus);

        tvTime.setText(new Utils().getTimeFromMilis((interval * 1000) - timeUntilFinished));
        tvGresite.setText("Greşite\r\n" + gresite);
        tvCorecte.setText("Corecte\r\n" + corecte);

        tvPromovabilitate.setText((questions.size() > 0 ? (corecte * 100) / questions.size() : 0) + "%");

        if (gresite >= maxMistakes) {
            tvPromovabilitate.setTextColor(getResources().getColor(R.color.counterRed));
            tvStatus.setTextColor(getResources().getColor(R.color.counterRed));
            tvStatus.setText(getString(R.string.failedText2));

        } else if (GetRemainingQuestions() == 0) {
            if (questions.size() > 0) {
                tvPromovabilitate.setTextColor(getResources().getColor(R.color.infoColor));
                tvStatus.setTextColor(getResources().getColor(R.color.infoColor));
                tvStatus.setText(getString(R.string.successText2));
            }
        }

        return viewHeading;
    }

    /**
     * Appends the heading, then one item per question in list order. Each item repeats the
     * question text, the options and the image handling of ShowChestionar.
     */
    public void generateResultDetailContent(View view) {
        LinearLayout lnList = (LinearLayout) view.findViewById(R.id.lnList);

        LayoutInflater inflater = LayoutInflater.from(this);
        lnList.addView(addResultDetailHeading(inflater));

        for (IntrebariIndicator s : questions) {
            final View detailItemView = inflater.inflate(R.layout.intrebari_item_detail, null);

            LinearLayout lnA = (LinearLayout) detailItemView.findViewById(R.id.lnA);
            LinearLayout lnB = (LinearLayout) detailItemView.findViewById(R.id.lnB);
            LinearLayout lnC = (LinearLayout) detailItemView.findViewById(R.id.lnC);

            NetworkImageView imgQuestion = (NetworkImageView) detailItemView.findViewById(R.id.imgQuestion);
            if(!s.imgLink.isEmpty()) {
                try{
                    imgQuestion.setVisibility(View.VISIBLE);
                    ImageLoader imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
                    imageLoader.get(s.imgLink, ImageLoader.getImageListener(imgQuestion, android.R.color.white, android.R.color.white));
                    imgQuestion.setImageUrl(s.imgLink, imageLoader);
                }catch(Exception e){
                    imgQuestion.setVisibility(View.GONE);
                }
            }else{
                imgQuestion.setVisibility(View.GONE);
            }

            TextView tvQuestion = (TextView) detailItemView.findViewById(R.id.tvQuestion);
            tvQuestion.setText(s.qst);

            TextView tvA = (TextView) detailItemView.findViewById(R.id.tvA);
            tvA.setText(s.ansA);

            TextView tvB = (TextView) detailItemView.findViewById(R.id.tvB);
            tvB.setText(s.ansB);

            TextView tvC = (TextView) detailItemView.findViewById(R.id.tvC);
            tvC.setText(s.ansC);

            // Only questions with a nonzero selectedAns get colors, and only VerifyAnswer sets
            // that field. Both codes are decoded through GetCorrectAnswers.
            if (s.selectedAns != 0) {
                boolean[] resultCorectValues = GetCorrectAnswers(s.corAns);
                boolean[] resultSelectedValues = GetCorrectAnswers(s.selectedAns);
                //0 is for A
                setDetailSelectedContent(lnA, resultCorectValues[0], resultSelectedValues[0], tvA);
                //1 is for B
                setDetailSelectedContent(lnB, resultCorectValues[1], resultSelectedValues[1], tvB);
                //2 is for C
                setDetailSelectedContent(lnC, resultCorectValues[2], resultSelectedValues[2], tvC);
            }

            lnList.addView(detailItemView);
        }
    }

    /**
     * Shows the report in a titleless Dialog that is 20 pixels smaller than the display in each
     * dimension. It cannot be cancelled, so the heading's back controls are the way out. The
     * floating button appears once the scroll position passes 200 pixels, and tapping it scrolls
     * back to the top.
     */
    public void ShowChestionarResultDetail() {

        View detailChestionarResultView = LayoutInflater.from(this).inflate(R.layout.chestionar_result_detail, null);

        final FloatingActionButton fab = (FloatingActionButton) detailChestionarResultView.findViewById(R.id.fab);
        final ScrollView scrollResult = (ScrollView) detailChestionarResultView.findViewById(R.id.scrollResult);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollResult.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // The button starts hidden because the scroll view starts at position 0, below the
        // 200-pixel threshold.
        fab.hide();

        scrollResult.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                int scrollY = scrollResult.getScrollY();
                if(scrollY >= 200)  {
                    fab.show();
                }else{
                    fab.hide();
                }
            }
        });


        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

        generateResultDetailContent(detailChestionarResultView);

        builder.setContentView(detailChestionarResultView);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Replaces the dialog's default window background with a transparent one.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x - 20;
        int height = size.y - 20;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only width and height change when they
        // are applied.
        layoutParams.copyFrom(builder.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = height;


        builder.getWindow().setAttributes(layoutParams);

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Skipped while the activity is finishing, as after an exit confirmation, so no dialog is
     * shown over an activity that is closing. The report button is added only when getQuestionIds
     * for the category returns an empty string.
     */
    public void ShowFinalDialog(String messageText) {

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

            builder.setMessage(messageText);

            String positiveText = getString(R.string.meniuPrincipal);
            builder.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            StartChooseCategoryActivity();
                        }
                    });

            String questionsIDs = new SharedPreference(this).getQuestionIds(category);

            if (questionsIDs.equals("")) {
                String showRaportText = getString(R.string.showRaportDetail);
                builder.setNeutralButton(showRaportText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ShowChestionarResultDetail();
                            }
                        });
            }

            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Asks for confirmation first. On yes, a loaded ad that has not been shown yet is displayed
     * and this activity finishes; the ad's close listener then opens the menu. Otherwise the menu
     * opens directly. No just dismisses the prompt.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(getString(R.string.warningExit))
                .setPositiveButton(getString(R.string.infoExitYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (mInterstitialAd.isLoaded() && !wasAdShown) {
                            mInterstitialAd.show();
                            ChestiIndicatoareTest.super.onBackPressed();
                        } else {
                            StartChooseCategoryActivity();
                            ChestiIndicatoareTest.super.onBackPressed();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.infoExitNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Returns the first question that is neither answered nor skipped. Failing that, it returns
     * the first skipped one in list order, or null when all are answered. It also stores the
     * result in intrebareCurenta.
     */
    public IntrebariIndicator GetNextQuestion(){

        //Get next not asked question
        for (IntrebariIndicator q : questions) {
            if(!q.wasAnswered && !q.wasSkipped){
                // Storing the question here is what makes the Next and Skip listeners act on the
                // question just displayed.
                intrebareCurenta = q;
                return intrebareCurenta;
            }
        }

        //Get first question that was skipped and return
        for (IntrebariIndicator q : questions) {
            if(q.wasSkipped){
                intrebareCurenta = q;
                return intrebareCurenta;
            }
        }

        //if all questions were reviewed and answered, return null
        return null;
    }

    /**
     * Unlike GetRemainingQuestions, it has no guard for a null list. It is called only from
     * ShowChestionar, after a question has been found.
     */
    public int GetAnsweredQuestions(){
        int n = 0;
        for (IntrebariIndicator i : questions) {
            if(i.wasAnswered){
                n++;
            }
        }

        return n;
    }

    /**
     * Only wasAnswered matters here, so skipped questions still count as remaining. If questions
     * is still null, size() throws, the exception is caught and 0 is returned.
     */
    public int GetRemainingQuestions(){
        int n = 0;

        try {
            for (int i = 0; i < questions.size(); i++) {
                if (!questions.get(i).wasAnswered) {
                    n++;
                }
            }
        }catch(Exception e){
            n = 0;
        }
        return n;
    }

    /**
     * Also clears wasSkipped, so a question that was skipped and then answered is no longer
     * returned by the second loop of GetNextQuestion. The argument must be an element of
     * questions.
     */
    public void MarkAsAnswered(Intrebari question){

        int indexQuestion = questions.indexOf(question);

        questions.get(indexQuestion).wasAnswered = true;
        questions.get(indexQuestion).wasSkipped = false;
    }

    /**
     * Returns false only when Connectivity.isConnected reports no network, after showing a notice
     * that cannot be cancelled and whose OK button only dismisses it. Otherwise it returns true at
     * once, while a background thread runs the Connectivity.hasInternetAccess check.
     */
    public boolean CheckInternetConnection() {
        //Check for internet connection
        if (!Connectivity.isConnected(getApplicationContext())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getString(R.string.attentionText));
            builder.setMessage(getString(R.string.noInternetText));

            String positiveText = getString(R.string.okText);
            builder.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            builder.setCancelable(false);
            builder.show();
            return false;
        } else {

            //To make sure there is connection
            Runnable networkConnectivityRunnable = new Runnable() {
                @Override
                public void run() {
                    // The activity handles the case when internet access can't be confirmed
                    Connectivity.hasInternetAccess(ChestiIndicatoareTest.this, ChestiIndicatoareTest.this.getApplicationContext());
                }
            };

            // The thread is started but not kept, so nothing here waits for it or cancels it.
            new Thread(networkConnectivityRunnable).start();
        }
        return true;
    }
}
