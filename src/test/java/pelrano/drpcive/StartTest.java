package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void firstStartFetchesUniqueIdThenOpensConsent() throws Exception {
        final IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        waitFor(() -> !TextUtils.isEmpty(new SharedPreference(intro).getUniqueId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
