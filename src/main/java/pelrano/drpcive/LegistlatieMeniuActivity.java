/*
 * Hosts two tabs in a ViewPager linked to a TabLayout, each a TabFragment built from a menu key
 * ("codulRutierMeniu" or "regulamentRutierMeniu") and titled from string resources. setupViewPager
 * runs before setupWithViewPager, so the tab layout finds an adapter already in place and reads
 * the titles from it.
 */
package pelrano.drpcive;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class LegistlatieMeniuActivity extends AppCompatActivity {

    private SectionsPageAdapter mSectionsPageAdapter;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legistlatie_meniu);
        mSectionsPageAdapter = new SectionsPageAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        setupViewPager(mViewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }


    private void setupViewPager(ViewPager viewPager) {
        SectionsPageAdapter adapter = new SectionsPageAdapter(getSupportFragmentManager());
        // Tab order follows the addFragment calls: position 0 holds the code and position 1 holds
        // the regulation.
        adapter.addFragment(TabFragment.newInstance("codulRutierMeniu"), getString(R.string.codRutier));
        adapter.addFragment(TabFragment.newInstance("regulamentRutierMeniu"), getString(R.string.regulamentRutier));
        viewPager.setAdapter(adapter);
    }

}
