/*
 * Counts quiz starts in the default SharedPreferences under "numRun" and shows a rate dialog when
 * the start about to be counted is a multiple of three. The dialog stops appearing after the user
 * taps the rate button, which sets "dontshowagain". app_launched must run before the other static
 * methods, because it assigns the static prefs they all read.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

public class AppRater {

    private final static String APP_TITLE = "DRPCIV chestionare Auto";
    private final static String APP_PNAME = "pelrano.drpcive";

    static SharedPreferences prefs;

    public static void app_launched(Activity mContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        int chestionarStartsCount = GetNumberOfChestionarStarts();
        // The value tested is the stored count plus one. With numRun at 2 it is 3, so 3 % 3 == 0
        // and the dialog shows if the flag is unset, then numRun becomes 3. With numRun at 0 it is
        // 1, so the count is only incremented. The > 0 check cannot fail, since the value is
        // always at least 1 for non-negative stored counts.
        if (chestionarStartsCount % 3 == 0 && chestionarStartsCount > 0) {
            if (!RaterWasShown()) {
                showRateDialog(mContext, prefs.edit());
                UpdateNumberOfChestionarStarts();
            }
        } else
            UpdateNumberOfChestionarStarts();

    }

    public static int GetNumberOfChestionarStarts() {
        int numberOfChestionarStarts;

        numberOfChestionarStarts = prefs.getInt("numRun", 0);
        // Adds one without saving it, so the result is the number this launch would become.
        // UpdateNumberOfChestionarStarts is what persists the increment.
        return numberOfChestionarStarts + 1;
    }

    public static void UpdateNumberOfChestionarStarts() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("numRun", prefs.getInt("numRun", 0) + 1);
        // commit writes synchronously, so the new count is on disk before the method returns.
        editor.commit();
    }

    public static boolean RaterWasShown() {
        return prefs.getBoolean("dontshowagain", false);
    }

    /**
     * The editor is held by the positive-button listener and committed only on that click. The
     * neutral button just closes the dialog, so it returns at the next multiple of three.
     * setCancelable(false) means back cannot dismiss it without a button.
     */
    public static void showRateDialog(final Activity activity, final SharedPreferences.Editor editor) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.myDialog))
                .setTitle(activity.getResources().getString(R.string.app_name))
                .setMessage(activity.getResources().getString(R.string.rateText))
                .setPositiveButton(activity.getString(R.string.btnRate), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        try {
                            // The market: scheme opens the store app. If no activity handles it,
                            // ActivityNotFoundException sends control to the web store URL for the
                            // same package.
                            activity.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + APP_PNAME)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(
                                    "http://play.google.com/store/apps/details?id=" + APP_PNAME)));
                        }
                        // Written after either launch attempt, so RaterWasShown returns true from
                        // then on.
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                    }
                })

                .setNeutralButton(activity.getString(R.string.btnRemindMeLater), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //remindMeLaterBtn clicked
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }
}
