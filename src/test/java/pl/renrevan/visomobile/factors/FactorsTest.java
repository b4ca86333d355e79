package pl.renrevan.visomobile.factors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.AddFactorActivity;
import pl.renrevan.visomobile.activities.EditFactorActivity;
import pl.renrevan.visomobile.activities.FactorsActivity;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.FactorData;

/** Factors (started by an Intent, as its host does): list, filter, details, show deleted, add, rename, remove. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FactorsTest extends AppTestSupport {

    @Test
    public void listsCredentialOneFactorsSortedWithoutDeletedAndFilters() throws Exception {
        removeCardAndAddAnotherOnServer();
        FactorsActivity activity = openFactors();
        ListView list = activity.findViewById(R.id.factors_list);
        assertEquals(Arrays.asList("Another_PIN", "Kowalski card_PIN"), names(list));

        ((EditText) activity.findViewById(R.id.factorNameFilterEditText)).setText("KOWAL");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Kowalski card_PIN"), names(list));
        assertTrue(((TextView) activity.findViewById(R.id.amountFactors)).getText().toString().endsWith(" 1"));
    }

    @Test
    public void tapShowsTheFactorsDetailsPinMasked() {
        FactorsActivity activity = openFactors();
        ListView list = activity.findViewById(R.id.factors_list);
        tap(list, names(list).indexOf("Kowalski card_PIN"));
        List<TextView> texts = dialogTexts();
        assertEquals(Arrays.asList("Details", "Factor name:", "Kowalski card_PIN", "Factor type:", "PIN", "Factor value:", "1357"),
                strings(texts).subList(0, 7));
        assertTrue(texts.get(6).getTransformationMethod() instanceof PasswordTransformationMethod);
        ShadowDialog.getLatestDialog().dismiss();

        tap(list, names(list).indexOf("Kowalski card_CARD"));
        assertFalse(dialogTexts().get(6).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void showDeletedListsAllGreysDeletedAndTapsTheRightOne() throws Exception {
        removeCardAndAddAnotherOnServer();
        FactorsActivity activity = openFactors();
        shadowOf(activity).clickMenuItem(R.id.show_deleted);
        ListView list = activity.findViewById(R.id.factors_list);
        assertEquals(Arrays.asList("Kowalski card_CARD", "Kowalski card_PIN", "Another_PIN"), names(list));
        assertTrue(((TextView) activity.findViewById(R.id.amountFactors)).getText().toString().endsWith(" 3"));
        int grey = ContextCompat.getColor(activity, R.color.greyColor);
        assertEquals(grey, ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());

        tap(list, 2);
        assertEquals("Another_PIN", strings(dialogTexts()).get(2));
    }

    /** Of two factors with one name, the second row shows the second one. */
    @Test
    public void secondOfTwoSameNamedFactorsShowsItself() throws Exception {
        FactorData twin = new FactorData();
        twin.Name = "Kowalski card_PIN";
        twin.Value = "4444";
        twin.FactorTypeID = 2;
        query().InsertAuthenticationFactor(1, twin, session());
        FactorsActivity activity = openFactors();
        ListView list = activity.findViewById(R.id.factors_list);
        assertEquals(Arrays.asList("Kowalski card_CARD", "Kowalski card_PIN", "Kowalski card_PIN"), names(list));

        tap(list, 2);
        assertEquals("4444", strings(dialogTexts()).get(6));
        ShadowDialog.getLatestDialog().dismiss();
        tap(list, 1);
        assertEquals("1357", strings(dialogTexts()).get(6));
    }

    @Test
    public void addedFactorShowsInListAndOnServer() throws Exception {
        AddFactorActivity add = openAdd(openFactors());
        ((EditText) add.findViewById(R.id.editTextAddFactorNameID)).setText("Desk");
        ((EditText) add.findViewById(R.id.editTextAddFactorValueID)).setText("8642");
        save(add);

        assertTrue(names(backToList(add).findViewById(R.id.factors_list)).contains("Desk_PIN"));
        FactorData added = serverFactor("Desk_PIN");
        assertEquals(Integer.valueOf(2), added.FactorTypeID);
        assertEquals("8642", added.Value);
    }

    @Test
    public void addRefusesMissingNameShortPinAndShowsTheServersRefusal() throws Exception {
        AddFactorActivity add = openAdd(openFactors());
        EditText name = add.findViewById(R.id.editTextAddFactorNameID);
        EditText value = add.findViewById(R.id.editTextAddFactorValueID);
        value.setText("8642");
        save(add);
        assertEquals("Fill in all required fields", ShadowToast.getTextOfLatestToast());

        name.setText("Desk");
        value.setText("864");
        save(add);
        assertEquals("PIN must have at least 4 digits", ShadowToast.getTextOfLatestToast());

        Spinner types = add.findViewById(R.id.spinnerAddFactorTypeID);
        types.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        value.setText("2233445566");   // Nowak's card number
        save(add);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("2233445566"));
        assertNull(shadowOf(add).getNextStartedActivity());
        assertNull(serverFactor("Desk_CARD"));
    }

    /** A factor-type query that keeps failing is tried again once, not for ever. */
    @Test
    public void failingFactorTypesAreRetriedOnce() throws Exception {
        FactorsActivity list = openFactors();
        try (ServerSocket closed = new ServerSocket(0)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("refIntegrationServerPort", String.valueOf(closed.getLocalPort())).commit();
        }
        int before = ShadowDialog.getShownDialogs().size();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(list).clickMenuItem(R.id.add_factor);
        Robolectric.buildActivity(AddFactorActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        waitUntil(() -> ShadowDialog.getShownDialogs().size() - before >= 2);
        idleFor(2000);
        assertEquals(2, ShadowDialog.getShownDialogs().size() - before);
    }

    @Test
    public void renamedFactorShowsInListAndOnServer() throws Exception {
        EditFactorActivity edit = openEdit(openFactors(), "Kowalski card_PIN");
        EditText name = edit.findViewById(R.id.editTextEditFactorNameID);
        assertEquals("Kowalski card_PIN", name.getText().toString());
        assertEquals("1357", ((EditText) edit.findViewById(R.id.editTextEditFactorValueID)).getText().toString());
        name.setText("Front door PIN");
        save(edit);

        assertTrue(names(backToList(edit).findViewById(R.id.factors_list)).contains("Front door PIN"));
        assertEquals("1357", serverFactor("Front door PIN").Value);
        assertNull(serverFactor("Kowalski card_PIN"));
    }

    @Test
    public void removedFactorLeavesListAndIsDeletedOnServer() throws Exception {
        EditFactorActivity edit = openEdit(openFactors(), "Kowalski card_CARD");
        edit.findViewById(R.id.buttonRemoveFactorID).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(Arrays.asList("Kowalski card_PIN"), names(backToList(edit).findViewById(R.id.factors_list)));
        assertTrue(serverFactor("Kowalski card_CARD").Deleted);
    }

    // ------------------------------------------------------------------ helpers

    private FactorsActivity openFactors() {
        FactorsActivity activity = Robolectric.buildActivity(FactorsActivity.class,
                new Intent(context, FactorsActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.factors_list);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private AddFactorActivity openAdd(FactorsActivity list) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(list).clickMenuItem(R.id.add_factor);
        AddFactorActivity add = Robolectric.buildActivity(AddFactorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Spinner types = add.findViewById(R.id.spinnerAddFactorTypeID);
        waitUntil(() -> types.getAdapter() != null);
        return add;
    }

    /** Long-presses the row and picks "Edit" in its popup. */
    private EditFactorActivity openEdit(FactorsActivity activity, String factor) {
        ListView list = activity.findViewById(R.id.factors_list);
        int row = names(list).indexOf(factor);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, list.getItemIdAtPosition(row));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(EditFactorActivity.class, intent).setup().get();
    }

    private static void save(Activity screen) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(screen).clickMenuItem(R.id.add_edit);
    }

    /** Opens the list the screen returns to after its change. */
    private FactorsActivity backToList(Activity screen) {
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(FactorsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        FactorsActivity activity = Robolectric.buildActivity(FactorsActivity.class, back).setup().get();
        ListView list = activity.findViewById(R.id.factors_list);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private static void tap(ListView list, int row) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private BasicHttpBinding_IConfigurationQueryService query() {
        return new BasicHttpBinding_IConfigurationQueryService(null,
                "http://127.0.0.1:" + server.getPort() + "/ConfigurationQuery", 10000);
    }

    private UUID session() {
        return UUID.fromString(LoginWebService.loginWithString(LOGIN, PASSWORD, context));
    }

    /** Server-side set-up: credential 1's card factor deleted, and one more PIN factor. */
    private void removeCardAndAddAnotherOnServer() throws Exception {
        UUID session = session();
        query().RemoveAuthenticationFactor(1, session);
        FactorData another = new FactorData();
        another.Name = "Another_PIN";
        another.Value = "9999";
        another.FactorTypeID = 2;
        query().InsertAuthenticationFactor(1, another, session);
    }

    /** Credential 1's factor of that name as the stand-in holds it, or null. */
    private FactorData serverFactor(String name) throws Exception {
        for (FactorData f : query().GetAuthenticationFactorsByCredentialId(1, session())) {
            if (name.equals(f.Name)) {
                return f;
            }
        }
        return null;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    /** The text views of the latest dialog, in order. */
    private static List<TextView> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        List<TextView> out = new ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> strings(List<TextView> texts) {
        List<String> out = new ArrayList<>();
        for (TextView t : texts) {
            out.add(t.getText().toString());
        }
        return out;
    }
}
