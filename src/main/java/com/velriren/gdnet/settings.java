package com.velriren.gdnet;

import android.app.Fragment;

/**
 * The settings page that MainOffice hosts in its frame. Nothing in the app gives it settings to show, so it is an
 * empty page.
 */
public class settings extends Fragment {
}
