package com.normerex.campusapp;

import android.app.Activity;

public class DakActivity extends Activity {
}
