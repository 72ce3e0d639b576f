/*
 * Downloads a list of URLs into one directory, each into a file named by createFilePath, and
 * reports through a callback. startDownload creates the directory and queues one task per URL on a
 * static pool of one thread, so downloads run one after another, even across instances. Each
 * success bumps a per-instance counter under a static lock, and onDownloadFinished fires when that
 * count equals the list size. Each failure calls onDownloadError on its own, so one failed URL
 * means finished never fires, and the error callback can run several times.
 */
package com.veldania.souyue.ydypt.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class FileDownloader {
    /**
     * 通知下载完毕的接口
     * 
     * 
     */
    public interface DownloadCallback {
        /** 下载全部完毕 */
        void onDownloadFinished();

        /** 下载失败 */
        void onDownloadError();
    }

    DownloadCallback listener;
    private static String logTag = "DownloadService";
    private static ExecutorService defaultExecutor = null;
    private static ExecutorService threadPool = null;
    /**
     * Never reset, so a second startDownload on the same instance pushes the count past the list
     * size and the finished callback does not fire again.
     */
    private int finishedCount = 0;

    private String downloadPath;
    private List<String> urlList;

    public FileDownloader(String path, List<String> urls, DownloadCallback callback) {
        downloadPath = path;
        urlList = urls;

        listener = callback;
    }

    /**
     * An empty list queues nothing, so neither callback ever fires. A rejected or failed
     * submission reports an error for that URL, and the loop goes on.
     */
    public void startDownload() {

        File downloadDir = new File(downloadPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        for (final String url : urlList) {
            try {
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadFile(url);
                    }
                });
            } catch (RejectedExecutionException e) {
                // 线程池启动失败？
                e.printStackTrace();

                Log.e(logTag, "thread pool rejected error");
                listener.onDownloadError();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onDownloadError();
            }
        }
    }

    static final private ExecutorService pendingExecutor = null;
    /**
     * This initializer also assigns threadPool. It runs after the null initializer above, so once
     * the class is loaded threadPool is this single-thread pool.
     */
    final static private ExecutorService downloadExecutor = threadPool = Executors.newFixedThreadPool(1);

    /**
     * Runs on the pool thread, so both callbacks arrive there and not on the UI thread. Returns
     * the written file, or null after an I/O error.
     */
    private File downloadFile(String urlString) {
        File filePath = new File(createFilePath(new File(downloadPath), urlString));

        final int IO_BUFFER_SIZE = 8 * 1024;
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;

        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);
            out = new BufferedOutputStream(new FileOutputStream(filePath), IO_BUFFER_SIZE);

            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // 先写完关闭文件，再计数和回调
            out.close();

            // 统计下载了多少个
            synchronized (lock) {
                finishedCount++;
                // Example: with three URLs, the third success makes the count 3 and triggers
                // onDownloadFinished exactly once.
                if (finishedCount == urlList.size()) { // 都下载完了
                    Log.d(logTag, "download finished total " + finishedCount);
                    listener.onDownloadFinished();
                }
            }

        } catch (final IOException e) {
            Log.e(logTag, "download " + urlString + " error");
            listener.onDownloadError();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                Log.e(logTag, "Error in downloadBitmap - " + e);
            }
        }

        return filePath;
    }

    static private Object lock = new Object();
    static private ArrayList pendingList = new ArrayList();

    /**
     * 根据url生成文件路径
     */
    public static String createFilePath(File path, String url) {
        try {
            // Example: a/b.png becomes cache_a%2Fb.png. Every '*' is removed first, so URLs that
            // differ only by asterisks share one file.
            String filename = "cache_" + URLEncoder.encode(url.replace("*", ""), "UTF-8");
            return path.getAbsolutePath() + File.separator + filename;
        } catch (final UnsupportedEncodingException e) {
            Log.e(logTag, "createFilePath - " + e);
        }
        // Reached only if UTF-8 encoding is unsupported.
        return null;
    }
}
