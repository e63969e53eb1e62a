/*
 * Shows a doctor's detail page rendered by React Native. onCreate binds views, reads the doctor id
 * and calls iniReactRootView. That method builds the React instance with the shared packages from
 * RNConstants, chooses where to load the bundle from, starts the app with launch properties and
 * adds the root view to the container. The lifecycle callbacks forward resume, pause and destroy
 * to the instance manager.
 */
package com.quavalin.medicine.react.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.RNVersion;
import com.quavalin.medicine.presentation.presenter.DoctorDetailPresenter;
import com.quavalin.medicine.presentation.view.DoctorDetailView;
import com.quavalin.medicine.react.RNConstants;

import java.io.File;

public class DoctorDetailActivity extends BaseActivity<DoctorDetailPresenter> implements DoctorDetailView {

    public static final String TAG = "DoctorDetailActivity";
    public static final String JS_BUNDLE_LOCAL_FILE = "doctordetail.android.bundle";
    public static final String JS_BUNDLE_LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "pifubao" + File.separator + JS_BUNDLE_LOCAL_FILE;

    ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;


    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;
    @BindView(R.id.bt_back)
    public View btBack;

    private long doctorId;

    /**
     * Returns null when context is null, so callers must check before starting it.
     */
    public static Intent newIntent(Context context, long doctorId) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, DoctorDetailActivity.class);
            intent.putExtra("doctorId", doctorId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_activity_doctor_detail);
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is missing.
        doctorId = getIntent().getLongExtra("doctorId", 0);

        iniReactRootView();
    }

    private void iniReactRootView() {
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setJSMainModuleName("index.android")
                .addPackage(RNConstants.mainReactPackage)
                .addPackage(RNConstants.rnFSPackage)
                .addPackage(RNConstants.myReactPackage)
                .setInitialLifecycleState(LifecycleState.RESUMED);

        // The external-storage bundle is used only when the file exists, a cached version record
        // for this bundle exists and both storage permissions are granted. Otherwise the packaged
        // asset with the same file name is loaded.
        RNVersion rnVersion = SPCacheUtil.getRNVersion(RNConstants.RN_BUNDLE_NAME_DOCTOR_DETAIL);
        File jsBundle = new File(JS_BUNDLE_LOCAL_PATH);
        if (jsBundle == null || !jsBundle.exists() || rnVersion == null ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            builder.setBundleAssetName(JS_BUNDLE_LOCAL_FILE);
        } else {
            builder.setJSBundleFile(JS_BUNDLE_LOCAL_PATH);
        }

        mReactInstanceManager = builder.build();
        mReactRootView = new ReactRootView(this);
        Bundle bundle = new Bundle();
        // The id is sent as a string, so with no extra the JS side receives "0".
        bundle.putString(RNConstants.RN_PARAM_DOCTOR_ID, doctorId + "");
        bundle.putString(RNConstants.BUNDLE_NAME, RNConstants.RN_BUNDLE_NAME_DOCTOR_DETAIL);
        bundle.putString(RNConstants.BUNDLE_VERSION, "0");

        mReactRootView.startReactApplication(mReactInstanceManager, RNConstants.RN_BUNDLE_NAME_DOCTOR_DETAIL, bundle);
        containerLayout.addView(mReactRootView);

    }

    @Override
    public void onGetDoctorDetailSuccess(Doctor doctor) {

    }

    @Override
    public void onGetDoctorDetailFailed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null){
            mReactInstanceManager.onHostResume(this, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null){
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onDestroy() {
        // Here super.onDestroy runs first; then the root view is unmounted, the manager is
        // destroyed and mReactRootView is cleared.
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        mReactInstanceManager.onHostDestroy(this);
        mReactInstanceManager.destroy();
        mReactRootView = null;
    }

    /**
     * Opens the React Native developer options dialog for this screen's instance.
     */
    public void showDevMenu(){
        mReactInstanceManager.showDevOptionsDialog();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
