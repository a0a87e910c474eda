package cn.selnorex.cat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SynBlueToothDataService extends Service {
	/** Whether data is being synced with the watch automatically. */
	public static boolean isInAutoSynMode;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
