/*
 * Shows the splash screen and leaves it once two things are done: a background load of bundled
 * city data into the local database, and a minimum display time. A version check runs alongside,
 * and its result comes back through success(). That result either triggers a silent login with
 * stored credentials or shows an update dialog. Accepting the update downloads an APK whose
 * progress is sent as messages to the same handler that controls leaving the splash. The fields
 * mFile, mMax, pb_progress and tv_progress are written by the download path and read there.
 */
package com.quavalin.medicine.ui.activitynew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.City;
import com.quavalin.medicine.common.bean.Info;
import com.quavalin.medicine.common.bean.Province;
import com.quavalin.medicine.common.bean.Version;
import com.quavalin.medicine.common.bean.VersionResponse;
import com.quavalin.medicine.common.tools.CheckVersion;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.newnet.NetProgressListener;
import com.quavalin.medicine.newnet.NetRequest;
import com.quavalin.medicine.photo.util.FileUtils;
import com.quavalin.medicine.resultbean.AllCitys;
import com.quavalin.medicine.ui.activity.GuideActivity;
import com.quavalin.medicine.ui.basenew.BaseNewNetActivity;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import kjDataBase.KJDB;

public class SplashNewActivity extends BaseNewNetActivity {
    /**
     * Message codes for the handler; every code below has a distinct value, so each maps to
     * exactly one switch case.
     */
    public static final int MSG_TIME_OUT = 10;
    public static final int MSG_INIT_FINISH = 11;

    public static final int JUMPTOLOGIN = 1;
    public static final int TOTAL = 0;
    public static final int UPDATE = 2;
    private static final int FINISH = 3;
    public static int statusBarHeight = 0;

    /**
     * Stays false until the first of MSG_INIT_FINISH and MSG_TIME_OUT arrives, so only the second
     * of the two can navigate away.
     */
    private boolean mSplashCanFinish = false;
    private long mStartTime;
    /**
     * Non-null only after an update dialog is built; while it is showing, the init and timeout
     * messages cannot navigate.
     */
    private AlertDialog mAlertDialog = null;
    private LoginHelper mHelper;
    private ProgressBar pb_progress;
    /**
     * Total download size taken from the latest TOTAL message and used as the divisor for the
     * percentage.
     */
    private int mMax;
    /**
     * Target APK file; it is checked and installed, or deleted, when the download reaches mMax.
     */
    private File mFile;
    private TextView tv_progress;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public boolean needBaseTitle() {
        return false;
    }

    @Override
    public void init() {
        mStartTime = System.currentTimeMillis();
        // The raw JSON is parsed and its rows inserted off the UI thread; the handler is told when
        // this is done.
        new Thread(new Runnable() {
            public void run() {
                KJDB kjdb = KJDB.create(SplashNewActivity.this);
                // The import runs only while this flag is false; it is set after a complete
                // import, so later launches skip straight to MSG_INIT_FINISH.
                if (!SPUtils.getBoolean(SPUtils.NEEDOPENSERVICE)) {
                    StringBuffer sb = new StringBuffer();
                    InputStream is = null;
                    BufferedReader br = null;
                    try {
                        is = getResources().openRawResource(R.raw.city);
                        br = new BufferedReader(new InputStreamReader(is));
                        String line;
                        // Lines are joined without separators, which is harmless for JSON because
                        // line breaks are only whitespace there.
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Each stream is closed in its own try so a failure closing one does not
                        // skip closing the other.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    AllCitys allCitys = FastJsonUtils.createBean(sb.toString(), AllCitys.class);
                    // If parsing yields null nothing is saved and the flag stays false, so the
                    // import is retried on the next launch.
                    if (allCitys != null) {
                        // All provinces and cities go into one transaction; any exception is
                        // swallowed and endTransaction rolls everything back because
                        // setTransactionSuccessful was not reached.
                        kjdb.getSQLiteDatabase().beginTransaction();
                        try {
                            for (AllCitys.MyProvience pResponse : allCitys.data) {
                                Province province = new Province();
                                province.setName(pResponse.name);
                                province.setCode(pResponse.code);
                                List<AllCitys.MyProvience.MyCity> cityLists = pResponse.list;
                                kjdb.save(province);
                                for (AllCitys.MyProvience.MyCity city : cityLists) {
                                    City city1 = new City();
                                    city1.setCode(city.code);
                                    city1.setName(city.name);
                                    city1.setParent_code(city.parent_code);
                                    kjdb.save(city1);
                                }
                            }
                            // Placed after both loops, so the flag is only set when every save
                            // completed without throwing.
                            SPUtils.setBoolean(SPUtils.NEEDOPENSERVICE, true);
                            kjdb.getSQLiteDatabase().setTransactionSuccessful();
                        } catch (Exception e) {
                        } finally {
                            kjdb.getSQLiteDatabase().endTransaction();
                        }
                    }

                }
                // Sent whether the import ran, succeeded or was skipped, so the splash never waits
                // on the data alone.
                mHandler.sendEmptyMessage(MSG_INIT_FINISH);

            }
        }).start();
        // Minimum splash time. If the import takes 500 ms, MSG_INIT_FINISH arms the flag and the
        // timeout navigates at 2000 ms; if it takes 3000 ms, the timeout arms it and
        // MSG_INIT_FINISH navigates at 3000 ms.
        mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, 2000);
    }

