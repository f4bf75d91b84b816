/*
 * WorkManager job that reads the "ctg" input value and posts the days-left notification through
 * NotificationIntentService.showNotification(String, Context). It always reports success, so
 * WorkManager never retries a run.
 */
package pelrano.drpcive;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class NotifyWorker extends Worker {

    public NotifyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        new NotificationIntentService().showNotification(getInputData().getString("ctg"),getApplicationContext());
        return ListenableWorker.Result.success();
    }
}
