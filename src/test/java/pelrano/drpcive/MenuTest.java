/*
 * Checks navigation and screen furniture on the menu activities. The learn menu must open one
 * section per button. The category chooser must show the category's info and pass category,
 * interval and mistake limit to the exam. The About share must target the Facebook app, or open
 * the web share page when only a browser can handle it. The banner container must end with a
 * single standard-size AdView. A back press on ChestiIndicatoareMeniu must only finish the
 * activity once 2 s have passed.
 */
package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MenuTest extends AppTest {

    @Test
    public void learnMenuOpensEachSection() {
        ChooseLearnActivity menu = Robolectric.buildActivity(ChooseLearnActivity.class).setup().get();
        int[] buttons = {R.id.btnChestionare, R.id.btnIndicatoare, R.id.btnChestiIndicatoare, R.id.btnLegislatie};
        Class<?>[] sections = {ChooseCategoryActivity.class, IndicatoareMeniuActivity.class, ChestiIndicatoareMeniu.class, LegistlatieMeniuActivity.class};
        // buttons and sections are parallel arrays: button i must open section i.
        // getNextStartedActivity removes each intent it returns, so every click is checked on its
        // own.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(sections[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void chosenCategoryStartsTheExamWithItsExtras() {
        ChooseCategoryActivity choose = Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
        // Selecting E changes the header to infoCategoryE, and Start passes "E", a 900 s interval
        // and at most 3 mistakes.
        choose.findViewById(R.id.tvE).performClick();
        assertEquals(choose.getString(R.string.infoCategoryE), choose.tvHeader.getText().toString());
        choose.findViewById(R.id.lnStart).performClick();
        Intent exam = shadowOf(choose).getNextStartedActivity();
        assertEquals(ChestionarActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("E", exam.getStringExtra("category"));
        assertEquals(900, exam.getIntExtra("interval", 0));
        assertEquals(3, exam.getIntExtra("maxMistakes", 0));
    }

    @Test
    public void aboutSharesTheAppLinkThroughFacebookElseTheWeb() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.facebook_share).performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals(about.getString(R.string.appUrl), share.getStringExtra(Intent.EXTRA_TEXT));

        // Without the Facebook app: the web share page.
        String webShare = "https://www.facebook.com/sharer/sharer.php?u=" + about.getString(R.string.appUrl);
        // Only a browser is registered for the web share URL. With checkActivities on, an intent
        // that no activity resolves is not started, so the share falls back to the web page, and
        // the started intent's data is that URL.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webShare)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.facebook_share).performClick();
        assertEquals(webShare, shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerFallsBackToStandardSizeOnNoFill() {
        // Idling lets the ad load finish. Afterwards the container must hold exactly one AdView,
        // sized AdSize.BANNER.
        ChooseCategoryActivity choose = Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout adViewMain = choose.findViewById(R.id.adViewMain);
        assertEquals(1, adViewMain.getChildCount());
        assertSame(AdSize.BANNER, ((AdView) adViewMain.getChildAt(0)).getAdSize());
    }

    @Test
    public void backOnMenuFinishesWithoutTheUnloadedInterstitial() {
        ChestiIndicatoareMeniu menu = Robolectric.buildActivity(ChestiIndicatoareMeniu.class).setup().get();
        // The first back press does not finish the activity. After 2 s of idling, a second press
        // does.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
