package com.obralia.redchilly.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import com.obralia.redchilly.service.OpenVpnService;

/**
 * Asks for the VPN permission; once it is granted, starts OpenVpnService with the profile UUID it
 * was given under "<package>.UUID". Either way it then finishes.
 */
public class GrantPermissionsActivity extends Activity {

    private static final int REQUEST_VPN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent prepare = VpnService.prepare(this);
        if (prepare != null) {
            startActivityForResult(prepare, REQUEST_VPN);
        } else {
            onActivityResult(REQUEST_VPN, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VPN && resultCode == RESULT_OK) {
            String key = getPackageName() + ".UUID";
            Intent start = new Intent(this, OpenVpnService.class);
            start.putExtra(key, getIntent().getStringExtra(key));
            startService(start);
        }
        finish();
    }
}
