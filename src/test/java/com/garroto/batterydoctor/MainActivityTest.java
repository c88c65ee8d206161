/*
 * Starts MainActivity in Robolectric and checks what the first screen shows. It checks the four
 * mode rows and that the saved mode is checked. It then rebuilds the mode fragment's view and
 * checks that the adapter is not refilled twice. Last, it checks that both banner slots hold an ad
 * view and waits until the full-screen ad reports a failed load.
 */
package com.garroto.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garroto.batterydoctor.utils.BatteryPreference;
import com.garroto.batterydoctor.views.item.AdModBanner;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFourModesWithTheSavedOneChecked() {
        // Saved before the activity starts, so the rows are bound with mode 2 already stored.
        BatteryPreference.getInstance(RuntimeEnvironment.getApplication()).setPositionBatteryMode(2);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        int[] names = {R.string.mode_normal, R.string.mode_general, R.string.mode_sleep, R.string.mode_customize};
        int[] descriptions = {R.string.mode_normal_des, R.string.mode_general_des, R.string.mode_sleep_des, R.string.mode_customize_des};
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(activity.getString(names[i]), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(activity.getString(descriptions[i]), ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
            assertTrue(((ImageView) row.findViewById(R.id.image)).getDrawable() != null);
            assertEquals(i == 2, ((RadioButton) row.findViewById(R.id.rdbCheck)).isChecked());
        }

        // The mode screen's view is made again, as when it comes back from the back stack.
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.container);
        // executePendingTransactions makes the detach, then the attach, run at once, so the
        // fragment's view is torn down and built again before the list is read.
        manager.beginTransaction().detach(fragment).commit();
        manager.executePendingTransactions();
        manager.beginTransaction().attach(fragment).commit();
        manager.executePendingTransactions();
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Stays 4 rather than growing to 8, so building the view again must not append the modes a
        // second time.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void startLoadsBothBannersAndTheFullScreenAdFailsToLoad() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int id : new int[]{R.id.adModBanner, R.id.adView}) {
            AdModBanner banner = (AdModBanner) activity.findViewById(id);
            assertTrue(banner.getChildAt(0) instanceof AdView);
        }
        // A final holder, so the anonymous listener can set the flag.
        final AtomicBoolean failed = new AtomicBoolean();
        activity.setOnLoadAdFullScreenListener(new BaseAdmodActivity.OnLoadAdFullScreenListener() {
            @Override
            public void LoadFail() {
                failed.set(true);
            }

            @Override
            public void Loaded() {
            }
        }).adModFullScreen();
        // Polls for up to 60 seconds: idle runs the callbacks posted to the main looper, and the
        // sleep gives time for work off that thread.
        long end = System.currentTimeMillis() + 60000;
        while (!failed.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(failed.get());
    }
}