    @Override
    public void initView() {
    }

    @Override
    public void fillFromNet() {
        upVersion();
    }

    private void upVersion() {
        String version = ComonUtils.getVersion(this);
        Version versionRequest = new Version();
        versionRequest.currentVersion = version;
        versionRequest.appType = 1;
        versionRequest.userType = 1;
        // The reply is delivered to success() as a VersionResponse.
        sendPost("http://api.service-host.example/YCYL/app/version/upgrade", VersionResponse.class, versionRequest);
    }

    @Override
    public void initListener() {
    }

    @Override
    public int setRootView() {
        return R.layout.activity_splash;
    }

    private void setDialog() {
        // Runs immediately when called from the UI thread, as it is from the update button. It
        // assigns pb_progress and tv_progress, which the TOTAL and UPDATE cases then use.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(SplashNewActivity.this);
                View view = View.inflate(SplashNewActivity.this, R.layout.download_show, null);
                dialog.addContentView(view,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                pb_progress = (ProgressBar) view.findViewById(R.id.pb);
                tv_progress = (TextView) view.findViewById(R.id.tv_progress);
                dialog.setTitle("正在下载更新请稍候");
                // The dialog cannot be dismissed, so the user stays on it until the download
                // completes and the activity finishes.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    @Override
    public void success(Object response) {
        if (response instanceof VersionResponse) {
            checkNeedUpdate((VersionResponse) response);
        }
    }

    private void checkNeedUpdate(VersionResponse response) {
        // Any other status does nothing, leaving navigation to the init and timeout messages.
        if (response.status == 1) {
            handlVersion(response.keylist);
        }
    }

    private void handlVersion(final Info info) {
        final String renovate = info.renovate;
        final String fileUrl = info.fileUrl;
        // An empty download URL means no update. The app logs in silently when a password is
        // stored, and returns without a dialog, so the timer messages still navigate.
        if (TextUtils.isEmpty(fileUrl)) {
            String pwd = SPUtils.getText("PASSWORD");
            if (!TextUtils.isEmpty(pwd)) {
                login();
            }
            return;
        }
        String newVersion = info.version;
        // Integer.parseInt throws if renovate is null or not numeric. A value of 1 makes the
        // update mandatory: the dialog cannot be cancelled and declining finishes the app.
        final int state = Integer.parseInt(renovate);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (state == 1) {
            builder.setMessage(getResources().getString(
                    R.string.find_new_version)
                    + newVersion
                    + getResources().getString(R.string.find_old_cannot));
            builder.setCancelable(false);
        } else {
            builder.setMessage(getResources().getString(
                    R.string.find_new_version)
                    + newVersion
                    + getResources().getString(R.string.need_update));
            builder.setCancelable(true);
        }
        // Declining a mandatory update closes the app; declining an optional one goes on to the
        // next screen.
        builder.setNegativeButton(
                getResources().getString(R.string.no_update_precently),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (state == 1) {
                            finish();
                        } else {
                            mHandler.sendEmptyMessage(JUMPTOLOGIN);
                        }
                    }

                });
        builder.setPositiveButton("确定更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // upDateApp returns null only when external storage is not mounted; that falls
                // back to the same outcome as declining.
                mFile = upDateApp(fileUrl);
                if (mFile == null) {
                    if (state == 1) {
                        finish();
                    } else {
                        mHandler.sendEmptyMessage(JUMPTOLOGIN);
                    }
                }
            }
        });
        // Only reachable when the dialog is cancelable, which means the update is optional.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mHandler.sendEmptyMessage(JUMPTOLOGIN);
            }
        });


        // Once shown, the dialog blocks the init or timeout message that would have navigated, and
        // that message is not resent. From then on, leaving the splash depends on the dialog
        // buttons or the finished download.
        mAlertDialog = builder.show();
        CheckVersion.setIsChecked(true);
    }

    /**
     * Logs in with the stored USERNAME and PASSWORD. On success it also calls loginVedio and binds
     * push with callbacks that ignore the result; on failure it calls SPUtils.setText with an
     * empty string and "PASSWORD".
     */
    private void login() {
        LogUtils.print("登陆==============================================");
        mHelper = LoginHelper.getInstance();
        mHelper.login(new LoginHelper.LoginListener() {
            @Override
            public void loginSuccess() {
                mHelper.loginVedio();
                mHelper.bindJpush(new LoginHelper.JpushLoinListener() {
                    @Override
                    public void bindJpushSuccess() {
                    }

                    @Override
                    public void bindJpushFail() {
                    }
                });
            }

            @Override
            public void loginFail(String msg) {
                SPUtils.setText("", "PASSWORD");
            }
        }, this, SPUtils.getText("USERNAME"), SPUtils.getText("PASSWORD"), true);
    }

    /**
     * Returns as soon as the download has been started, not when it finishes. Completion is
     * detected in the UPDATE case.
     */
    private File upDateApp(String fileUrl) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            setDialog();
            NetRequest request = new NetRequest();
            request.setUrl(fileUrl);
            String dirpath = Environment.getExternalStorageDirectory() + "/pifubao";
            file = new File(dirpath, "pifubao.apk");
            try {
                FileUtils.createSDDir();
                // createNewFile leaves an existing file in place, and an IOException is only
                // printed, so the download is still started with this file.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            request.setFile(file);
            okUp(request);
        }
        return file;
    }

    private void okUp(NetRequest request) {
        // Each progress callback posts TOTAL before UPDATE, and the handler processes them in
        // order, so mMax is set before the percentage is computed.
        mNetManager.downLoadFile(request, new NetProgressListener() {
            @Override
            public void progress(long max, long progress) {
                Message message1 = Message.obtain();
                message1.obj = max;
                message1.what = TOTAL;
                mHandler.sendMessage(message1);
                Message message2 = Message.obtain();
                message2.what = UPDATE;
                message2.obj = progress;
                mHandler.sendMessage(message2);
            }
        });
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread constructing
     * the activity; every case here runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_FINISH:
                case MSG_TIME_OUT:
                    // Leave the splash only once both the data init and the minimum delay are done
                    if (!mSplashCanFinish) {
                        mSplashCanFinish = true;
                        return;
                    }
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        return;
                    }
                    Intent intent = new Intent();
                    if (SPUtils.getBoolean("alguide"))
                        intent.setClass(SplashNewActivity.this, MainpageNewActivity.class);
                    else
                        intent.setClass(SplashNewActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case JUMPTOLOGIN:
                    Intent intent2 = new Intent();
                    if (SPUtils.getBoolean("alguide"))
                        intent2.setClass(SplashNewActivity.this, MainpageNewActivity.class);
                    else
                        intent2.setClass(SplashNewActivity.this, GuideActivity.class);
                    startActivity(intent2);
                    SplashNewActivity.this.finish();
                    break;
                case TOTAL:
                    // The size arrives boxed in msg.obj and is reparsed as an int, so a size above
                    // Integer.MAX_VALUE throws NumberFormatException.
                    mMax = Integer.parseInt(msg.obj.toString());
                    pb_progress.setMax(mMax);
                    break;
                case UPDATE:
                    int progress = Integer.parseInt(msg.obj.toString());
                    pb_progress.setProgress(progress);
                    // Multiplying by 100L keeps the product in long range: 5,000,000 of 20,000,000
                    // bytes gives 500,000,000 / 20,000,000 = 25%.
                    tv_progress.setText((int) (progress * 100L / mMax) + "%");
                    // Completion requires progress to equal mMax exactly. The APK is installed
                    // only when its signature matches the app's; otherwise it is deleted. The
                    // activity finishes in both cases.
                    if (mMax == progress) {
                        if (ComonUtils.hasSameSignature(SplashNewActivity.this, mFile)) {
                            ComonUtils.installApk(mFile, SplashNewActivity.this);
                        } else if (mFile != null) {
                            mFile.delete();
                        }
                        finish();
                    }
                    break;
                // No message with this code is sent here, so the case does nothing.
                case FINISH:
                    break;
            }
        }
    };

    /**
     * The network failure callbacks are empty; with no dialog shown, the init and timeout messages
     * still take the user onward.
     */
    @Override
    public void noNet(Object response) {
    }

    @Override
    public void fail2ConnectServier(Object response) {
    }

    @Override
    public void errorServierResponse(Object response) {
    }

    @Override
    public void dataError(Object response) {
    }

}
