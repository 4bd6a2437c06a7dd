package com.normerex.campusapp;

import android.app.Activity;

public class BlackboardNewActivity extends Activity {
}
