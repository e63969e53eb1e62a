package com.ueueo.photopicker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * Stand-in for the unserved library com.ueueo:photopicker: lets the user pick several pictures and
 * hands their paths to a listener. The picking screen is the ImagePicker stand-in's
 * ImageGridActivity, started from a headless fragment of the calling activity (context must be an
 * Activity); the listener hears only a finished pick.
 */
public class PhotoPicker {

    public interface OnMultipleChoiceListener {
        void onMultipleChosed(ArrayList<String> paths);
    }

    private static final String TAG = "PhotoPicker";

    public static void multipleChoice(Context context, boolean showCamera, int maxCount, ArrayList<String> selected,
                                      OnMultipleChoiceListener listener) {
        ImagePicker.getInstance().setShowCamera(showCamera);
        ImagePicker.getInstance().setSelectLimit(maxCount);
        ArrayList<ImageItem> items = new ArrayList<>();
        if (selected != null) {
            for (String path : selected) {
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }
        }
        FragmentManager manager = ((Activity) context).getFragmentManager();
        PickFragment fragment = (PickFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment.mListener = listener;
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, items);
        fragment.startActivityForResult(intent, PickFragment.REQUEST_CODE);
    }

    /** Headless fragment that receives the picking screen's answer. */
    public static class PickFragment extends Fragment {

        static final int REQUEST_CODE = 43;
        OnMultipleChoiceListener mListener;

        @Override
        @SuppressWarnings("unchecked")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null
                    || mListener == null) {
                return;
            }
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            ArrayList<String> paths = new ArrayList<>();
            if (items != null) {
                for (ImageItem item : items) {
                    paths.add(item.path);
                }
            }
            mListener.onMultipleChosed(paths);
        }
    }
}
