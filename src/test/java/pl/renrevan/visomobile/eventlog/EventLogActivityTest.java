/*
 * Drives the event log screen under Robolectric with a paused main looper, so posted tasks run
 * only when a test idles the looper. openScreen builds the activity and keeps the range dialog it
 * shows. pick fills one date field through the date picker and then the time picker, and ok
 * submits the range before the list is read row by row. Expected days are computed from today in
 * UTC, the same reference pick uses, so both sides move together whatever day the tests run.
 */
package pl.renrevan.visomobile.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.EventLogActivity;
import standin.ManagementServer;

/** Tile 4's event log for a date range, against the stand-in's seeded events (times in UTC). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EventLogActivityTest extends AppTestSupport {

    /**
     * A fresh folder for each test, removed by JUnit afterwards; only the oversized seed file is
     * written into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both are set by openScreen; range is whatever alert dialog was shown last at that moment,
     * which is the range dialog the activity opens during setup.
     */
    private EventLogActivity activity;
    private AlertDialog range;

    private void openScreen() {
        // setup() runs create, start and resume, so the range dialog is already showing when the
        // next line looks it up.
        activity = Robolectric.buildActivity(EventLogActivity.class, new Intent(context, EventLogActivity.class)).setup().get();
        range = ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Field 1 is the start, field 3 the end (labels in between). */
    private EditText field(int index) {
        // Casts the dialog's custom view to LinearLayout; an index other than 1 or 3 lands on a
        // label and fails the EditText cast.
        return (EditText) ((LinearLayout) shadowOf(range).getView()).getChildAt(index);
    }

    /** Taps the field, then sets the day (days before the server's today) and the time in the pickers. */
    private void pick(EditText field, int daysAgo, int hour, int minute) {
        // the fields ignore a tap within a second of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        field.performClick();
        // The click posts the date picker, and idling lets it appear before getLatestDialog
        // fetches it.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now(ZoneOffset.UTC).minusDays(daysAgo);
        // DatePickerDialog months start at 0, so a LocalDate month of 3 is passed as 2.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Confirming the date is what opens the time picker, hence the idle before the next
        // latest-dialog lookup.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Values are in 24-hour form: (0, 0) is the first minute of the day and (23, 59) the last.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void ok() {
        // The positive button submits both fields, and the idle runs whatever the click posted.
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(ListView list, int i) {
        // Builds a fresh row view from the adapter with no recycled view, so the text belongs to
        // item i whatever the ListView has laid out.
        LinearLayout item = (LinearLayout) list.getAdapter().getView(i, null, list);
        // Joins the row's first text, the timestamp, and its second text, the event details, with
        // " | ", the shape the expected strings are built in.
        return ((TextView) item.getChildAt(0)).getText() + " | " + ((TextView) item.getChildAt(1)).getText();
    }

    private static String day(int daysAgo) {
        LocalDate d = LocalDate.now(ZoneOffset.UTC).minusDays(daysAgo);
        // Zero-padded day, month and year, matching the list's timestamps; day 5 of month 3 gives
        // 05-03- followed by the year.
        return String.format("%02d-%02d-%d", d.getDayOfMonth(), d.getMonthValue(), d.getYear());
    }

    @Test
    public void chosenRangeListsItsEntriesInTimeOrderWithEventNamesAndPersons() {
        openScreen();
        // The start field comes prefilled, while the end field starts empty.
        assertFalse(field(1).getText().toString().isEmpty());
        assertEquals("", field(3).getText().toString());

        // The range runs from two days ago at 00:00 to yesterday at 23:59 UTC, which takes in
        // exactly the five seeded entries below.
        pick(field(1), 2, 0, 0);
        pick(field(3), 1, 23, 59);
        ok();
        ListView list = activity.findViewById(R.id.listView);
        // The list is filled asynchronously, so the adapter stays null until the server has
        // answered.
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(5, list.getAdapter().getCount());
        String[][] expected = {
                {day(2) + " 07:55:02", "Access granted", "Nowak Anna"},
                {day(2) + " 12:30:00", "Access denied: unknown card", null},
                {day(1) + " 09:12:33", "Access granted", "Wójcik Tomasz"},
                {day(1) + " 16:05:00", "Access granted", "Nowak Anna"},
                {day(1) + " 17:40:10", "Door forced open", null},
        };
        for (int i = 0; i < expected.length; i++) {
            String row = row(list, i);
            // The second text starts with "Event code: ", the event name and a newline; a person
            // line follows only for events tied to a person, which the next assertion checks both
            // ways.
            assertTrue(row, row.startsWith(expected[i][0] + " | Event code: " + expected[i][1] + "\n"));
            assertEquals(row, expected[i][2] != null, row.contains("Person: "));
            if (expected[i][2] != null) {
                assertTrue(row, row.contains("Person: " + expected[i][2]));
            }
        }
    }

    @Test
    public void reversedRangeIsRefusedAndCancelClosesTheScreen() {
        openScreen();
        // Only the end is set, three days back at 00:00, which is earlier than the prefilled
        // start, so the range is reversed.
        pick(field(3), 3, 0, 0);
        ok();

        assertEquals(context.getString(R.string.rangeNotCorrect), ShadowToast.getTextOfLatestToast());
        // The refusal keeps the dialog open for another try.
        assertTrue(range.isShowing());
        // This is a substring check on the whole call log, so it rules out every call whose name
        // contains "GetEntries".
        assertFalse(server.getCallLog().toString().contains("GetEntries"));

        // Cancelling the range dialog finishes the screen itself.
        range.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rangeOverTheLimitShowsTheToastAndNoList() throws Exception {
        // the seed plus 15001 entries on one day
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server-seed.xml")), StandardCharsets.UTF_8);
        StringBuilder events = new StringBuilder();
        // Adds events with ids 1000 to 16000, all at the same time on one day inside the range
        // picked below, and all for person 1.
        for (int i = 0; i < 15001; i++) {
            events.append("<event id=\"").append(1000 + i).append("\" at=\"today-2T10:00:00\" code=\"600\" person=\"1\"/>\n");
        }
        File big = folder.newFile("big-seed.xml");
        // Inserts the extra events just before the closing root tag, so every original seed entry
        // is kept.
        Files.write(big.toPath(), seed.replace("</server-seed>", events + "</server-seed>").getBytes(StandardCharsets.UTF_8));
        server.stop();
        // Port 0 takes any free port, so the real port is written to the refIntegrationServerPort
        // preference before the screen opens.
        server = ManagementServer.start(0, big.getPath());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("refIntegrationServerPort", String.valueOf(server.getPort())).commit();

        openScreen();
        pick(field(1), 2, 0, 0);
        // The range covers 00:00 to 23:59 of that single day, so all 15001 added events fall
        // inside it.
        pick(field(3), 2, 23, 59);
        ok();
        // The too-many-events toast comes from the asynchronous load, so the test waits for it.
        waitUntil(() -> context.getString(R.string.tooManyEventsMessage).equals(ShadowToast.getTextOfLatestToast()));

        // No adapter is ever set, and the call log shows the entries query was never made, so the
        // range is refused without fetching the entries themselves.
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
        assertFalse(server.getCallLog().toString().contains("GetEntriesViewDataBetweenDates"));
    }
}
