// Stand-in for SSLDroid's TLS tunnel service: no tunnel; it only starts and stops.
package hu.blint.ssldroid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SSLDroid extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("SSLDroid", "Tunnel service started");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i("SSLDroid", "Tunnel service stopped");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
