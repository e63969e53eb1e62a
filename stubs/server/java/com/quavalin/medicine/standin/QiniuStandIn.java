// Stand-in for Qiniu's upload host (the real one can't be had here), served by StandInServer on the
// same 127.0.0.1 port; QiniuAction.setUploadHost points the SDK's UploadManager at it. It takes the SDK's
// form upload (a multipart POST to "/" with the fields token, key and file), keeps the file's bytes and
// answers {"key":...,"url":...}, the url being GET qiniu/<key> on this server, which serves the bytes back.
package com.quavalin.medicine.standin;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

class QiniuStandIn {

    private static final String FILES = "qiniu/";

    /** key -> the uploaded bytes */
    private final Map<String, byte[]> mFiles = new HashMap<>();

    /** The answer to an upload or to a GET of an uploaded file, or null for any other request. */
    synchronized MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        String type = request.getHeader("Content-Type");
        if (path.isEmpty() && "POST".equals(request.getMethod()) && type != null && type.startsWith("multipart/form-data")) {
            Map<String, byte[]> fields = fields(request.getBody().clone(), type.substring(type.indexOf("boundary=") + 9));
            if (!fields.containsKey("token") || !fields.containsKey("file")) {
                return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
                        .setBody("{\"error\":\"token and file are needed\"}");
            }
            // no key given: the server names the file
            String key = fields.containsKey("key") ? new String(fields.get("key")) : "upload-" + (mFiles.size() + 1) + ".jpg";
            mFiles.put(key, fields.get("file"));
            String url = "http://" + request.getHeader("Host") + "/" + FILES + key;
            return new MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("{\"key\":\"" + key + "\",\"url\":\"" + url + "\"}");
        }
        if (path.startsWith(FILES) && "GET".equals(request.getMethod())) {
            byte[] file = mFiles.get(path.substring(FILES.length()));
            return file == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(file));
        }
        return null;
    }

    /** The parts of a multipart body by their form field name. */
    private static Map<String, byte[]> fields(Buffer body, String boundary) {
        Map<String, byte[]> fields = new HashMap<>();
        ByteString delimiter = ByteString.encodeUtf8("\r\n--" + boundary);
        ByteString headersEnd = ByteString.encodeUtf8("\r\n\r\n");
        // the first boundary has no CRLF before it
        ByteString all = new Buffer().writeUtf8("\r\n").write(body.readByteString()).readByteString();
        for (int start = all.indexOf(delimiter); start >= 0; ) {
            int end = all.indexOf(delimiter, start + delimiter.size());
            int split = all.indexOf(headersEnd, start + delimiter.size());
            if (end < 0 || split < 0 || split > end) {
                break;
            }
            String headers = all.substring(start + delimiter.size(), split).utf8();
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                fields.put(headers.substring(name + 6, headers.indexOf('"', name + 6)),
                        all.substring(split + headersEnd.size(), end).toByteArray());
            }
            start = end;
        }
        return fields;
    }
}
