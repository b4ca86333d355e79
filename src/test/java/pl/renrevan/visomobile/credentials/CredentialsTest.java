/*
 * Exercises the credential screens in Robolectric with the looper paused, against the management
 * server from AppTestSupport. Covered are the list and its filter, showing deleted credentials,
 * the details dialog, and adding or editing a credential with its factors, rights and groups. The
 * helpers chain the screens: openCredentials waits for the list to fill, openAdd and openEdit
 * follow the intent the list starts, and save clicks the add_edit menu item. afterSync then runs
 * the one started service and rebuilds the list from the intent the editor starts. Checks read the
 * server's call log and recorded synchronisations as well as the screen.
 */
package pl.renrevan.visomobile.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.AddCredentialActivity;
import pl.renrevan.visomobile.activities.CredentialsActivity;
import pl.renrevan.visomobile.activities.EditCredentialActivity;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.FactorData;
import standin.ManagementServer;

/** Credentials (tile 2): list, filter, details, show deleted, add, edit, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CredentialsTest extends AppTestSupport {

    /**
     * Deleted credentials stay hidden and the rest are sorted by name. The filter "CARD 0" keeps
     * "Visitor card 01" and "02", so it ignores case, and the count label ends with the number of
     * rows left.
     */
    @Test
    public void listHidesDeletedSortsAndFilters() {
        CredentialsActivity activity = openCredentials();
        ListView list = activity.findViewById(R.id.credential_list);
        assertEquals(Arrays.asList("Blocked card", "Kowalski card", "Nowak card", "Spare card", "Visitor card 01",
                "Visitor card 02", "Wisniewski PIN"), names(list));

        ((EditText) activity.findViewById(R.id.credentialNameFilterEditText)).setText("CARD 0");
        // The filter is not applied at once, so the test waits for the row count to drop to 2.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Visitor card 01", "Visitor card 02"), names(list));
        assertTrue(((TextView) activity.findViewById(R.id.amountCredentials)).getText().toString().endsWith(" 2"));
    }

    @Test
    public void tapShowsRightsGroupsAndFactors() {
        // The dialog lists the credential's rights, its group, and its factors, named after the
        // credential with a "_CARD" or "_PIN" suffix.
        String details = details(openCredentials(), "Kowalski card");
        for (String shown : new String[] {"Kowalski card", "Parking gate", "Main entrance", "Standard access",
                "Kowalski card_CARD", "Kowalski card_PIN"}) {
            assertTrue(details, details.contains(shown));
        }
    }

    @Test
    public void showDeletedListsDeletedToo() {
        CredentialsActivity activity = openCredentials();
        // Showing deleted raises the row count from 7 to 8, and the label follows it; the added
        // row is "Lost card".
        shadowOf(activity).clickMenuItem(R.id.show_deleted);
        List<String> all = names(activity.findViewById(R.id.credential_list));
        assertEquals(8, all.size());
        assertTrue(((TextView) activity.findViewById(R.id.amountCredentials)).getText().toString().endsWith(" 8"));
        assertTrue(all.contains("Lost card"));
        assertTrue(details(activity, "Blocked card").contains("Blocked card_CARD"));
    }

    /** Of two credentials with one name, the second row shows and edits the second one. */
    @Test
    public void secondOfTwoSameNamedCredentialsOpensItself() throws Exception {
        // Renames credential 8 in a copy of the seed so that two credentials share the name "Spare
        // card". The server is restarted on port 0, so it takes any free port, and that port is
        // stored under refIntegrationServerPort so the app calls the new server.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server-seed.xml")), StandardCharsets.UTF_8)
                .replace("<credential ID=\"8\" Name=\"Blocked card\"", "<credential ID=\"8\" Name=\"Spare card\"");
        Path file = Files.createTempFile("server-seed", ".xml");
        Files.write(file, seed.getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = ManagementServer.start(0, file.toString());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("refIntegrationServerPort", String.valueOf(server.getPort())).commit();

        CredentialsActivity activity = openCredentials();
        ListView list = activity.findViewById(R.id.credential_list);
        // Sorted, the two "Spare card" rows sit at positions 2 and 3; row 3 is credential 8, whose
        // factor still carries its old name "Blocked card_CARD".
        assertEquals(3, names(list).lastIndexOf("Spare card"));
        String details = details(activity, 3);
        assertTrue(details, details.contains("Blocked card_CARD") && !details.contains("Spare card_CARD"));
        // Dismissed so dialogTexts no longer reads this dialog's text when a later dialog is
        // inspected.
        ShadowDialog.getLatestDialog().dismiss();

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(3), 3, 3);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        // Edit is the first popup item, and the intent it starts carries credential 8 under
        // credentialObject, not the first credential with that name.
        assertEquals(Integer.valueOf(8), ((CredentialData) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("credentialObject")).ID);
    }

    @Test
    public void addWithPinRangeRightAndGroupAppearsInList() throws Exception {
        CredentialsActivity list = openCredentials();
        AddCredentialActivity add = openAdd(list);
        ((EditText) add.findViewById(R.id.editTextCredentialNameID)).setText("Test PIN");
        ((EditText) add.findViewById(R.id.editTextFactorValueID)).setText("4321");
        // Ticking the time range enables the valid-to field. In the picker month 5 is June,
        // because DatePicker counts months from 0, so the details must show year-06-15 12:00;
        // adding one year keeps the date in the future.
        add.findViewById(R.id.checkBoxTimeRangeID).performClick();
        add.findViewById(R.id.editTextCredentialValidToID).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        int year = LocalDate.now().getYear() + 1;
        date.updateDate(year, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker is only shown after the date picker's confirmation has been handled,
        // hence the idle before reading the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(12, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ticks Parking gate and Server room, then unticks Server room
        chooseInDialog(add.findViewById(R.id.editTextRightsListID), 2, 1, 1);
        chooseInDialog(add.findViewById(R.id.editTextRightsGroupsListID), 1);
        save(add);

        CredentialsActivity again = afterSync(add);
        assertEquals("Credential saved", ShadowToast.getTextOfLatestToast());
        assertTrue(CredentialSynchronizationSingleton.isServiceFinishedWork());
        // The service's session number is one below AddCredentialActivity.sessionID, and the first
        // synchronisation the server records holds only id 9.
        assertEquals(AddCredentialActivity.sessionID - 1, CredentialSynchronizationSingleton.getServiceSessionNumber());
        assertEquals(Arrays.asList(9), server.getSynchronizations().get(0));
        String details = details(again, "Test PIN");
        for (String shown : new String[] {"Parking gate", "Full access", "Test PIN_PIN", year + "-06-15 12:00"}) {
            assertTrue(details, details.contains(shown));
        }
        assertFalse(details, details.contains("Server room") || details.contains("indefinite"));
    }

    @Test
    public void addRefusesEmptyNameDuplicateNameAndShortPin() {
        AddCredentialActivity add = openAdd(openCredentials());
        EditText name = add.findViewById(R.id.editTextCredentialNameID);
        EditText pin = add.findViewById(R.id.editTextFactorValueID);

        pin.setText("4321");
        save(add);
        assertEquals("Fill in all required fields", ShadowToast.getTextOfLatestToast());
        name.setText("Kowalski card");
        save(add);
        assertEquals("A credential with this name already exists", ShadowToast.getTextOfLatestToast());
        name.setText("New PIN");
        pin.setText("123");
        save(add);
        assertEquals("PIN must have at least 4 digits", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.getCallLog().contains("/ConfigurationQuery InsertCredential"));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void refusedFactorDeletesTheNewCredential() throws Exception {
        AddCredentialActivity add = openAdd(openCredentials());
        ((Spinner) add.findViewById(R.id.spinnerFactorTypeID)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.editTextCredentialNameID)).setText("Second card");
        ((EditText) add.findViewById(R.id.editTextFactorValueID)).setText("1234567890");
        save(add);

        CredentialsActivity again = afterSync(add);
        assertEquals("This factor value is already in use", ShadowToast.getTextOfLatestToast());
        List<String> calls = server.getCallLog();
        // The factor value is refused as already in use, so the app deletes the credential it just
        // inserted. indexOf gives -1 for a missing call, so the check fails if DeleteCredential
        // never happened.
        assertTrue(calls.toString(), calls.indexOf("/ConfigurationQuery DeleteCredential")
                > calls.indexOf("/ConfigurationQuery InsertAuthenticationFactor"));
        assertFalse(names(again.findViewById(R.id.credential_list)).contains("Second card"));
    }

    /** A factor change reloads the rights; the save then sends what the screen shows. */
    @Test
    public void editSavesNameRightsAndGroups() throws Exception {
        // The factor is renamed before the name and rights are changed; the first synchronisation
        // the server records holds only id 5.
        EditCredentialActivity edit = openEdit(openCredentials(), "Visitor card 02");
        renameFactor(edit, "Visitor card 02_CARD", "Visitor key_CARD");
        ((EditText) edit.findViewById(R.id.editTextEditCredentialNameID)).setText("Visitor card 03");
        // unticks Warehouse, ticks Server room
        chooseInDialog(edit.findViewById(R.id.editTextEditCredentialRightsListID), 3, 1);
        chooseInDialog(edit.findViewById(R.id.editTextEditCredentialRightsGroupsListID), 0);
        save(edit);

        CredentialsActivity again = afterSync(edit);
        assertEquals(Arrays.asList(5), server.getSynchronizations().get(0));
        String details = details(again, "Visitor card 03");
        assertTrue(details, details.contains("Server room") && !details.contains("Warehouse")
                && details.contains("Standard access") && details.contains("Visitor key_CARD"));
    }

    /** Deselecting one assigned right and selecting two new ones takes the old one away. */
    @Test
    public void editSwappingOneRightForTwoUnassignsTheOldOne() throws Exception {
        // Row 3 unticks Warehouse, while rows 1 and 2 tick Server room and Parking gate; the
        // details must show both new rights and not the old one.
        EditCredentialActivity edit = openEdit(openCredentials(), "Visitor card 02");
        // unticks Warehouse, ticks Server room and Parking gate
        chooseInDialog(edit.findViewById(R.id.editTextEditCredentialRightsListID), 3, 1, 2);
        save(edit);

        String details = details(afterSync(edit), "Visitor card 02");
        assertTrue(details, details.contains("Server room") && details.contains("Parking gate")
                && !details.contains("Warehouse"));
    }

    @Test
    public void editAddsRenamesAndRemovesFactors() {
        EditCredentialActivity edit = openEdit(openCredentials(), "Spare card");
        ListView factors = edit.findViewById(R.id.listViewCredentialFactorsID);

        edit.findViewById(R.id.buttonAddFactorToCredentialID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        // The add-factor dialog's first field is the name and its second the value; the new PIN
        // factor is then listed as "Spare_PIN", the typed name with "_PIN" added.
        List<EditText> fields = findAll(add.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("Spare");
        fields.get(1).setText("5678");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> factorNames(factors).size() == 2);

        renameFactor(edit, "Spare card_CARD", "Spare key");
        assertEquals(Arrays.asList("Spare key", "Spare_PIN"), factorNames(factors));

        // Option 1 is delete, and the confirmation dialog's positive button removes the factor,
        // leaving only the renamed one.
        factorOption(edit, "Spare_PIN", 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> factorNames(factors).equals(Arrays.asList("Spare key")));
    }

    /**
     * A rename keeps the factor count the same, so the helper remembers the adapter object and
     * waits until the list gets a different one, which the screen sets after reloading.
     */
    private static void renameFactor(EditCredentialActivity edit, String factor, String name) {
        ListView factors = edit.findViewById(R.id.listViewCredentialFactorsID);
        factorOption(edit, factor, 0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        findAll(rename.getWindow().getDecorView(), EditText.class).get(0).setText(name);
        Object before = factors.getAdapter();
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> factors.getAdapter() != before);
    }

    /** Long-presses the factor and picks the option (0 edit, 1 delete) in the options dialog. */
    private static void factorOption(EditCredentialActivity edit, String factor, int option) {
        ListView factors = edit.findViewById(R.id.listViewCredentialFactorsID);
        // indexOf gives -1 for a name that is not listed, and getChildAt(-1) then returns null as
        // the clicked view.
        int row = factorNames(factors).indexOf(factor);
        factors.getOnItemLongClickListener().onItemLongClick(factors, factors.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(option), option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null adapter gives an empty list instead of throwing, so waitUntil can poll this before
     * the factors first load.
     */
    private static List<String> factorNames(ListView factors) {
        List<String> out = new ArrayList<>();
        for (int i = 0; factors.getAdapter() != null && i < factors.getAdapter().getCount(); i++) {
            out.add(((FactorData) factors.getAdapter().getItem(i)).Name);
        }
        return out;
    }

    private EditCredentialActivity openEdit(CredentialsActivity list, String credential) {
        ListView names = list.findViewById(R.id.credential_list);
        int row = names(names).indexOf(credential);
        names.getOnItemLongClickListener().onItemLongClick(names, names.getChildAt(row), row, row);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Advances the clock two seconds before choosing edit; openAdd, save and details do the
        // same before their clicks.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        EditCredentialActivity edit = Robolectric.buildActivity(EditCredentialActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView factors = edit.findViewById(R.id.listViewCredentialFactorsID);
        // The factor list gets its adapter only after the server answers, so the screen is usable
        // only after this wait.
        waitUntil(() -> factors.getAdapter() != null);
        return edit;
    }

    private AddCredentialActivity openAdd(CredentialsActivity list) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(list).clickMenuItem(R.id.add_credential);
        AddCredentialActivity add = Robolectric.buildActivity(AddCredentialActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Spinner types = add.findViewById(R.id.spinnerFactorTypeID);
        // The factor-type spinner gets its adapter later, so the add screen is returned only after
        // that wait.
        waitUntil(() -> types.getAdapter() != null);
        return add;
    }

    /** Opens the choice dialog of the field, taps the rows and closes it with OK. */
    private static void chooseInDialog(View field, int... rows) {
        // Each tap toggles a row, so a row passed twice ends unticked; 2, 1, 1 leaves only row 2
        // ticked. button1 is the positive button.
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = findAll(dialog.getWindow().getDecorView(), ListView.class).get(0);
        for (int row : rows) {
            choices.performItemClick(choices.getChildAt(row), row, choices.getItemIdAtPosition(row));
        }
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the credential in the list and answers the details dialog's text once it is complete. */
    private static String details(CredentialsActivity activity, String credential) {
        // Finds the row by name, so with duplicate names it opens the first; use the row overload
        // to reach a later one.
        return details(activity, names(activity.findViewById(R.id.credential_list)).indexOf(credential));
    }

    /** Taps the row in the list and answers the details dialog's text once it is complete. */
    private static String details(CredentialsActivity activity, int row) {
        ListView list = activity.findViewById(R.id.credential_list);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        // The details are complete once a factor line ending in "_PIN" or "_CARD" shows, so a
        // credential without factors never meets this wait.
        waitUntil(() -> dialogTexts().contains("_PIN") || dialogTexts().contains("_CARD"));
        return dialogTexts();
    }

    private static void save(Activity screen) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(screen).clickMenuItem(R.id.add_edit);
    }

    /** Runs the synchronisation the screen started and opens the list it returns to. */
    private CredentialsActivity afterSync(Activity screen) throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // runStartedServices must report exactly one service run; the editor only then starts the
        // list screen, whose class is checked before it is built.
        assertEquals(1, runStartedServices());
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(CredentialsActivity.class.getName(), back.getComponent().getClassName());
        CredentialsActivity activity = Robolectric.buildActivity(CredentialsActivity.class, back).setup().get();
        ListView list = activity.findViewById(R.id.credential_list);
        // Waits until the list has an adapter and at least one laid-out row, so callers can use
        // getChildAt at once.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> findAll(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    private CredentialsActivity openCredentials() {
        CredentialsActivity activity = Robolectric.buildActivity(CredentialsActivity.class,
                new Intent(context, CredentialsActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.credential_list);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private static List<String> names(ListView list) {
        // String.valueOf reads each item's toString, so the adapter may hold any type and a null
        // item gives "null".
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    /** The texts of the dialogs showing now, one line each. */
    private static String dialogTexts() {
        // Only dialogs still showing are read, so text from dismissed dialogs never satisfies the
        // waits in details.
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.addAll(texts(d.getWindow().getDecorView()));
            }
        }
        return String.join("\n", out);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Subclasses of TextView match too, so the text of edit fields and button labels is
        // included as well.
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
