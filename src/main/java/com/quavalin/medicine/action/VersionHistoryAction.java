/*
 * Records that version "4.2.0" has run by adding it to a version file on external storage, unless
 * the file already holds it. record() runs recordVersion() on the RxJava io scheduler and only
 * logs the boolean result. recordVersion() checks both storage permissions and ensures the
 * "pifubao" directory and the version file exist. It then reads every entry stored with writeUTF
 * and appends the version only when none matches.
 */
package com.quavalin.medicine.action;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.Constants;
import com.talriren.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VersionHistoryAction {
	/**
	 * Returns at once, while the work runs on an io thread. The outcome only reaches the log, so
	 * callers cannot tell whether recording succeeded.
	 */
	public static void record() {
		Observable.create(
				new Observable.OnSubscribe<Boolean>() {
					@Override
					public void call(Subscriber<? super Boolean> subscriber) {
						subscriber.onNext(recordVersion());
						subscriber.onCompleted();
					}
				})
				.subscribeOn(Schedulers.io())
				.subscribe(new SimpleSubscriber<Boolean>() {
					@Override
					public void onNext(Boolean result) {
						Logger.i("Record Version History " + result);
					}
				});
	}

	/**
	 * 记录版本信息
	 *
	 * @return 记录成功返回true，无存储权限或读写失败返回false
	 */
	private static Boolean recordVersion() {
		boolean recorded = false;
		//判断是否有存储读写权限
        if (ActivityCompat.checkSelfPermission(AppContext.context().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(AppContext.context().getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            File imagePath = new File(rootDir, "pifubao");
            // The result of mkdir is not checked, so a failure here is not reported.
            if (!imagePath.exists())
                imagePath.mkdir();
            RandomAccessFile rf = null;
            try {
				File file = new File(Constants.APK_VERSION_FILE_PATH);
				if (!file.exists()) {
					file.createNewFile();
				}
                rf = new RandomAccessFile(Constants.APK_VERSION_FILE_PATH, "rw");
                boolean isRecord = false;
                // Entries are length-prefixed modified-UTF-8 strings, read until the pointer
                // reaches the end. The loop therefore leaves the pointer at end-of-file, and the
                // writeUTF below appends. A new, empty file skips the loop and gets the version
                // written.
                while (rf.getFilePointer() < rf.length()) {
                    String history = rf.readUTF();
                    if (history.equals("4.2.0")) {
                        isRecord = true;
                    }
                }
                if (!isRecord) {
                    rf.writeUTF("4.2.0");
                    // Runs with null only when the version is newly appended, so at most once for
                    // a given file and version.
                    SPCacheUtil.putABTest(null);
                }
                // True both when the version was appended and when it was already present. An
                // IOException thrown earlier skips this line and leaves the result false.
                recorded = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file handle even after a read or write error.
                try {
                    if (rf != null)
                        rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		return recorded;
	}
}
