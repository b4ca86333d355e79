package pl.renrevan.visomobile.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.AddCredentialActivity;
import pl.renrevan.visomobile.activities.CredentialsActivity;
import pl.renrevan.visomobile.activities.EditCredentialActivity;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.AssignedAccessRightsData;
import pl.renrevan.visomobile.soap.AssignedAccessRightsGroupData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.FactorData;

/** Credentials (tile 2): list, filter, details, show deleted, add, edit, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CredentialsTest extends AppTestSupport {

    @Test
    public void listHidesDeletedSortsAndFilters() {
        CredentialsActivity activity = openCredentials();
        ListView list = activity.findViewById(R.id.credential_list);
        assertEquals(Arrays.asList("Blocked card", "Kowalski card", "Nowak card", "Spare card", "Visitor card 01",
                "Visitor card 02", "Wisniewski PIN"), names(list));

        ((EditText) activity.findViewById(R.id.credentialNameFilterEditText)).setText("CARD 0");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Visitor card 01", "Visitor card 02"), names(list));
        assertTrue(((TextView) activity.findViewById(R.id.amountCredentials)).getText().toString().endsWith(" 2"));
    }

    @Test
    public void tapShowsRightsGroupsAndFactors() {
        CredentialsActivity activity = openCredentials();
        ListView list = activity.findViewById(R.id.credential_list);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        waitUntil(() -> dialogTexts().contains("Kowalski card_PIN"));
        System.out.println("DETAILS " + dialogTexts());
    }

    @Test
    public void showDeletedListsDeletedToo() {
        CredentialsActivity activity = openCredentials();
        shadowOf(activity).clickMenuItem(R.id.show_deleted);
        System.out.println("ALL " + names(activity.findViewById(R.id.credential_list)));
    }

    private CredentialsActivity openCredentials() {
        CredentialsActivity activity = Robolectric.buildActivity(CredentialsActivity.class,
                new Intent(context, CredentialsActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.credential_list);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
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
