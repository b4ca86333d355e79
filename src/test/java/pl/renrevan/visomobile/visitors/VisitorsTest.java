package pl.renrevan.visomobile.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.EditVisitorActivity;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.activities.VisitorsActivity;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.VisitorData;
import pl.renrevan.visomobile.utils.Utils;

/** Visitors (tile 1): list and filter, details, edit a visitor, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VisitorsTest extends AppTestSupport {

    @Test
    public void tileListsLiveVisitorsSortedAndFilterNarrowsWithCount() throws Exception {
        VisitorsActivity activity = openFromTile1();
        ListView list = activity.findViewById(R.id.visitor_list);
        TextView amount = activity.findViewById(R.id.amountVisitors);
        assertEquals(Arrays.asList("Adamska Ewa", "Lewandowska Maria", "Wójcik Tomasz"), rows(list));
        assertEquals("Visitors: 3", amount.getText().toString());

        ((EditText) activity.findViewById(R.id.visitorNameFilterEditText)).setText("MARIA");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Lewandowska Maria"), rows(list));
        assertEquals("Lewandowska Maria", list.getItemAtPosition(0));
        assertEquals("Visitors: 1", amount.getText().toString());
    }

    @Test
    public void tapShowsDetailsWithCredentialsAndValidity() {
        VisitorsActivity activity = openFromTile1();
        ListView list = activity.findViewById(R.id.visitor_list);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        waitUntil(list::isEnabled);

        String details = String.join("|", detailsTexts());
        assertTrue(details, details.matches("Details\\|\\|Name:\\|Lewandowska Maria\\|First name:\\|Maria\\|Last name:\\|Lewandowska"
                + "\\|Group:\\|Visitors\\|Attendant:\\|Kowalski Jan\\|Visit purpose:\\|Business meeting"
                + "\\|Start date:\\|(\\d{4}-\\d\\d-\\d\\d) 09:00\\|End date:\\|\\1 17:00\\|Credentials:"
                + "\\|Visitor card 01\nStart: \\1 09:00\nEnd: \\1 17:00\n\n\\|.*"));

        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        waitUntil(list::isEnabled);
        details = String.join("|", detailsTexts());
        assertTrue(details, details.contains("|End date:|indefinite|"));
    }

    @Test
    public void tapWhileVisitorSyncRunsShowsGateToastAndLeavesListEnabled() {
        VisitorsActivity activity = openFromTile1();
        ListView list = activity.findViewById(R.id.visitor_list);
        VisitorSynchronizationSingleton.setServiceFinishedWork(false);
        try {
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        } finally {
            VisitorSynchronizationSingleton.setServiceFinishedWork(true);
        }
        assertEquals(context.getString(R.string.updatingVisitorInProgressVersion), ShadowToast.getTextOfLatestToast());
        assertTrue(list.isEnabled());
        assertTrue(detailsTexts().isEmpty());
    }

    @Test
    public void longPressEditIsSavedToServerAndShownInList() throws Exception {
        EditVisitorActivity edit = openEditOfLewandowska();
        Spinner attendants = edit.findViewById(R.id.spinnerAttendantsID);
        assertEquals("Kowalski Jan", attendants.getSelectedItem().toString());
        assertEquals("Business meeting", text(edit, R.id.editTextEditVisitorVisitPurposeID));

        ((EditText) edit.findViewById(R.id.editTextEditVisitorNameID)).setText("Lewandowska-Nowak Maria");
        ((EditText) edit.findViewById(R.id.editTextEditVisitorVisitPurposeID)).setText("Contract signing");
        attendants.setSelection(1);
        int year = LocalDate.now().getYear() + 1;
        pickDateAndTime(edit, R.id.editTextEditVisitorVisitStartID, year, 4, 10, 8, 30);
        pickDateAndTime(edit, R.id.editTextEditVisitorVisitEndID, year, 4, 10, 18, 0);
        assertEquals(year + "-05-10 08:30", text(edit, R.id.editTextEditVisitorVisitStartID));
        shadowOf(edit).clickMenuItem(R.id.add_edit);

        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(1, runStartedServices());
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(context.getString(R.string.visitorCredentialSynchronizationSuccessState), ShadowToast.getTextOfLatestToast());
        assertTrue(VisitorSynchronizationSingleton.isServiceFinishedWork());
        assertEquals(EditVisitorActivity.sessionID - 1, VisitorSynchronizationSingleton.getServiceSessionNumber());
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(VisitorsActivity.class.getName(), back.getComponent().getClassName());

        VisitorData saved = query().GetVisitorById(101, UUID.fromString(Utils.getGUID()));
        assertEquals("Contract signing", saved.VisitPurpose);
        assertEquals(Integer.valueOf(2), saved.AttendantID);
        assertEquals(new DateTime(year, 5, 10, 8, 30, DateTimeZone.UTC).getMillis(), saved.VisitStart.getMillis());
        assertEquals(new DateTime(year, 5, 10, 18, 0, DateTimeZone.UTC).getMillis(), saved.VisitEnd.getMillis());

        VisitorsActivity list = Robolectric.buildActivity(VisitorsActivity.class, back).setup().get();
        ListView listView = list.findViewById(R.id.visitor_list);
        waitUntil(() -> listView.getAdapter() != null && listView.getChildCount() > 0);
        assertEquals(Arrays.asList("Adamska Ewa", "Lewandowska-Nowak Maria", "Wójcik Tomasz"), rows(listView));
    }

    @Test
    public void saveWithVisitEndBeforeStartIsRejected() {
        EditVisitorActivity edit = openEditOfLewandowska();
        pickDateAndTime(edit, R.id.editTextEditVisitorVisitEndID, 2020, 0, 1, 12, 0);
        shadowOf(edit).clickMenuItem(R.id.add_edit);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(context.getString(R.string.rangeNotCorrect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(server.getCallLog().contains("/ConfigurationQuery UpdateVisitor"));
    }

    /** A session the server no longer knows: the edit screen's load is retried once, not endlessly; with no
     *  persons loaded, a save neither crashes nor leaves the screen while it fails, and succeeds once logged in. */
    @Test
    public void failedLoadAndSaveKeepEditScreen() throws Exception {
        VisitorsActivity activity = openFromTile1();
        ListView list = activity.findViewById(R.id.visitor_list);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        Utils.setGUID(UUID.randomUUID().toString());
        EditVisitorActivity edit = Robolectric.buildActivity(EditVisitorActivity.class, editIntent).setup().get();
        waitUntil(() -> calls("/ConfigurationQuery GetVisitorCredentials") >= 2);
        idleFor(2000);
        assertEquals(2, calls("/ConfigurationQuery GetVisitorCredentials"));

        ((EditText) edit.findViewById(R.id.editTextEditVisitorNameID)).setText("Lewandowska-Nowak Maria");
        shadowOf(edit).clickMenuItem(R.id.add_edit);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals(context.getString(R.string.unknownErrorOccurred), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(VisitorSynchronizationSingleton.isServiceFinishedWork());

        Utils.setGUID(null);
        shadowOf(edit).clickMenuItem(R.id.add_edit);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(1, runStartedServices());
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        VisitorData saved = query().GetVisitorById(101, UUID.fromString(Utils.getGUID()));
        assertEquals("Lewandowska-Nowak Maria", saved.Name);
        assertEquals(Integer.valueOf(1), saved.AttendantID);
    }

    private VisitorsActivity openFromTile1() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.gridViewWithGallery)).performItemClick(null, 1, 1);
        Intent tile = shadowOf(main).getNextStartedActivity();
        // what MainActivity starts besides (its permission request, its background service) is not the tile's
        shadowOf(main).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        VisitorsActivity activity = Robolectric.buildActivity(VisitorsActivity.class, tile).setup().get();
        ListView list = activity.findViewById(R.id.visitor_list);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private EditVisitorActivity openEditOfLewandowska() {
        VisitorsActivity activity = openFromTile1();
        ListView list = activity.findViewById(R.id.visitor_list);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        EditVisitorActivity edit = Robolectric.buildActivity(EditVisitorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Spinner attendants = edit.findViewById(R.id.spinnerAttendantsID);
        waitUntil(() -> attendants.getAdapter() != null);
        return edit;
    }

    private static void pickDateAndTime(EditVisitorActivity edit, int field, int year, int month, int day, int hour, int minute) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        edit.findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BasicHttpBinding_IConfigurationQueryService query() {
        return new BasicHttpBinding_IConfigurationQueryService(null, "http://127.0.0.1:" + server.getPort() + "/ConfigurationQuery", 10000);
    }

    private static String text(EditVisitorActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.visitor_item_name)).getText().toString());
        }
        return out;
    }

    /** The texts of the showing details dialog (the progress dialogs left out). */
    private static List<String> detailsTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !(d instanceof ProgressDialog)) {
                out.addAll(texts(d.getWindow().getDecorView()));
            }
        }
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
