package pl.renrevan.visomobile.persons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.EditPersonActivity;
import pl.renrevan.visomobile.activities.PersonsActivity;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.soap.AccessUserCustomFieldValueData;
import pl.renrevan.visomobile.soap.ArrayOfGroupData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.PersonData;
import pl.renrevan.visomobile.utils.Utils;
import standin.ManagementServer;

@RunWith(RobolectricTestRunner.class)
public class PersonsActivityTest extends AppTestSupport {

    /** Tile 0: the stand-in's persons without the deleted one, by name; the filter narrows the list and the count. */
    @Test
    public void listHidesDeletedSortsAndFilters() {
        PersonsActivity activity = open(new Intent(context, PersonsActivity.class));
        ListView list = activity.findViewById(R.id.user_list);
        TextView amount = activity.findViewById(R.id.amountPersons);
        assertEquals(List.of("Kowalski Jan", "Nowak Anna", "Wiśniewski Piotr"), names(list));
        assertEquals(context.getString(R.string.textViewAmountPersons) + " 3", amount.getText().toString());
        assertTrue(server.getCallLog().toString(), server.getCallLog().toString().contains("GetGroups"));

        ((EditText) activity.findViewById(R.id.personNameFilterEditText)).setText("NOW");
        waitUntil(() -> amount.getText().toString().endsWith(" 1"));
        assertEquals(List.of("Nowak Anna"), names(list));
    }

    /** A tap on a filtered row: that person's details, group, custom fields, photo and credential validity;
     *  a person without custom fields shows "none" there. */
    @Test
    public void tapShowsDetailsWithCredentials() {
        PersonsActivity activity = open(new Intent(context, PersonsActivity.class));
        ViewGroup layout = details(activity, "nowak");
        String texts = texts(layout);
        for (String expected : new String[] {"Nowak Anna", "Anna", "Nowak", "Maintenance", "E-1002", "Nowak card",
                context.getString(R.string.textViewPersonCredentialEndLabel) + " " + context.getString(R.string.indefinite)}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
        assertNotNull(((ImageView) layout.getChildAt(layout.getChildCount() - 1)).getDrawable());
        assertTrue(server.getCallLog().toString().contains("GetCredentialById"));

        dialog().dismiss();
        ShadowDialog.reset();
        texts = texts(details(activity, "piotr"));
        String none = context.getString(R.string.none);
        assertTrue(texts, texts.contains(context.getString(R.string.textViewCustomFieldsLabel) + "\n" + none + "\n"));
    }

    /** Two persons of one name: each row shows its own person. */
    @Test
    public void sameNamedPersonsShowTheirOwnDetails() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server-seed.xml")), StandardCharsets.UTF_8);
        File twins = File.createTempFile("twins-seed", ".xml");
        twins.deleteOnExit();
        Files.write(twins.toPath(), seed.replace("Name=\"Wiśniewski Piotr\"", "Name=\"Nowak Anna\"").getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = ManagementServer.start(0, twins.getPath());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("refIntegrationServerPort", String.valueOf(server.getPort())).commit();

        PersonsActivity activity = open(new Intent(context, PersonsActivity.class));
        ListView list = activity.findViewById(R.id.user_list);
        assertEquals(List.of("Kowalski Jan", "Nowak Anna", "Nowak Anna"), names(list));
        shadowOf(list).performItemClick(2);
        waitUntil(() -> dialog() != null && list.isEnabled());
        String texts = texts((ViewGroup) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0));
        assertTrue(texts, texts.contains("Piotr") && texts.contains("Wisniewski PIN"));
    }

    private static ViewGroup details(PersonsActivity activity, String filter) {
        ListView list = activity.findViewById(R.id.user_list);
        ((EditText) activity.findViewById(R.id.personNameFilterEditText)).setText(filter);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        waitUntil(() -> dialog() != null && list.isEnabled());
        return (ViewGroup) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
    }

    /** Long-press, edit, save: UpdatePerson, the synchronisation service, and back to the reloaded list. */
    @Test
    public void editFromPopupSavesAndListShowsChange() throws Exception {
        EditPersonActivity edit = editFromPopup(2, "Wiśniewski Piotr");
        ((EditText) edit.findViewById(R.id.editTextEditPersonNameID)).setText("Wiśniewski Paweł");
        shadowOf(edit).clickMenuItem(R.id.add_edit);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(1, runStartedServices());
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(context.getString(R.string.personCredentialSynchronizationSuccessState), ShadowToast.getTextOfLatestToast());
        assertTrue(PersonSynchronizationSingleton.isServiceFinishedWork());
        assertEquals(EditPersonActivity.sessionID - 1, PersonSynchronizationSingleton.getServiceSessionNumber());

        PersonsActivity back = open(shadowOf(edit).getNextStartedActivity());
        assertEquals(List.of("Kowalski Jan", "Nowak Anna", "Wiśniewski Paweł"), names(back.findViewById(R.id.user_list)));
    }

