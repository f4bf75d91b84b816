/*
 * Lets the user pick one of six test options (A–E and "redobandire"), show its text, and start
 * ChestionarActivity with that option's category key, interval and mistake limit as extras. It
 * also shows a progress bar of days elapsed towards an exam date saved per category in
 * SharedPreference as "year-month-day" strings. Tapping the bar opens a date dialog. Its listener
 * saves the start and end dates, redraws the bar, and then opens a time picker. That picker's
 * listener schedules a reminder for three days before the chosen moment, through WorkManager on
 * Android O and later or a daily repeating AlarmManager broadcast on older versions.
 */
package pelrano.drpcive;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import at.markushi.ui.CircleButton;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dae.gdprconsent.ConsentHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ChooseCategoryActivity extends AppCompatActivity{
    /**
     * The six option buttons share one neutral colour from ClearAllBackgrounds;
     * categoryButtonClicked paints only the tapped one blue.
     */
    CircleButton tvChestionarulZileiCircle,tvRedobandire, tvA, tvB, tvC, tvD, tvE, tvInfoCircle, tvSettingsCircle, tvStatisticsCircle;
    LinearLayout lnStart;
    TextView tvHeader, tvInfo, tv_progress;
    LinearLayout categoryMenu;
    ImageView ivMore, ivLess;
    /**
     * Category key used both for the SharedPreference date lookups and as the "category" extra;
     * onCreate selects "B" before any tap.
     */
    String categorySelected = "";
    /**
     * Sent unchanged as the "interval" extra; each option's click handler sets it (900, 1200 or
     * 1800).
     */
    int interval = 0;
    private Tracker mTracker;
    /**
     * The default of 5 matches option B, which onCreate preselects without running B's click
     * handler.
     */
    int maxMistakes =5;
    /**
     * Built in setNotificationTime with the listener that schedules the reminder.
     */
    TimePickerDialog mTimePicker = null;
    SharedPreference prefs;
    RoundCornerProgressBar progress1;
    /**
     * Looked up from the activity layout by initDatePicker; it stays null until the date dialog is
     * first created.
     */
    private DatePicker date_picker;
    /**
     * onCreateDialog handles only DATE_DIALOG_ID; any other id, including TIME_DIALOG_ID, gets
     * null.
     */
    static final int DATE_DIALOG_ID = 100;
    static final int TIME_DIALOG_ID = 101;
    /**
     * Shared by initDatePicker, which stores Calendar's 0-based month, and datePickerListener,
     * which stores the picked month plus one; setNotificationTime receives it converted back to
     * 0-based.
     */
    int year;
    int month;
    int day;


    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);
        // Screen tracking runs only with "ANALYTICS" consent; otherwise mTracker stays null.
        if(ConsentHelper.hasConsent("ANALYTICS"))
        {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Screen : ChooseCategoryActivity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        AdsManager adsmanager = new AdsManager(this);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adViewMain);
        adsmanager.ShowMobileAd(adLayout, getString(R.string.mainBottom));

        prefs = new SharedPreference(this);
        // Read once here; it decides whether the statistics button gets a listener or is removed
        // from its parent below.
        Boolean showStats = prefs.showStatistics();
        tvA = (CircleButton)findViewById(R.id.tvA);
        tvB = (CircleButton)findViewById(R.id.tvB);
        tvC = (CircleButton)findViewById(R.id.tvC);
        tvD = (CircleButton)findViewById(R.id.tvD);
        tvE = (CircleButton)findViewById(R.id.tvE);
        tvInfo= (TextView)findViewById(R.id.tvInfo);
        tvInfoCircle = (CircleButton)findViewById(R.id.tvInfoCircle);
        tvSettingsCircle = (CircleButton)findViewById(R.id.tvSettingsCircle);
        tvStatisticsCircle = (CircleButton)findViewById(R.id.tvStatisticsCircle);
        tvChestionarulZileiCircle = (CircleButton)findViewById(R.id.tvChestionarulZileiCircle);
        tvRedobandire = (CircleButton)findViewById(R.id.tvRedobandire);
        lnStart = (LinearLayout)findViewById(R.id.lnStart);
        ivMore = (ImageView)findViewById(R.id.ivMore);
        ivLess = (ImageView)findViewById(R.id.ivLess);
        tvHeader = (TextView)findViewById(R.id.tvHeader);
        categoryMenu = (LinearLayout)findViewById(R.id.categoryMenu);

        tv_progress = (TextView)findViewById(R.id.tv_progress);
        progress1 = (RoundCornerProgressBar)findViewById(R.id.progress1);
        progress1.setMax(100);

        // Sets up the same state a tap on B would: neutral colours, B highlighted, key "B",
        // interval 1800, and the bar filled from B's saved dates.
        ClearAllBackgrounds();
        categorySelected = "B";
        categoryButtonClicked(tvB, getString(R.string.infoCategoryB),getString(R.string.detailsB));
        setPercentageProgressbar(categorySelected);
        interval = 1800;
        ivLess.setRotation(180);
        // Each option handler follows the same order. It updates the header and info text, then
        // sets the fields that the start button sends, then redraws the bar for the new key, so
        // the bar always shows the dates of the option now selected.
        tvA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                categoryButtonClicked(tvA, getString(R.string.infoCategoryA),getString(R.string.detailsA));
                categorySelected = "A";
                interval = 1200;
                maxMistakes = 4;
                setPercentageProgressbar(categorySelected);


            }
        });
        tvB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                categoryButtonClicked(tvB, getString(R.string.infoCategoryB),getString(R.string.detailsB));
                categorySelected = "B";
                interval = 1800;
                maxMistakes = 5;
                setPercentageProgressbar(categorySelected);


            }
        });
        tvC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                categoryButtonClicked(tvC, getString(R.string.infoCategoryC),getString(R.string.detailsC));
                categorySelected = "C";
                interval = 1800;
                maxMistakes = 5;
                setPercentageProgressbar(categorySelected);

            }
        });
        tvD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                categoryButtonClicked(tvD, getString(R.string.infoCategoryD),getString(R.string.detailsD));
                categorySelected = "D";
                interval = 1800;
                maxMistakes = 5;
                setPercentageProgressbar(categorySelected);

            }
        });
        tvE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                categoryButtonClicked(tvE, getString(R.string.infoCategoryE),getString(R.string.detailsE));
                categorySelected = "E";
                interval = 900;
                maxMistakes = 3;
                setPercentageProgressbar(categorySelected);

            }
        });
        // Uses the key "redobandire" rather than a letter, so its exam dates and reminders are
        // kept apart from the letter options.
        tvRedobandire.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                categoryButtonClicked(tvRedobandire, getString(R.string.infoCategoryRedobandire),getString(R.string.redobandire));
                categorySelected = "redobandire";
                interval = 1200;
                maxMistakes = 3;
                setPercentageProgressbar(categorySelected);

            }
        });
        tvInfoCircle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent myIntent = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(myIntent);
            }
        });

        // Unlike the info and daily-quiz buttons, this one finishes the activity, so returning
        // from settings does not come back to this instance.
        tvSettingsCircle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent myIntent = new Intent(ChooseCategoryActivity.this, SettingsActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

        tvChestionarulZileiCircle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent myIntent = new Intent(ChooseCategoryActivity.this, ChooseChestionarulZileiActivity.class);
                startActivity(myIntent);
            }
        });

        // When statistics are disabled, the button is detached from the layout rather than left
        // inert.
        if(showStats)
        {
            tvStatisticsCircle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v){
                    Intent myIntent = new Intent(ChooseCategoryActivity.this, StatisticsActivity.class);
                    startActivity(myIntent);
                }
            });
        }
        else
        {
            ((ViewManager)tvStatisticsCircle.getParent()).removeView(tvStatisticsCircle);
        }

        // Sends the current category, interval and maxMistakes as extras, then finishes this
        // screen so back does not return here.
        lnStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // setBackground exists only from API 16, so older devices take the deprecated
                // setBackgroundDrawable path with the same drawable and padding.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    lnStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background)) ;
                    lnStart.setPadding(15,15,15,15);
                } else {
                    lnStart.setBackground(getResources().getDrawable(R.drawable.button_background)) ;
                    lnStart.setPadding(15,15,15,15);
                }
                Intent myIntent = new Intent(getApplicationContext(), ChestionarActivity.class);
                myIntent.putExtra("category", categorySelected);
                myIntent.putExtra("interval", interval);
                myIntent.putExtra("maxMistakes", maxMistakes);

                startActivity(myIntent);
                finish();
            }
        });

        // Expanding fades tvInfo to full opacity, and only when the animation ends shows it and
        // swaps the more arrow for the less arrow.
        categoryMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                tvInfo.animate()
                        .alpha(1f)
                        .setDuration(100)
                        .setInterpolator(new AccelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                tvInfo.setVisibility(View.VISIBLE);
                                ivMore.setVisibility(View.GONE);
                                ivLess.setVisibility(View.VISIBLE);
                            }
                        })
                        .start();}
        });

        // Collapsing is the reverse: a slower fade to transparent, then tvInfo and the less arrow
        // are hidden and the more arrow returns.
        ivLess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                tvInfo.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setInterpolator(new DecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                ivMore.setVisibility(View.VISIBLE);
                                tvInfo.setVisibility(View.GONE);
                                ivLess.setVisibility(View.GONE);
                            }
                        })
                        .start();}
        });

        // Before the dialog opens, the tag on the layout's date_picker is cleared, so that view's
        // once-only tag check starts fresh.
        progress1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if(date_picker!=null)
                {
                    date_picker.setTag(null);
                }

                if (mTimePicker != null) {
                    mTimePicker = new TimePickerDialog(ChooseCategoryActivity.this, null, Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                            Calendar.getInstance().get(Calendar.MINUTE), true);
                }
                // A new dialog each time: the date listener runs once per picker view.
                removeDialog(DATE_DIALOG_ID);
                showDialog(DATE_DIALOG_ID);

            }
        });

    }

    /**
     * Progress is the share of the start-to-exam span that has passed, times 100 and rounded. The
     * label shows getDifference(today, examDate) cast to int, put in place of "#" in the nrDays
     * string. A missing start date shows an empty bar with the prompt text. An exam date already
     * past is cleared, and the bar is then drawn again.
     */
    public void setPercentageProgressbar(String category)
    {
        Date startDate = new Date();
        Date today = new Date();
        Date examDate = new Date();
        // Back to the label's colour over the unfilled bar; above 60 it turns white below.
        tv_progress.setTextColor(getResources().getColor(R.color.introSubTextColor));
        // No start date saved means no exam is set for this key, so the bar shows 0 and the label
        // asks for a date.
        if(TextUtils.isEmpty(prefs.getStartDateForCategory(category)))
        {
            progress1.setProgress(0);
            tv_progress.setText(getText(R.string.dateExam));
            return;
        }

        try {
            startDate = new Utils().getDateFromString(prefs.getStartDateForCategory(category));
            today = new Utils().getCurrentDate();
            examDate = new Utils().getDateFromString(prefs.getEndDateForCategory(category));

            // When today is later than the saved exam date, the dates are cleared and this method
            // runs again, so the bar is drawn from the cleared state instead of a ratio above 100.
            if(today.getTime() > examDate.getTime())
            {
                prefs.clearExamDate(category);
                setPercentageProgressbar(category);
                return;
            }
            tv_progress.setText(getString(R.string.nrDays).replace("#", String.valueOf((int)new Utils().getDifference(today,examDate))));

            progress1.setMax(100);
            // Both differences start at startDate, so a start date of today gives 0, and reaching
            // the exam day gives 100.
            progress1.setProgress(Math.round((new Utils().getDifference(startDate,today) / (new Utils().getDifference(startDate,examDate)))*100));

            // The 60 threshold switches the label to white once enough of the bar is filled behind
            // it.
            if(progress1.getProgress()>60)
            {
                tv_progress.setTextColor(getResources().getColor(R.color.timerWhite));
            }


        } catch (ParseException e) {
        }
    }


    /**
     * Resets all six option buttons to the neutral colour; it is called before one button is
     * highlighted.
     */
    public void ClearAllBackgrounds()
    {
        tvA.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        tvB.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        tvC.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        tvD.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        tvE.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        tvRedobandire.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
    }

    @Override
    public void onBackPressed() {
            // go back
            finish();
    }

    /**
     * The details string is parsed as HTML, so the resources for each option can carry markup that
     * tvInfo shows styled.
     */
    public void categoryButtonClicked(CircleButton element, String text, String details)
    {
        ClearAllBackgrounds();
        element.setColor(ContextCompat.getColor(getApplicationContext(), R.color.categorySelectedBlue));

        Spanned info = Html.fromHtml(details);
        tvInfo.setText(info);
        tvHeader.setText(text);
    }

    /**
     * Seeds year, month and day with today so the date dialog opens on the current day; month
     * stays 0-based, as DatePickerDialog expects.
     */
    public void initDatePicker() {
        date_picker = (DatePicker) findViewById(R.id.date_picker);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        date_picker.init(year, month, day, null);
    }

    /**
     * Logs an epoch-millisecond time as local calendar fields under the tag "here"; the month is
     * printed 0-based, as Calendar returns it.
     */
    public void LogTime(long delay){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(delay);

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int secs = c.get(Calendar.SECOND);
        Log.d("here", String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(date)+", "+String.valueOf(hours)+":"+String.valueOf(min)+":"+String.valueOf(secs));
    }

    /**
     * Returns milliseconds from now until the given epoch time; the result is negative when that
     * time has passed.
     */
    public long calculateDelay(long delay){
        long time = Calendar.getInstance().getTimeInMillis();
        return delay - time;
    }

    /**
     * The date dialog is rebuilt each time, because the progress bar's tap handler removes it
     * first. The minimum date is one second before now, so earlier days cannot be picked. Passing
     * the dialog itself as the positive button's listener makes "Alege" apply the date through
     * datePickerListener. The dialog cannot be cancelled, so it closes only through one of its
     * three buttons.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:

                initDatePicker();
                DatePickerDialog dialog = new DatePickerDialog(this, datePickerListener, year, month, day);
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.setTitle(getString(R.string.datePickerTitle));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Alege", dialog);
                dialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing

                    }
                });
                dialog.setCancelable(false);
                // "Reseteaza" clears the saved dates for the selected key and redraws the bar,
                // which then shows the empty state.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Reseteaza", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // clear the saved exam date for this category

                        prefs.clearExamDate(categorySelected);
                        setPercentageProgressbar(categorySelected);

                    }
                });

                return dialog;
        }
        return null;
    }

    /**
     * Expects a 0-based month, because it goes straight into Calendar.set; the time picker opens
     * on the current hour and minute in 24-hour mode.
     */
    public void setNotificationTime(final int year, final int month, final int day){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);


        TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The tag makes only the first onTimeSet call for this picker view schedule
                // anything; later calls on the same view do nothing.
                if(timePicker.getTag()==null) {
                    timePicker.setTag("TAGGEDD");

            Calendar calendar = Calendar.getInstance();
            calendar.set( year, month, day, selectedHour, selectedMinute, 0);
            // first notification three days before the exam
            long exam = calendar.getTimeInMillis() - (AlarmManager.INTERVAL_DAY * 3L) + 3000;
            LogTime(exam);

            // Worked case: the exam is tomorrow at 09:00 and it is now 12:00. The first trigger is
            // yesterday at 09:00:03. One day later is today at 09:00:03, still negative. The next
            // day is tomorrow at 09:00:03, so the loop stops there.
            long delay = calculateDelay(exam);

            // move the notification forward by whole days until it lies in the future
            while (delay < 0) {
                exam += AlarmManager.INTERVAL_DAY;
                delay = calculateDelay(exam);
                LogTime(exam);
            }

            if(delay > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Data data = new Data.Builder()
                            .putString("ctg", categorySelected)
                            .build();

                    // The delay is measured again at enqueue time. The work carries the category
                    // under "ctg" and is tagged with the category's id from Utils, so it can be
                    // found by that tag later.
                    OneTimeWorkRequest userNotify = new OneTimeWorkRequest.Builder(NotifyWorker.class)
                            .setInitialDelay(calculateDelay(exam), TimeUnit.MILLISECONDS)
                            .setInputData(data)
                            .addTag(String.valueOf(new Utils().getIdForCategory(categorySelected)))
                            .build();

                    WorkManager.getInstance().enqueue(userNotify);
                } else {
                    // The request code is the category id, and with FLAG_UPDATE_CURRENT a later
                    // schedule for the same category reuses that PendingIntent. setRepeating then
                    // replaces the earlier alarm and fires again each day from the trigger time.
                    Intent myIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
                    myIntent.putExtra("ctg", categorySelected);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), new Utils().getIdForCategory(categorySelected), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, exam, AlarmManager.INTERVAL_DAY, pendingIntent);

                }
            }
                }
            }
        };


        mTimePicker =new TimePickerDialog(this,timeSetListener, hour, minute,true);


mTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
});

// The negative button only dismisses the picker, so no reminder is scheduled, but the dates saved
// by the date listener remain.
mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener(){
    @Override
    public void onClick (DialogInterface dialog, int id){
                if (id == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                }
    }
});

// A plain TextView used as the custom title shows the notification prompt centred above the
// picker.
final TextView tv=new TextView(getApplicationContext());
tv.setText(getString(R.string.notificationText));
tv.setGravity(Gravity.CENTER_VERTICAL |Gravity.CENTER_HORIZONTAL);

mTimePicker.setCustomTitle(tv);

// With cancelling disabled, the picker closes only through its buttons.
mTimePicker.setCancelable(false);
mTimePicker.show();
}

/**
 * Runs once per picker view, guarded by the tag. It stores the picked month plus one, so picking
 * index 2 with day 5 saves "year-3-5", with no zero padding. The start date is saved as today in
 * the same format, so the bar measures from the day the date was chosen.
 */
private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

        if(view.getTag()==null) {
            view.setTag("TAGGED");
            year = selectedYear;
            month = selectedMonth+1;
            day = selectedDay;

            // Existing reminders for the key are cleared only when a stored end date differs from
            // the new one; picking the same date again leaves them in place.
            if(!TextUtils.isEmpty(prefs.getEndDateForCategory(categorySelected)) && !prefs.getEndDateForCategory(categorySelected).equals(year + "-" + month + "-" + day)){
                // user changed the alarm date pick => we clear all pending events for this category asap the user press OK
                Utils utils = new Utils();
                utils.clearAllPendingIntent(getApplicationContext(),categorySelected);
            }
            prefs.saveStartDateForCategory(categorySelected, Calendar.getInstance().get(Calendar.YEAR)+"-"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"-"+Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            prefs.saveEndDateForCategory(categorySelected, year + "-" + month + "-" + day);

            setPercentageProgressbar(categorySelected);
            // The month goes back to 0-based here, because setNotificationTime passes it straight
            // to Calendar.set.
            setNotificationTime(year, month-1, day);

        }


    }
};

}
