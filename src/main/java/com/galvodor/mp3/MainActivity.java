/*
 * Streams a fixed playlist of remote MP3 tracks through one MediaPlayer and shows banner and
 * interstitial ads. onCreate wires everything together. The list, next, previous and play handlers
 * each load a track by index into the shared player and record that index in counter. The seek bar
 * and time labels mirror the player: a background thread, started by the first track played from
 * the list or play button, polls the position into currentPosition every half second, and a
 * self-restarting CountDownTimer copies it into the current-time label about once a second.
 * Pressing back stops the player and the timer before the activity finishes, which also ends the
 * polling loop.
 */
package com.galvodor.mp3;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class MainActivity extends Activity implements View.OnClickListener {

	AudioManager audioManager;
	/**
	 * Single player reused for every track; each track change from the list, next or previous
	 * resets it and loads a new URL.
	 */
	private MediaPlayer mediaPlayer;
	private TextView name;
	private TextView txt_song_title;
	SeekBar sb;
	/**
	 * Last position in milliseconds read by the polling thread; the repeating timer and the seek
	 * bar stop handler display it.
	 */
	public int currentPosition;
	/**
	 * Held in a field so onFinish can restart it and onBackPressed can cancel it.
	 */
	CountDownTimer timer;
	/**
	 * Set once, when the polling thread begins, from whatever track is loaded at that moment.
	 */
	public long totalDuration;
	/**
	 * Created in onCreate but started only from the list click or play handler, guarded by up so
	 * start is called at most once.
	 */
	Thread updateSeekBar;
	/**
	 * Duration in milliseconds of the loaded track, refreshed after each start and shown in the
	 * duration label.
	 */
	private int total;

	/**
	 * Overwritten in onCreate for every index below songs_urls.length; the title label reads from
	 * here, not from songs_name.
	 */
	public String songs_title[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * songs_urls, songs_name and songs_title are indexed in parallel. Position i in the list plays
	 * songs_urls[i] and shows songs_title[i].
	 */
	final String songs_urls[] = {

			"http://media.example/public/s/zys/TfDNLEYW9j4oj5VTD3EozKYI9.mp3",
			"http://media.example/public/s/14G/I47cAxLzeMw9O51ZPI8a45mTq.mp3",
			"http://media.example/public/s/uQV/j67sSm885atjLD9LFGEiJ3lEC.mp3",
			"http://media.example/public/s/bbk/4ZZOzAY4zRoytJ7xMfoV7NdPB.mp3",
			"http://media.example/public/s/sqJ/GYOpYLFo8nmpCrN2LlLN-8u8K.mp3",
			"http://media.example/public/s/D8P/xuRnqpgWaqNh5ARwcI6Pt4yEV.mp3",
			"http://media.example/public/s/iNL/kjNir0YcOisd3BA13dH3wjI1p.mp3",
			"http://media.example/public/s/Vgc/DdPG5hB7mpiu2tsbGbScam2CE.mp3",
			"http://media.example/public/s/pc7/t73eUTflNRXxofjcw07WyTQec.mp3",
			"http://media.example/public/s/4AY/ym9uLVb6NdQgwKHx1JfDf3pyi.mp3",
			"http://media.example/public/s/tbg/lr0q40bQ0eMUxoHF8YGf9ZG94.mp3",
			"http://media.example/public/s/VxX/U5xCcgX1x2Li6s4Xj6eLjLMKZ.mp3",
			"http://media.example/public/s/zoC/q-ZkDyW9PKfKI4yQryVuKFiYT.mp3",
			"http://media.example/public/s/v8X/XgYHCxPRIeak-YutKUJsP2ki0.mp3",
			"http://media.example/public/s/Vpk/JDu-CCVRs0ouxouHGcPQsQxdw.mp3",
			"http://media.example/public/s/KOz/FmGETvt9ir45tklrP0FlzNReN.mp3",
			"http://media.example/public/s/Gkq/ZMEeLxxsWdzQDUkT7oUyJMtOh.mp3",
			"http://media.example/public/s/Ppx/leTOAXFg92QAKu6v2k2s2uZuZ.mp3",
			"http://media.example/public/s/jOE/UvhIm5Tts9bME2VUIWYwgAOFs.mp3",
			"http://media.example/public/s/tPI/b8r13DvPWjzTHYsQRjvp2cfAZ.mp3",
			"http://media.example/public/s/-NI/R9hM71QACcUOhLrkYtOATSr2T.mp3",
			"http://media.example/public/s/K8O/x9EiMrOGYFNkSXid33wuAXjCB.mp3",
			"http://media.example/public/s/1TN/53FAn5WQYStaaErcdLSXnOr3A.mp3",
			"http://media.example/public/s/tQA/dDpemImn5vaCcMl0p7ZGZmL2J.mp3",
			"http://media.example/public/s/6b9/BpTaCOqxgARgp3mJW7hUm1ONd.mp3",
			"http://media.example/public/s/mll/YkDrE7JXC-y60TQmM4BcBVMxi.mp3",
			"http://media.example/public/s/QDS/nRvog1mSGO52vIUolbxPujXxR.mp3",
			"http://media.example/public/s/YbX/q3SUyAYY06e53dzauAOHAvfUQ.mp3",
			"http://media.example/public/s/aaj/D71wQyyJEYwvFx9b5cWnFmpik.mp3",
			"http://media.example/public/s/H9p/okkQzBqOry43Vfl-87eDne1Et.mp3",
			"http://media.example/public/s/2L0/FB0Oz4gsMFHMcAbBX-1dAUqLd.mp3",
			"http://media.example/public/s/WmT/w2IvqSujR3o5Vw56-GVNKpblr.mp3",
			"http://media.example/public/s/2ga/F0vohjpTXXGt4CtlMeG3M-rjO.mp3",
			"http://media.example/public/s/o0U/wxwnFG0gn4pZKA0-GohZWjO4z.mp3",
			"http://media.example/public/s/cTA/LGEEmD5JkgK-yX7MQukfyWAa1.mp3",
			"http://media.example/public/s/LFP/6ljZU94mVoKcRdKC2i58n4mXE.mp3",
			"http://media.example/public/s/ZGd/xilkN6bH-R1zAIzL8QOtquTd1.mp3",
			"http://media.example/public/s/ybc/8xOjgJWeD5Tx6r-XtZqUcZcbv.mp3",
			"http://media.example/public/s/S1C/tl67MU6lstCI9qxF1cfvYkybA.mp3",
			"http://media.example/public/s/nf-/UMbVImcGC4HmIeNDYvYJLbPgo.mp3",
			"http://media.example/public/s/v1R/l6OFM32ZUKzHpU75HUydwWbkQ.mp3",
			"http://media.example/public/s/t1b/zyQ-B9HY0CVCDUdlFWZOdPcIE.mp3",
			"http://media.example/public/s/7hj/lpDq4p0yHXmhPDEfcht7mtZJl.mp3",
			"http://media.example/public/s/23l/BoueVQTzJdbYxJKcvZU4zZqF6.mp3",
			"http://media.example/public/s/MTp/1LseB8b6fgv0DnIo3TeTtcwor.mp3",
			"http://media.example/public/s/rb9/9khhmDjvDbjZ2ZnWN4HL7zzn7.mp3",
			"http://media.example/public/s/b3T/8kfq5jylrbV-LfRJ8pBZmHinc.mp3",
			"http://media.example/public/s/qul/6nUNjwSEV9ipRjc9IaKT9IGJD.mp3",
			"http://media.example/public/s/ARG/jzQ4K3xURJaYcgHEyToBjIrEZ.mp3",
			"http://media.example/public/s/oit/PG-sWskBV0n-aK5jOd3ML9LDt.mp3",
			"http://media.example/public/s/zw1/qkjWOQaoJ-XgNZ3pMGCawVGj4.mp3",
			"http://media.example/public/s/dQf/mtelE4q1Z5lmo6XJVlgXDwuN9.mp3",
			"http://media.example/public/s/jin/QVIXJIHOqC8uSMjgl20pY1YuD.mp3",
			"http://media.example/public/s/QSN/WDNfpMqnGVLlHFQikvwjSoWpy.mp3",
			"http://media.example/public/s/19k/-SzbNBiNkaBbdXmIk1Hm4VoRQ.mp3",
			"http://media.example/public/s/8Vm/UIuaadnN4EGEo2eiOd-E2Etpl.mp3",
			"http://media.example/public/s/pSd/wpBVgcdO1mXmblanYjJcpeGyP.mp3",
			"http://media.example/public/s/khG/Lt5W1JGORVA9ufYDkYqC-keCu.mp3",
			"http://media.example/public/s/Irt/1vYWEIsivOEhoez2kEsJOgSpe.mp3",
			"http://media.example/public/s/QcH/suQAhxCmYmvx2mHaYeuDaFGBJ.mp3",
			"http://media.example/public/s/TUN/Pj3GbzaZbiviDx5u7I7-hazkt.mp3",
			"http://media.example/public/s/6Oq/EURmAOCDpJzPxOhgIP5XPx3c5.mp3",
			"http://media.example/public/s/YMw/e4t2w1gsxYz6gCDw95QY8rjnB.mp3",
			"http://media.example/public/s/DXV/PsqytedaQwFDKwkZIZZ4BFK2b.mp3",
			"http://media.example/public/s/Ioq/VnFCuKs61PWAe3yQtvmSyFhGK.mp3",
			"http://media.example/public/s/TI3/xNvMcuVlX0Xp1B8S07KYi7OQ0.mp3",
			"http://media.example/public/s/f7Z/9w-1kIfgGI5yVAXaqgvpLO00Y.mp3",
			"http://media.example/public/s/pGZ/0J9dPDoFxEGfe5rMqxhIWDn8u.mp3",
			"http://media.example/public/s/OQ3/Wq9pp6sKJvJZwJ4cHz0sUqAQG.mp3",
			"http://media.example/public/s/tdN/s-SvxweHNorA5NOkDeYe7Cvy7.mp3",
			"http://media.example/public/s/3GR/MRrfse0VDIKxmMP2vyjNxjCa1.mp3" };

	/**
	 * Also backs the ListView adapter, so a list position is directly an index into songs_urls; it
	 * needs at least as many entries as songs_urls for the copy loop in onCreate.
	 */
	final String[] songs_name = { "فرج يا ربي",

	"بطل وهراني",

	"املاه",

	"انا المغبون",

	"امان",

	"اهات",

	"قولوا رايكم",

	"راسي",

	"Minuit",

	"La_Camel",

	"Kutche",

	"هنا هنا",

	"Cheba",

	"البارود",

	"الليلة",

	"سلامو عليكم",

	"راني مليت",

	"ما لوفي",

	"ديرها",

	"بلادي نورم",

	"بالسلامة",

	"اشتاي سالوك",

	"الليل والنور",

	"عينيا ",

	"ويلي ويلي",

	"هيا هيا - بيت بول",

	"ليلي",

	"سميرة",

	"تندلسية",

	"باب جنة",

	"انا عاشق",

	"الهراجة",

	"الظهور يونى FOIS",

	"وهو جزء",

	"Dima Labess - Mazagan",

	"سي لافي",

	"سامبو دابا",

	"راني مرة",

	"مالجري مالجري",

	"ما عندي زهر",

	"الظلال دي لا سايت",

	"العروبي",

	"كاميرون",

	"هاويلو",

	"دوها عليا",

	"دارتني امور",

	"ارجنسي",

	"الهواري",

	"يا صعيبه",

	"يعشقوا",

	"تريجي",

	"رابا رابا",

	"ميلي حبيبتي",

	"ميلها",

	"ليلى",

	"Imagine - ft Noa",

	"هاربا - الهندية قمر",

	"Dewiche Tourneur",

	"Beibl C هي ليلة",

	"باب",

	"علاش تلوموني",

	"قولولها",

	"يا ريا",

	"وديني يا ديني",

	"طالع ذكي",

	"سيلا في",

	"لكويتني",

	"هيا يا احبابي هيا",

	"هذا اليوم",

	"هابي مون",

	"غاد من صغري" };

	/**
	 * Index of the current track, shared by the list, next, previous and play handlers; next and
	 * previous wrap around, so it stays between 0 and songs_urls.length - 1.
	 */
	private int counter = 0;
	// 1 until the seek bar updater thread has been started
	private int up = 1;

	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ImageButton btn_prev = findViewById(R.id.imageButton_prev);
		ImageButton btn_next = findViewById(R.id.imageButton_next);
		ImageButton btn_play = findViewById(R.id.imageButton_play);
		name = findViewById(R.id.name);
		TextView txt_TotalDuration = findViewById(R.id.textViewDuration);
		final TextView txt_CurrentTime = findViewById(R.id.textViewCurrentTime);

		// The banner is loaded once here and is not reloaded later by this class.
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The ad unit id comes from a string resource, and a first interstitial is requested
		// immediately so one may be ready by the first track change.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.admob_intersitials));
		requestNewInterstitial();

		// Reloading after close keeps an interstitial available for later track changes, in
		// addition to the request made right after each show.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		sb = findViewById(R.id.seekBar);

		// The thread reads mediaPlayer, which is assigned further down, so it must not be started
		// before that assignment.
		updateSeekBar = new Thread() {
			@Override
			public void run() {
				// The loop polls whatever track is loaded until the activity finishes.
				totalDuration = mediaPlayer.getDuration();
				currentPosition = 0;
				while (!isFinishing()) {
					try {
						// Sleeping first means the first read comes half a second after start; an
						// interrupt only prints a trace and the loop continues.
						sleep(500);
						currentPosition = mediaPlayer.getCurrentPosition();
						sb.setProgress(currentPosition);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};

		mediaPlayer = new MediaPlayer();

		// Routes playback through the music stream, so its volume setting applies.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		ListView lv = findViewById(R.id.lv);

		for (int i = 0; i < songs_urls.length; i++) {

			// Replacing the whole URL string with the name leaves songs_title[i] equal to
			// songs_name[i]. songs_title must be at least as long as songs_urls, or this loop throws
			// ArrayIndexOutOfBoundsException.
			songs_title[i] = songs_urls[i].replace(songs_urls[i],
					songs_name[i]);

		}

		// Each row is inflated from the text_style layout, with the name placed in its tx view.
		ListAdapter ayoubList = new ArrayAdapter<String>(this,
				R.layout.text_style, R.id.tx, songs_name);

		lv.setAdapter(ayoubList);

		sb.setMax(mediaPlayer.getDuration());

		// Seeks happen only on touch start and stop, so progress set by the poller never moves the
		// player.
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mediaPlayer.seekTo(seekBar.getProgress());
				// Shows the last polled position rather than the new seek point, so the label
				// catches up only after the next poll and timer tick.
				txt_CurrentTime.setText(milliSecondsToTimer(currentPosition));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mediaPlayer.seekTo(seekBar.getProgress());
			}

			// Left empty so the poller's programmatic setProgress calls are not echoed back into
			// the player as seeks.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});

		// Picking a row plays that track immediately; position indexes songs_urls and songs_title
		// directly.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				counter = position;
				try {
					// Reset returns the player to the idle state so a new data source can be set
					// whatever was playing before.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(songs_urls[position]);
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
					// Only IOException aborts the handler; the other exceptions are printed and
					// execution continues to prepare.
					return;
				}
				try {
					// prepare is synchronous, so this call waits on the UI thread until the remote
					// stream is ready to play.
					mediaPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);

				mediaPlayer.start();

				// Max is in milliseconds, matching the millisecond positions the poller passes to
				// setProgress.
				sb.setMax(mediaPlayer.getDuration());

				total = mediaPlayer.getDuration();

				txt_TotalDuration.setText(milliSecondsToTimer(total));
				if (up == 1) {
					updateSeekBar.start();
					up = 2;
				}
				name.setText(songs_title[position]);

				// An interstitial is shown only if one has finished loading, and a replacement is
				// requested right away.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}

			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Advances while not on the last index; with 71 URLs, counter 70 takes the else
				// branch and wraps to 0.
				if (counter < songs_urls.length - 1) {
					counter = counter + 1;
					try {
						// Any exception from reset is swallowed so the switch to the next track
						// still proceeds.
						mediaPlayer.reset();
					} catch (Exception e) {
					}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						// counter has already been advanced here, so a later press continues from
						// the new index even though the label was not updated.
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					txt_TotalDuration.setText(milliSecondsToTimer(total));
				} else {
					// Wrapping to the first track makes next cycle through the playlist endlessly.
					counter = 0;
					try {
						mediaPlayer.reset();
					} catch (Exception e) {
					}

					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					txt_TotalDuration.setText(milliSecondsToTimer(total));
				}
				// Runs after either branch, so the title always matches the counter value just
				// loaded.
				name.setText(songs_title[counter]);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}

			}
		});

		btn_prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Steps back while above 0; at index 0 the else branch wraps to the last track.
				if (counter > 0) {
					counter = counter - 1;

					try {
						mediaPlayer.reset();
					} catch (Exception e) {
					}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					txt_TotalDuration.setText(milliSecondsToTimer(total));

				} else {
					// Wrapping to songs_urls.length - 1 mirrors the wrap in the next handler.
					counter = songs_urls.length - 1;
					try {
						mediaPlayer.reset();
					} catch (Exception e) {
					}

					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}

					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					txt_TotalDuration.setText(milliSecondsToTimer(total));

				}

				// Updated after either branch so the label follows counter.
				name.setText(songs_title[counter]);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}

			}
		});

		// When playing, this pauses and shows the play icon; otherwise it sets songs_urls[counter]
		// as the data source, prepares, starts and shows the pause icon.
		btn_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mediaPlayer.isPlaying()) {
					btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
					mediaPlayer.pause();
				} else {
					btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					txt_TotalDuration.setText(milliSecondsToTimer(total));

					// Same one-time guard as in the list handler, so whichever handler starts
					// playback first launches the poller.
					if (up == 1) {
						updateSeekBar.start();
						up = 2;
					}
				}

				// Runs in both branches, so pausing also rewrites the title for the current index.
				name.setText(songs_title[counter]);

				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}

			}
		});

		// With total and interval both 1000 ms, each run ticks once and onFinish restarts it,
		// giving a repeating refresh of the current-time label about every second until
		// onBackPressed cancels it.
		timer = new CountDownTimer(1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				txt_CurrentTime.setText(milliSecondsToTimer(currentPosition));
			}

			@Override
			public void onFinish() {
				timer.start();
			}
		}.start();

	}

	/**
	 * Formats milliseconds as h:m:ss, omitting hours when zero; for example 3,725,000 gives hours
	 * 1, then 125,000 remaining gives minutes 2 and seconds 5, returning "1:2:05", while 65,000
	 * returns "1:05".
	 */
	public String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";

		// Integer division truncates, so partial seconds are dropped rather than rounded.
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		// Hours appear only for durations of at least one hour.
		if (hours > 0) {
			finalTimerString = hours + ":";
		}

		// Seconds below 10 get a leading zero so the label keeps two digits for seconds.
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		// Minutes are not padded, so 5 minutes 3 seconds reads "5:03" and with hours present it
		// reads "1:5:03".
		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		return finalTimerString;
	}

	/**
	 * Empty because every button in onCreate registers its own anonymous listener instead.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackPressed() {
		// Stopping first ends audio before the activity finishes; isFinishing then becomes true
		// and the polling loop exits.
		mediaPlayer.stop();
		// Cancelling is needed because onFinish would otherwise restart the timer indefinitely.
		timer.cancel();
		super.onBackPressed();
	}

	/**
	 * Builds a fresh request each time, with a test device hash added, and starts loading the next
	 * interstitial into the shared mInterstitialAd.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH").build();
		mInterstitialAd.loadAd(adRequest);
	}

}
