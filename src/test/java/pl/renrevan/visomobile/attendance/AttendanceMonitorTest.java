package pl.renrevan.visomobile.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.AttendanceMonitorActivity;
import pl.renrevan.visomobile.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class AttendanceMonitorTest extends AppTestSupport {

    /** Tile 7: the zones list; a tap shows the zone, the count and the names of who is inside, without the asset. */
    @Test
    public void tapOnZoneShowsWhoIsInside() {
        ListView list = openList();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        assertEquals(List.of("Office building", "Warehouse", "Car park"), names);

        shadowOf(list).performItemClick(0);
        List<String> texts = PersonLastAccessPointTest.waitForDialog();
        assertEquals(List.of("Office building", "2", "Kowalski Jan\nLewandowska Maria"),
                List.of(texts.get(1), texts.get(3), texts.get(5)));
    }

    /** A zone with nobody inside, reached through the filter, gets the toast, not a dialog. */
    @Test
    public void emptyZoneGetsToast() {
        ListView list = openList();
        ((TextView) list.getRootView().findViewById(R.id.attendanceZoneNameFilterEditText)).setText("park");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        String expected = context.getString(R.string.arrayOfPersonsInAttendanceZoneIsEmpty);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A session the server no longer knows: the zones request fails after the login check and is tried once more, not endlessly. */
    @Test
    public void failedZonesRequestIsRetriedOnce() throws InterruptedException {
        Utils.setGUID(UUID.randomUUID().toString());
        Robolectric.buildActivity(AttendanceMonitorActivity.class, new Intent(context, AttendanceMonitorActivity.class)).setup();
        waitUntil(() -> calls("/ConfigurationQuery GetAttendanceZones") >= 2);
        idleFor(3000);
        assertEquals(2, calls("/ConfigurationQuery GetAttendanceZones"));
    }

    private ListView openList() {
        AttendanceMonitorActivity activity = Robolectric.buildActivity(AttendanceMonitorActivity.class,
                new Intent(context, AttendanceMonitorActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.attendance_zone_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }
}
