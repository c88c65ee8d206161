/*
 * Drives the mode list on a live MainActivity by clicking rows and dialog buttons, idling the main
 * looper after each click so posted work runs. Each check then reads the saved preferences and the
 * latest shown dialog. The customize test chains dialogs: each OK saves the ticks that the next
 * openCustomize must show again, so its steps depend on their order.
 */
package com.garroto.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garroto.batterydoctor.utils.BatteryPreference;
import com.garroto.batterydoctor.views.dialog.DialogAlert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentModeTest {
    private MainActivity mActivity;
    private BatteryPreference mPreference;
    private RecyclerView mList;

    @Before
    public void setUp() {
        mActivity = Robolectric.setupActivity(MainActivity.class);
        mPreference = BatteryPreference.getInstance(mActivity);
        // Runs after the activity is built, so it only sets the stored mode; the rows on screen
        // were bound before it.
        mPreference.setPositionBatteryMode(2);
        mList = (RecyclerView) mActivity.findViewById(R.id.recyclerView);
    }

    @Test
    public void normalSavesWithoutAlertAndGeneralShowsTheAlertThatOkCloses() {
        tapRow(0);
        assertEquals(0, mPreference.getPositionBatteryMode());
        assertNull(ShadowDialog.getLatestDialog());

        tapRow(1);
        assertEquals(1, mPreference.getPositionBatteryMode());
        for (int i = 0; i < 4; i++) {
            // Only the tapped row stays checked, so tapping a row must clear the radio of the one
            // checked before.
            assertEquals(i == 1, ((RadioButton) mList.getChildAt(i).findViewById(R.id.rdbCheck)).isChecked());
        }
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof DialogAlert);
        assertEquals(mActivity.getString(R.string.turn_on_after_screen_off), text(alert, R.id.tvTitle));
        assertEquals(mActivity.getString(R.string.des_mode_1), text(alert, R.id.tvMessage));
        alert.findViewById(R.id.btnOK).performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void customizeSavesTheTickedChoicesAndShowsTheFittingAlert() {
        mPreference.setConfigWifiSaverMode(true);
        mPreference.setConfigMobileDataSaverMode(false);
        AlertDialog dialog = openCustomize(true, false);
        // The mode is saved as soon as Customize is tapped, before OK is pressed.
        assertEquals(3, mPreference.getPositionBatteryMode());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        dialog.getWindow().getDecorView().dispatchKeyEvent(back);
        dialog.getWindow().getDecorView().dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
        // A full back press, down then up, leaves the dialog open, so it cannot be cancelled that
        // way.
        assertTrue(dialog.isShowing());

        // Each line: what to toggle (Wi-Fi, mobile data), then the alert that OK shows.
        assertAlertAfterOk(dialog, false, true, R.string.des_mode_1);
        // Each call starts from the ticks saved by the OK before it: both ticked gives des_mode_1,
        // only data gives des_mode_2, and only Wi-Fi gives des_mode_disable_wifi.
        assertAlertAfterOk(openCustomize(true, true), true, false, R.string.des_mode_2);
        assertAlertAfterOk(openCustomize(false, true), true, true, R.string.des_mode_disable_wifi);
        dialog = openCustomize(true, false);
        assertAlertAfterOk(dialog, true, false, 0);
        // With both unticked no alert follows, so the customize dialog is still the latest one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(mPreference.getConfigWifiSaverMode(true));
        assertFalse(mPreference.getConfigMobileDataSaverMode(true));
    }

    private AlertDialog openCustomize(boolean wifiTicked, boolean dataTicked) {
        tapRow(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mActivity.getString(R.string.disable_function), text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        ListView choices = dialog.getListView();
        assertEquals(mActivity.getString(R.string.wifi), choices.getItemAtPosition(0));
        assertEquals(mActivity.getString(R.string.mobile_data), choices.getItemAtPosition(1));
        assertEquals(wifiTicked, choices.isItemChecked(0));
        assertEquals(dataTicked, choices.isItemChecked(1));
        return dialog;
    }

    /**
     * Toggles the chosen rows of the multi-choice list, presses OK, then checks the saved ticks;
     * message 0 means no alert is expected.
     */
    private void assertAlertAfterOk(AlertDialog dialog, boolean toggleWifi, boolean toggleData, int message) {
        ListView choices = dialog.getListView();
        for (int i = 0; i < 2; i++) {
            if (i == 0 ? toggleWifi : toggleData) {
                choices.performItemClick(choices.getChildAt(i), i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The default passed is the opposite of the expected value, so the check passes only if a
        // value was really stored.
        assertEquals(choices.isItemChecked(0), mPreference.getConfigWifiSaverMode(!choices.isItemChecked(0)));
        assertEquals(choices.isItemChecked(1), mPreference.getConfigMobileDataSaverMode(!choices.isItemChecked(1)));
        if (message != 0) {
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals(mActivity.getString(message), text(alert, R.id.tvMessage));
            alert.dismiss();
        }
    }

    private void tapRow(int position) {
        mList.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        // Fails with a cast or null error if the id is not a TextView in that dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
