/*
 * Shows one legislation category as a scrolling list. The launching intent supplies a "denumire"
 * extra shaped as name|id and an "array" extra that names a string-array resource. onCreate sets
 * the title from the name part and loads the named array. It copies the array into an index-keyed
 * map, wraps each entry in a CodRegulamentClass and hands the list to
 * CodRegulamentClassListAdapter. A screen view is sent to analytics only when ANALYTICS consent is
 * given.
 */
package pelrano.drpcive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dae.gdprconsent.ConsentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LegistlatieActivity extends AppCompatActivity {

    ListView lvCodRegulament;

    List<CodRegulamentClass> mCodRegulamentClass;
    CodRegulamentClassListAdapter adapter;
    String numeCategorie = "";
    String idCategorie = "";
    /**
     * Keys run 0 to n-1 in array order. The second loop in onCreate reads keys 0 to size-1, so the
     * keys must stay contiguous from 0.
     */
    HashMap<Integer, String> articole = new HashMap<>();

    String arrayName = "";

    private Tracker mTracker;
    List<String> menuArrayFromStrings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legistlatie);

        if (ConsentHelper.hasConsent("ANALYTICS")) {
            mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.setScreenName("Screen : LegistlatieActivity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        lvCodRegulament = (ListView) findViewById(R.id.CodRegulamentListView);
        Intent intent = getIntent();
        // Splitting with limit -1 keeps trailing empty fields, so "Codul|3" gives name "Codul" and
        // id "3", and "Codul|" gives id "". A value with no "|" makes index 1 throw
        // ArrayIndexOutOfBoundsException.
        numeCategorie = intent.getStringExtra("denumire").split("\\|", -1)[0];
        idCategorie = intent.getStringExtra("denumire").split("\\|", -1)[1];
        arrayName = intent.getStringExtra("array");
        TextView tvLegistlatieTitle = (TextView) findViewById(R.id.tvLegistlatieTitle);
        tvLegistlatieTitle.setText(numeCategorie);



        // The array is resolved by name at runtime. getIdentifier returns 0 when no such array
        // exists, and getStringArray then throws Resources.NotFoundException.
        int arrayId = getResources().getIdentifier(arrayName,"array",getPackageName());
        menuArrayFromStrings = Arrays.asList(getResources().getStringArray(arrayId));
        for(int i=0; i<menuArrayFromStrings.size(); i++){
            articole.put(i,menuArrayFromStrings.get(i));
        }

        mCodRegulamentClass = new ArrayList<CodRegulamentClass>();
        for(int i=0;i<articole.size();i++){
            mCodRegulamentClass.add(new CodRegulamentClass(articole.get(i)));
        }
        adapter = new CodRegulamentClassListAdapter(this.getApplicationContext(),this,mCodRegulamentClass,true);
        lvCodRegulament.setAdapter(adapter);

    }
}
