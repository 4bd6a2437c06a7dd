package com.normerex.campusapp;

import android.app.Activity;

public class EventsActivity extends Activity {
}
