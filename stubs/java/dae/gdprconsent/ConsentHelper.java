// Stand-in for the GDPR consent library's ConsentHelper (not served here): keeps the user's
// answers to the consent requests in shared preferences.
package dae.gdprconsent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentHelper {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("gdpr_consent", Context.MODE_PRIVATE);
    }

    /**
     * False until the user has consented to the request with this key.
     */
    public static boolean hasConsent(String key) {
        return preferences != null && preferences.getBoolean(key, false);
    }

    public static boolean hasAnswer(String key) {
        return preferences != null && preferences.contains(key);
    }

    public static void setConsent(String key, boolean consented) {
        preferences.edit().putBoolean(key, consented).apply();
    }
}
