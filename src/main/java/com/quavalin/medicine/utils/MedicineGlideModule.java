package com.quavalin.medicine.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 让 Glide 生成 GlideApp
 */
@GlideModule
public final class MedicineGlideModule extends AppGlideModule {
}
