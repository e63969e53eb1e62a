/*
 * Photo-taking screen whose onCreate only calls super and sets no layout.
 */
package com.quavalin.medicine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 拍照
 */
public class TakePhotoActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
