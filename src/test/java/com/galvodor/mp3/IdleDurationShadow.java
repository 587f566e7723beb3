/*
 * Registered through MainActivityTest's Config, this shadow stands in for the media player shadow
 * on every MediaPlayer there, and changes only what getDuration answers.
 */
package com.galvodor.mp3;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's media player throws from getDuration() while Idle, which onCreate calls before any
 * track is set; a device answers there without throwing. This shadow answers 0 in that state.
 */
@Implements(MediaPlayer.class)
public class IdleDurationShadow extends ShadowMediaPlayer {

	@Implementation
	@Override
	protected int getDuration() {
		return getState() == State.IDLE ? 0 : super.getDuration();
	}
}
