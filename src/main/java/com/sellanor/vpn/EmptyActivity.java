package com.sellanor.vpn;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain empty screen. Only a plan change sends anyone here.
 */
public class EmptyActivity extends AppCompatActivity {
}
