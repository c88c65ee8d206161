/*
 * Shows the main layout, puts FragmentMode into its container only on first creation, then runs
 * the inherited banner and full-screen ad setup.
 */
package com.garroto.batterydoctor;

import android.os.Bundle;

import com.garroto.batterydoctor.fragment.FragmentMode;

public class MainActivity extends BaseAdmodActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On re-creation the fragment manager restores FragmentMode itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentMode()).commit();
        }
        // Runs on every creation, re-creation included, unlike the fragment add above.
        initAdmodBanner();
        adModFullScreen();
    }
}
