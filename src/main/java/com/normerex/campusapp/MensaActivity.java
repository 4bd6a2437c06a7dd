package com.normerex.campusapp;

import android.app.Activity;

public class MensaActivity extends Activity {
}
