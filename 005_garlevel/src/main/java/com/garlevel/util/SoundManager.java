/*
 * Plays short MIDI cues and a looping tune through MMAPI from one shared instance. requestTrack
 * uses per-track priorities and a 900 ms window to decide whether a request replaces what is
 * playing. If so, it stores the index and wakes the worker thread, starting that thread on the
 * first accepted request. run plays the track at currentIndex and then waits on the shared lock.
 * Player events keep isPlaying current, and toggleMute mirrors the mute state into two menus.
 */
package com.garlevel.util;

import com.garlevel.mancala.ChoiceMenu;
import com.garlevel.mancala.MancalaCanvas;
import com.garlevel.mancala.OptionMenu;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundManager implements Runnable, PlayerListener {
   /**
    * Shared monitor: run holds it except while waiting, so a request blocks until the worker has
    * finished starting the current track.
    */
   private static Object lock = new Object();
   private Vector tracks = new Vector();
   private int currentIndex;
   private boolean muted = false;
   private Player player = null;
   private boolean isPlaying = false;
   private static SoundManager instance;
   /**
    * Starting at -1 puts the first request far outside the 900 ms window.
    */
   private static long lastPlayTime;
   private boolean threadStarted = false;

   private SoundManager() {
      instance = this;
   }

   public final void toggleMute() {
      this.muted = !this.muted;
      // Choice 2 in the main menu, its sound entry, mirrors the mute flag: 1 means muted, 0 means
      // sound on.
      OptionMenu selectScreen = MancalaCanvas.getInstance().selectScreen;
      if(this.muted) {
         selectScreen.choices[2] = 1;
      } else {
         selectScreen.choices[2] = 0;
      }

      ChoiceMenu helpScreen = MancalaCanvas.getInstance().helpScreen;
      boolean soundOn = true;
      if(this.muted) {
         soundOn = false;
      }

      helpScreen.setSoundOn(soundOn);
      if(this.muted) {
         this.stopPlayer();
      }

   }

   /**
    * The first pass runs as soon as requestTrack starts the thread, so the first accepted track
    * plays even though the notifyAll sent before the thread existed reached nobody.
    */
   public final void run() {
      synchronized(lock) {
         while(true) {
            if(this.tracks.size() != 0) {
               ResourceLoader track = (ResourceLoader)this.tracks.elementAt(this.currentIndex);
               // Only tracks marked loadable by enableTrack are played; others are skipped silently
               // and the thread waits again.
               if(track.isLoadable()) {
                  Class resourceClass = this.getClass();
                  InputStream inputStream = null;

                  try {
                     // Each play closes the previous player and builds a new one, from preloaded
                     // bytes if present, else from the JAR resource.
                     this.stopPlayer();
                     if(track.isLoaded()) {
                        inputStream = new ByteArrayInputStream(track.getData());
                     } else {
                        inputStream = resourceClass.getResourceAsStream("/" + track.resourceName);
                     }

                     if(track.resourceName.endsWith("wav")) {
                        this.player = Manager.createPlayer(inputStream, "audio/x-wav");
                     } else {
                        this.player = Manager.createPlayer(inputStream, "audio/midi");
                     }

                     this.player.addPlayerListener(this);
                     // Looping tracks play until stopped; loadTracks marks only track 0 this way.
                     if(ResourceLoader.isLooping(track)) {
                        this.player.setLoopCount(-1);
                     }

                     this.player.prefetch();
                     this.player.start();
                  } catch (Exception e) {
                     try {
                        this.player.deallocate();
                     } catch (Exception deallocateError) {
                     }
                  } catch (Error e) {
                     try {
                        this.player.deallocate();
                     } catch (Exception deallocateError) {
                     }

                     System.gc();
                  } finally {
                     try {
                        inputStream.close();
                     } catch (Exception closeError) {
                     }

                  }
               }
            }

            // sleep until requestTrack() asks for the next track
            try {
               lock.wait();
            } catch (Exception e) {
            }
         }
      }
   }

   public final void loadTracks() {
      try {
         // Indices 0 to 5 here are the numbers callers pass to requestTrack and enableTrack; track
         // 0 gets only the looping flag, no priority from this method.
         this.tracks.addElement(new ResourceLoader(this,"splash.mid",false));
         this.tracks.addElement(new ResourceLoader(this,"placecoins.mid",false));
         this.tracks.addElement(new ResourceLoader(this,"capturecomputer.mid",false));
         this.tracks.addElement(new ResourceLoader(this,"captureuser.mid",false));
         this.tracks.addElement(new ResourceLoader(this,"congratulations.mid",false));
         this.tracks.addElement(new ResourceLoader(this,"lose.mid",false));
         ((ResourceLoader)this.tracks.elementAt(0)).setLooping(true);
         this.setTrackPriority(1, 1);
         this.setTrackPriority(2, 5);
         this.setTrackPriority(3, 4);
         this.setTrackPriority(4, 7);
         this.setTrackPriority(5, 8);

         // An exception stops the loop silently, leaving later tracks not loaded.
         for(int index = 0; index < this.tracks.size(); ++index) {
            ((ResourceLoader)this.tracks.elementAt(index)).load();
         }
      } catch (Exception e) {
      }

   }

   private void setTrackPriority(final int index, final int priority) {
      ((ResourceLoader)this.tracks.elementAt(index)).priority = priority;
   }

   private int getTrackPriority(final int index) {
      return ((ResourceLoader)this.tracks.elementAt(index)).priority;
   }

   public final void enableTrack(final int index, final boolean bool) {
      ResourceLoader resourceloader = (ResourceLoader) this.tracks.elementAt(index);
      resourceloader.setLoadable(true);

   }

   public static SoundManager getInstance() {
      synchronized (SoundManager.class) {
         if(instance == null) {
            instance = new SoundManager();
            lastPlayTime = -1L;
         }

         return instance;
      }
   }

   public final boolean isMuted() {
      return this.muted;
   }

   public final void stopPlayer() {
      // State 0 is Player.CLOSED, so an already closed player is skipped; isPlaying is cleared
      // even when stop or close throws.
      if(this.player != null && this.player.getState() != 0) {
         try {
            this.player.stop();
            this.player.close();
         } catch (Exception e) {
            return;
         } finally {
            this.isPlaying = false;
         }

      }
   }

   public final void requestTrack(int track) {
      // Within 900 ms of the last accepted request, a track whose priority is not above the
      // current one's is dropped: after track 2 (priority 5), track 1 (priority 1) is ignored but
      // track 4 (priority 7) plays.
      if(System.currentTimeMillis() - lastPlayTime < 900L && this.getTrackPriority(this.currentIndex) >= this.getTrackPriority(track)) {
         return;
      }
      // The time is reset before the mute check, so muted requests still restart the window.
      lastPlayTime = System.currentTimeMillis();
      synchronized (lock) {
         if (muted) {
            return;
         }

         // While something plays, only a strictly higher priority interrupts it.
         if (isPlaying && getTrackPriority(currentIndex) >= getTrackPriority(track)) {
            return;
         }

         currentIndex = track;
         lock.notifyAll();

         if (!threadStarted) {
            threadStarted = true;
            (new Thread(instance)).start();
         }
      }
   }

   public final void playerUpdate(final Player player, String event, final Object object) {
      // Runs on the player's event thread; these events set isPlaying, which requestTrack reads to
      // decide pre-emption.
      if(event == "started") {
         this.isPlaying = true;
      }

      if(event == "stopped" || event == "endOfMedia" || event == "error") {
         this.isPlaying = false;
      }

   }
}
