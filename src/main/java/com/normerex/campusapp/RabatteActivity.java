package com.normerex.campusapp;

import android.app.Activity;

public class RabatteActivity extends Activity {
}
