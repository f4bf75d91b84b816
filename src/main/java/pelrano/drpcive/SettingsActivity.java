/*
 * Hosts the SettingsScreen preference fragment under a settings-specific theme and passes an
 * optional "from" extra to it as an argument. Both the toolbar back icon and the system Back
 * button start ChooseCategoryActivity and finish this activity. A screen view is sent to analytics
 * only when "BASIC_APP" consent is given.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dae.gdprconsent.ConsentHelper;

public class SettingsActivity extends Activity {



    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated views pick up SettingStyle.
        setTheme(R.style.SettingStyle);
        setContentView(R.layout.activity_settings);
        Intent intent = getIntent();

        if(ConsentHelper.hasConsent("BASIC_APP")) {
            mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.setScreenName("Screen :SettingsActivity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        ImageView imageView = (ImageView)findViewById(R.id.toolbar_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),ChooseCategoryActivity.class));
                finish();
            }
        });
       Fragment fragment = new SettingsScreen();
        if(intent.hasExtra("from")) {
            Bundle bundle = new Bundle();

            bundle.putString("from", intent.getStringExtra("from"));
            fragment.setArguments(bundle);
        }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // The fragment is added only on first creation. After a recreation, the FragmentManager
        // restores the existing fragment under "settings_fragment", and adding it again would put
        // a second copy in the layout.
        if (savedInstanceState == null) {
            transaction.add(R.id.settings_layout, fragment, "settings_fragment");
            transaction.commit();
        } else {
            getFragmentManager().findFragmentByTag("settings_fragment");
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. ChooseCategoryActivity is then
        // started explicitly so the user always lands there.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), ChooseCategoryActivity.class));
        finish();
    }

}
