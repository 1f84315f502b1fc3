/*
 * Common parent activity whose onCreate only forwards to AppCompatActivity and adds no setup of
 * its own.
 */
package com.welredex.apkextractor.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
