/*
 * Result screen shown after a consultation. newIntent packs two flags, and onCreate reads them to
 * choose the title, result text and tip. Its one button opens the user's consultation list and
 * closes this screen.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

/**
 * 问诊支付（免费问诊为提交）成功
 */
public class ConsultationPaySuccessActivity extends AppCompatActivity {

    /**
     * Keys shared by newIntent and onCreate; renaming one without the other makes the read fall
     * back to false.
     */
    private static final String EXTRA_IS_PAID = "isPaid";
    private static final String EXTRA_IS_EMERGENCY = "isEmergency";

    /**
     * @param isPaid      付费问诊已支付；false 为免费问诊已提交
     * @param isEmergency 急诊（快速问诊）
     */
    public static Intent newIntent(Context context, boolean isPaid, boolean isEmergency) {
        return new Intent(context, ConsultationPaySuccessActivity.class)
                .putExtra(EXTRA_IS_PAID, isPaid)
                .putExtra(EXTRA_IS_EMERGENCY, isEmergency);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_pay_success);
        // A missing flag reads as false, so only isPaid true shows 支付成功 in both the title and the
        // result view; anything else shows 提交成功.
        String result = getIntent().getBooleanExtra(EXTRA_IS_PAID, false) ? "支付成功" : "提交成功";
        new ToolbarHelper(this).title(result).canBack(true).build();
        ((TextView) findViewById(R.id.tv_pay_result)).setText(result);
        ((TextView) findViewById(R.id.tv_pay_tip)).setText(getIntent().getBooleanExtra(EXTRA_IS_EMERGENCY, false)
                ? "已为您优先安排医生，请留意消息" : "医生接诊后会在消息中回复您，请留意");
        findViewById(R.id.btn_my_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showMineConsultActivity(ConsultationPaySuccessActivity.this, 0);
                // Finishing means that going back from the list does not return to this result
                // screen.
                finish();
            }
        });
    }
}
