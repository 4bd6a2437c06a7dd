package com.normerex.campusapp;

import android.app.Activity;

public class StandortwechselActivity extends Activity {
}
