/*
 * Checks FileDownloader end to end against ImServer. Each test points CloudStorage.serverUrl at
 * the server's file path, puts bytes under a fid in server.files, and calls downloadFile with a
 * ResultCallback that feeds one queue with either the success result or the error code. download()
 * then waits on that queue, so each call returns whatever the callback delivered, or null if
 * nothing came. The tests check where each file type lands and that it is renamed to the MD5 of
 * its content, then check the error codes for a bad type and an unknown fid.
 */
package com.iflytek.cloud.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.iflytek.cloud.im.core.constant.FileConstant;
import com.iflytek.cloud.im.core.service.FileDownloader;
import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.storage.CloudStorage;
import com.iflytek.download.DownloadObserverInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ImServer;

/** FileDownloader through the cloud storage replacement against the IM stand-in's file service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileDownloaderTest {

    private ImServer server;
    /**
     * Shared by all calls: onSuccess adds the result object and onError adds the boxed int code,
     * so a test tells them apart by type; the blocking queue hands results from the callback's
     * thread to the test thread.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
    private final ResultCallback<Object> callback = new ResultCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            results.add(result);
        }

        @Override
        public void onError(int errCode) {
            results.add(errCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; serverUrl is a static field, so it must be set before any
        // FileDownloader runs, and each test overwrites the last value.
        server = ImServer.start();
        CloudStorage.serverUrl = server.url() + ImServer.FILE_PATH;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks at most 5 seconds; a null return means no callback came, so the equality asserts fail
     * instead of hanging.
     */
    private Object download(int type, String fid) throws Exception {
        new FileDownloader(RuntimeEnvironment.getApplication()).downloadFile(type, fid, callback);
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void downloadsIntoFolderRenamedToMd5() throws Exception {
        // Index type - 1 maps types 1, 2 and 3 to the image, audio and video folders.
        String[] folders = {FileConstant.getPathImg(), FileConstant.getPathAudio(), FileConstant.getPathVideo()};
        for (int type = 1; type <= 3; type++) {
            byte[] data = ("file of type " + type).getBytes("UTF-8");
            // the fid is the folder's own name: only the file's name becomes the MD5
            String fid = new File(folders[type - 1]).getName();
            server.files.put(fid, data);
            // Lower-case hex padded to 32 digits, because BigInteger drops leading zeros; the
            // expected path is the folder string with this appended directly, so the folder path
            // must already end in a separator.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));

            DownloadObserverInfo info = (DownloadObserverInfo) download(type, fid);
            assertEquals(folders[type - 1] + md5, info.getFilePath());
            assertArrayEquals(data, Files.readAllBytes(new File(info.getFilePath()).toPath()));
            // Nothing is left under the fid name once the file has taken its MD5 name.
            assertFalse(new File(folders[type - 1], fid).exists());
        }
    }

    @Test
    public void otherTypeOrMissingFileFails() throws Exception {
        // Type 4 is outside 1 to 3 and fails with ERROR_PARAMETER; a fid the server has no bytes
        // for fails with ERROR_DOWNLOAD_FILE_EXCEPTION.
        assertEquals(IMClientError.ERROR_PARAMETER, download(4, "x"));
        assertEquals(IMClientError.ERROR_DOWNLOAD_FILE_EXCEPTION, download(1, "missing"));
    }
}
