package com.normerex.campusapp;

import android.app.Activity;

public class CampusActivity extends Activity {
}
