/*
 * Plays the alarm screen: it reads the alarm settings, shows the threshold percentage and starts a
 * looping sound. Optional CountDownTimers then vibrate, flash the torch, stop the sound after 20
 * seconds or pause and resume it every 5 seconds. Each repeating timer starts itself again in
 * onFinish, so it keeps running until it is cancelled. A double tap closes the screen. onPause
 * turns the torch off and cancels the repeating timers, onStop stops the sound and onDestroy
 * releases the player.
 */
package com.lanredex.battery.full.alarm.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.utils.PowerChecker;

public class AfterNotificationActivity extends AppCompatActivity {

    @BindView(R.id.percentTxtView) public TextView percentTxtView;
    @BindView(R.id.doubleTapTxtView) public TextView doubleTapTxtView;
    @BindView(R.id.afterNotificationActivity) public LinearLayout afterNotificationActivity;

    /**
     * Boxed values filled from preferences in onCreate and unboxed by the start checks at its end.
     */
    public Boolean vibrateWhenFull;
    public Boolean repeatPlayWhenFull;
    public Boolean interruptMusic;
    public Boolean flashWhenFull;
    public CountDownTimer vibrateTimer;
    public CountDownTimer flashTimer;
    public CountDownTimer ringtoneTimer;
    public CountDownTimer pauseTimer;
    public int highLevel;
    public int lowLevel;
    public int darkMode;
    public String ringtone;
    /**
     * Flipped on each pauseTimer tick so that the sound alternates between paused and playing.
     */
    public Boolean musicPaused = false;
    public GestureDetector gestureDetector;
    /**
     * Holds the torch state that flashTimer flips each time it fires.
     */
    public Boolean flashOn = false;
    public Vibrator vibrator;
    public PowerChecker powerChecker = new PowerChecker();
    public CameraManager cameraManager;
    public String cameraId;
    public MediaPlayer mediaPlayer;
    public Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_notification);

        ButterKnife.bind(this);


        SharedPreferences preferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
        preferences.getBoolean("notification", false);
        repeatPlayWhenFull = preferences.getBoolean("repeat_play_when_full_battery", false);
        interruptMusic = preferences.getBoolean("interrupt_music", false);
        vibrateWhenFull = preferences.getBoolean("vibrate_when_full_battery", false);
        flashWhenFull = preferences.getBoolean("flash_when_full_battery", false);
        preferences.getBoolean("do_not_disturb", false);
        highLevel = preferences.getInt("alarm_when_battery_reaches", 100);
        lowLevel = preferences.getInt("alarm_when_battery_low", 50);
        ringtone = preferences.getString("RINGSTONE", getResources().getString(R.string.silent));
        darkMode = preferences.getInt("is_dark_mode", 0);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        // The screen shows the high threshold while plugged in and the low threshold otherwise,
        // not the live battery level.
        if(powerChecker.isPlugged(this)) {
            percentTxtView.setText(highLevel + "%");
        } else if(!powerChecker.isPlugged(this)){
            percentTxtView.setText(lowLevel + "%");
        }

        // Only the value 1 switches to the dark text colour; any other value keeps the layout
        // colours.
        if(darkMode==1){
            percentTxtView.setTextColor(getResources().getColor(R.color.text_color_dark));
            doubleTapTxtView.setTextColor(getResources().getColor(R.color.text_color_dark));
        }

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Runs before any timer starts, so cameraId is set before flashTimer first calls
        // setFlashlight.
        initCamera();

        gestureDetector = new GestureDetector(this, new GestureListener());

        // Every 2 seconds it gives one 500 ms pulse, then re-arms itself until onPause cancels it.
        vibrateTimer = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(500);
                }
                try {
                    vibrateTimer.start();
                } catch (NullPointerException ignored) {}
            }

        };

        // Toggles the torch every 500 ms, so it is lit for half a second and dark for half a
        // second.
        flashTimer = new CountDownTimer(500, 500) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                if (!flashOn) {
                    setFlashlight(true);
                    flashOn = true;
                } else {
                    setFlashlight(false);
                    flashOn = false;
                }
                flashTimer.start();
            }

        };

        // Matching the default label selects the bundled sound; any other stored value is parsed
        // as a URI, and the bundled sound also plays when that URI can no longer be read.
        if (ringtone.equals(getResources().getString(R.string.silent))) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alarm);
        } else {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(ringtone));
            if (mediaPlayer == null) mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alarm);
        }
        // Looping keeps the sound going until ringtoneTimer, onStop or onDestroy ends it.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);

        // Started only when repeat is off: after 20 seconds it stops and releases the player and
        // sets the field to null, which the other handlers check for.
        ringtoneTimer = new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        };

        // Toggles every 5 seconds: playing for seconds 0 to 5, paused for 5 to 10, playing again
        // for 10 to 15.
        pauseTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                // The player is gone once the ringtone timer has released it
                if (mediaPlayer != null) {
                    if (!musicPaused) {
                        mediaPlayer.pause();
                        musicPaused = true;
                    } else {
                        mediaPlayer.start();
                        musicPaused = false;
                    }
                }
                // Re-arms even after the player is gone, so it keeps firing until onPause cancels
                // it.
                pauseTimer.start();
            }
        };

        if (vibrateWhenFull) vibrateTimer.start();
        if (flashWhenFull) flashTimer.start();
        // With repeat on, the sound loops until the screen stops.
        if (!repeatPlayWhenFull) ringtoneTimer.start();
        if (interruptMusic) pauseTimer.start();
    }

    @Override
    public void onPause() {
        // Turning the torch off first means a flash cycle that is cut short does not leave it lit.
        setFlashlight(false);
        flashTimer.cancel();
        vibrateTimer.cancel();
        pauseTimer.cancel();
        super.onPause();
    }

    /**
     * onDown must return true, otherwise the detector receives no more of the gesture and cannot
     * recognise a double tap.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Closing the screen runs onPause, onStop and onDestroy, which end the torch, the
            // timers and the sound.
            finish();
            return true;
        }
    }

    @Override
    public void onStop() {
        // Only stops playback; the release waits for onDestroy. The null check covers a player
        // that ringtoneTimer has already released.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, whose result becomes the return value.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * From API 23 this uses torch mode on cameraId. Older versions open the legacy camera to turn
     * the torch on and release that same camera to turn it off; a RuntimeException is ignored.
     */
    public final void setFlashlight(boolean enabled) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode(cameraId, enabled);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (enabled) {
                    // Camera.open opens the first back-facing camera; the camera stays open until
                    // the call that turns the torch off.
                    camera = Camera.open();
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                } else {
                    // If no camera was opened, this throws a NullPointerException, which the
                    // RuntimeException catch swallows.
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (RuntimeException ignored) {
            }
        }
    }

    public final void initCamera() {
        // Only API 23 and up need an id; older versions open the camera when the torch is turned
        // on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                // Takes the first camera in the list and expects the list to have at least one
                // entry.
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
