package com.symezo.greenified;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher screen. Go Green starts GreenService, or stops it when it runs. Settings opens the
 * Settings screen.
 */
public class MainActivity extends Activity {
	Button buttonGoGreen;
	Button buttonSettings;
	public Intent service;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		buttonGoGreen=(Button)findViewById(R.id.buttonGoGreen);
		buttonSettings=(Button)findViewById(R.id.buttonSettings);
		service=new Intent(getApplicationContext(),GreenService.class);

		// go green
		buttonGoGreen.setOnClickListener(new View.OnClickListener() {
		    // stopService returns false when the service was not running, so it is started then.
		    public void onClick(View v) {
		    	if(!stopService(service))
		    		startService(service);
		    }
		});

		// settings
		buttonSettings.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(MainActivity.this, Settings.class));
		    }
		});
	}
}
