package pl.renrevan.visomobile.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.PersonLastAccessPointActivity;
import pl.renrevan.visomobile.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class PersonLastAccessPointTest extends AppTestSupport {

    /** Tile 6: the persons list without the deleted one, filtered; a tap shows where that person last passed. */
    @Test
    public void tapOnPersonShowsLastAccessPoint() {
        ListView list = openList();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        assertEquals(List.of("Kowalski Jan", "Nowak Anna", "Wiśniewski Piotr"), names);

        ((TextView) list.getRootView().findViewById(R.id.personNameFilterEditText)).setText("NOW");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        List<String> texts = waitForDialog();
        assertEquals("Nowak Anna", texts.get(1));
        assertTrue(texts.get(3), texts.get(3).matches("Warehouse door \\(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\)"));
    }

    /** A person the server has no last access for gets the toast, not a dialog. */
    @Test
    public void personWithoutLastAccessGetsToast() {
        ListView list = openList();
        shadowOf(list).performItemClick(2);
        String expected = context.getString(R.string.noInfoAboutLastAccessPoint);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A session the server no longer knows: the persons request fails after the login check and is tried once more, not endlessly. */
    @Test
    public void failedPersonsRequestIsRetriedOnce() throws InterruptedException {
        Utils.setGUID(UUID.randomUUID().toString());
        Robolectric.buildActivity(PersonLastAccessPointActivity.class, new Intent(context, PersonLastAccessPointActivity.class)).setup();
        waitUntil(() -> calls("/ConfigurationQuery GetPersons") >= 2);
        idleFor(3000);
        assertEquals(2, calls("/ConfigurationQuery GetPersons"));
    }

    private ListView openList() {
        PersonLastAccessPointActivity activity = Robolectric.buildActivity(PersonLastAccessPointActivity.class,
                new Intent(context, PersonLastAccessPointActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.user_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    static List<String> waitForDialog() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