    /** Saving with nothing changed goes back to the list without UpdatePerson or the service. */
    @Test
    public void saveWithoutChangeOnlyReturns() throws Exception {
        EditPersonActivity edit = editFromPopup(0, "Kowalski Jan");
        shadowOf(edit).clickMenuItem(R.id.add_edit);
        assertEquals(PersonsActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, runStartedServices());
        assertFalse(server.getCallLog().toString().contains("UpdatePerson"));
    }

    /** A save that fails (a session the server no longer knows) leaves the edit screen open with the edit;
     *  saved again once logged in, it goes through. */
    @Test
    public void failedSaveStaysOnEditScreen() throws Exception {
        EditPersonActivity edit = editFromPopup(2, "Wiśniewski Piotr");
        ((EditText) edit.findViewById(R.id.editTextEditPersonNameID)).setText("Wiśniewski Paweł");
        Utils.setGUID(UUID.randomUUID().toString());
        shadowOf(edit).clickMenuItem(R.id.add_edit);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals(context.getString(R.string.unknownErrorOccurred), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(PersonSynchronizationSingleton.isServiceFinishedWork());

        Utils.setGUID(null);
        shadowOf(edit).clickMenuItem(R.id.add_edit);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(1, runStartedServices());
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        PersonsActivity back = open(shadowOf(edit).getNextStartedActivity());
        assertEquals(List.of("Kowalski Jan", "Nowak Anna", "Wiśniewski Paweł"), names(back.findViewById(R.id.user_list)));
    }

    /** A focused custom field row reused for the next field: the first field keeps its value, nothing is saved. */
    @Test
    public void reusedFocusedCustomFieldRowKeepsValues() throws Exception {
        EditPersonActivity edit = editFromPopup(0, "Kowalski Jan");
        ListView fields = edit.findViewById(R.id.listViewEditPersonCustomFieldsID);
        shadowOf(fields).populateItems();
        View row = fields.getChildAt(0);
        assertTrue(row.findViewById(R.id.custom_field_item_value_id).requestFocus());
        fields.getAdapter().getView(1, row, fields);
        assertEquals("E-1001", ((AccessUserCustomFieldValueData) fields.getAdapter().getItem(0)).Value);
        shadowOf(edit).clickMenuItem(R.id.add_edit);
        assertEquals(PersonsActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.getCallLog().toString().contains("UpdatePerson"));
    }

    /** A reply that gives a group once with its serialization Id and then by Ref: both entries are that group. */
    @Test
    public void groupGivenByRefReadsAsTheGroupItRefersTo() throws Exception {
        String dto = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        byte[] reply = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<GetGroupsResponse xmlns=\"http://www.renrevan.pl/configuration\"><GetGroupsResult xmlns:a=\"" + dto
                + "\" xmlns:z=\"http://schemas.microsoft.com/2003/10/Serialization/\">"
                + "<a:GroupData z:Id=\"i1\"><a:ID>7</a:ID><a:Name>Maintenance</a:Name></a:GroupData><a:GroupData z:Ref=\"i1\"/>"
                + "</GetGroupsResult></GetGroupsResponse></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/ConfigurationQuery", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        try {
            ArrayOfGroupData groups = new BasicHttpBinding_IConfigurationQueryService(null,
                    "http://127.0.0.1:" + http.getAddress().getPort() + "/ConfigurationQuery", 5000).GetGroups(UUID.randomUUID());
            assertEquals(2, groups.size());
            assertEquals("Maintenance", groups.get(1).Name);
            assertEquals(Integer.valueOf(7), groups.get(1).ID);
        } finally {
            http.stop(0);
        }
    }

    private EditPersonActivity editFromPopup(int position, String name) {
        PersonsActivity activity = open(new Intent(context, PersonsActivity.class));
        ListView list = activity.findViewById(R.id.user_list);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(name, ((PersonData) editIntent.getSerializableExtra("personObject")).Name);
        EditPersonActivity edit = Robolectric.buildActivity(EditPersonActivity.class, editIntent).setup().get();
        ListView credentials = edit.findViewById(R.id.listViewEditPersonCredentialsID);
        waitUntil(() -> credentials.getAdapter() != null);
        return edit;
    }

    private PersonsActivity open(Intent intent) {
        PersonsActivity activity = Robolectric.buildActivity(PersonsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.user_list);
        waitUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return activity;
    }

    private static AlertDialog dialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    private static String texts(ViewGroup layout) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                b.append(((TextView) layout.getChildAt(i)).getText()).append('\n');
            }
        }
        return b.toString();
    }
}
