/*
 * Exercises the statistics screen and the email setting. SharedPreference answer counters decide
 * whether ChooseCategoryActivity shows the statistics circle, and what StatisticsActivity reports.
 * The email preference opens a dialog that accepts only a matching, valid pair of addresses. An
 * accepted address is stored and sent with the unique id to ApiServer, whose static EMAILS map
 * records the pair. The email entry stays in the settings while the server's state for the pair is
 * validation only, and is gone after confirm. Addresses and ids carry System.nanoTime so that each
 * test instance uses keys the long-running server has not seen before.
 */
package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

import server.ApiServer;

public class SettingsStatisticsTest extends AppTest {

    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreference prefs = new SharedPreference(app);
    final String email = "ana" + System.nanoTime() + "@exemplu.ro", uid = "uid" + System.nanoTime();

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static SettingsScreen openSettings() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings preferences live in the SettingsScreen fragment added under the tag
        // settings_fragment.
        return (SettingsScreen) s.getFragmentManager().findFragmentByTag("settings_fragment");
    }

    /**
     * Sets the server's state for this email and uid with query=1. The whole body is read so the
     * request has completed before the test goes on.
     */
    void server(String query) throws Exception {
        try (InputStream in = new URL(app.getString(R.string.apiURL) + "&" + query
                + "=1&email=" + email + "&uid=" + uid).openStream()) {
            in.readAllBytes();
        }
    }

    @Test
    public void statisticsShowAnswersOnceThereAreAny() {
        ChooseCategoryActivity before = Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
        // With no answers counted, the layout has no statistics circle at all, so findViewById
        // returns null.
        assertNull(before.findViewById(R.id.tvStatisticsCircle));

        for (int i = 0; i < 3; i++) {
            prefs.addCorrectAnswer();
        }
        prefs.addWrongAnswer();
        ChooseCategoryActivity menu = Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
        menu.findViewById(R.id.tvStatisticsCircle).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), next.getComponent().getClassName());
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.correctAnswersTotal, 3), text(stats, R.id.tvStatisticsCorrect));
        assertEquals(app.getString(R.string.wrongAnswersTotal, 1), text(stats, R.id.tvStatisticsWrong));
        // 3 correct and 1 wrong give a share of 3 of 4, that is 75.
        assertEquals(app.getString(R.string.correctShare, 75), text(stats, R.id.tvStatisticsShare));
    }

    @Test
    public void emailSavedAndSentOnlyForMatchingValidPair() throws Exception {
        prefs.saveUniqueId(uid);
        SettingsScreen screen = openSettings();
        Preference entry = screen.findPreference("email");
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText first = dialog.findViewById(R.id.etEmail), second = dialog.findViewById(R.id.etEmailConfirm);

        // Two pairs are refused: two different addresses, and a matching pair the dialog rejects
        // as invalid. Each refusal shows one more emailAlert toast, stores nothing and leaves the
        // dialog open.
        String[][] refused = {{email, "ion@exemplu.ro"}, {"ana@exemplu", "ana@exemplu"}};
        for (int i = 0; i < refused.length; i++) {
            first.setText(refused[i][0]);
            second.setText(refused[i][1]);
            dialog.findViewById(R.id.tvSendEmail).performClick();
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.emailAlert), ShadowToast.getTextOfLatestToast());
            assertEquals("", prefs.getEmail());
            assertTrue(dialog.isShowing());
        }

        first.setText(email);
        second.setText(email);
        dialog.findViewById(R.id.tvSendEmail).performClick();
        assertEquals(email, prefs.getEmail());
        assertEquals(app.getString(R.string.emailValidationText).replace("##address##", email),
                ShadowToast.getTextOfLatestToast());
        // The activity finishes only after the server replies, so this is polled. It then starts
        // ChooseCategoryActivity.
        waitFor(() -> screen.getActivity().isFinishing());
        Intent next = shadowOf(screen.getActivity()).getNextStartedActivity();
        assertEquals(ChooseCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The server's private EMAILS map is read by reflection. Its key is the email and the uid
        // joined by a newline, and this pair is recorded with FALSE.
        Field recorded = ApiServer.class.getDeclaredField("EMAILS");
        recorded.setAccessible(true);
        assertEquals(Boolean.FALSE, ((Map<?, ?>) recorded.get(null)).get(email + "\n" + uid));

        // Leaving the screen before the answer comes
        ActivityController<SettingsActivity> left = Robolectric.buildActivity(SettingsActivity.class).setup();
        ((SettingsScreen) left.get().getFragmentManager().findFragmentByTag("settings_fragment"))
                .SendEmailValidationRequest("b" + email);
        // The activity is destroyed before the reply comes. The test waits until the server has
        // the request, plus one more second. The destroyed activity must not have started
        // anything.
        left.pause().stop().destroy();
        waitFor(() -> ((Map<?, ?>) recorded.get(null)).containsKey("b" + email + "\n" + uid));
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void emailEntryShownUntilTheAddressIsConfirmed() throws Exception {
        prefs.saveUniqueId(uid);
        prefs.saveEmail(email);
        // The server is given this pair in the validation state. The email entry is decided after
        // a server reply, so the test polls until it appears.
        server("emailvalidation");
        SettingsScreen screen = openSettings();
        waitFor(() -> screen.findPreference("email") != null);

        server("confirm");
        SettingsScreen again = openSettings();
        // Absence cannot be polled for, so the test waits a fixed 1.5 s before checking that the
        // confirmed pair hides the entry.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(again.findPreference("email"));
    }
}
