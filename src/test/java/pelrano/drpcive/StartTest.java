/*
 * Exercises the start of the app: the intro screen fetches a unique id from the server, or uses a
 * stored one, and then opens the consent screen; without a network it shows a dialog whose OK
 * closes the app. The consent screen lets the user reach the learning menu only once the required
 * consent is given, and a tracked screen sends its analytics hit only after analytics consent.
 */
package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import dae.gdprconsent.ConsentHelper;
import dae.gdprconsent.databinding.FragmentGdprConsentBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void firstStartFetchesUniqueIdThenOpensConsent() throws Exception {
        final IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Waits for the fetched id to be stored, then idles the main looper for 2 s of virtual
        // time so that a start the intro schedules with a delay runs.
        waitFor(() -> !TextUtils.isEmpty(new SharedPreference(intro).getUniqueId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ConsentActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void storedIdOpensConsentWithoutAsking() {
        // The id is stored before the intro is built; the last assert checks that the intro kept
        // it rather than replacing it.
        new SharedPreference(RuntimeEnvironment.getApplication()).saveUniqueId("known");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ConsentActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertEquals("known", new SharedPreference(intro).getUniqueId());
    }

    @Test
    public void noNetworkShowsDialogWhoseOkClosesTheApp() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; the dialog checked next is
        // expected to be the latest one shown.
        shadowOf(manager).setActiveNetworkInfo(null);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void requiredConsentIsNeededToReachTheLearnMenu() {
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        TextView next = consent.findViewById(R.id.btnConsentNext);
        // Three presses without the required consent start nothing, and the toast names the basic
        // consent page.
        next.performClick();
        next.performClick();
        next.performClick();
        assertNull(shadowOf(consent).getNextStartedActivity());
        assertEquals(consent.getString(R.string.consentMissing, consent.getString(R.string.consentBasicTitle)), ShadowToast.getTextOfLatestToast());

        // Back on the required page: consenting there rebinds it and lets the user on.
        FragmentGdprConsentBinding page = DataBindingUtil.getBinding(consent.consentContainer.getChildAt(0));
        // The first child of the container is taken as the page now shown.
        assertEquals(consent.getString(R.string.consentBasicTitle), page.title.getText().toString());
        page.consent.setChecked(true);
        // Runs the pending bindings at once, so the status view's description is updated before it
        // is read below.
        page.executePendingBindings();
        assertTrue(ConsentHelper.hasConsent("BASIC_APP"));
        assertEquals(consent.getString(R.string.gdpr_image_alt_is_consented), page.status.getContentDescription());
        // The same three presses now reach ChooseLearnActivity.
        next.performClick();
        next.performClick();
        next.performClick();
        assertEquals(ChooseLearnActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());

        // Every request answered: the next start goes straight on.
        ConsentActivity again = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        assertEquals(ChooseLearnActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trackedScreenSendsItsHitOnlyWithAnalyticsConsent() {
        // getDefaultTracker keeps one tracker, so both screens below report to this instance.
        Tracker tracker = ((AnalyticsApplication) RuntimeEnvironment.getApplication()).getDefaultTracker();
        Robolectric.buildActivity(AboutActivity.class).setup();
        // Without analytics consent the first screen leaves the tracker's hits empty.
        assertTrue(tracker.hits.isEmpty());
        ConsentHelper.setConsent("ANALYTICS", true);
        Robolectric.buildActivity(AboutActivity.class).setup();
        // After consent, the screen hit carries the screen name under "&cd".
        assertEquals("Screen : AboutActivity", tracker.hits.get(0).get("&cd"));
    }
}
