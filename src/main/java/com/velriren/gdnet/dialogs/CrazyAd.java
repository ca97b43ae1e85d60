/*
 * Declares an activity with no behaviour beyond AppCompatActivity's.
 */
package com.velriren.gdnet.dialogs;

import androidx.appcompat.app.AppCompatActivity;

public class CrazyAd extends AppCompatActivity {
}
