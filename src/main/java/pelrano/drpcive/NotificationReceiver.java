/*
 * Relays an alarm broadcast to NotificationIntentService, passing on only the "ctg" extra that
 * names the category; any other extra is dropped.
 */
package pelrano.drpcive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a category's reminder alarm and hands it to NotificationIntentService.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, NotificationIntentService.class);
        serviceIntent.putExtra("ctg", intent.getStringExtra("ctg"));
        context.startService(serviceIntent);
    }
}
