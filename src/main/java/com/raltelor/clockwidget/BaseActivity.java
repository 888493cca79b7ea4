package com.raltelor.clockwidget;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base activity; every screen of the app is an AppCompatActivity through it.
 */
public class BaseActivity extends AppCompatActivity {
}
