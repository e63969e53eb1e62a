package com.quavalin.medicine.presentation.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.talriren.labelselection.Label;

import java.util.ArrayList;

/**
 * 标签选择页，一、二、三级标签随 Intent 传入
 */
public class LabelSelectionActivity extends AppCompatActivity {

    public static Intent newIntent(Context context, ArrayList<Label> primarys, ArrayList<Label> senders, ArrayList<Label> tertiarys) {
        return new Intent(context, LabelSelectionActivity.class)
                .putExtra("primarys", primarys)
                .putExtra("senders", senders)
                .putExtra("tertiarys", tertiarys);
    }
}
