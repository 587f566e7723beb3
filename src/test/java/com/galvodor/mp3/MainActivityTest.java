/*
 * Drives MainActivity under Robolectric. setUp registers a fake length for every track URL,
 * creates the activity and reads its private player. Each test then presses views, moves the main
 * looper's clock and checks the player state, the labels, the seek bar and the "Ads" log lines
 * that the ad stubs write. The tests read the activity's fields songs_urls, songs_name, sb,
 * updateSeekBar and mInterstitialAd directly from the same package.
 */
package com.galvodor.mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleDurationShadow.class)
public class MainActivityTest {

	private MainActivity activity;
	private MediaPlayer player;

	@Before
	public void setUp() {
		// buildActivity only constructs the activity, so songs_urls can be read and its lengths
		// registered before setup() runs onCreate and the player first loads a track.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The media server's tracks: track i lasts (i + 1) * 65 s.
		for (int i = 0; i < controller.get().songs_urls.length; i++) {
			// For example, track 2 lasts 3 × 65000 = 195000 ms, which the label shows as "3:15".
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(controller.get().songs_urls[i]),
					new MediaInfo((i + 1) * 65000, 0));
		}
		activity = controller.setup().get();
		// The assertions assume that the activity keeps this one player instance for every track
		// it plays.
		player = ReflectionHelpers.getField(activity, "mediaPlayer");
	}

	@After
	public void tearDown() {
		activity.finish();
	}

	private TextView text(int id) {
		return activity.findViewById(id);
	}

	private void pick(int position) {
		ListView lv = activity.findViewById(R.id.lv);
		// With a null view the listener gets no row, and the position also serves as the row id.
		lv.performItemClick(null, position, position);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private int playIcon() {
		// Gives the drawable resource the background was built from, so the icons are compared as
		// resource ids.
		return shadowOf(activity.findViewById(R.id.imageButton_play).getBackground()).getCreatedFromResId();
	}

	private void assertPlaying(int track, String length) {
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource(activity.songs_urls[track]), shadowOf(player).getDataSource());
		assertEquals(activity.songs_name[track], text(R.id.name).getText().toString());
		assertEquals(length, text(R.id.textViewDuration).getText().toString());
		assertEquals((track + 1) * 65000, activity.sb.getMax());
	}

	private void offline(int track) {
		// From then on, setting this URL as the player's data source throws the IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity.songs_urls[track]), new IOException("offline"));
	}

	private static void idle(long millis) {
		// Moves the main looper's clock forward by millis and runs the tasks that fall due in that
		// span.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	private static long logs(String part) {
		// Counts the log lines under the "Ads" tag, written by the ad stubs, whose message
		// contains part.
		return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.contains(part)).count();
	}

	@Test
	public void startShowsTracksControlsAndAds() {
		ListView lv = activity.findViewById(R.id.lv);
		// There are 71 tracks, so index 70 is the last one.
		assertEquals(71, lv.getAdapter().getCount());
		TextView row = lv.getAdapter().getView(70, null, lv).findViewById(R.id.tx);
		assertEquals(activity.songs_name[70], row.getText().toString());
		for (int id : new int[] { R.id.imageButton_prev, R.id.imageButton_play, R.id.imageButton_next,
				R.id.seekBar, R.id.name, R.id.textViewCurrentTime, R.id.textViewDuration }) {
			assertNotNull(activity.findViewById(id));
		}
		assertEquals(1, logs("banner: request loaded"));
		assertEquals(1, logs(activity.getString(R.string.admob_intersitials) + ": loaded"));
		idle(1000);
		// The label reads "0:00" after a second even though nothing has been played.
		assertEquals("0:00", text(R.id.textViewCurrentTime).getText().toString());
	}

	@Test
	public void pickPlaysTheTrackAndStartsTheUpdater() {
		pick(2);
		assertPlaying(2, "3:15");
		assertEquals(android.R.drawable.ic_media_pause, playIcon());
		assertTrue(activity.updateSeekBar.isAlive());
		// A track that cannot be fetched is not started.
		offline(6);
		pick(6);
		assertFalse(player.isPlaying());
	}

	@Test
	public void playPausesAndResumes() {
		click(R.id.imageButton_play);
		assertPlaying(0, "1:05");
		// Ten seconds of looper time pass, so the resumed position must be at least 10000.
		idle(10000);
		click(R.id.imageButton_play);
		assertFalse(player.isPlaying());
		assertEquals(android.R.drawable.ic_media_play, playIcon());
		click(R.id.imageButton_play);
		assertPlaying(0, "1:05");
		assertTrue(player.getCurrentPosition() >= 10000);
	}

	@Test
	public void nextPlaysTheFollowingTrackAndWrapsToTheFirst() {
		pick(2);
		click(R.id.imageButton_next);
		assertPlaying(3, "4:20");
		// From the last index, 70, next wraps around to 0.
		pick(70);
		click(R.id.imageButton_next);
		assertPlaying(0, "1:05");
		offline(1);
		// Next from 0 goes to track 1, which is now offline.
		click(R.id.imageButton_next);
		assertFalse(player.isPlaying());
	}

	@Test
	public void previousPlaysTheTrackBeforeAndWrapsToTheLast() {
		pick(3);
		click(R.id.imageButton_prev);
		assertPlaying(2, "3:15");
		click(R.id.imageButton_play);
		pick(0);
		click(R.id.imageButton_prev);
		// Previous from 0 wraps to track 70, which lasts 71 × 65000 = 4615000 ms, that is 1 h 16
		// min 55 s.
		assertPlaying(70, "1:16:55");
		// Previous from 70 goes to track 69, which is now offline.
		offline(69);
		click(R.id.imageButton_prev);
		assertFalse(player.isPlaying());
	}

	@Test
	public void releasingTheThumbSeeks() {
		pick(5);
		activity.sb.setProgress(30000);
		// No touch happens here, so the listener's release callback is called by hand.
		shadowOf(activity.sb).getOnSeekBarChangeListener().onStopTrackingTouch(activity.sb);
		ShadowLooper.idleMainLooper();
		assertEquals(30000, player.getCurrentPosition());
	}

	@Test
	public void progressFollowsEveryTrackPlayed() throws InterruptedException {
		// Registering track 0 again shortens it to 2 s, so idle(3000) runs it to the end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.songs_urls[0]), new MediaInfo(2000, 0));
		pick(0);
		idle(3000);
		// The real sleeps give updateSeekBar, a separate thread outside the looper clock, time to
		// post its updates.
		Thread.sleep(1200);
		pick(1);
		// Twenty seconds into track 1 the track is paused, so the label must read "0:20" and the
		// bar must match the paused position.
		idle(20000);
		click(R.id.imageButton_play);
		Thread.sleep(1200);
		idle(1000);
		assertEquals(player.getCurrentPosition(), activity.sb.getProgress());
		assertEquals("0:20", text(R.id.textViewCurrentTime).getText().toString());
	}

	@Test
	public void timerFormatsHoursOnlyWhenNonzero() {
		assertEquals("1:05", activity.milliSecondsToTimer(65000));
		// 3725000 ms is 1 h 2 min 5 s: the minutes are not padded when hours show, and the seconds
		// are padded.
		assertEquals("1:2:05", activity.milliSecondsToTimer(3725000));
	}

	@Test
	public void eachActionShowsALoadedInterstitialAndRequestsAnother() {
		pick(1);
		click(R.id.imageButton_play);
		click(R.id.imageButton_next);
		click(R.id.imageButton_prev);
		// The four actions (pick, play, next, prev) each show one interstitial.
		assertEquals(4, logs("shown and closed"));
		// One at the start, then for each show one on closing and one after it.
		assertEquals(9, logs(": loaded"));
		// The load that follows the last show leaves the interstitial loaded.
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void backStopsPlaybackAndTheTimerAndFinishes() throws InterruptedException {
		pick(4);
		activity.onBackPressed();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
		assertTrue(activity.isFinishing());
		// The marker "x" must survive two seconds, proving that nothing updates the label after
		// back.
		text(R.id.textViewCurrentTime).setText("x");
		idle(2000);
		assertEquals("x", text(R.id.textViewCurrentTime).getText().toString());
		// Waits up to two seconds of real time for the updater thread to end.
		activity.updateSeekBar.join(2000);
		assertFalse(activity.updateSeekBar.isAlive());
	}

	@Test
	public void backBeforeAnythingWasPlayedFinishes() {
		// No track was ever set, so back has to handle a player that never started.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
