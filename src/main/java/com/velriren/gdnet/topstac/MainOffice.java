/*
 * Hosts the settings fragment inside the as_simple_frame layout and adds it only on a fresh start.
 */
package com.velriren.gdnet.topstac;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.emperor.cinemas.R;
import com.velriren.gdnet.settings;

public class MainOffice extends AppCompatActivity {


    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as_simple_frame);
        ButterKnife.bind(this);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // put a second copy in actual_frame.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.actual_frame, new settings()).commit();
        }
    }


}
