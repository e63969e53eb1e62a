/*
 * Shows the app version and the crash text carried by the intent under a fixed title, with no
 * action beyond reading them.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

/**
 * 程序崩溃后显示的错误信息页
 */
public class CrashActivity extends AppCompatActivity {

    private static final String EXTRA_VERSION = "version";
    private static final String EXTRA_CRASH_INFO = "crashInfo";

    /**
     * CLEAR_TASK takes effect only together with NEW_TASK and empties the task first, so this
     * screen becomes the only activity in it.
     */
    public static Intent newIntent(Context context, String version, String crashInfo) {
        // 由 Application 的异常处理启动，需要新的任务栈
        return new Intent(context, CrashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(EXTRA_VERSION, version)
                .putExtra(EXTRA_CRASH_INFO, crashInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read as they are. An absent version shows the word null after the
        // prefix, as Java string joining does, and an absent crash text leaves that view empty.
        setContentView(R.layout.activity_crash);
        new ToolbarHelper(this).title("程序出错了").build();
        ((TextView) findViewById(R.id.tv_crash_version)).setText("版本 " + getIntent().getStringExtra(EXTRA_VERSION));
        ((TextView) findViewById(R.id.tv_crash_info)).setText(getIntent().getStringExtra(EXTRA_CRASH_INFO));
    }
}
