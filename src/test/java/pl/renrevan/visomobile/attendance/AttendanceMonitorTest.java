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

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.AttendanceMonitorActivity;

@RunWith(RobolectricTestRunner.class)
public class AttendanceMonitorTest extends AppTestSupport {

    /** Tile 7: the zones list; a tap shows the zone, the count and the sorted names of who is inside, without assets. */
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
        assertEquals("Office building", texts.get(1));
        assertEquals("2", texts.get(3));
        List<String> inside = List.of(texts.get(5).split("\n"));
        assertEquals(2, inside.size());
        List<String> sorted = new ArrayList<>(inside);
        sorted.sort(String::compareToIgnoreCase);
        assertEquals(sorted, inside);
        assertEquals(true, inside.contains("Kowalski Jan"));
    }

    /** The filter narrows the zones; a tap on the narrowed row asks about that zone. */
    @Test
    public void filteredRowShowsItsOwnZone() {
        ListView list = openList();
        ((TextView) list.getRootView().findViewById(R.id.attendanceZoneNameFilterEditText)).setText("WARE");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        List<String> texts = PersonLastAccessPointTest.waitForDialog();
        assertEquals(List.of("Warehouse", "1", "Nowak Anna"), List.of(texts.get(1), texts.get(3), texts.get(5)));
    }

    /** A zone with nobody inside gets the toast, not a dialog. */
    @Test
    public void emptyZoneGetsToast() {
        ListView list = openList();
        shadowOf(list).performItemClick(2);
        String expected = context.getString(R.string.arrayOfPersonsInAttendanceZoneIsEmpty);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private ListView openList() {
        AttendanceMonitorActivity activity = Robolectric.buildActivity(AttendanceMonitorActivity.class,
                new Intent(context, AttendanceMonitorActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.attendance_zone_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }
}
