package pelrano.drpcive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

public class SignsTest extends AppTest {

    /**
     * Builds the menu and lets requests and the main looper run, for at most waitFor's 10 s, until
     * its main scroll view turns visible, which the tests take as a finished load.
     */
    static IndicatoareMeniuActivity loadedMenu() throws Exception {
        IndicatoareMeniuActivity menu = Robolectric.buildActivity(IndicatoareMeniuActivity.class).setup().get();
        waitFor(() -> menu.findViewById(R.id.scrollViewMain).getVisibility() == View.VISIBLE);
        return menu;
    }

    /**
     * Throws ClassCastException if the found view is not a TextView, and NullPointerException if
     * no view has that id.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListsOnlyItsSignsAndMoreInfoOpensTheirDetails() throws Exception {
        IndicatoareMeniuActivity menu = loadedMenu();
        // The priority checkbox is expected to start IndicatoareActivity with categoryId "2" and
        // that category's name as extras, which the asserts below check.
        menu.findViewById(R.id.cbPrioritate).performClick();
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(IndicatoareActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("categoryId"));
        assertEquals("Indicatoare de prioritate", list.getStringExtra("categoryName"));

        List<JSONObject> expected = new ArrayList<>();
        // The expected list is read from the data file under stubs/server/data, relative to the
        // working directory; entries whose cat_id is 2 are kept in file order, so the adapter must
        // show that category's signs in the same order.
        JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/indicatoare.json")), "UTF-8"));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("cat_id") == 2) expected.add(all.getJSONObject(i));
        }

        IndicatoareActivity signs = Robolectric.buildActivity(IndicatoareActivity.class, list).setup().get();
        ListView lv = signs.findViewById(R.id.lvIndicatoare);
        ListAdapter adapter = lv.getAdapter();
        assertEquals(expected.size(), adapter.getCount());
        for (int i = 0; i < expected.size(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View item = adapter.getView(i, null, lv);
            assertEquals(expected.get(i).getString("name"), text(item, R.id.title));
            assertEquals(expected.get(i).getString("description"), text(item, R.id.description));
        }

        // Uses the second sign, so the data needs at least two signs in category 2, else get(1)
        // throws IndexOutOfBoundsException.
        JSONObject sign = expected.get(1);
        adapter.getView(1, null, lv).findViewById(R.id.ivMoreInfo).performClick();
        Intent details = shadowOf(signs).getNextStartedActivity();
        assertEquals(IndicatoareDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(sign.getString("name"), details.getStringExtra("nume"));
        assertEquals(sign.getString("description"), details.getStringExtra("descriere"));
        // Only the file name at the end of the image link is compared, so whatever base URL is put
        // in front of it passes.
        assertTrue(details.getStringExtra("imgLink").endsWith("/" + sign.getString("imgLink")));

        // Built from the captured intent, so the details screen shows exactly the extras checked
        // above.
        IndicatoareDetails shown = Robolectric.buildActivity(IndicatoareDetails.class, details).setup().get();
        assertEquals(sign.getString("name"), text(shown.getWindow().getDecorView(), R.id.tvIndicatoarName));
        assertEquals(sign.getString("description"), text(shown.getWindow().getDecorView(), R.id.tvIndicator));
    }

    @Test
    public void menuLoadsFromBackupWhenFirstServerDoesNotAnswer() throws Exception {
        // With the first server on 8311 stopped, the menu can only load from the backup on 8312,
        // whose image links carry that port.
        server.stop(0);
        try {
            IndicatoareMeniuActivity menu = loadedMenu();
            assertTrue(menu.responseJson.contains("127.0.0.1:8312/images/"));
        } finally {
            server = ApiServer.start(8311);
        }
    }

    /**
     * Dialogs shown before are counted first, so a dialog left over from an earlier call is not
     * taken for this screen's; the "category" extra is there for the screens that read one.
     */
    static void errorDialogShown(Class<? extends Activity> screen) throws Exception {
        int shownBefore = ShadowDialog.getShownDialogs().size();
        Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("category", "1")).setup().get();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shownBefore);
        assertEquals(activity.getString(R.string.networkError),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void serverErrorOrNoServerShowsErrorDialog() throws Exception {
        // The property is cleared in finally so later tests get data again.
        System.setProperty("apiserver.dir", "missing"); // both servers answer 500
        try {
            errorDialogShown(IndicatoareMeniuActivity.class);
            errorDialogShown(ChestiIndicatoareMeniu.class);
            errorDialogShown(ChestiIndicatoareTest.class);
        } finally {
            System.clearProperty("apiserver.dir");
        }
        // Second round: with both servers stopped, no request is answered at all, and the same
        // dialog is expected.
        server.stop(0);
        backupServer.stop(0);
        try {
            errorDialogShown(IndicatoareMeniuActivity.class);
            errorDialogShown(ChestiIndicatoareMeniu.class);
            errorDialogShown(ChestiIndicatoareTest.class);
        } finally {
            server = ApiServer.start(8311);
            backupServer = ApiServer.start(8312);
        }
    }
}
