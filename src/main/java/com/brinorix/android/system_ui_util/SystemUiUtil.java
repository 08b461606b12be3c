/*
 * Keeps the current activity's system bars hidden while enabled. Each touch-down, or the bars
 * becoming visible, schedules a main-looper message that hides them again after a delay. Disabling
 * cancels the pending message and writes back the visibility saved at the first hide. Every action
 * works on the activity set by the latest onCreate(), held weakly, and does nothing if that
 * activity is gone or finishing.
 */
package com.brinorix.android.system_ui_util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class SystemUiUtil {
  /**
   * Default delay in milliseconds before the bars are hidden again; setDelay() replaces it.
   */
  private static final int HIDE_SYSTEM_UI_DELAY = 5000;
  /**
   * The message code that marks the pending hide; sendHideSystemUiMessage() keeps at most one such
   * message queued.
   */
  private static final int HIDE_SYSTEM_UI = 3001;
  private static SystemUiUtil instance;
  /**
   * Weak, so the singleton does not keep a destroyed activity alive; each onCreate() replaces it.
   */
  private WeakReference<Activity> activityReference;
  private int delay = HIDE_SYSTEM_UI_DELAY;
  /**
   * False until setEnabled(true), so onCreate() restores the bars instead of hiding them.
   */
  private boolean enabled;
  /**
   * -1 means not captured yet. The first hideSystemUi() saves the original state so restoreSystemUi() can restore
   * it. The value is never reset, so later activities get the first captured value back.
   */
  private int systemUiVisibility = -1;
  /**
   * Same -1 convention as systemUiVisibility, for the path below API 19.
   */
  private int windowFlag = -1;
  /**
   * Read only on API 23 and above, when the immersive flags are built.
   */
  private boolean lightStatusBar;
  /**
   * Bound to the main looper, so the delayed hideSystemUi() always runs on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(final Message msg) {
      if (msg.what == HIDE_SYSTEM_UI) {
        hideSystemUi();
      }
    }
  };

  private SystemUiUtil() {}

  public static SystemUiUtil getInstance() {
    if (instance == null) instance = new SystemUiUtil();
    return instance;
  }

  /**
   * Rebinds to the new activity first, because the listener, hide and restore steps all read the
   * weak reference. When disabled, the no-op listener replaces any hiding listener left on this
   * window.
   */
  public void onCreate(final Activity activity) {
    this.activityReference = new WeakReference<>(activity);
    if (this.enabled) {
      addSystemUiChangeListener();
      hideSystemUi();
    } else {
      removeSystemUiChangeListener();
      restoreSystemUi();
    }
  }

  /**
   * Applies only to messages scheduled later; a hide already queued keeps its original time.
   */
  public void setDelay(final int durationDelay) {
    this.delay = durationDelay;
  }

  /**
   * Cancels any pending hide and schedules a new one, so the countdown restarts from the resume
   * instead of hiding at once.
   */
  public void onResume() {
    removeHideSystemUiMessage();
    if (this.enabled) sendHideSystemUiMessage();
  }

  public void onTouch(final MotionEvent event) {
    // Only ACTION_DOWN counts, and nothing is sent while a hide is pending. For example, a tap at
    // 0 ms queues a hide for 5000 ms, and a second tap at 3000 ms leaves it at 5000 ms.
    if (this.enabled && event.getAction() == MotionEvent.ACTION_DOWN) {
      Activity activity = getActivity();
      if (activity != null && ! activity.isFinishing()) {
        sendHideSystemUiMessage();
      }
    }
  }

  private void addSystemUiChangeListener() {
    Activity activity = getActivity();
    if (activity != null && ! activity.isFinishing()) {
      activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
        // Any visibility change cancels the pending hide. Only the value 0 (View.VISIBLE, no flags
        // set, bars showing) starts a new countdown.
        @SuppressLint("SwitchIntDef") @Override public void onSystemUiVisibilityChange(final int visibility) {
          removeHideSystemUiMessage();
          if (visibility == View.VISIBLE) sendHideSystemUiMessage();
        }
      });
    }
  }

  private Activity getActivity() {
    return this.activityReference == null ? null : this.activityReference.get();
  }

  private void removeSystemUiChangeListener() {
    // Puts a listener that does nothing in place of the hiding one, so bar changes stop scheduling
    // hides.
    Activity activity = getActivity();
    if (activity != null && ! activity.isFinishing())
      activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
        @Override public void onSystemUiVisibilityChange(final int visibility) {}
      });
  }

  @SuppressLint("ObsoleteSdkInt") private void hideSystemUi() {
    Activity activity = getActivity();
    if (activity != null && ! activity.isFinishing()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // For >= 4.4, use setSystemUiVisibility
        if (this.systemUiVisibility == -1) {
          // The window's current flags, read once before the immersive flags overwrite them.
          this.systemUiVisibility = activity.getWindow().getDecorView().getWindowSystemUiVisibility();
        }
        // The two calls differ only in the optional light status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // For >= 6.0, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is available
          activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | (this.lightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        } else {
          activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
      } else {
        // For < 4.4, use WindowManager.LayoutParams
        if (this.windowFlag == -1) {
          // Keeps only the FULLSCREEN bit, because restoreSystemUi() writes it back through that same
          // mask.
          this.windowFlag = activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // The mask limits the change to the FULLSCREEN bit, leaving other window flags as they
        // are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
  }

  @SuppressLint("ObsoleteSdkInt") private void restoreSystemUi() {
    Activity activity = getActivity();
    if (activity != null && ! activity.isFinishing()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // Skipped when hideSystemUi() never ran, which leaves the window untouched.
        if (this.systemUiVisibility != -1) {
          activity.getWindow().getDecorView().setSystemUiVisibility(this.systemUiVisibility);
        }
      } else {
        if (this.windowFlag != -1) {
          // The saved value is either 0 or FLAG_FULLSCREEN, so this clears or keeps fullscreen
          // exactly as it was before the first hide.
          activity.getWindow().setFlags(this.windowFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
      }
    }
  }

  private void sendHideSystemUiMessage() {
    // An already queued hide keeps its time and is not pushed back.
    if (! handler.hasMessages(HIDE_SYSTEM_UI)) {
      handler.sendEmptyMessageDelayed(HIDE_SYSTEM_UI, this.delay);
    }
  }

  private void removeHideSystemUiMessage() {
    if (handler.hasMessages(HIDE_SYSTEM_UI)) handler.removeMessages(HIDE_SYSTEM_UI);
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(final boolean enabled) {
    // Unlike onCreate(), this acts at once on the activity that is currently bound.
    this.enabled = enabled;
    if (enabled) {
      addSystemUiChangeListener();
      hideSystemUi();
    } else {
      // The pending hide is dropped first, otherwise it would hide the bars again after restoreSystemUi().
      removeHideSystemUiMessage();
      removeSystemUiChangeListener();
      restoreSystemUi();
    }
  }

  /**
   * Takes effect only at the next hideSystemUi(). Bars that are already hidden keep their flags.
   */
  public void setLightStatusBar(final boolean enable) {
    this.lightStatusBar = enable;
  }
}
