/*
 * Runs the one-time SDK setup when asked. setPdCode reads three fields separated by "$$" from the
 * fenneza_fm_info asset, passes them to initFm and sets the static flag that the activities check
 * before calling it. The Application's own onCreate does nothing, so setup runs from whichever
 * activity starts first.
 */
package com.fenneza.sdk.surface;

import android.app.Application;

import com.fenneza.FmApplication;
import com.fenneza.fm.api.ApiRegistry;
import com.fenneza.lib.net.NetworkClient;
import com.fenneza.lib.statistics.db.RegionDatabase;
import com.fenneza.sdk.surface.common.SyncThread;
import com.fenneza.sdk.surface.common.TrafficHelper;

import java.io.IOException;
import java.io.InputStream;

public class SurfaceApplication extends Application{


    /**
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
    }

    /**
     * Static, so it lasts for the process; it is also set when setup used the fallback values.
     */
    private static boolean initialized = false;

    /**
     * Initializes FmApplication, switches NetworkClient to its default server, installs a
     * TrafficHelper as the ApiRegistry handler and starts the sync thread; a second call does all
     * four again.
     */
    private static void initFm(Application cxt, String appId, String chanId, String key){
        FmApplication.init(cxt, appId, chanId, key);
        NetworkClient.useDefaultServer = true;
        ApiRegistry.handler = new TrafficHelper();
        SyncThread.startSyncThread();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static int setPdCode(Application cxt){
        // Returns 1 on success, and -1 for a null application or when closing the stream fails.
        int result = -1;
        if(null != cxt){
            RegionDatabase.setPackageName(cxt.getPackageName());
            InputStream inputStream = null;
            try {
                inputStream = cxt.getAssets().open("fenneza_fm_info");
                // available() is taken as the whole asset size, and the asset is read with a
                // single call.
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                String content = new String(buffer, "UTF-8");
                // The text is split on a literal "$$"; with fewer than three fields the array
                // access throws and control goes to the fallback setup.
                String[] arr = content.split("\\$\\$");
                String appId = arr[0].trim();
                String chanId = arr[1].trim();
                String key = arr[2].trim();
                initFm(cxt, appId, chanId, key);
            } catch (Exception e) {
                initFm(cxt, "YOUR_APP_ID", "YOUR_APP_SECRET", "1");
            } finally {
                // The setup ran in the try or the catch, so it is not run again; an opened stream
                // is closed and returns from here.
                initialized = true;
                if(null != inputStream){
                    try {
                        inputStream.close();
                        return 1;
                    } catch (IOException e) {
                        return result;
                    }
                }
            }
            initialized = true;
            result = 1;
        }
        return result;
    }
}
