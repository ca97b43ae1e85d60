/*
 * A bare activity that only calls ButterKnife.bind and sets no content view of its own.
 */
package com.velriren.gdnet.topstac;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public class SecAbout extends AppCompatActivity {

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
}
