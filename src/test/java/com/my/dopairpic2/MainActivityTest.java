/*
 * Drives the pair-picture game's main screen under Robolectric by clicking its buttons and card
 * images, then reading back which drawable each of the twelve places shows, which buttons are
 * enabled and what the result, moves and time texts say. Each test starts from launch() and clicks
 * through click(), so work the click posts to the main looper runs before anything is read. Card
 * resource names follow card_<group><row>, so the helpers find a card's group at character index
 * 5. readyAndStart and playToWin chain Ready, Start and card clicks in the order the tests rely
 * on: Ready deals face up, Start turns cards down, and card clicks make attempts.
 */
package com.my.dopairpic2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Maps a place index to its view id, so place 0 is image1 and place 11 is image12; the shuffle
	 * test reads places as three rows of four, place = row * 4 + column, so place 6 is the second
	 * row's third column.
	 */
	static final int[] IMAGES = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6,
			R.id.image7, R.id.image8, R.id.image9, R.id.image10, R.id.image11, R.id.image12};
	
	/** Starts the activity that the manifest's launcher entry names, as the launcher would. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Asking the package manager for the launch intent makes the test follow whatever activity
		// the manifest marks as launcher.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and becoming visible, so its
		// views can be read on return.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}
	
	/** The resource name of the drawable that a place shows, such as card_a1 or hidden. */
	static String shown(Activity activity, int place) {
		ImageView image = activity.findViewById(IMAGES[place]);
		// Robolectric's drawable shadow keeps the resource id the drawable was created from;
		// getResourceEntryName drops the package and type, leaving names such as card_b2.
		return activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}
	
	private static String[] board(Activity activity) {
		String[] names = new String[12];
		for (int place = 0; place < 12; place++) {
			names[place] = shown(activity, place);
		}
		return names;
	}
	
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs anything the click posted to the main looper before the caller reads the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	private static boolean enabled(Activity activity, int id) {
		return activity.findViewById(id).isEnabled();
	}
	
	/** The places dealt the given group, read from the face-up board after Ready. */
	private static List<Integer> placesOf(String[] dealt, char group) {
		List<Integer> places = new ArrayList<>();
		for (int place = 0; place < 12; place++) {
			// Index 5 is the letter right after card_, so card_c3 belongs to group c.
			if (dealt[place].charAt(5) == group) {
				places.add(place);
			}
		}
		return places;
	}
	
	private static void reveal(Activity activity, List<Integer> places) {
		for (int place : places) {
			click(activity, IMAGES[place]);
		}
	}
	
	/** Reveals each group's three cards in the dealt order of groups, each attempt resolved by a face-down card. */
	private static void playToWin(Activity activity, String[] dealt) {
		Set<Character> found = new HashSet<>();
		for (String card : dealt) {
			// Set.add returns true only the first time a letter is seen, so each group is revealed
			// once, in the order its first card appears in dealt.
			if (found.add(card.charAt(5))) {
				reveal(activity, placesOf(dealt, card.charAt(5)));
				// Once the fourth group is found no further click is made; for earlier groups the
				// first enabled image is clicked to resolve the finished attempt.
				for (int place = 0; place < 12 && found.size() < 4; place++) {
					if (enabled(activity, IMAGES[place])) {
						click(activity, IMAGES[place]);
						break;
					}
				}
			}
		}
	}
	
	private static String[] readyAndStart(Activity activity) {
		click(activity, R.id.ready);
		// The board is read between Ready and Start because Ready shows the deal face up and Start
		// turns every card to hidden.
		String[] dealt = board(activity);
		click(activity, R.id.start);
		return dealt;
	}
	
	private static void waitTicks(long millis) throws InterruptedException {
		// The game clock is checked against real elapsed time, so the thread really sleeps before
		// idling runs whatever updates are due.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static void assertButtons(Activity activity, boolean ready, boolean shuffle, boolean start, boolean stop) {
		// Comparing whole lists puts all four states, in the order Ready, Shuffle, Start, Stop,
		// into any failure message.
		assertEquals(Arrays.asList(ready, shuffle, start, stop), Arrays.asList(enabled(activity, R.id.ready),
				enabled(activity, R.id.shuffle), enabled(activity, R.id.start), enabled(activity, R.id.stop)));
	}
	
	@Test
	public void launchShowsTheFirstGroupsFaceUp() throws Exception {
		Activity activity = launch();
		// Before any shuffle each column holds one group from a to d, rows 1 to 3, and all three
		// texts are empty.
		assertEquals(Arrays.asList("card_a1", "card_b1", "card_c1", "card_d1", "card_a2", "card_b2", "card_c2", "card_d2",
				"card_a3", "card_b3", "card_c3", "card_d3"), Arrays.asList(board(activity)));
		assertButtons(activity, true, true, false, false);
		assertEquals("", text(activity, R.id.result) + text(activity, R.id.movesCount) + text(activity, R.id.movesTime));
	}
	
	@Test
	public void shuffleShowsFourDistinctGroupsOutOfAllFive() throws Exception {
		Activity activity = launch();
		Set<Character> seen = new HashSet<>();
		// Across twenty shuffles each of the five letters a, b, c, d and f is expected to show up
		// at least once in seen.
		for (int round = 0; round < 20; round++) {
			click(activity, R.id.shuffle);
			String[] board = board(activity);
			Set<Character> groups = new HashSet<>();
			for (int column = 0; column < 4; column++) {
				char group = board[column].charAt(5);
				assertTrue("abcdf".indexOf(group) >= 0);
				groups.add(group);
				for (int row = 0; row < 3; row++) {
					// Each column holds one group in row order: if column 2 shows group f, places
					// 2, 6 and 10 must be card_f1, card_f2 and card_f3.
					assertEquals("card_" + group + (row + 1), board[row * 4 + column]);
				}
			}
			assertEquals(4, groups.size());
			seen.addAll(groups);
			assertFalse(enabled(activity, R.id.start));
		}
		assertEquals(5, seen.size());
	}
	
	@Test
	public void readyDealsEachCardOnceFaceUp() throws Exception {
		Activity activity = launch();
		click(activity, R.id.shuffle);
		String[] preview = board(activity);
		click(activity, R.id.ready);
		String[] dealt = board(activity);
		// Sorting both copies compares them as multisets: Ready may move cards between places but
		// must deal exactly the twelve previewed.
		Arrays.sort(preview);
		Arrays.sort(dealt);
		assertEquals(Arrays.asList(preview), Arrays.asList(dealt));
		for (int id : IMAGES) {
			assertFalse(enabled(activity, id));
		}
		assertButtons(activity, true, true, true, false);
	}
	
	@Test
	public void startTurnsEveryCardFaceDown() throws Exception {
		Activity activity = launch();
		readyAndStart(activity);
		for (int place = 0; place < 12; place++) {
			assertEquals("hidden", shown(activity, place));
			assertTrue(enabled(activity, IMAGES[place]));
		}
		assertEquals("Moves: 0", text(activity, R.id.movesCount));
		assertButtons(activity, false, false, false, true);
	}
	
	@Test
	public void anAttemptHidesAMissAndKeepsAMatchOpeningItsLink() throws Exception {
		Activity activity = launch();
		String[] dealt = readyAndStart(activity);
		// The first card of groups a, b and c makes a three-card attempt with no match.
		List<Integer> miss = Arrays.asList(placesOf(dealt, 'a').get(0), placesOf(dealt, 'b').get(0), placesOf(dealt, 'c').get(0));
		reveal(activity, miss);
		for (int place : miss) {
			assertEquals(dealt[place], shown(activity, place));
		}
		assertEquals("Moves: 1", text(activity, R.id.movesCount));
		int fourth = placesOf(dealt, 'd').get(0);
		// This fourth click resolves the miss: the three revealed cards and the clicked card all
		// end up hidden and clickable again.
		click(activity, IMAGES[fourth]);
		for (int place : Arrays.asList(miss.get(0), miss.get(1), miss.get(2), fourth)) {
			assertEquals("hidden", shown(activity, place));
			assertTrue(enabled(activity, IMAGES[place]));
		}
		// A miss must not start any activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		
		String[][] links = {{"a", "https://youtu.be/K_13zMSoIbI"}, {"b", "https://youtu.be/i5rWMyktj8w"}};
		for (String[] link : links) {
			List<Integer> group = placesOf(dealt, link[0].charAt(0));
			reveal(activity, group);
			// The resolving click leaves that card face down, while the matched group stays face
			// up and disabled and a chooser wrapping a VIEW intent for the group's link is
			// started.
			click(activity, IMAGES[fourth]);
			assertEquals("hidden", shown(activity, fourth));
			for (int place : group) {
				assertEquals(dealt[place], shown(activity, place));
				assertFalse(enabled(activity, IMAGES[place]));
			}
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link[1], view.getData().toString());
		}
		// Three attempts in all: the miss plus the a and b matches.
		assertEquals("Moves: 3", text(activity, R.id.movesCount));
	}
	
	@Test
	public void findingEveryGroupWins() throws Exception {
		Activity activity = launch();
		playToWin(activity, readyAndStart(activity));
		assertEquals(activity.getString(R.string.win), text(activity, R.id.result));
		assertEquals(-12627531, ((TextView) activity.findViewById(R.id.result)).getCurrentTextColor());
		// After a win only Ready and Shuffle stay enabled.
		assertButtons(activity, true, true, false, false);
	}
	
	@Test
	public void stopShowsTheDealFaceUpAndReadyClearsTheResult() throws Exception {
		Activity activity = launch();
		String[] dealt = readyAndStart(activity);
		click(activity, IMAGES[0]);
		click(activity, R.id.stop);
		assertEquals(activity.getString(R.string.fail), text(activity, R.id.result));
		assertEquals(-769226, ((TextView) activity.findViewById(R.id.result)).getCurrentTextColor());
		// Stop shows every card of the deal face up in its dealt place, though only one had been
		// revealed.
		assertEquals(Arrays.asList(dealt), Arrays.asList(board(activity)));
		for (int id : IMAGES) {
			assertFalse(enabled(activity, id));
		}
		assertButtons(activity, true, true, false, false);
		click(activity, R.id.ready);
		assertEquals("", text(activity, R.id.result));
	}
	
	@Test
	public void eachGameClockCountsFromOneBySecondsUntilTheGameEnds() throws Exception {
		Activity activity = launch();
		String[] dealt = readyAndStart(activity);
		// Half a second after Start the text already reads 1, so counting starts at one, and at
		// 1.5 seconds it reads 2.
		waitTicks(500);
		assertEquals("Time: 1", text(activity, R.id.movesTime));
		waitTicks(1000);
		assertEquals("Time: 2", text(activity, R.id.movesTime));
		playToWin(activity, dealt);
		String atWin = text(activity, R.id.movesTime);
		// Waiting 1.2 seconds spans more than one tick, so an unchanged text shows the clock
		// stopped at the win.
		waitTicks(1200);
		assertEquals(atWin, text(activity, R.id.movesTime));
		
		// A second game must count from one again rather than carry on from the first game's time.
		readyAndStart(activity);
		waitTicks(500);
		assertEquals("Time: 1", text(activity, R.id.movesTime));
		waitTicks(1000);
		assertEquals("Time: 2", text(activity, R.id.movesTime));
		click(activity, R.id.stop);
		String atStop = text(activity, R.id.movesTime);
		waitTicks(1200);
		assertEquals(atStop, text(activity, R.id.movesTime));
	}
	
	@Test
	public void simpleChronoIsDeclaredAndStarts() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, simpleChrono.class);
		// A non-null resolve means the manifest declares simpleChrono.
		assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
		assertFalse(Robolectric.buildActivity(simpleChrono.class, intent).setup().get().isFinishing());
	}
	
	@Test
	public void checkedPositionsLeaveOutThoseHeldFalse() throws Exception {
		MainActivity activity = (MainActivity) launch();
		ListView list = new ListView(activity);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, new String[] {"a", "b", "c"}));
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		list.setItemChecked(0, false);
		// Checking 0 and 2 and then unchecking 0 can leave position 0 held as false in the list's
		// checked states, so a result of just [2.0] shows false entries are skipped and positions
		// come back as doubles.
		assertEquals(Arrays.asList(2.0), activity.getCheckedItemPositionsToArray(list));
	}
}
