/*
 * Runs a find-three memory game on a grid of twelve image views. Shuffle picks four of five letter
 * groups and shows their cards face up. Ready deals the twelve cards (three per group) into random
 * positions kept in answerList and shows them. Start hides every card, resets the counters and
 * starts a once-a-second timer. Each card click goes through _selectImage, which reveals up to
 * three cards; the next click keeps a same-letter triple face up and opens a link for that group,
 * or hides the three again. A card's enabled flag marks it face down, so _decideSuccess declares a
 * win once all twelve views are disabled.
 */
package com.my.dopairpic2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	
	/**
	 * Maps "card_" plus a two-character code to a drawable: a group letter with a number 1 to 3,
	 * or "xx" for the card back. Every code passed to a _displayImage method must have an entry
	 * here.
	 */
	private static final HashMap<String, Integer> cardResources = new HashMap<>();
	/**
	 * One timer serves the whole activity; each Start schedules a new task on it, and onDestroy
	 * cancels it.
	 */
	private Timer timer = new Timer();
	private TimerTask refreshTask;
	private double srcIndex = 0;
	/**
	 * Pool of card codes that Ready draws from without replacement.
	 */
	private ArrayList<String> srcList = new ArrayList<>();
	/**
	 * answerList.get(i) is the code dealt to position i, which image view i+1 shows.
	 */
	private ArrayList<String> answerList = new ArrayList<>();
	private double answerIndex = 0;
	private boolean isSuccess = false;
	private String prevSelected1 = "";
	private String prevSelected2 = "";
	private String prevSelected3 = "";
	private double prevSelectedIndex1 = 0;
	private double prevSelectedIndex2 = 0;
	private double prevSelectedIndex3 = 0;
	/**
	 * Number of cards revealed in the current triple, from 0 to 3; after a triple resolves it is
	 * set to -1 and the closing increment brings it back to 0.
	 */
	private double cardsSelected = 0;
	private int movesCount = 0;
	private int movesTime = 0;
	
	
	
	/**
	 * The five group letters Shuffle chooses from; selectedCards holds the four in play and starts
	 * as the first four.
	 */
	private String allCards = "abcdf";
	private String selectedCards = "abcd";
	private String path = null;
	
	static {
		cardResources.put("card_a1", R.drawable.card_a1);
		cardResources.put("card_a2", R.drawable.card_a2);
		cardResources.put("card_a3", R.drawable.card_a3);
		cardResources.put("card_b1", R.drawable.card_b1);
		cardResources.put("card_b2", R.drawable.card_b2);
		cardResources.put("card_b3", R.drawable.card_b3);
		cardResources.put("card_c1", R.drawable.card_c1);
		cardResources.put("card_c2", R.drawable.card_c2);
		cardResources.put("card_c3", R.drawable.card_c3);
		cardResources.put("card_d1", R.drawable.card_d1);
		cardResources.put("card_d2", R.drawable.card_d2);
		cardResources.put("card_d3", R.drawable.card_d3);
		cardResources.put("card_f1", R.drawable.card_f1);
		cardResources.put("card_f2", R.drawable.card_f2);
		cardResources.put("card_f3", R.drawable.card_f3);
		cardResources.put("card_xx", R.drawable.hidden);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initialize();
		initializeLogic();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the timer before teardown so no tick keeps posting text updates to a destroyed
		// activity.
		timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Binds every view and attaches all click listeners; Shuffle calls it again, which rebinds the
	 * views and replaces the listeners.
	 */
	private void initialize() {	
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		linear5 = findViewById(R.id.linear5);
		linear3 = findViewById(R.id.linear3);
		linear4 = findViewById(R.id.linear4);
		result = findViewById(R.id.result);
		image1 = findViewById(R.id.image1);
		image2 = findViewById(R.id.image2);
		image3 = findViewById(R.id.image3);
		image4 = findViewById(R.id.image4);
		image5 = findViewById(R.id.image5);
		image6 = findViewById(R.id.image6);
		image7 = findViewById(R.id.image7);
		image8 = findViewById(R.id.image8);
		image9 = findViewById(R.id.image9);
		image10 = findViewById(R.id.image10);
		image11 = findViewById(R.id.image11);
		image12 = findViewById(R.id.image12);
		ready = findViewById(R.id.ready);
		shuffle = findViewById(R.id.shuffle);
		start = findViewById(R.id.start);
		stop = findViewById(R.id.stop);
		moves_count = findViewById(R.id.movesCount);
		moves_count.setText("");
		moves_time = findViewById(R.id.movesTime);
		
		ready.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				start.setEnabled(true);
				stop.setEnabled(false);
				shuffle.setEnabled(false);
				result.setText("");
				
				// Clearing first keeps the pool at exactly twelve codes, since initializeLogic and
				// earlier deals also add to srcList.
				srcList.clear();
				for (int i = 0; i < selectedCards.length(); i++) {
					for (int j = 1; j <= 3; j++) {
						srcList.add(selectedCards.charAt(i) + Integer.toString(j));
					}
				}
				answerList.clear();
				// deal the twelve cards in random order
				for (int _repeat = 0; _repeat < 12; _repeat++) {
					// The range shrinks with each draw, from 0..11 on the first pick to 0..0 on
					// the last, and each picked code is removed, so every code lands in exactly
					// one position.
					srcIndex = getRandom(0, srcList.size() - 1);
					answerList.add(srcList.get((int)(srcIndex)));
					srcList.remove((int)(srcIndex));
				}
				answerIndex = 0;
				// Shows the whole deal face up so the player can memorize it; face-up cards are
				// disabled and ignore clicks.
				for (int _repeat = 0; _repeat < 12; _repeat++) {
					_displayCard(answerIndex, answerList.get((int)(answerIndex)));
					answerIndex++;
				}
				prevSelected1 = "";
				
				start.setEnabled(true);
				shuffle.setEnabled(true);
				
			}
		});
		
		shuffle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// tempCards loses each chosen letter, so the four picks are distinct.
				String tempCards = allCards;
				selectedCards = "";
				// pick four distinct card groups
				for (int i = 4; i > 0; i --) {
					// Example: with tempCards "abcdf" and index 2, 'c' is appended and tempCards
					// becomes "abdf", so the next pick ranges over 0..3.
					int index = getRandom(0, tempCards.length() - 1);
					selectedCards += tempCards.charAt(index);
					tempCards = tempCards.replaceAll("" + tempCards.charAt(index), "");
				}
				
				// Rebinds the views and redraws the preview grid with the newly chosen groups.
				initialize();
				initializeLogic();
			}
		});
		
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ready.setEnabled(false);
				start.setEnabled(false);
				shuffle.setEnabled(false);
				stop.setEnabled(true);
				// Showing "xx" leaves each view enabled, so clicks on hidden cards reach
				// _selectImage.
				_displayImage1("xx");
				_displayImage2("xx");
				_displayImage3("xx");
				_displayImage4("xx");
				_displayImage5("xx");
				_displayImage6("xx");
				_displayImage7("xx");
				_displayImage8("xx");
				_displayImage9("xx");
				_displayImage10("xx");
				_displayImage11("xx");
				_displayImage12("xx");
				
				prevSelected1 = "";
				prevSelected2 = "";
				prevSelected3 = "";
				cardsSelected = 0;
				movesCount = 0;
				movesTime = 0;
				_displayMoveCount();
				
				// Schedules a new tick task; movesTime was reset just above, so the display counts
				// up from 1.
				_displayTimeCount();
			}
		});
		
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				start.setEnabled(false);
				shuffle.setEnabled(true);
				stop.setEnabled(false);
				ready.setEnabled(true);
				result.setText(getString(R.string.fail));
				result.setTextColor(- 769226);
				answerIndex = 0;
				// refreshTask stays null until the first Start, so the null check guards a Stop
				// before any game has started.
				if (refreshTask != null) {
					refreshTask.cancel();
				}
				// Reveals the full deal; this relies on Ready having filled answerList with twelve
				// codes.
				for (int index = 0; index < 12; index++) {
					_displayCard(index, answerList.get(index));
				}
			}
		});
		
		// Each image view passes its zero-based position, matching the index into answerList.
		image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(0);
			}
		});
		
		image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(1);
			}
		});
		
		image3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(2);
			}
		});
		
		image4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(3);
			}
		});
		
		image5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(4);
			}
		});
		
		image6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(5);
			}
		});
		
		image7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(6);
			}
		});
		
		image8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(7);
			}
		});
		
		image9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(8);
			}
		});
		
		image10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(9);
			}
		});
		
		image11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(10);
			}
		});
		
		image12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_selectImage(11);
			}
		});
	}
	
	/**
	 * Draws the preview grid: the column follows the group's place in selectedCards and the row
	 * follows the card number, so image6 shows selectedCards.charAt(1) + "2".
	 */
	private void initializeLogic() {	
		result.setText("");
		
		start.setEnabled(false);
		shuffle.setEnabled(true);
		stop.setEnabled(false);
		
		// Adds twelve codes without clearing; Ready clears the pool before dealing, so these
		// entries never reach a deal.
		for (int i = 0; i < selectedCards.length(); i++) {
			for (int j = 1; j <= 3; j++) {
				srcList.add(selectedCards.charAt(i) + Integer.toString(j));
			}
		}
		
		_displayImage1(selectedCards.charAt(0) + Integer.toString(1));
		_displayImage2(selectedCards.charAt(1) + Integer.toString(1));
		_displayImage3(selectedCards.charAt(2) + Integer.toString(1));
		_displayImage4(selectedCards.charAt(3) + Integer.toString(1));
		_displayImage5(selectedCards.charAt(0) + Integer.toString(2));
		_displayImage6(selectedCards.charAt(1) + Integer.toString(2));
		_displayImage7(selectedCards.charAt(2) + Integer.toString(2));
		_displayImage8(selectedCards.charAt(3) + Integer.toString(2));
		_displayImage9(selectedCards.charAt(0) + Integer.toString(3));
		_displayImage10(selectedCards.charAt(1) + Integer.toString(3));
		_displayImage11(selectedCards.charAt(2) + Integer.toString(3));
		_displayImage12(selectedCards.charAt(3) + Integer.toString(3));	
		
	}
	
	/**
	 * Handles one click in the current triple; the branches run in sequence, and the increment at
	 * the end moves to the next state.
	 */
	private void _selectImage(final double _index) {
	// A move is counted once per triple, on its first card.
	if (cardsSelected == 0) {
			prevSelected1 = answerList.get((int)(_index));
			prevSelectedIndex1 = _index;
			// Dealt codes are two characters long, so the substring is the whole code.
			_displayCard(_index, prevSelected1.substring(0, 2));
			moves_count.setText(getString(R.string.movesCount) + Integer.toString(++movesCount));
		}
		if (cardsSelected == 1) {
			prevSelected2 = answerList.get((int)(_index));
			prevSelectedIndex2 = _index;
			_displayCard(_index, prevSelected2.substring(0, 2));
		}
		if (cardsSelected == 2) {
			prevSelectedIndex3 = _index;
			prevSelected3 = answerList.get((int)(_index));
			_displayCard(_index, prevSelected3.substring(0, 2));
		}
		// A fourth click only resolves the triple; the clicked card is not revealed.
		if (cardsSelected == 3) {				
			// Matches when all three share their first letter, for example "b1", "b3" and "b2".
			if (prevSelected1.substring(0, 1).equals(prevSelected2.substring(0, 1)) && prevSelected2.substring(0, 1).equals(prevSelected3.substring(0, 1))) {
				// Redrawing the face image keeps the card disabled, so the matched triple stays
				// face up.
				_displayCard(prevSelectedIndex2, prevSelected2.substring(0, 2));
				
				Intent tostart = new Intent(Intent.ACTION_VIEW);
				
				switch (prevSelected2.substring(0, 1)) {
					case "a": path = "https://youtu.be/K_13zMSoIbI";
						break;
					case "b": path = "https://youtu.be/i5rWMyktj8w";
						break;
					case "c": path = "https://youtu.be/K-5gtUZvmBM";
						break;
					case "d": path = "https://youtu.be/KKFebc80mNY";
						break;		
					case "f": path = "https://youtu.be/YVx2EHXF5po";
						break;				
				}
					
				tostart.setDataAndType(Uri.parse(path),"text/html");
				// A chooser lets the user pick which app handles the link.
				startActivity(Intent.createChooser(tostart,"Complete action using"));	
			}
			else {
				// On a mismatch the three cards show the back again, which re-enables them for
				// later clicks.
				_displayCard(prevSelectedIndex1, "xx");
				_displayCard(prevSelectedIndex2, "xx");
				_displayCard(prevSelectedIndex3, "xx");
			}
			// Set to -1 so that the increment below leaves it at 0 for the next triple.
			cardsSelected = - 1;
			prevSelected1 = "";
			prevSelected2 = "";
			prevSelected3 = "";
			prevSelectedIndex1 = - 1;
			prevSelectedIndex2 = - 1;
			prevSelectedIndex3 = - 1;
		}
		
		cardsSelected = cardsSelected + 1;
		// Checked after every click, since any reveal might complete the board.
		_decideSuccess();
	}
	
	
	private void _decideSuccess() {
		// A win needs every image view disabled, meaning all twelve cards are face up.
		isSuccess = true;
		if (image1.isEnabled()) {
			isSuccess = false;
		}
		if (image2.isEnabled()) {
			isSuccess = false;
		}
		if (image3.isEnabled()) {
			isSuccess = false;
		}
		if (image4.isEnabled()) {
			isSuccess = false;
		}
		if (image5.isEnabled()) {
			isSuccess = false;
		}
		if (image6.isEnabled()) {
			isSuccess = false;
		}
		if (image7.isEnabled()) {
			isSuccess = false;
		}
		if (image8.isEnabled()) {
			isSuccess = false;
		}
		if (image9.isEnabled()) {
			isSuccess = false;
		}
		if (image10.isEnabled()) {
			isSuccess = false;
		}
		if (image11.isEnabled()) {
			isSuccess = false;
		}
		if (image12.isEnabled()) {
			isSuccess = false;
		}
		
		if (isSuccess) {
			start.setEnabled(false);
			shuffle.setEnabled(true);
			stop.setEnabled(false);
			ready.setEnabled(true);
			result.setText(getString(R.string.win));
			result.setTextColor(-12627531);
			// Stops the clock, so movesTime keeps the final elapsed seconds on screen.
			refreshTask.cancel();
		}
		
	}
	
	/**
	 * Routes positions 0 to 11 to their image view and ignores any other value; _src must have at
	 * least two characters.
	 */
	private void _displayCard(final double _index, final String _src) {
		if (_index == 0) {
			_displayImage1(_src.substring(0, 2));
		}
		if (_index == 1) {
			_displayImage2(_src.substring(0, 2));
		}
		if (_index == 2) {
			_displayImage3(_src.substring(0, 2));
		}
		if (_index == 3) {
			_displayImage4(_src.substring(0, 2));
		}
		if (_index == 4) {
			_displayImage5(_src.substring(0, 2));
		}
		if (_index == 5) {
			_displayImage6(_src.substring(0, 2));
		}
		if (_index == 6) {
			_displayImage7(_src.substring(0, 2));
		}
		if (_index == 7) {
			_displayImage8(_src.substring(0, 2));
		}
		if (_index == 8) {
			_displayImage9(_src.substring(0, 2));
		}
		if (_index == 9) {
			_displayImage10(_src.substring(0, 2));
		}
		if (_index == 10) {
			_displayImage11(_src.substring(0, 2));
		}
		if (_index == 11) {
			_displayImage12(_src.substring(0, 2));
		}
	}
	
	
	/**
	 * Disables the view first and re-enables it only for the back, so only hidden cards respond to
	 * clicks; _displayImage2 to _displayImage12 follow the same pattern.
	 */
	private void _displayImage1(final String _value) {
		image1.setEnabled(false);
		image1.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image1.setEnabled(true);
		}
	}
	
	
	private void _displayImage2(final String _value) {
		image2.setEnabled(false);
		image2.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image2.setEnabled(true);
		}
	}
	
	
	private void _displayImage3(final String _value) {
		image3.setEnabled(false);
		image3.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image3.setEnabled(true);
		}
	}
	
	
	private void _displayImage4(final String _value) {
		image4.setEnabled(false);
		image4.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image4.setEnabled(true);
		}
	}
	
	
	private void _displayImage5(final String _value) {
		image5.setEnabled(false);
		image5.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image5.setEnabled(true);
		}
	}
	
	
	private void _displayImage6(final String _value) {
		image6.setEnabled(false);
		image6.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image6.setEnabled(true);
		}
	}
	
	
	private void _displayImage7(final String _value) {
		image7.setEnabled(false);
		image7.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image7.setEnabled(true);
		}
	}
	
	
	private void _displayImage8(final String _value) {
		image8.setEnabled(false);
		image8.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image8.setEnabled(true);
		}
	}
	
	
	private void _displayImage9(final String _value) {
		image9.setEnabled(false);
		image9.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image9.setEnabled(true);
		}
	}
	
	
	private void _displayImage10(final String _value) {
		image10.setEnabled(false);
		image10.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image10.setEnabled(true);
		}
	}
	
	
	private void _displayImage11(final String _value) {
		image11.setEnabled(false);
		image11.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image11.setEnabled(true);
		}
	}
	
	
	private void _displayImage12(final String _value) {
		image12.setEnabled(false);
		image12.setImageResource(cardResources.get("card_" + _value));
		if (_value.equals("xx")) {
			image12.setEnabled(true);
		}
	}
	
	
	private void _displayMoveCount() {
		// Shows the move label followed by the current count.
		moves_count.setText(getString(R.string.movesCount) + Integer.toString(movesCount));
	}
	
	
	private void _displayTimeCount() {
		// The task runs on the timer's own thread, so the counter and text update are posted to
		// the UI thread.
		refreshTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						movesTime++;
						moves_time.setText(getString(R.string.movesTime) + String.valueOf(movesTime));
					}
				});
			}
		};
		// No delay and a 1000 ms period: the first tick runs at once and sets movesTime to 1.
		timer.scheduleAtFixedRate(refreshTask, 0, 1000);
	}
	
	
	/**
	 * Shows a short toast using the application context.
	 */
	private void showMessage(final String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Returns a value from _min to _max inclusive; for 0 and 11, nextInt(12) yields 0..11.
	 */
	private int getRandom(final int _min, final int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	
	/**
	 * Collects the positions the list reports as checked and returns them as doubles.
	 */
	public ArrayList<Double> getCheckedItemPositionsToArray(final ListView _list) {
		ArrayList<Double> _result = new ArrayList<>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// A SparseBooleanArray can hold false entries, so each value is tested before its key
			// is added.
			if (_arr.valueAt(_iIdx)) {
				_result.add((double) _arr.keyAt(_iIdx));
			}
		}
		return _result;
	}
	
	/**
	 * Views bound by initialize; all are null until it runs in onCreate.
	 */
	private LinearLayout linear1;
	private LinearLayout linear5;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private TextView result;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	private ImageView image5;
	private ImageView image6;
	private ImageView image7;
	private ImageView image8;
	private ImageView image9;
	private ImageView image10;
	private ImageView image11;
	private ImageView image12;
	private Button ready;
	private Button shuffle;
	private Button start;
	private Button stop;
	private TextView moves_count;
	private TextView moves_time;
}
