/*
 * Checks the legislation menu and the article screen it opens. The menu must have two tabs,
 * codRutier and regulamentRutier. Clicking a chapter in the first tab's list starts
 * LegistlatieActivity with a "title|number" extra. That activity shows the title and lists each
 * string of the matching array, in order.
 */
package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LegislationTest extends AppTest {

    @Test
    public void tabsListChaptersThatOpenTheirArticlesInOrder() {
        LegistlatieMeniuActivity menu = Robolectric.buildActivity(LegistlatieMeniuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = menu.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(menu.getString(R.string.codRutier), tabs.getTabAt(0).getText().toString());
        assertEquals(menu.getString(R.string.regulamentRutier), tabs.getTabAt(1).getText().toString());

        ViewPager pager = menu.findViewById(R.id.container);
        // The first page's fragment view is itself the chapter ListView, so its items can be read
        // and clicked directly.
        ListView chapters = (ListView) ((SectionsPageAdapter) pager.getAdapter()).getItem(0).getView();
        assertEquals("Vehiculele", chapters.getItemAtPosition(1));
        // The chapter at position 1 sends "Vehiculele|2". The 2 after the bar corresponds to the
        // array codulRutier2 that the articles are compared with below.
        chapters.performItemClick(null, 1, 1);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals("Vehiculele|2", intent.getStringExtra("denumire"));

        LegistlatieActivity articles = Robolectric.buildActivity(LegistlatieActivity.class, intent).setup().get();
        assertEquals("Vehiculele", ((TextView) articles.findViewById(R.id.tvLegistlatieTitle)).getText().toString());
        String[] expected = menu.getResources().getStringArray(R.array.codulRutier2);
        assertEquals(expected.length, articles.adapter.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((CodRegulamentClass) articles.adapter.getItem(i)).getArticol());
        }
    }
}
