/*
 * Startup screen that asks the version service whether an update is needed, then opens the main
 * page or the guide, keeping itself visible for at least two seconds. checkVersion posts the
 * current version; the reply either schedules the JUMPTOLOGIN message or goes to handlVersion.
 * handlVersion may first auto-login with the saved credentials, or show an update dialog.
 * Accepting an update downloads the APK on a worker thread through upDateApp, which reports size
 * and progress to mHandler and posts FINISH when the signature matches. mHandler runs on the main
 * thread and performs all UI work: progress display, navigation and install.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.Info;
import com.quavalin.medicine.common.bean.Version;
import com.quavalin.medicine.common.bean.VersionResponse;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class SplashActivity extends Activity {
    // Message codes handled by mHandler. TOTAL carries the download size, JUMPTOLOGIN leaves the
    // splash, UPDATE carries the bytes downloaded so far, and FINISH installs mFile.
    public static final int TOTAL = 0;
    public static final int JUMPTOLOGIN = 1;
    public static final int UPDATE = 2;
    private static final int FINISH = 3;
    public static final String VERSION = "http://api.medapp.example/YCYL/app/version/upgrade";
    // Set by the TOTAL message. An unknown content length arrives as -1, so UPDATE checks mMax > 0
    // before computing a percentage.
    private int mMax;// 进度条的最大值
    // The verified APK, assigned on the download thread before FINISH is posted and read by
    // mHandler when installing.
    private File mFile;
    // Both views are created inside the download dialog by setDialog and stay null until an update
    // download starts.
    private ProgressBar pb_progress;
    private TextView tv_progress;
    // Top of the visible window frame, measured on every onResume. It is public static so it can
    // be read without an instance.
    public static int statusBarHeight = 0;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOTAL:
                    mMax = (Integer) msg.obj;
                    pb_progress.setMax(mMax);
                    break;
                case JUMPTOLOGIN:
                    //是否已看过引导页
                    Intent intent=new Intent();
                    // Users whose alguide flag is set go straight to the main page; others see the
                    // guide first. The splash then finishes so Back does not return to it.
                    if(SPUtils.getBoolean("alguide")){
                        intent.setClass(SplashActivity.this,MainpageNewActivity.class);
                    }else {
                        intent.setClass(SplashActivity.this,GuideActivity.class);
                    }
                    startActivity(intent);
                    finish();
                    break;
                case UPDATE:
                    pb_progress.setProgress((Integer) msg.obj);
                    if (mMax > 0) {
                        // Uses long arithmetic so large byte counts do not overflow before the
                        // division. For example, 512000 of 2048000 bytes gives 51200000 / 2048000
                        // = 25%.
                        tv_progress.setText((int) ((Integer) msg.obj * 100L / mMax) + "%");
                    }
                    break;
                case FINISH:
                    ComonUtils.installApk(mFile, SplashActivity.this);
                    finish();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(R.color.login_color,SplashActivity.this);
        setContentView(R.layout.activity_splash);

        initView();
        // 检查下版本
        checkVersion();
    }

    private void initView() {
    }

    /**
     * 检查版本更新，启动页至少停留2秒后再跳转
     */
    private void checkVersion() {
        // The timestamp is truncated to int, but only differences from a later truncated timestamp
        // are used. That subtraction still yields the true gap for intervals this short.
        final int startTime = (int) System.currentTimeMillis();
        LogUtils.print("开始时间" + startTime+"+++++++++++++++++++++");

        Version versionInfo = new Version();
        versionInfo.currentVersion = ComonUtils.getVersion(SplashActivity.this);
        versionInfo.appType = 1;
        versionInfo.userType = 1;
        // The Version bean is serialized with FastJson and then reparsed into the JSONObject that
        // VolleyRequest posts.
        String jsonString = FastJsonUtils.createJsonString(versionInfo);
        try {
            JSONObject json = new JSONObject(jsonString);
            VolleyRequest.RequestPost(this, VERSION, "", json, new VolleyInterface(
                    this, null, null) {
                private LoginHelper mHelper;
                @Override
                public void onMySuccess(JSONObject result) {
                    try {
                        int status = result.getInt("status");
                        // Status 2 proceeds to navigation after the remaining delay, and status 1
                        // hands the whole reply to handlVersion. Any other value posts no message,
                        // so the splash stays on screen.
                        if(status == 2){

                            final int endTime = (int) System.currentTimeMillis();
                            // Remaining wait is 2000 minus the elapsed time. A reply after 600 ms
                            // waits 1400 ms more; one after 2500 ms gives a non-positive value and
                            // jumps at once.
                            if(2000 - endTime+startTime>0){
                                mHandler.sendEmptyMessageDelayed(JUMPTOLOGIN,2000 - endTime+startTime);
                            }else{
                                mHandler.sendEmptyMessage(JUMPTOLOGIN);
                            }
                        }else if(status == 1){
                            handlVersion(result.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 处理版本信息
                 */
                private void handlVersion(String json) {
                    VersionResponse versionResponse = FastJsonUtils
                            .createBean(json, VersionResponse.class);
                    // keylist supplies renovate, fileUrl and version, which decide between
                    // skipping and the forced or optional update dialog.
                    Info info = versionResponse.keylist;
                    final String renovate = info.renovate;
                    final String fileUrl = info.fileUrl;
                    // A null fileUrl skips the update. With a saved password and no active login,
                    // the saved credentials are used to log in first; otherwise the code only
                    // waits out the two seconds.
                    if (fileUrl == null) { // 没有fileUrl就跳过
                        // 进入主界面
                        final int endTime = (int) System.currentTimeMillis();
                        if (!TextUtils.isEmpty(SPUtils
                                .getText("PASSWORD"))) {
                            if (TelemedicineApplication.instance
                                    .isLoginSuccess()) {
                                sendMessage(startTime, endTime);
                            } else {
                                login(startTime, endTime);
                            }

                        } else {
                            sendMessage(startTime, endTime);
                        }
                        return;
                    }

                    String version = info.version;
                    // renovate is parsed as a number. State 1 makes the update mandatory, and
                    // state 2 lets the user skip it.
                    final int state = Integer.parseInt(renovate);

                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    // A forced update dialog cannot be dismissed by touch or Back. An optional one
                    // can, and cancelling it navigates on just like skipping.
                    if (state == 1) {
                        builder.setMessage("发现新版本" + version + ",旧版本已经无法使用,请立即更新");
                        builder.setCancelable(false); // 点击屏幕和按返回键都不具备
                    } else {
                        builder.setMessage("发现新版本" + version + "是否更新");
                        builder.setCancelable(true);// 点击屏幕就会消失，按返回键就会消失
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                mHandler.sendEmptyMessage(JUMPTOLOGIN);
                            }
                        });
                    }
                    builder.setNegativeButton("暂不更新",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining a forced update finishes the splash without
                                    // opening any screen; declining an optional one continues to
                                    // the next screen.
                                    if (state == 1) { // 1需要强制更新
                                        SplashActivity.this.finish();
                                    } else if (state == 2) { // 2不强制更新
                                        mHandler.sendEmptyMessage(JUMPTOLOGIN);
                                    }

                                }
                            });
                    builder.setPositiveButton("确定更新",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // upDateApp does blocking network and file I/O, so it runs off
                                    // the main thread. Success is handled inside upDateApp by
                                    // posting FINISH, leaving only the null result to handle here.
                                    new Thread() {
                                        public void run() {
                                            mFile = upDateApp(fileUrl);
                                            if (mFile == null) {
                                                // 下载失败：强制更新则退出，否则进入主界面
                                                if (state == 1) {
                                                    SplashActivity.this.finish();
                                                } else {
                                                    mHandler.sendEmptyMessage(JUMPTOLOGIN);
                                                }
                                            }
                                        }
                                    }.start();

                                }
                            });
                    builder.show();
                }

                // Waits out the rest of the two-second minimum. An elapsed time of 300 ms gives a
                // 1700 ms delay, while anything over 2000 ms jumps immediately.
                private void sendMessage(int startTime, final int endTime) {
                    // 先过2s时间
                    if((endTime - startTime)>2000){
                        mHandler.sendEmptyMessage(JUMPTOLOGIN);
                    }else{
                        mHandler.sendEmptyMessageDelayed(JUMPTOLOGIN,2000-(endTime - startTime));
                    }

                }

                // Auto-login with the saved USERNAME and PASSWORD. endTime was taken before the
                // login began, so the delay does not account for the login's own duration. After a
                // successful login the video login is started and navigation waits for the push
                // binding result, either success or failure. A failed login clears the saved
                // password, so the next start skips auto-login and goes through sendMessage.
                private void login(final int startTime, final int endTime) {
                    mHelper = LoginHelper.getInstance();
                    mHelper.login(new LoginHelper.LoginListener() {
                        @Override
                        public void loginSuccess() {
                            mHelper.loginVedio();
                            mHelper.bindJpush(new LoginHelper.JpushLoinListener() {
                                @Override
                                public void bindJpushSuccess() {
                                    if ((endTime - startTime) > 2000) {
                                        mHandler.sendEmptyMessage(SplashActivity.JUMPTOLOGIN);
                                    } else {
                                        mHandler.sendEmptyMessageDelayed(SplashActivity.JUMPTOLOGIN, 2000 - (endTime - startTime));
                                    }
                                }

                                @Override
                                public void bindJpushFail() {
                                    if ((endTime - startTime) > 2000) {
                                        mHandler.sendEmptyMessage(SplashActivity.JUMPTOLOGIN);
                                    } else {
                                        mHandler.sendEmptyMessageDelayed(SplashActivity.JUMPTOLOGIN, 2000 - (endTime - startTime));
                                    }
                                }
                            });

                        }

                        @Override
                        public void loginFail(String cause) {
                            SPUtils.setText("", "PASSWORD");
                            if ((endTime - startTime) > 2000) {
                                mHandler.sendEmptyMessage(SplashActivity.JUMPTOLOGIN);
                            } else {
                                mHandler.sendEmptyMessageDelayed(SplashActivity.JUMPTOLOGIN, 2000 - (endTime - startTime));
                            }
                        }
                    }, SplashActivity.this, SPUtils.getText("USERNAME"), SPUtils.getText("PASSWORD"), true);
                }

                @Override
                public void onMyError(VolleyError error) {
                    // A network error shows a toast and navigates immediately, without the
                    // two-second minimum.
                    ToastUtils.show("网络异常!");
                    mHandler.sendEmptyMessage(JUMPTOLOGIN);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtils.print(this.getClass().getName()+"信息采集===============");
    }

    // 更新apk
    /**
     * @return 返回下载得到的file
     */
    private File upDateApp(String urlStr) {
        // setDialog's runnable is queued on the main looper before this thread sends any TOTAL or
        // UPDATE message to the same queue. mHandler therefore finds pb_progress and tv_progress
        // assigned when those messages arrive.
        setDialog();
        File file = null;
        // Without mounted external storage nothing is downloaded and null is returned, which the
        // caller treats as a failed download.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            InputStream is = null;
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                Message msg = Message.obtain();
                URL url = new URL(urlStr);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(5000);
                msg.what = TOTAL;
                // getContentLength returns -1 when the server sends no length, so mMax stays
                // non-positive and no percentage is shown.
                msg.obj = conn.getContentLength();
                mHandler.sendMessage(msg);
                is = conn.getInputStream();
                String path = Environment.getExternalStorageDirectory() + "/pifubao";
                File parent = new File(path);
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                // The file is written to pifubao/pifubao.apk on external storage. FileOutputStream
                // truncates any earlier download with the same name.
                file = new File(path, "pifubao.apk");
                file.createNewFile();
                fos = new FileOutputStream(file);
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // Sends one UPDATE message per buffer read (at most 1024 bytes) with the
                    // cumulative byte count, which the UI thread turns into bar progress and a
                    // percentage.
                    Message msg1 = new Message();
                    msg1.obj = total;
                    msg1.what = UPDATE;
                    mHandler.sendMessage(msg1);
                }
                fos.close();
                bis.close();
                is.close();
                // Only an APK signed like the running app is kept and installed. A file with a
                // mismatched signature is deleted and null is returned.
                if (ComonUtils.hasSameSignature(this, file)) {
                    mFile = file;
                    mHandler.sendEmptyMessage(FINISH);
                } else {
                    file.delete();
                    file = null;
                }
            } catch (IOException e) {
                // Any I/O failure during the connection, write or close yields null.
                e.printStackTrace();
                file = null;
            } finally {
                // Closes the streams on the exception path too; on the success path they were
                // already closed above.
                closeQuietly(fos);
                closeQuietly(bis);
                closeQuietly(is);
            }
        }
        return file;
    }

    // Close errors are printed and swallowed, so a failure on one stream does not stop the
    // remaining ones from closing.
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setDialog() {
        // Called from the download thread, so the dialog is built on the UI thread. It cannot be
        // cancelled, and it publishes its progress bar and label into the fields mHandler updates.
        runOnUiThread(new Runnable() {
            public void run() {
                Dialog dialog = new Dialog(SplashActivity.this);
                View view = View.inflate(SplashActivity.this, R.layout.download_show,
                        null);
                dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                pb_progress = (ProgressBar) view.findViewById(R.id.pb);
                tv_progress = (TextView) view.findViewById(R.id.tv_progress);
                dialog.setTitle("正在下载更新请稍候");
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Push and analytics pause hooks, matching the resume calls in onResume.
        JPushInterface.onPause(this);
        UmengReport.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        UmengReport.onPageStart(this.getClass().getName());
        UmengReport.onResume(this);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Re-measured on each resume from the top of the visible display frame.
        statusBarHeight = frame.top;
    }

}
