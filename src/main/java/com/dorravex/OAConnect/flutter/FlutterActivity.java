/*
 * AppCompatActivity subclass that adds no behavior; onCreate only forwards to the superclass.
 */
package com.dorravex.OAConnect.flutter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FlutterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
