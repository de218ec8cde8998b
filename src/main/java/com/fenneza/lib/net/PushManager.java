/*
 * Starts and stops the UDP push channel. start opens a socket on a free local port and runs
 * UdpReceiveTask on it in its own thread. It also hands the same socket to AlarmReceiver and
 * schedules a wakeup alarm that fires AlarmReceiver every 60 s, starting at once, so heartbeats
 * leave from the socket the receive thread listens on. stop cancels that alarm and closes the
 * socket. The running flag stops a second start from opening another socket until stop clears it.
 */
package com.fenneza.lib.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.fenneza.fm.dao.bz.bean.AdItem;
import com.fenneza.fm.exception.AppException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.List;

import org.apache.http.HttpEntity;

public final class PushManager {
    public static boolean running = false;
    public static String serverUrl = "http://mpns.example:9998/";
    public static String serverHost = "mpns.example";
    public static int serverPort = 9999;
    /**
     * The latest non-empty ad list that PushRequestTask received.
     */
    static List<AdItem> pendingAds;
    
    public static void start(Context context) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // A partial wake lock is made on every call, but only the one from the call that opens a
        // socket reaches the receive thread, which passes it on to each PushRequestTask.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "CallLogsService");
        
        DatagramSocket pushListenSocket;
        try {
            if (!running) {
                pushListenSocket = new DatagramSocket();
                // Set only after the socket opens, so a SocketException leaves running false and a
                // later start can try again.
                running = true;
                new Thread(new UdpReceiveTask(pushListenSocket, wl)).start();
                AlarmReceiver.udpSocket = pushListenSocket;
                AlarmManager alarmManager = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        0x394C3, new Intent(context, AlarmReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(), 60000L, pendingIntent);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }
    
    public static void stop(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Built with the same request code and target as in start, so it matches the alarm set
        // there and cancels it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0x394C3,
                new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        running = false;
        alarmManager.cancel(pendingIntent);
        // Closing the socket ends its receive thread; start opens a new one.
        if (AlarmReceiver.udpSocket != null) {
            AlarmReceiver.udpSocket.close();
            AlarmReceiver.udpSocket = null;
        }
    }
    
    /**
     * Follows the same reading rules as NetworkClient.readEntity: exactly Content-Length bytes in
     * chunks of at most 8192, AppException(2001) on an unknown length or a read error, and the
     * stream closed in every case.
     */
    static byte[] readEntity(HttpEntity httpEntity) throws IOException, AppException {
        if (httpEntity == null)
            throw new NullPointerException();
        
        InputStream inputStream = httpEntity.getContent();
        long contentLength = httpEntity.getContentLength();
        if (contentLength < 0)
            throw new AppException(2001);
        
        ByteArrayOutputStream buffer = new ByteArrayOutputStream((int) Math.min(contentLength, 8192L));
        byte[] chunk = new byte[8192];
        long nOffset = 0;
        int nRead = 0;
        
        try {
            int remaining;
            while (nRead != -1 && nOffset < contentLength) {
                remaining = (int) Math.min(chunk.length, contentLength - nOffset);
                nRead = inputStream.read(chunk, 0, remaining);
                if (nRead > 0) {
                    buffer.write(chunk, 0, nRead);
                    nOffset += nRead;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(2001);
        } finally {
            inputStream.close();
        }
        return buffer.toByteArray();
    }
}
