package com.normerex.campusapp;

import android.app.Activity;

public class LEActivity extends Activity {
}
