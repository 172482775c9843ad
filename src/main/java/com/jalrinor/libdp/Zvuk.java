/*
 * Plays short sounds through a SoundPool on the music stream, with room for a fixed count of
 * sounds set at construction. load stores sound ids in order, and run and stop refer to a sound by
 * its load order.
 */
package com.jalrinor.libdp;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Zvuk {
SoundPool soundPool; 
AudioManager audioManager;
/**
 * Row i holds the sound id from load in column 0 and the stream id of its latest play in column 1.
 */
int[][] trek;
int cnt;
Context context;
public Zvuk(Context context,int maxStreams,int count){
      this.context=context;
      
	  soundPool = new SoundPool(maxStreams,  AudioManager.STREAM_MUSIC, 100);
      audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);  
      trek=new int[count][2];
      cnt=0;    
       }

public void load(int resId,int priority){
   // Once count sounds are loaded, further loads are silently dropped.
   if(cnt!=trek.length){
 trek[cnt][0]= soundPool.load(context, resId, priority);
cnt++;
}
}
public void run(int tr,int priority){    	
if(tr<cnt) {
float audioCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
float audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);      
// For example, volume 5 of a maximum 15 gives 0.33 on both channels.
float volumeRatio = audioCurrentVolume / audioMaxVolume; 

// Loop 0 plays the sound once at normal rate; overwriting column 1 means stop reaches only the
// latest play of this sound.
trek[tr][1]=soundPool.play(trek[tr][0], volumeRatio, volumeRatio, priority, 0, 1f);
}
}
public void stop(int tr){
if(tr<cnt) {
soundPool.stop(trek[tr][1]);
}
}
public void del(){
	soundPool.release();
}


}
