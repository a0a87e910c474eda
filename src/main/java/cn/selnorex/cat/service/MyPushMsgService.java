package cn.selnorex.cat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started by MainActivity; binds to nobody. */
public class MyPushMsgService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
