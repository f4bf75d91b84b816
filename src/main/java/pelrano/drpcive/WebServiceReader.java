/*
 * Wraps the network check and the parsing of the API's question list. Only isNetworkAvailable uses
 * the Context, so it needs the Context constructor, while parsing works with either.
 */
package pelrano.drpcive;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answers of the app's web API.
 */
public class WebServiceReader {

    private Context context;

    public WebServiceReader() {
    }

    public WebServiceReader(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        return Connectivity.isConnected(context);
    }

    /**
     * Turns the questions JSON array into questions; an answer that is not such an array gives
     * none.
     */
    public List<IntrebariIndicator> processChestiIndicatoareJsonData(String json) {
        List<IntrebariIndicator> questions = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject q = array.getJSONObject(i);
                // qnr, qId, qst, the three answers and corAns are required, and a missing one
                // throws and keeps only the questions already parsed. imgLink, cat_id,
                // id_indicator and description fall back to "" or 0.
                questions.add(new IntrebariIndicator(q.getInt("qnr"), q.getString("qId"), q.getString("qst"),
                        q.getString("ansA"), q.getString("ansB"), q.getString("ansC"), q.optString("imgLink"),
                        q.getInt("corAns"), q.optInt("cat_id"), q.optInt("id_indicator"), q.optString("description")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questions;
    }
}
