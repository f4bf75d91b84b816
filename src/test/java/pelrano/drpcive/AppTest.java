package pelrano.drpcive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.impl.WorkManagerImpl;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.ApiServer;

/**
 * Runs the app under Robolectric against the API server stand-in on the ports of R.string.apiURL
 * and apiURLBackup.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static HttpServer server, backupServer;

    @Before
    public void startServers() throws Exception {
        if (server == null) {
            server = ApiServer.start(8311);
            backupServer = ApiServer.start(8312);
        }
    }

    @After
    public void resetStatics() throws Exception {
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        ChestiIndicatoareTest.hasInternetConnection = true;
    }

    /**
     * Lets the app's requests and main looper run until the condition holds, for at most 10 s.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Chooses the right options, or the wrong ones (none of the right), and presses Next.
     */
    static void answer(ChestiIndicatoareTest quiz, boolean right) {
        boolean[] correct = quiz.GetCorrectAnswers(quiz.intrebareCurenta.corAns);
        int[] options = {R.id.lnA, R.id.lnB, R.id.lnC};
        for (int i = 0; i < options.length; i++) {
            if (correct[i] == right) {
                quiz.findViewById(options[i]).performClick();
            }
        }
        quiz.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
