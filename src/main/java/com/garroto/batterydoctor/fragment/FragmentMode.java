/*
 * Shows four battery-saving modes as a selectable list with a banner ad, and stores the chosen
 * mode in BatteryPreference. The list is rebuilt from string resources each time the view is
 * created, and the stored mode is marked active. A tap clears all active flags, marks the tapped
 * row, saves its position and may open a notice. Choosing the customize mode opens a multi-choice
 * dialog for Wi-Fi and mobile data. Its ticks live in two fields until OK saves them.
 */
package com.garroto.batterydoctor.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroto.batterydoctor.R;
import com.garroto.batterydoctor.adapter.ModeAdapter;
import com.garroto.batterydoctor.models.ModeData;
import com.garroto.batterydoctor.utils.BatteryPreference;
import com.garroto.batterydoctor.views.dialog.DialogAlert;
import com.garroto.batterydoctor.views.item.AdModBanner;
import com.garroto.batterydoctor.views.item.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FragmentMode extends Fragment implements ModeAdapter.OnItemClickListener {
    /**
     * Set by ButterKnife.bind and nulled by unbind in onDestroyView, so it may only be used while
     * the view exists.
     */
    @Bind(R.id.adView)
    AdModBanner mAdModBanner;
    
    private List<ModeData> mListData = new ArrayList<>();
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ModeAdapter mModeAdapter;
    
    /**
     * Working copies of the customize ticks. They are loaded from preferences when the dialog
     * opens, changed by each tick, and written back only when OK is pressed.
     */
    private boolean mIsEnableWifi;
    private boolean mIsEnableData;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mode, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initAdmodBanner();
        initViews();
    }
    
    public void initAdmodBanner() {
        if (mAdModBanner != null) {
            mAdModBanner.loadAds(getActivity());
        }
        
    }
    
    private void initViews() {
        getData();
        // The adapter shares mListData, so later setActive calls show up after
        // notifyDataSetChanged.
        mModeAdapter = new ModeAdapter(getActivity(), mListData, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Taps only rebind the four rows and never resize the RecyclerView itself, which is what
        // setHasFixedSize lets it assume.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.bg_divider)));
        mRecyclerView.setAdapter(mModeAdapter);
        mModeAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onDestroyView() {
        // Unbinding nulls mRecyclerView and mAdModBanner, so nothing may use them after this
        // point.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
    
    /**
     * Fills the list anew, so a view created again still shows the four modes once.
     */
    public void getData() {
        mListData.clear();
        // The fourth argument is each mode's radio position and equals its list index (0 to 3).
        // checkMode switches on it, and every row starts inactive.
        mListData.add(new ModeData(getString(R.string.mode_normal), getString(R.string.mode_normal_des), R.drawable.ic_battery_60_white, 0, false));
        mListData.add(new ModeData(getString(R.string.mode_general), getString(R.string.mode_general_des), R.drawable.ic_battery_90_white, 1, false));
        mListData.add(new ModeData(getString(R.string.mode_sleep), getString(R.string.mode_sleep_des), R.drawable.ic_battery_charging_white, 2, false));
        mListData.add(new ModeData(getString(R.string.mode_customize), getString(R.string.mode_customize_des), R.drawable.ic_battery_plus_white, 3, false));
        //check position mode saver battery
        int position = BatteryPreference.getInstance(getActivity()).getPositionBatteryMode();
        for (int i = 0; i < mListData.size(); i++) {
            if (i == position) {
                mListData.get(i).setActive(true);
                break;
            }
        }
    }
    
    @Override
    public void onItemClick(int position) {
        checkMode(position);
    }
    
    private void checkMode(int position) {
        for (ModeData item : mListData) {
            item.setActive(false);
        }
        // position comes from the adapter click and indexes the same list the adapter shows.
        ModeData modeData = mListData.get(position);
        modeData.setActive(true);
        // This switches on radioPos rather than the list index, and the two are equal as getData
        // builds them. Normal saves quietly, general and sleep also show a notice, and customize
        // opens the Wi-Fi and data dialog.
        switch (modeData.getRadioPos()) {
            //mode normal
            case 0:
                BatteryPreference.getInstance(getActivity()).setPositionBatteryMode(0);
                break;
            //mode general
            case 1:
                BatteryPreference.getInstance(getActivity()).setPositionBatteryMode(1);
                showAlert(getString(R.string.turn_on_after_screen_off), getString(R.string.des_mode_1));
                break;
            //mode sleep
            case 2:
                BatteryPreference.getInstance(getActivity()).setPositionBatteryMode(2);
                showAlert(getString(R.string.turn_on_after_screen_off), getString(R.string.des_mode_2));
                break;
            //mode customize
            case 3:
                BatteryPreference.getInstance(getActivity()).setPositionBatteryMode(3);
                showModeCustomize();
                break;
            default:
                break;
        }
        // Redraws every row, so the radio of the previously active mode clears.
        mModeAdapter.notifyDataSetChanged();
    }
    
    private void showModeCustomize() {
        CharSequence[] items = new CharSequence[]{getString(R.string.wifi), getString(R.string.mobile_data)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.disable_function));
        // getFromPrefs supplies the initial ticks and also reloads mIsEnableWifi and mIsEnableData
        // from preferences, so the fields and the ticks agree when the dialog opens.
        builder.setMultiChoiceItems(items, getFromPrefs(), new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index, boolean isChecked) {
                // Index 0 is Wi-Fi and 1 is mobile data, matching the order of the items array.
                if (isChecked) {
                    if (index == 0) {
                        mIsEnableWifi = true;
                    } else if (index == 1) {
                        mIsEnableData = true;
                    }
                } else {
                    if (index == 0) {
                        mIsEnableWifi = false;
                    } else if (index == 1) {
                        mIsEnableData = false;
                    }
                }
            }
        }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Both choices are saved even when both are off. Only the notice below depends on
                // them.
                BatteryPreference.getInstance(getActivity()).setConfigWifiSaverMode(mIsEnableWifi);
                BatteryPreference.getInstance(getActivity()).setConfigMobileDataSaverMode(mIsEnableData);
                // Both ticked reuses the general-mode text, and Wi-Fi alone gets its own text.
                // Data alone reuses the sleep-mode text, and with neither ticked no notice is
                // shown.
                if (mIsEnableWifi || mIsEnableData) {
                    if (mIsEnableData && mIsEnableWifi) {
                        showAlert(getString(R.string.turn_on_after_screen_off), getString(R.string.des_mode_1));
                    } else if (mIsEnableWifi) {
                        showAlert(getString(R.string.turn_on_after_screen_off), getString(R.string.des_mode_disable_wifi));
                    } else {
                        showAlert(getString(R.string.turn_on_after_screen_off), getString(R.string.des_mode_2));
                    }
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so back cannot close the dialog.
                // Other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.show();
    }
    
    public boolean[] getFromPrefs() {
        // Index 0 holds Wi-Fi and index 1 mobile data, the order the dialog items use.
        boolean[] ret = new boolean[2];
        mIsEnableWifi = BatteryPreference.getInstance(getActivity()).getConfigWifiSaverMode(mIsEnableWifi);
        mIsEnableData = BatteryPreference.getInstance(getActivity()).getConfigMobileDataSaverMode(mIsEnableData);
        ret[0] = mIsEnableWifi;
        ret[1] = mIsEnableData;
        return ret;
    }
    
    /**
     * Show alert dialog
     *
     * @param title
     * @param message
     */
    private void showAlert(String title, String message) {
        DialogAlert dialogAlert = new DialogAlert(getActivity(), title, message);
        dialogAlert.show();
    }
}
