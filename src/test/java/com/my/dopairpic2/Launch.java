package com.my.dopairpic2;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app under Robolectric through the manifest's launcher
 * entry and prints what its screen shows. Not a test; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	
	@Test
	public void printScreen() throws Exception {
		Activity activity = MainActivityTest.launch();
		for (int id : new int[] {R.id.ready, R.id.shuffle, R.id.start, R.id.stop}) {
			Button button = activity.findViewById(id);
			System.out.println("button " + button.getText() + (button.isEnabled() ? ": enabled" : ": disabled"));
		}
		for (int id : new int[] {R.id.result, R.id.movesCount, R.id.movesTime}) {
			System.out.println(activity.getResources().getResourceEntryName(id) + ": \"" + ((TextView) activity.findViewById(id)).getText() + "\"");
		}
		for (int place = 0; place < 12; place++) {
			System.out.println("image" + (place + 1) + ": " + MainActivityTest.shown(activity, place));
		}
	}
}
