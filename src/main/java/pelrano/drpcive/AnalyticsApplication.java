package pelrano.drpcive;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dae.gdprconsent.ConsentHelper;

/**
 * The app's Application: opens the stored consent answers, starts WorkManager for the exam
 * reminders and holds the one analytics tracker of the app.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ConsentHelper.init(this);
        WorkManager.initialize(this, new Configuration.Builder().build());
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }
}
