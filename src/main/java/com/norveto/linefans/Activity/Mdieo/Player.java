package com.norveto.linefans.Activity.Mdieo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.IOException;

/**
 * Streams a project's music from its url with one MediaPlayer and shows the playing position
 * (and how much is buffered) on a progress bar. The owner sets its own completion listener on
 * getMediaPlayer(); this class never replaces it.
 */
public class Player {

	private static final int PROGRESS_INTERVAL_MS = 500;

	private final ProgressBar progressBar;
	private final Context context;
	private final MediaPlayer mediaPlayer;
	/**
	 * Bound to the main looper, so the progress bar is only touched on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** True once the current url is prepared, until the next playUrl or an error. */
	private boolean prepared;

	/** Moves the bar while the track plays, and stops itself once it no longer plays. */
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			// prepared is checked first so isPlaying() is never asked of a reset or released
			// player; once playback stops, the loop ends by not reposting.
			if (prepared && mediaPlayer.isPlaying()) {
				int duration = mediaPlayer.getDuration();
				// getDuration() can be -1 or 0 for a stream not yet known; this skips the division
				// then.
				if (duration > 0) {
					// Widened to long before multiplying: max 1000 at 3,000,000 ms would pass int
					// range. Max 1000, 90,000 of 180,000 ms gives 500.
					progressBar.setProgress((int) ((long) progressBar.getMax() * mediaPlayer.getCurrentPosition() / duration));
				}
				handler.postDelayed(this, PROGRESS_INTERVAL_MS);
			}
		}
	};

	public Player(ProgressBar progressBar, Context context) {
		this.progressBar = progressBar;
		this.context = context;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				startProgress();
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// percent runs 0 to 100; multiplied first so max 1000 at 37% gives 370 rather than
				// 0.
				Player.this.progressBar.setSecondaryProgress(Player.this.progressBar.getMax() * percent / 100);
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				prepared = false;
				// Back to idle, so playUrl can set a new source. Returning true keeps the owner's
				// completion listener from firing for the error.
				mp.reset();
				return true;
			}
		});
	}

	private void startProgress() {
		// Removed first so two update loops never run at once.
		handler.removeCallbacks(progressUpdater);
		handler.post(progressUpdater);
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/** Drops the current track and starts streaming url; it plays as soon as it is prepared. */
	public void playUrl(String url) {
		// Cleared before reset so the updater and play() stop treating the old track as ready.
		prepared = false;
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(context, Uri.parse(url));
		} catch (IOException e) {
			e.printStackTrace();
			// The player stays reset with prepared false, so play() does nothing until the next
			// playUrl.
			return;
		}
		// Returns at once; playback and the progress loop start in onPrepared.
		mediaPlayer.prepareAsync();
	}

	/** Resumes the loaded track; before it is prepared there is nothing to resume. */
	public void play() {
		if (prepared) {
			mediaPlayer.start();
			startProgress();
		}
	}

	public void pause() {
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public boolean isPlay() {
		return prepared && mediaPlayer.isPlaying();
	}

	/** mute true silences the track, false gives it full volume again. */
	public void noSound(boolean mute) {
		float volume = mute ? 0f : 1f;
		// 0 to 1 per channel; both channels get the same value.
		mediaPlayer.setVolume(volume, volume);
	}

	/** Ends playback for good and frees the player. */
	public void stop() {
		handler.removeCallbacks(progressUpdater);
		prepared = false;
		// A released MediaPlayer cannot be reused: this Player is finished and playUrl must not be
		// called on it again.
		mediaPlayer.release();
	}
}
