package com.normerex.campusapp;

import android.app.Activity;

public class JobsActivity extends Activity {
}
