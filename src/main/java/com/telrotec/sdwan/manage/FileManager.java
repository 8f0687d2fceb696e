/*
 * Owns the app's private download folder and writes a downloaded APK into it, reporting progress
 * through a listener. init must run first. It sets the folder path and creates the
 * files/apk/ikSDWan directories one level at a time. Before init, rootDirectory is null, so the
 * file paths built from it are not under the app folder.
 */
package com.telrotec.sdwan.manage;

import com.telrotec.sdwan.SDWanApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileManager {

    /**
     * Callbacks run on whatever thread calls downloadApk.
     */
    public interface DownloadApkListener{
        void downloadComplete();
        void updateNotification(int progress);
        void updateFailed();
    }

    private static FileManager instance;
    private String apkName;
    private String rootDirectory;

    private FileManager() {
    }

    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /**
     * mkdir creates a single level only, which is why the "apk" parent is created before
     * "ikSDWan".
     */
    public void init(){
        this.apkName = "telroTec_SD_WAN.apk";
        //data/user/0/com.telrotec.sdwan/files/apk
        this.rootDirectory = SDWanApplication.context.getFilesDir() + File.separator + "apk";
        File file = new File(rootDirectory);
        if (!file.exists()) {
            file.mkdir();
        }
        //data/user/0/com.telrotec.sdwan/files/apk/ikSDWan
        this.rootDirectory  = this.rootDirectory + File.separator + "ikSDWan";
        file = new File(rootDirectory);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Copies the body into the APK file in 1024-byte chunks, calling updateNotification after
     * every chunk. It then calls downloadComplete on success, or updateFailed for any exception.
     * An existing APK at that path is overwritten.
     */
    public void downloadApk(ResponseBody body, DownloadApkListener listener){
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        File file = new File(rootDirectory,apkName);
        try{
            is = body.byteStream();
            long total = body.contentLength();
            if (is != null) {
                fos = new FileOutputStream(file);
                int sum = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // Progress is the percentage of contentLength read so far. With a total of
                    // 2048, the first 1024-byte chunk gives 50. An unknown length of -1 makes the
                    // value negative.
                    int progress = (int) ((double) sum / total * 100.0);
                    listener.updateNotification(progress);
                }
            }
            // If byteStream returned null, fos is still null here, so this throws and the catch
            // reports updateFailed.
            fos.flush();
            fos.close();
            listener.downloadComplete();
        }catch (Exception e){
            listener.updateFailed();
        }finally {
            if (is != null){
                try {
                    is.close();
                }catch (IOException e){
                }
            }
            if (fos != null){
                try {
                    fos.close();
                }catch (IOException e){
                }
            }
        }
    }

    /**
     * Points at the same file downloadApk writes.
     */
    public File getApkFile(){
        return new File(this.rootDirectory,this.apkName);
    }

    /**
     * This path sits inside the ikSDWan folder, and no code here creates the directory itself.
     */
    public String getHttpCachePath(){
        return this.rootDirectory + File.separator + "httpCache";
    }
}
