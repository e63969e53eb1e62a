/*
 * Shows a bottom sheet with a province wheel and a city wheel, both filled from the JSON in
 * res/raw/city, whose data array holds provinces with a name and a list of cities with a name and
 * code. All state is static: sZones caches the parsed file, sProvinceIndex and sCityIndex mark
 * where the wheels open, and select writes mSelectedZone and mCurrentCode from those indices. Call
 * doInit or initZoneDateFromJson before Builder.show to choose the opening city. Every wheel move
 * ends in select, so the positive callback can read the current choice.
 */
package com.quavalin.medicine.ui.widget.bottomdialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.ArrayWheelAdapter;
import com.quavalin.medicine.ui.widget.wheel.OnWheelChangedListener;
import com.quavalin.medicine.ui.widget.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bottom dialog with a province wheel and a city wheel over res/raw/city. The chosen zone
 * ("省 市") and city code are kept in mSelectedZone and mCurrentCode for the button callbacks;
 * doInit and initZoneDateFromJson set where the wheels open.
 */
public class ZoneBottomDialog extends BottomSheetDialog {

    public static String mSelectedZone = "";
    public static String mCurrentCode = "0";
    /**
     * These indices are kept between dialogs, so a new dialog opens where the last one was left
     * unless doInit or initZoneDateFromJson resets them.
     */
    private static int sProvinceIndex;
    private static int sCityIndex;
    private static JSONArray sZones;

    private final WheelView mCityWheel;

    public interface ButtonCallback {
        void onClick(ZoneBottomDialog dialog);
    }

    /**
     * Opens at the first province and city.
     */
    public static void doInit() {
        sProvinceIndex = 0;
        sCityIndex = 0;
        mSelectedZone = "";
        mCurrentCode = "0";
    }

    /**
     * Opens at the city with the given code, and shows it in mSelectedZone.
     */
    public static void initZoneDateFromJson(Context context, int cityCode) {
        // Resets first, so a code that matches no city leaves the wheels at the first province and
        // city, with an empty zone and code "0".
        doInit();
        JSONArray zones = getZones(context);
        for (int p = 0; p < zones.length(); p++) {
            JSONArray cities = zones.optJSONObject(p).optJSONArray("list");
            for (int c = 0; c < cities.length(); c++) {
                // Codes are read with optInt, so a code stored as the string "12" still matches
                // cityCode 12; the first match in file order wins.
                if (cities.optJSONObject(c).optInt("code") == cityCode) {
                    select(p, c);
                    return;
                }
            }
        }
    }

    private static JSONArray getZones(Context context) {
        // Reads and parses the file once; later calls, from any dialog, reuse sZones.
        if (sZones == null) {
            try (InputStream in = context.getResources().openRawResource(R.raw.city)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies in 4096-byte chunks until read reports the end of the stream, then
                // decodes the whole buffer as UTF-8 at once so multi-byte names are never split
                // across chunks.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                sZones = new JSONObject(out.toString("UTF-8")).getJSONArray("data");
            } catch (IOException | JSONException e) {
                // A missing or malformed file surfaces as an unchecked exception with the cause
                // kept, rather than as an empty list.
                throw new IllegalStateException("res/raw/city", e);
            }
        }
        return sZones;
    }

    /**
     * Reads sZones directly, so getZones must have run first; e.g. indices 0 and 1 give the first
     * province's name, a space, and its second city's name.
     */
    private static void select(int provinceIndex, int cityIndex) {
        sProvinceIndex = provinceIndex;
        sCityIndex = cityIndex;
        JSONObject province = sZones.optJSONObject(provinceIndex);
        JSONObject city = province.optJSONArray("list").optJSONObject(cityIndex);
        mSelectedZone = province.optString("name") + " " + city.optString("name");
        mCurrentCode = city.optString("code");
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.optJSONObject(i).optString("name");
        }
        return names;
    }

    private ZoneBottomDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_bottom_wheel);
        ((TextView) findViewById(R.id.tv_wheel_title)).setText(builder.title);
        setButton((TextView) findViewById(R.id.tv_wheel_positive), builder.positiveText, builder.onPositive);
        setButton((TextView) findViewById(R.id.tv_wheel_negative), builder.negativeText, null);
        // Loads the data before select and setCities, which both read sZones without loading it.
        final JSONArray zones = getZones(builder.context);
        select(sProvinceIndex, sCityIndex);
        WheelView provinceWheel = new WheelView(builder.context);
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(builder.context, names(zones)));
        provinceWheel.setCurrentItem(sProvinceIndex);
        // The city wheel must exist before setCities, which gives it its adapter.
        mCityWheel = new WheelView(builder.context);
        setCities(sCityIndex);
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                sProvinceIndex = newValue;
                // A new province shows its cities from the first one, and select records that
                // first city at once.
                setCities(0);
            }
        });
        mCityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                select(sProvinceIndex, newValue);
            }
        });
        LinearLayout wheels = (LinearLayout) findViewById(R.id.ll_wheels);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mCityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void setCities(int cityIndex) {
        JSONArray cities = sZones.optJSONObject(sProvinceIndex).optJSONArray("list");
        // setViewAdapter resets the wheel to item 0, so setCurrentItem has to follow it.
        mCityWheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), names(cities)));
        mCityWheel.setCurrentItem(cityIndex);
        // Keeps mSelectedZone and mCurrentCode in step with the wheel, since setCurrentItem sends
        // no change event.
        select(sProvinceIndex, cityIndex);
    }

    private void setButton(TextView button, CharSequence text, final ButtonCallback callback) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onClick(ZoneBottomDialog.this);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public ZoneBottomDialog show() {
            ZoneBottomDialog dialog = new ZoneBottomDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
