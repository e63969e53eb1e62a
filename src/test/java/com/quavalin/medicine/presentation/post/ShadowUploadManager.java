package com.quavalin.medicine.presentation.post;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test stand-in for the Qiniu upload host, which can't be reached here: each upload is kept and
 * answered with the key and url the app reads. Used with instrumentedPackages "com.qiniu.android.storage".
 */
@Implements(UploadManager.class)
public class ShadowUploadManager {

    public static final List<byte[]> sUploaded = Collections.synchronizedList(new ArrayList<byte[]>());

    @Implementation
    protected void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        sUploaded.add(data);
        String name = "upload-" + sUploaded.size() + ".jpg";
        try {
            JSONObject response = new JSONObject().put("key", name).put("url", "http://127.0.0.1/" + name);
            handler.complete(name, ResponseInfo.create(response, 200, "stand-in", null, null, null, null, null,
                    0, 0, data.length, null, null, data.length), response);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
