package com.normerex.campusapp;

import android.app.Activity;

public class MensawechselActivity extends Activity {
}
