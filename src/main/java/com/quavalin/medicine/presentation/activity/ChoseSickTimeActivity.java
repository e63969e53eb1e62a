/*
 * Shows every SickTime value in a list, with the current choice passed to the adapter for display.
 * A tap posts the tapped value on the RxBus and closes the screen, so the caller gets its result
 * from the bus rather than from an activity result.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.presentation.adapter.SickTimeAdapter;
import com.quavalin.medicine.rx.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoseSickTimeActivity extends BaseActivity {

    @BindView(R.id.lv_sick_time)
    ListView lvSickTime;

    private List<SickTime> sickTimes = new ArrayList<>();

    /**
     * Stores the current choice under the same extra key that onCreate reads back; the value may
     * be null.
     */
    public static Intent newIntent(Context context, SickTime chosedSickTime) {
        Intent intent = new Intent(context, ChoseSickTimeActivity.class);
        intent.putExtra("chosedSickTime", chosedSickTime);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_sick_time);
        ButterKnife.bind(this);
        setTitle("\u9009\u62e9\u60a3\u75c5\u65f6\u95f4");
        // getSerializableExtra returns null when the extra is absent, and that null is passed
        // straight to the adapter.
        SickTime chosedSickTime = (SickTime) getIntent().getSerializableExtra
                ("chosedSickTime");
        // The list follows the enum's declaration order, so a list position maps directly to the
        // matching SickTime value.
        Collections.addAll(sickTimes, SickTime.values());
        lvSickTime.setAdapter(new SickTimeAdapter(this, sickTimes, chosedSickTime));
        lvSickTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes sickTimes, the same list the adapter was built from.
                SickTime item = sickTimes.get(position);
                // Posting comes before finish so subscribers get the value while this screen is
                // still closing.
                RxBus.getDefault().post(item);
                finish();
            }
        });
    }
}
