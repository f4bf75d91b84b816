/*
 * Builds reminders that tell how many days remain until a category's stored end date, and limits
 * how many times each category's alarm may notify. onHandleIntent reads the "ctg" extra, raises a
 * per-category counter in SharedPreference and shows the notification. Once the counter passes 3,
 * it instead cancels the category's scheduled work or alarm and resets the counter.
 * showNotification(Intent) uses the plain Notification.Builder, while showNotification(String,
 * Context) is the path NotifyWorker calls and posts through a "DRPCIV" channel on Android O and
 * later. Both use Utils.getIdForCategory as the PendingIntent request code and the notification
 * id, so a new reminder replaces the previous one for that category.
 */
package pelrano.drpcive;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.WorkManager;

public class NotificationIntentService extends IntentService {

    /**
     * The default notification sound URI is resolved once per instance and shared by both
     * builders.
     */
    final Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    public NotificationIntentService() {
        super("NotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String ctg = intent.getStringExtra("ctg");
        /* SharedPreference used for store how many time notification is showed*/
        SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
        // Worked example: a stored count of 3 passes the check, is saved as 4 and the notification
        // shows. On the next call 4 fails the check, so the schedule is cleared and
        // clearAllPendingIntent resets the count to 1. After each reset, three more notifications
        // can fire.
        int count = sharedPreference.getAlarmCount(ctg);


        /* Check here , how many time notification shows.*/
        if (count <= 3) {
            ++count;
            /* Save increase count for how many time alarm triggers.*/
            sharedPreference.saveAlarmCount(ctg, count);
            showNotification(intent);
        } else {
        /* Clear all pending intent for this category.*/
            clearAllPendingIntent(ctg);

        }
    }





    public void showNotification(Intent intent) {

        try {
            SharedPreference sharedPreference = new SharedPreference(this);

            if (intent.hasExtra("ctg")) {

                String ctg = intent.getStringExtra("ctg");
                if (!TextUtils.isEmpty(sharedPreference.getEndDateForCategory(ctg))) {

                    // daysLeft is the float difference from today to the stored end date. Only
                    // positive values post, so nothing shows on or after the end date. The int
                    // cast below truncates, so 2.7 days displays as 2.
                    float daysLeft = new Utils().getDifference(new Utils().getCurrentDate(), new Utils().getDateFromString(sharedPreference.getEndDateForCategory(ctg)));
                    if (  daysLeft > 0 ) {

                        final Notification.Builder builder = new Notification.Builder(this);
                        builder.setContentTitle(getString(R.string.app_name));
                        // replace matches tokens literally, so the nrDays2 resource must contain
                        // "#days#" and "#cateogry#" exactly as written here. The same substituted
                        // text also fills the expanded BigTextStyle.
                        builder.setContentText(getString(R.string.nrDays2).replace("#days#", String.valueOf((int) daysLeft)).replace("#cateogry#", ctg));




                        builder.setSmallIcon(R.mipmap.ic_launcher);
                        builder.setAutoCancel(true);
                        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

                        builder.setLights(Color.CYAN, 1000, 2000);
                        builder.setPriority(Notification.PRIORITY_MAX);
                        builder.setSound(notificationSound);
                        builder.setStyle(new Notification.BigTextStyle().bigText(getString(R.string.nrDays2).replace("#days#", String.valueOf((int) daysLeft)).replace("#cateogry#", ctg)));

                        Intent intentA = new Intent(this, ChooseCategoryActivity.class);
                        // A per-category request code keeps a separate PendingIntent for each
                        // category. FLAG_UPDATE_CURRENT updates an existing one instead of
                        // creating a second.
                        final PendingIntent contentIntent = PendingIntent.getActivity(this, new Utils().getIdForCategory(ctg), intentA,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(contentIntent);

                        final Notification notification = builder.build();
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

                        // The notification id equals the request code, so re-notifying a category
                        // replaces its earlier notification rather than stacking a new one.
                        notificationManager.notify(new Utils().getIdForCategory(ctg), notification);


                    }

                }
                else{
                    Log.d("here","No end date");
                }
            }else{
                Log.d("here","No extra");
            }
        }
        catch(Exception e){
            // Any exception, such as a date string that fails to parse, is only logged, so the
            // service ends without posting anything.
            Log.d("here","Error");
        }
    }

    /**
     * NotifyWorker calls this on a throwaway instance, so the method takes an explicit Context
     * instead of using the service's own. Below Android O it posts nothing.
     */
    public void showNotification(String ctg,Context context) {

        try {
            SharedPreference sharedPreference = new SharedPreference(context);

            if (!TextUtils.isEmpty(ctg)) {

                if (!TextUtils.isEmpty(sharedPreference.getEndDateForCategory(ctg))) {

                    float daysLeft = new Utils().getDifference(new Utils().getCurrentDate(), new Utils().getDateFromString(sharedPreference.getEndDateForCategory(ctg)));
                    if (  daysLeft > 0 ) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            String NOTIFICATION_CHANNEL_ID = "DRPCIV";

                            // Creating the channel on every call is allowed. Re-creating an
                            // existing id does not reset settings the user has changed, such as
                            // importance.
                            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "DRPCIV", NotificationManager.IMPORTANCE_HIGH);

                            // Configure the notification channel.
                            notificationChannel.setDescription("");

                            notificationChannel.setLightColor(Color.MAGENTA);
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                            if (notificationManager != null) {
                                notificationManager.createNotificationChannel(notificationChannel);
                            }
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL_ID);
                            mBuilder.setContentTitle(context.getString(R.string.app_name));
                            mBuilder.setContentText(context.getString(R.string.nrDays2).replace("#days#", String.valueOf((int) daysLeft)).replace("#cateogry#", ctg));




                            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                            mBuilder.setAutoCancel(true);
                            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

                            mBuilder.setLights(Color.CYAN, 1000, 2000);
                            mBuilder.setPriority(Notification.PRIORITY_MAX);
                            mBuilder.setSound(notificationSound);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.nrDays2).replace("#days#", String.valueOf((int) daysLeft)).replace("#cateogry#", ctg)));

                            Intent intentA = new Intent(context, ChooseCategoryActivity.class);

                            // TaskStackBuilder adds the parent activities declared for
                            // ChooseCategoryActivity, so pressing Back after opening the
                            // notification walks that stack.
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                            stackBuilder.addNextIntentWithParentStack(intentA);
                            PendingIntent pendingIntent = stackBuilder.getPendingIntent(new Utils().getIdForCategory(ctg),
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(pendingIntent);

                            notificationManager.notify(new Utils().getIdForCategory(ctg), mBuilder.build());

                        }
                    }

                }
                else{
                    Log.d("here","No end date");
                }
            }else{
                Log.d("here","No extra");
            }
        }
        catch(Exception e){
            Log.d("here","Error");
        }
    }



    /**
     * PendingIntent equality uses the target component and request code, not the extras. So this
     * broadcast intent matches any intent built for NotificationReceiver with the same category
     * id, and cancel removes that alarm.
     */
    public void clearAllPendingIntent(String ctg) {

        // Get alarmManager from system

            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

            /* Get broadcast using Id*/
            Intent alarmIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
            alarmIntent.putExtra("ctg", ctg);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), new Utils().getIdForCategory(ctg), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
            // Reset the alarm count for this category
            sharedPreference.saveAlarmCount(ctg, 1);
            /* Cancel all pending intent*/


                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android O and later, reminders are cancelled as WorkManager jobs
                        // whose tag is the category id as a decimal string; for example, id 5
                        // gives tag "5".
                        WorkManager.getInstance().cancelAllWorkByTag(String.valueOf(new Utils().getIdForCategory(ctg)));
                    } else {
                        alarmManager.cancel(pendingIntent);
                    }
                }
                catch(Exception e){

                }
    }
}
