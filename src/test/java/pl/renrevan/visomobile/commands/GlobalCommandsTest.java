/*
 * Drives the global-command screens through Robolectric with the main looper paused. It opens the
 * run screen from the main grid or directly, seeds saved commands through DatabaseHelper, and
 * opens the download screen from the run screen's menu. The tests then check the rows shown, the
 * command ids stored, the toasts and the command runs the server records. Every test starts and
 * ends with the database singleton closed and its files deleted, so saved commands from one test
 * never reach the next. The context, server and waitUntil come from AppTestSupport.
 */
package pl.renrevan.visomobile.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.CommandsActivity;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.activities.RunGlobalCommandActivity;
import pl.renrevan.visomobile.database.DatabaseHelper;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;
import standin.ManagementServer;

/** Global commands (tile 5): download, save, rename and delete the saved ones, run one as the chosen credential, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlobalCommandsTest extends AppTestSupport {

    /**
     * Appends the suffix to the app's database path, so "" names the database file itself and
     * "-journal" its journal file.
     */
    private File databaseFile(String suffix) {
        return new File(context.getDatabasePath(DatabaseHelper.DB_NAME).getPath() + suffix);
    }

    /**
     * Runs both before and after every test. It reads the helper's private static instance field
     * by reflection, closes that helper and sets the field to null, so a helper cached by one test
     * is not reused by the next; the files are deleted only after the close.
     */
    @Before
    @After
    public void cleanDatabase() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DatabaseHelper) instance.get(null)).closeDatabase();
            instance.set(null, null);
        }
        // The result of delete is ignored, so a test that never created the database still cleans
        // up without error.
        databaseFile("").delete();
        databaseFile("-journal").delete();
    }

    /** The credential chosen as the settings screen stores it. */
    private void chooseCredential(String name, String id) {
        // The name goes to the default preferences with commit, which writes synchronously, while
        // the id goes through the app's own helper; the run tests below rely on both being in
        // place before a row is tapped.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("credentialName", name).commit();
        UtilsApplicationHelper.putPref("refCredentialID", id, context);
    }

    /**
     * Clicks grid position 5 with a null view and builds the run screen from the intent that click
     * started, so a wrong mapping of that position fails here and not in a later assertion.
     */
    private ActivityController<RunGlobalCommandActivity> openFromTile5() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridViewWithGallery);
        grid.performItemClick(null, 5, 5);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(RunGlobalCommandActivity.class, intent).setup();
    }

    /**
     * The screen is built before the rows are inserted, then paused and resumed so it shows them.
     * Names are looked up by id, with index 0 unused, so only ids 1 to 4 are valid; each row
     * stores the name twice and the host 127.0.0.1. For example, openWithSaved(3, 1) stores "Reset
     * alarms" and then "Open all doors".
     */
    private ActivityController<RunGlobalCommandActivity> openWithSaved(int... commandIds) {
        ActivityController<RunGlobalCommandActivity> controller =
                Robolectric.buildActivity(RunGlobalCommandActivity.class, new Intent(context, RunGlobalCommandActivity.class)).setup();
        String[] names = {"", "Open all doors", "Lock all doors", "Reset alarms", "Evacuation 2019"};
        for (int id : commandIds) {
            DatabaseHelper.getInstance(context).addCommand(id, names[id], names[id], "127.0.0.1");
        }
        return controller.pause().resume();
    }

    /**
     * Idles the looper first so posted adapter updates land, then casts every item to String,
     * which fails if the adapter holds another type.
     */
    private static List<String> rows(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add((String) list.getAdapter().getItem(i));
        }
        return out;
    }

    private static ListView listOf(android.app.Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    /**
     * getChildAt counts laid-out children, so the child matches the adapter position only while
     * the list is scrolled to the top.
     */
    private static void tick(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Expects the latest alert dialog's custom view to be a LinearLayout whose first child is the
     * text field; it types the text and presses the positive button.
     */
    private static void rename(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0);
        edit.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The download list gets its adapter only after the server answers, hence the wait; the extra
     * idle then lets the posted rows be laid out so tick can find the children.
     */
    private CommandsActivity openDownload(ActivityController<RunGlobalCommandActivity> run) {
        shadowOf(run.get()).clickMenuItem(R.id.download_commands);
        Intent intent = shadowOf(run.get()).getNextStartedActivity();
        CommandsActivity commands = Robolectric.buildActivity(CommandsActivity.class, intent).setup().get();
        waitUntil(() -> listOf(commands).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return commands;
    }

    /**
     * Moves the paused looper's clock forward two seconds before the click.
     */
    private void tap(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void downloadTicksSeveralRenamesOneAndSaves() {
        ActivityController<RunGlobalCommandActivity> run = openFromTile5();
        // The database file already exists once the run screen has been opened from the grid.
        assertTrue(databaseFile("").exists());
        CommandsActivity commands = openDownload(run);
        ListView list = listOf(commands);
        assertEquals(Arrays.asList("Open all doors", "Lock all doors", "Reset alarms", "Evacuation 2019"), rows(list));

        tick(list, 0);
        tick(list, 2);
        // On the download screen a long press opens the rename dialog directly, with no popup menu
        // in between.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        rename("Doors open");
        tick(list, 1);
        shadowOf(commands).clickMenuItem(R.id.save);

        assertTrue(commands.isFinishing());
        run.pause().resume();
        // Rows are saved in tick order, positions 0, 2 and then 1, and the rename changes only the
        // text: "Doors open" keeps id 1, so the ids read 1, 3, 2.
        assertEquals(Arrays.asList("Doors open", "Reset alarms", "Lock all doors"), rows(listOf(run.get())));
        assertEquals(Arrays.asList("1", "3", "2"), DatabaseHelper.getInstance(context).getCommandIDs());
    }

    /** Two ticked commands that read the same after a rename are both saved, each with its own id. */
    @Test
    public void twoCommandsWithTheSameTextAreBothSaved() {
        ActivityController<RunGlobalCommandActivity> run = openFromTile5();
        CommandsActivity commands = openDownload(run);
        ListView list = listOf(commands);

        // Row 1 is renamed to the same text as row 0, so both ticked rows read alike but keep ids
        // 1 and 2.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        rename("Open all doors");
        tick(list, 0);
        tick(list, 1);
        shadowOf(commands).clickMenuItem(R.id.save);

        assertEquals(Arrays.asList("1", "2"), DatabaseHelper.getInstance(context).getCommandIDs());
    }

    @Test
    public void saveWithReplaceBoxReplacesTheListAndWithNothingTickedSavesNothing() {
        // With commands 1 and 2 already saved, saving with nothing ticked only shows the
        // noCommandsAdded toast.
        ActivityController<RunGlobalCommandActivity> run = openWithSaved(1, 2);
        CommandsActivity commands = openDownload(run);
        shadowOf(commands).clickMenuItem(R.id.save);
        assertEquals(commands.getString(R.string.noCommandsAdded), ShadowToast.getTextOfLatestToast());

        commands = openDownload(run);
        ((CheckBox) commands.findViewById(R.id.checkBox)).setChecked(true);
        tick(listOf(commands), 2);
        shadowOf(commands).clickMenuItem(R.id.save);
        run.pause().resume();
        assertEquals(Arrays.asList("Reset alarms"), rows(listOf(run.get())));
    }

    @Test
    public void tapRunsTheCommandAsTheChosenCredential() {
        // Rows show in insertion order, so with 3 and then 1 saved, row 1 is command 1; the server
        // records exactly one run with command 1 and credential 2.
        chooseCredential("Nowak card", "2");
        ActivityController<RunGlobalCommandActivity> run = openWithSaved(3, 1);
        tap(listOf(run.get()), 1);
        String success = run.get().getString(R.string.runGlobalCommandSuccessState);
        waitUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        List<ManagementServer.CommandRun> runs = server.getCommandRuns();
        assertEquals(1, runs.size());
        assertEquals(1, runs.get(0).commandId);
        assertEquals(2, runs.get(0).credentialId);
    }

    @Test
    public void refusedRunShowsTheCodesToast() {
        // The server refuses this credential: the code212error toast appears and no run is
        // recorded.
        chooseCredential("Blocked card", "8");
        ActivityController<RunGlobalCommandActivity> run = openWithSaved(1);
        tap(listOf(run.get()), 0);
        String refused = run.get().getString(R.string.code212error);
        waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.getCommandRuns().isEmpty());
    }

    @Test
    public void runWithoutChosenCredentialShowsItsToast() {
        // With no credential chosen, the credentialNotDefined toast appears and the server records
        // no run.
        ActivityController<RunGlobalCommandActivity> run = openWithSaved(1);
        tap(listOf(run.get()), 0);
        String notDefined = run.get().getString(R.string.credentialNotDefined);
        waitUntil(() -> notDefined.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.getCommandRuns().isEmpty());
    }

    @Test
    public void renameDeleteOneAndDeleteAllAfterConfirming() {
        // Popup item 0 renames and item 1 deletes after the dialog is confirmed; the
        // delete_commands menu item clears every saved command after its own confirmation.
        ActivityController<RunGlobalCommandActivity> run = openWithSaved(1, 2, 3);
        ListView list = listOf(run.get());
        shadowOf(Looper.getMainLooper()).idle();

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        rename("Lock the doors");
        assertEquals(Arrays.asList("Open all doors", "Lock the doors", "Reset alarms"), rows(listOf(run.get())));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("Lock the doors", "Reset alarms"), rows(listOf(run.get())));
        assertEquals(Arrays.asList("2", "3"), DatabaseHelper.getInstance(context).getCommandIDs());

        shadowOf(run.get()).clickMenuItem(R.id.delete_commands);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, rows(listOf(run.get())).size());
        assertEquals(0, DatabaseHelper.getInstance(context).getCommandsCount());
        assertEquals(run.get().getString(R.string.deleteMultipleElementsActionConfirmed), ShadowToast.getTextOfLatestToast());
    }
}
