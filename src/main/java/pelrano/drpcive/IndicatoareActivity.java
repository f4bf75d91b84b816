/*
 * Receives the full signs JSON array, a category id and its name as intent extras. It keeps the
 * signs whose cat_id equals the id and shows them through IndicatoareListAdapter.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signs of one category, taken from the signs JSON that IndicatoareMeniuActivity loaded.
 */
public class IndicatoareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicatoare);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tvCategoryName)).setText(intent.getStringExtra("categoryName"));

        List<Indicator> indicatoare = new ArrayList<>();
        try {
            JSONArray signs = new JSONArray(intent.getStringExtra("jsonIndicatoare"));
            for (int i = 0; i < signs.length(); i++) {
                JSONObject sign = signs.getJSONObject(i);
                // The ids are compared as strings, so a cat_id "3" matches only the extra "3"; a
                // missing categoryId extra matches nothing.
                if (sign.getString("cat_id").equals(intent.getStringExtra("categoryId"))) {
                    indicatoare.add(new Indicator(sign.getString("name"), sign.getString("description"), sign.getString("imgLink")));
                }
            }
        } catch (JSONException e) {
            // A malformed entry or a missing field ends the loop, but the signs gathered before it
            // are still listed.
            e.printStackTrace();
        }
        ((ListView) findViewById(R.id.lvIndicatoare)).setAdapter(new IndicatoareListAdapter(getApplicationContext(), indicatoare, this));
    }
}
