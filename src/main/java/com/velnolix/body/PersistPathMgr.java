/*
 * Returns absolute directory paths for persistent files of the current Unity activity, one for
 * internal storage and one for external storage with fallbacks. An empty string is returned only
 * when no activity is available.
 */
package com.velnolix.body;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class PersistPathMgr {
	public static String GetInternalPersistencePath(){
		Context ctx = UnityPlayer.currentActivity;
		String path = "";
		if(ctx == null){
			Log.e("Unity", "java GetInternalPersistencePath: ctx is null, return empty string");
			return path;
		}

		path = ctx.getFilesDir().getAbsolutePath();
		Log.i("Unity", "java GetInternalPersistencePath: return " + path);
		return path;
	}
	
	public static String GetExternalPersistencePath(){
		Context ctx = UnityPlayer.currentActivity;
		String path = "";
		if(ctx == null){
			Log.e("Unity", "java GetExternalPersistencePath: ctx is null, return empty string");
			return path;
		}

		String status = Environment.getExternalStorageState();
		// Any other state, including a read-only card, takes the internal-storage branch, so the
		// external path can equal the internal one.
		if(status != null && status.equals(Environment.MEDIA_MOUNTED)){ //有SD卡，且可以读写
			File dir = ctx.getExternalFilesDir(null);
			if(dir != null){
				path = dir.getAbsolutePath();
				Log.i("Unity", "java GetExternalPersistencePath: has sd card (1), return " + path);
				return path;
			}else{
				// The path is built by hand from the storage root and package name, e.g. root /sd
				// and package a.b give /sd/Android/data/a.b/files. Nothing here creates that
				// directory.
				String filesSubPath = "/Android/data/" + ctx.getPackageName() + "/files";
				String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				path = sdCardPath + filesSubPath;
				Log.w("Unity", "java GetExternalPersistencePath: has sd card (2), return " + path);
				return path;
			}
		}else{
			path = ctx.getFilesDir().getAbsolutePath();
			Log.i("Unity", "java GetExternalPersistencePath: no sd card, return " + path);
			return path;
		}
	}
}
