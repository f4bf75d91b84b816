package pelrano.drpcive;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored values, all in the default shared preferences: the unique id, the e-mail
 * ("email", which SettingsScreen reads), the exam dates and reminder counts per category, and the
 * answer statistics.
 */
public class SharedPreference {

    private final SharedPreferences prefs;

    public SharedPreference(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getUniqueId() {
        return prefs.getString("uniqueId", "");
    }

    public void saveUniqueId(String uniqueId) {
        prefs.edit().putString("uniqueId", uniqueId).apply();
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public void saveEmail(String email) {
        prefs.edit().putString("email", email).apply();
    }

    public String getStartDateForCategory(String category) {
        return prefs.getString("startDate_" + category, "");
    }

    public void saveStartDateForCategory(String category, String date) {
        prefs.edit().putString("startDate_" + category, date).apply();
    }

    public String getEndDateForCategory(String category) {
        return prefs.getString("endDate_" + category, "");
    }

    public void saveEndDateForCategory(String category, String date) {
        prefs.edit().putString("endDate_" + category, date).apply();
    }

    public void clearExamDate(String category) {
        prefs.edit().remove("startDate_" + category).remove("endDate_" + category).apply();
    }

    /**
     * Starts at 1, the value clearAllPendingIntent resets it to.
     */
    public int getAlarmCount(String category) {
        return prefs.getInt("alarmCount_" + category, 1);
    }

    public void saveAlarmCount(String category, int count) {
        prefs.edit().putInt("alarmCount_" + category, count).apply();
    }

    public void addCorrectAnswer() {
        prefs.edit().putInt("correctAnswers", getCorrectAnswers() + 1).apply();
    }

    public void addWrongAnswer() {
        prefs.edit().putInt("wrongAnswers", getWrongAnswers() + 1).apply();
    }

    public int getCorrectAnswers() {
        return prefs.getInt("correctAnswers", 0);
    }

    public int getWrongAnswers() {
        return prefs.getInt("wrongAnswers", 0);
    }

    public boolean showStatistics() {
        return getCorrectAnswers() + getWrongAnswers() > 0;
    }

    /**
     * Returns the default "" itself when nothing is stored, which ShowFinalDialog compares with ==.
     */
    public String getQuestionIds(String category) {
        return prefs.getString("questionIds_" + category, "");
    }
}
