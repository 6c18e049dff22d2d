/*
 * Reacts to audio focus changes for one of three owners chosen by kind. Kind 0 hands the change to
 * F7_2.a. Kind 1 drops focus on a permanent loss and then reports the change as an
 * "onAudioFocusChanged" event. Any other kind drives the shared PlaybackEngine statics for a media
 * service. On that path a transient loss pauses playback and marks the service as
 * focus-suppressed, and a later gain resumes playback only when that mark is set, so the two
 * branches must stay paired.
 */
package app.dispatch3;

import android.media.AudioManager;

import com.inmobi.media.F7_2;
import com.un4seen.bass.BASS;

import me.tortalor.capricciolib.audio.AudioMediaLibraryService;

import app.audio2.PlaybackState;
import app.audio2.PlaybackEngine;

import focus.AudioFocusHelper;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object target;

    public AudioFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (this.kind) {
            case 0:
                F7_2.a((F7_2) this.target, focusChange);
                return;
            case 1:
                AudioFocusHelper handler = (AudioFocusHelper) this.target;
                // -1 is AudioManager's permanent focus loss; every change, including this one, is
                // still dispatched below.
                if (focusChange == -1) {
                    handler.abandonFocus();
                }
                handler.dispatchEvent("onAudioFocusChanged", focusChange);
                return;
            default:
                AudioMediaLibraryService service = (AudioMediaLibraryService) this.target;
                final int ZERO = AudioMediaLibraryService.ZERO;
                final PlaybackEngine playback = PlaybackEngine.instance;
                // state is read once here; the ducking branch reads playState again, so both reads
                // must report Playing before the fade starts.
                PlaybackState state = PlaybackEngine.playState;

                // The nested checks test -3 (loss with ducking), -2 (transient loss), -1
                // (permanent loss) and 1 (gain) in turn; any other value does nothing.
                if (focusChange != -3) {
                    if (focusChange != -2) {
                        if (focusChange != -1) {
                            if (focusChange == 1) {
                                // Focus regained: resume if a transient loss paused us, else restore full volume
                                if (service.getFocusSuppressed()) {
                                    // The suppressed flag is set only by the -2 branch, so a gain
                                    // after a permanent loss or a duck never restarts playback
                                    // here.
                                    playback.play(false);
                                    service.setFocusSuppressed(false);
                                } else if (state == PlaybackState.Playing) {
                                    int mixerHandle = PlaybackEngine.mixerHandle;
                                    // A zero handle means there is no mixer channel, so the slide
                                    // is skipped; 250 is the slide time in milliseconds.
                                    if (mixerHandle != 0) {
                                        BASS.BASS_ChannelSlideAttribute(mixerHandle, 2, (float) PlaybackEngine.unityGain, 250);
                                    }
                                }
                            }
                        } else {
                            // A permanent loss pauses without setting the suppressed flag, so
                            // regaining focus later does not resume playback.
                            PlaybackEngine.pause(true);
                        }
                    } else {
                        if (state == PlaybackState.Playing) {
                            // The flag is set while the service's focus lock is held, and only
                            // when playback was Playing, so a transient loss in any other state
                            // leaves it clear.
                            synchronized (service.getFocusLock()) {
                                service.setFocusSuppressed(true);
                            }
                            PlaybackEngine.pausePlayback(true, true);
                        }
                    }
                } else {
                    // Transient loss that allows ducking: fade to a quarter of the volume
                    if (state == PlaybackState.Playing && PlaybackEngine.playState == PlaybackState.Playing) {
                        int mixerHandle = PlaybackEngine.mixerHandle;
                        if (mixerHandle != 0) {
                            // With unityGain 1.0 the volume slides to 0.25.
                            BASS.BASS_ChannelSlideAttribute(mixerHandle, 2, (float) (PlaybackEngine.unityGain * 0.25), 250);
                        }
                    }
                }

                return;
        }
    }
}
