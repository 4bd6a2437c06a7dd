package com.normerex.campusapp;

import android.app.Activity;

public class SchnackenActivity extends Activity {
}
