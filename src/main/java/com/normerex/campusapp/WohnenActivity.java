package com.normerex.campusapp;

import android.app.Activity;

public class WohnenActivity extends Activity {
}
