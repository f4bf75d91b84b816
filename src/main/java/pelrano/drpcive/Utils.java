package pelrano.drpcive;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.WorkManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Minutes and seconds, "mm:ss".
     */
    public String getTimeFromMilis(long milis) {
        long seconds = milis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Reads the unpadded "year-month-day" form the exam dates are saved in.
     */
    public Date getDateFromString(String date) throws ParseException {
        return new SimpleDateFormat("y-M-d", Locale.US).parse(date);
    }

    /**
     * Today at midnight, so that it compares with the saved dates.
     */
    public Date getCurrentDate() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    /**
     * Days from the first date to the second, on the local calendar, so that a switch to summer
     * time between them takes no hour off.
     */
    public float getDifference(Date from, Date to) {
        TimeZone zone = TimeZone.getDefault();
        return (to.getTime() + zone.getOffset(to.getTime()) - from.getTime() - zone.getOffset(from.getTime())) / 86400000f;
    }

    /**
     * One id per category, used as the reminders' request code, notification id and work tag.
     */
    public int getIdForCategory(String category) {
        switch (category) {
            case "A": return 1;
            case "B": return 2;
            case "C": return 3;
            case "D": return 4;
            case "E": return 5;
            case "redobandire": return 6;
            default: return 0;
        }
    }

    /**
     * Cancels the category's pending reminders: the tagged work from API 26, the alarm below.
     */
    public void clearAllPendingIntent(Context context, String ctg) {
        new SharedPreference(context).saveAlarmCount(ctg, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WorkManager.getInstance().cancelAllWorkByTag(String.valueOf(getIdForCategory(ctg)));
        } else {
            Intent alarmIntent = new Intent(context, NotificationReceiver.class);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(PendingIntent.getBroadcast(context, getIdForCategory(ctg), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Has Google Play services install an up-to-date security provider; without Play services the
     * app carries on with the system's.
     */
    public void updateAndroidSecurityProvider(Activity activity) {
        try {
            ProviderInstaller.installIfNeeded(activity);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
        }
    }
}
