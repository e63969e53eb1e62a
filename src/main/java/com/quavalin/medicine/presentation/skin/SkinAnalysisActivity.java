/*
 * Runs a live face-guided camera for skin analysis. Each preview frame goes through process and
 * faceDetect, which compare the first detected face with the frame size. Depending on the result
 * they play a voice prompt or, once the face fits and the user blinks during the waiting window,
 * take a picture. Prompt timing shares the flags isPlaying and isWaiting, which playHandler clears
 * with delayed messages. onPicture stops the camera and passes the picture bytes to the waiting
 * screen. The camera starts in onResume only after the permission request in onStart has set
 * canStart, and onPause stops it and drops pending timers.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.renvozo.core.MteApplication;
import com.renvozo.core.facedetect.FaceDetector;
import com.renvozo.core.facedetect.MTFaceTracker;
import com.renvozo.core.facedetect.MTFaceUtils;
import com.renvozo.core.skin.MteSkinAnalysisConfig;
import com.renvozo.core.types.FaceData;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Frame;
import com.otaliastudios.cameraview.FrameProcessor;
import com.otaliastudios.cameraview.Size;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.SwitchButton;
import com.quavalin.medicine.utils.DisplayUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ToastUtil;

import java.io.File;

public class SkinAnalysisActivity extends MvpBaseActivity<SkinAnalysisContract.Presenter>
    implements SkinAnalysisContract.View, FrameProcessor {
  /**
   * Extra key read back in onPicture, where a missing value counts as true.
   */
  private static final String K_IS_SELF = "is_self";

  public static Intent newIntent(Context context, boolean isSelf) {
    Intent intent = new Intent(context, SkinAnalysisActivity.class);
    intent.putExtra(K_IS_SELF, isSelf);
    return intent;
  }

  /**
   * Static, so once the tracker initialises in one instance, later instances skip the init step in
   * process; while it stays true, init is retried on every frame until it succeeds.
   */
  private static volatile boolean mNeedInitialized = true;

  /**
   * True from capturePhoto until onPicture finishes; while set, process skips detection, so no
   * second capture or prompt starts.
   */
  private volatile boolean capturePhotoing = false;
  private CameraView camera;
  private ImageView imageView;
  private RxPermissions rxPermissions;
  private SoundPool soundPool;
  private SwitchButton sbHelp;
  private ImageView iv_image;
  ImageView ivDesc;

  /**
   * isPlaying marks a prompt clip as still sounding and is cleared by a what 0 message after 4 or
   * 5 seconds; isWaiting marks the window after the hold-still prompt in which a blink triggers a
   * capture, and is cleared by a what 2 message after 5 seconds.
   */
  private volatile boolean isPlaying;
  private volatile boolean isWaiting = false;

  /**
   * playId is the sample id of the last prompt started (0 before any) and is used to skip repeats;
   * currentStreamId is the stream returned by play and stays -1 until a clip has played, so
   * onPicture and onDestroy only touch a real stream.
   */
  private int playId;
  private int currentStreamId = -1;
  private boolean isBlink;
  private MTFaceTracker mFaceDetector;
  /**
   * Counter advanced by nextImage to cycle through the three step images.
   */
  private int index = 0;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MobclickAgent.onEvent(provideContext(), "test_skin_scan");
    // Any Throwable from SDK setup, the layout or the camera wiring closes the screen with an
    // incompatibility toast and returns before the presenter starts.
    try {
      initSoundPool();
      MteApplication.getInstance().init(AppContext.context());
      FaceDetector.instance().faceDetect_init(AppContext.context());
      MteSkinAnalysisConfig.meituSkinAnalysisInit(AppContext.context());
      mFaceDetector = MTFaceTracker.instance();
      setContentView(R.layout.activity_shin_analysis);
      ToolbarHelper.ToolbarHolder helper = new ToolbarHelper(this).toolbar(R.id.toolbar)
          .navigationIcon(R.drawable.ic_back_shin_analysis)
          .canBack(true)
          .build();
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      // On KitKat and later the toolbar's top margin is set to the status bar height so the
      // toolbar sits below the status bar.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) helper.toolbar.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.getStateBarHeight(this);
        helper.toolbar.requestLayout();
      }

      rxPermissions = new RxPermissions(this);
      camera = (CameraView) findViewById(R.id.camera_view);
      imageView = (ImageView) findViewById(R.id.image);
      iv_image = (ImageView) findViewById(R.id.iv_image);
      sbHelp = (SwitchButton) findViewById(R.id.sb_help);
      // Registering this activity as frame processor is what feeds preview frames into process;
      // the listener routes camera opening, pictures and errors back here.
      camera.addFrameProcessor(this);
      camera.setFlash(Flash.ON);
      camera.addCameraListener(cameraListener);
    } catch (Throwable throwable) {
      finish();
      ToastUtil.showToast("抱歉测肤SDK与您的手机暂不兼容，无法测肤");
      return;
    }
    ivDesc = (ImageView) findViewById(R.id.iv_desc);
    ivDesc.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AppRouter.showSkinHelpActivity(provideContext());
      }
    });
    // The presenter starts first and then nextImage shows the first guide image.
    getPresenter().start();
    getPresenter().nextImage();
  }

  /**
   * Delayed-message timer for the prompt state: what 2 ends the blink window, while messages from
   * Message.obtain carry what 0 and end a prompt; removeCallbacksAndMessages(null) elsewhere
   * cancels both kinds at once.
   */
  private Handler playHandler = new Handler() {
    @Override public void handleMessage(Message msg) {

      if (msg.what == 2) {
        isWaiting = false;
      } else {
        isPlaying = false;
      }
    }
  };

  /**
   * Set only by a granted camera permission in onStart and read in onResume; if the grant arrives
   * after that onResume, the camera starts on the next resume.
   */
  private boolean canStart = false;

  private CameraListener cameraListener = new CameraListener() {
    @Override public void onCameraOpened(CameraOptions options) {
      SkinAnalysisActivity.this.onOpened();
    }

    @Override public void onPictureTaken(byte[] picture) {
      SkinAnalysisActivity.this.onPicture(picture);
    }

    // Shows an indefinite Snackbar whose action opens this app's system settings page so the
    // camera permission can be granted there.
    @Override public void onCameraError(@NonNull CameraException exception) {
      super.onCameraError(exception);
      Snackbar.make(findViewById(android.R.id.content), "开启摄像头失败，请检查应用权限", Snackbar.LENGTH_INDEFINITE)
          .setAction("去设置", new View.OnClickListener() {
            @Override public void onClick(View v) {
              Intent intent = new Intent();
              intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
              Uri uri = Uri.fromParts("package", getPackageName(), null);
              intent.setData(uri);
              startActivity(intent);
            }
          })
          .show();
    }

    @Override public void onVideoTaken(File video) {
    }
  };

  /**
   * Limits the detector to one face once the camera is open.
   */
  private void onOpened() {
    FaceDetector.instance().faceDetect_setMaxFaceCount(1);
  }

  /**
   * Runs tracker init first while the static flag asks for it, then detects only on frames that
   * have data and a size and only while no capture is pending.
   */
  @Override public void process(@NonNull Frame frame) {
    if (mNeedInitialized) {
      if (!mFaceDetector.faceDetect_init(this)) {
        mNeedInitialized = true;
      } else {
        mNeedInitialized = false;
        mFaceDetector.faceDetect_setMaxFaceCount(1);
      }
    }
    if (frame.getData() != null && frame.getSize() != null && !capturePhotoing) {
      faceDetect(frame);
    }
  }

  public void faceDetect(@NonNull Frame frame) {
    // Maps the frame rotation in degrees to the EXIF orientation constant the detector takes; for
    // example 450 % 360 = 90 gives ORIENTATION_ROTATE_90, while anything other than 90, 180 or 270
    // after the modulo, negatives included, gives ORIENTATION_NORMAL.
    int ori = frame.getRotation();
    int rotation = ori % 360;
    switch (rotation) {
      case 90:
        rotation = ExifInterface.ORIENTATION_ROTATE_90;
        break;
      case 180:
        rotation = ExifInterface.ORIENTATION_ROTATE_180;
        break;
      case 270:
        rotation = ExifInterface.ORIENTATION_ROTATE_270;
        break;
      default:
        rotation = ExifInterface.ORIENTATION_NORMAL;
        break;
    }
    FaceData faceData = new FaceData();
    mFaceDetector.faceDetect_detect(frame.getData(),
        frame.getSize().getWidth(), frame.getSize().getHeight(), 3,
        frame.getSize().getWidth(), rotation, faceData);

    // Only the first face is used, matching the max face count of 1 set on the detector.
    if (faceData.getFaceCount() > 0) {
      Rect rect = (Rect) faceData.getFaceRectList().get(0);
      int angle = (int) faceData.getRollAngle(0);
      {

        Size size = frame.getSize();
        // 人脸宽度和高度
        int fWidth = rect.width();
        int fHeight = rect.height();
        // 眨眼
        boolean isLeftEyeBlink = MTFaceUtils.isLeftEyeBlink(faceData, 0);
        boolean isRightEyeBlink = MTFaceUtils.isRightEyeBlink(faceData, 0);
        // Face size as a share of the frame: for a 1280x720 frame and a 400x300 face rect,
        // widthRatio is 0.3125 and heightRatio about 0.417, which falls inside the accepted band
        // below.
        float widthRatio = (float) fWidth / (float) size.getWidth();
        float heightRatio = (float) fHeight / (float) size.getHeight();

        isBlink = isLeftEyeBlink || isRightEyeBlink;
        // Inside the band, the first such frame plays the hold-still clip and opens a 5 second
        // window; a later frame in that window with either eye blinking captures once isPlaying is
        // false. With the help switch off no clip plays, so a blink can capture on the next frame.
        if (widthRatio >= 0.20 && widthRatio < 0.50 && heightRatio >= 0.26 && heightRatio < 0.65) {
          // 拍照
          if (!isWaiting) {
            playShortNicety();
            Message message = new Message();
            message.what = 2;
            playHandler.sendMessageDelayed(message, 5000);
            isWaiting = true;
          } else if (isBlink && !isPlaying) {
            // Cancels both timers so neither the window message nor the prompt message fires after
            // the capture starts.
            playHandler.removeCallbacksAndMessages(null);
            capturePhoto();
            isWaiting = false;
          }
          return;
        }

        // A face too small in either direction is too far away, so the pending window is cancelled
        // and the user is asked to come nearer.
        if (widthRatio < 0.20 || heightRatio < 0.26) {
          playHandler.removeMessages(2);
          playMoreNear();
          return;
        }
        // A face at or past an upper bound reaches this check and is asked to move back.
        if (widthRatio > 0.26 || heightRatio > 0.65) {
          playHandler.removeMessages(2);
          playMoreFar();
        }
      }
    } else {
      // With no face found, the window is cancelled and the aim prompt plays.
      playHandler.removeMessages(2);
      playAimUncapture();
    }
  }

  /**
   * Setting max faces to -1 and stopping tracking resets the detector whenever the camera stops;
   * onPause and onPicture both call this.
   */
  private void clearDetector() {
    mFaceDetector.faceDetect_setMaxFaceCount(-1);
    mFaceDetector.faceDetect_StopTracking();
  }

  /**
   * Rotates by alpha degrees through a matrix. createBitmap can return the source itself when
   * nothing changes, and then the source must not be recycled; otherwise the source is recycled
   * and only the new bitmap stays usable.
   */
  private Bitmap rotateBitmap(Bitmap origin, float alpha) {
    if (origin == null) {
      return null;
    }
    int width = origin.getWidth();
    int height = origin.getHeight();
    Matrix matrix = new Matrix();
    matrix.setRotate(alpha);
    // 围绕原地进行旋转
    Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
    if (newBM.equals(origin)) {
      return newBM;
    }
    origin.recycle();
    return newBM;
  }

  private void capturePhoto() {
    // Set before capturePicture so that frames arriving during the capture skip detection.
    capturePhotoing = true;
    camera.capturePicture();
  }

  private void onPicture(byte[] bytes) {
    // Pauses the current prompt so no clip keeps playing while the next screen opens.
    if (currentStreamId != -1) soundPool.pause(currentStreamId);
    isWaiting = false;
    // A null or empty picture leaves the camera running and only clears the flags, so detection
    // resumes with the next frame.
    if (bytes != null && bytes.length > 0) {
      camera.stop();
      clearDetector();
      AppRouter.showSkinWatingActivity(this, getIntent().getBooleanExtra(K_IS_SELF, true), bytes);
    }
    capturePhotoing = false;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    return super.onOptionsItemSelected(item);
  }

  @Override protected void initImmersionBar(ImmersionBar ib) {
  }

  @Override protected void onStart() {
    super.onStart();
    // Each permission result arrives in onNext; a denial, with or without the rationale flag,
    // shows the same Snackbar that leads to the app settings page.
    rxPermissions.requestEach("android.permission.CAMERA")
        .subscribe(new SimpleSubscriber<Permission>() {
          @Override public void onNext(Permission permission) {
            if (permission.granted) {
              canStart = true;

            } else if (permission.shouldShowRequestPermissionRationale) {
              Snackbar.make(findViewById(android.R.id.content), "开启摄像头失败，请检查应用权限",
                  Snackbar.LENGTH_INDEFINITE).setAction("去设置", new View.OnClickListener() {
                @Override public void onClick(View v) {
                  Intent intent = new Intent();
                  intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                  Uri uri = Uri.fromParts("package", getPackageName(), null);
                  intent.setData(uri);
                  startActivity(intent);
                }
              }).show();
            } else {
              Snackbar.make(findViewById(android.R.id.content), "开启摄像头失败，请检查应用权限",
                  Snackbar.LENGTH_INDEFINITE).setAction("去设置", new View.OnClickListener() {
                @Override public void onClick(View v) {
                  Intent intent = new Intent();
                  intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                  Uri uri = Uri.fromParts("package", getPackageName(), null);
                  intent.setData(uri);
                  startActivity(intent);
                }
              }).show();
            }
          }
        });

  }

  @Override protected void onResume() {
    super.onResume();
    if (canStart) {
      // The start is wrapped so that a camera failure shows a toast instead of ending the
      // activity.
      try {
        if (camera != null) {
          camera.start();
        }
      } catch (Exception e) {
        ToastUtil.showToast("开启摄像头失败，请检查应用权限");
      }
    }
  }

  @Override protected void onPause() {
    // Stops the camera, resets the detector and clears all timer messages so no prompt or window
    // state carries into the next resume; isWaiting is reset directly because the what 2 message
    // that would clear it has just been removed.
    super.onPause();
    if (camera != null) {
      camera.stop();
    }
    clearDetector();
    isWaiting = false;
    playHandler.removeCallbacksAndMessages(null);
  }

  @Override protected void onDestroy() {
    // Detaches this activity from the camera before destroying it, and stops any current clip
    // before releasing the sound pool.
    super.onDestroy();
    if (camera != null) {
      camera.removeFrameProcessor(this);
      camera.removeCameraListener(cameraListener);
      camera.destroy();
    }
    if (soundPool != null) {
      if (currentStreamId != -1) {
        soundPool.stop(currentStreamId);
      }
      soundPool.release();
    }
  }

  @NonNull @Override public SkinAnalysisContract.Presenter createPresenter() {
    return new SkinAnalysisPresenter();
  }

  /**
   * Allows at most one stream, so only one prompt sounds at a time. The play methods pass fixed
   * sample ids 1 to 5, taken as these loads in order: 1 and 2 aim_uncapture, 3 more_far, 4
   * more_near, 5 nicety.
   */
  private void initSoundPool() {
    if (Build.VERSION.SDK_INT >= 21) {
      SoundPool.Builder builder = new SoundPool.Builder();
      builder.setMaxStreams(1);
      AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
      audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
      AudioAttributes attributes = audioAttributesBuilder.build();
      builder.setAudioAttributes(attributes);
      soundPool = builder.build();
    } else {
      soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
    }
    soundPool.load(this, R.raw.aim_uncapture, 1);
    soundPool.load(this, R.raw.aim_uncapture, 1);
    soundPool.load(this, R.raw.more_far, 1);
    soundPool.load(this, R.raw.more_near, 1);
    soundPool.load(this, R.raw.nicety, 1);
    soundPool.load(this, R.raw.aim_uncapture, 1);
    // When sample 1 reports it has loaded, the back camera prompt plays.
    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      @Override public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (sampleId == 1) playUseBackCamera();
      }
    });
  }

  /**
   * Each play method returns early when the help switch is off; when a clip plays, it records
   * playId and currentStreamId and schedules a what 0 message to clear isPlaying, here after 4
   * seconds.
   */
  private void playUseBackCamera() {
    isWaiting = false;
    if (!sbHelp.isChecked()) return;
    isPlaying = true;
    currentStreamId = soundPool.play(1, 1, 1, 0, 0, 1);
    playId = 1;
    playHandler.sendMessageDelayed(Message.obtain(), 4000);
  }

  private void playAimUncapture() {
    isWaiting = false;
    if (!sbHelp.isChecked()) return;
    // Does not interrupt the startup or aim prompt while it is still marked as playing; otherwise
    // it clears all timers, including the blink window, before playing.
    if ((playId == 1 || playId == 2) && isPlaying) return;
    playHandler.removeCallbacksAndMessages(null);
    isPlaying = true;
    currentStreamId = soundPool.play(2, 1, 1, 0, 0, 1);
    playId = 2;
    playHandler.sendMessageDelayed(Message.obtain(), 4000);
  }

  private void playShortNicety() {
    if (!sbHelp.isChecked()) return;
    // Plays only if the last prompt was a different one, so the hold-still clip does not repeat on
    // later windows until another prompt has played; its flag clears after 5 seconds, the same
    // length as the window.
    if (playId != 5) {
      isPlaying = true;
      currentStreamId = soundPool.play(5, 1, 1, 0, 0, 1);
      playId = 5;
      playHandler.removeCallbacksAndMessages(null);
      playHandler.sendMessageDelayed(Message.obtain(), 5000);
    }
  }

  private void playMoreFar() {
    isWaiting = false;
    if (!sbHelp.isChecked()) return;
    // Skips a repeat of the same prompt while it is still flagged as playing.
    if (playId == 3 && isPlaying) return;
    isPlaying = true;
    currentStreamId = soundPool.play(3, 1, 1, 0, 0, 1);
    playId = 3;
    playHandler.removeCallbacksAndMessages(null);
    playHandler.sendMessageDelayed(Message.obtain(), 4000);
  }

  private void playMoreNear() {
    isWaiting = false;
    if (!sbHelp.isChecked()) return;
    if (playId == 4 && isPlaying) return;
    isPlaying = true;
    currentStreamId = soundPool.play(4, 1, 1, 0, 0, 1);
    playId = 4;
    playHandler.removeCallbacksAndMessages(null);
    playHandler.sendMessageDelayed(Message.obtain(), 4000);
  }

  /**
   * Pre-increments, so the first call (index 1) shows step 2, index 2 shows step 3 and index 3
   * shows step 1, after which the cycle repeats; Glide loads the image circle-cropped into
   * iv_image.
   */
  @Override public void nextImage() {
    index++;
    int drawable;

    switch (index % 3) {
      case 1:
        drawable = R.drawable.ic_skin_analysis_step2;
        break;
      case 2:
        drawable = R.drawable.ic_skin_analysis_step3;
        break;
      default:
        drawable = R.drawable.ic_skin_analysis_step1;
    }
    GlideApp.with(provideContext()).load(drawable).circleCrop().into(iv_image);
  }
}
