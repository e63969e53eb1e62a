// Stand-in for the app's own HTTP API (ServerAPI; the real server can't be had here). A MockWebServer
// on 127.0.0.1 answers each path from the plain data file stubs/server/data/<path>.json (on the test
// class path under server/), which holds the whole response body, mostly HttpResp's envelope
// {"code":1,"msg":...,"data":...}. A few paths keep what is posted to them in memory and list it back
// (see KEPT, the cart below and ShopStandIn). An unknown path answers {"code":404,...}, which the app's RespCallAdapterFactory
// turns into an ApiException like any other error code.
package com.quavalin.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StandInServer {

    /**
     * Paths whose posts are kept: folder, then the list, create, update and delete names under it, then
     * the body key that names the item to delete or update; optionally the item's own id field (default
     * "id") and a posted field the items keep under another name ("from>to"). An update sets the posted
     * fields on the item; a created item gets its id and createAt.
     */
    private static final String[][] KEPT = {
            {"v1/patient/useraddress/", "list", "create", "update", "delete", "addressId"},
            {"v1/patient/patient/", "list", "create", "update", "delete", "patientId"},
            {"v1/ask/", "public/myPublicArticle", "article/createArticle", "-", "article/deleteArticle", "id", "articleId"},
            {"v1/ask/diary/", "findMyDiary", "createDiary", "updateDiaryhide", "deleteDiary", "id", "id", "hideStatus>isHide"},
    };

    private static final String CART = "v1/patient/userShoppingCart/";
    private static final String NOT_FOUND = "{\"code\":404,\"msg\":\"数据不存在\"}";
    private static final String OK = "{\"code\":1,\"msg\":\"ok\"}";

    private final MockWebServer mServer = new MockWebServer();
    /** list path -> the items kept for it, filled from its data file on first use */
    private final Map<String, JsonArray> mKept = new HashMap<>();
    private final ShopStandIn mShop = new ShopStandIn(this);
    private final QiniuStandIn mQiniu = new QiniuStandIn();

    /** Starts the server and returns its base URL, ending in "/". */
    public String start() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse upload = mQiniu.answer(request);
                if (upload != null) {
                    return upload;
                }
                String path = request.getRequestUrl().encodedPath().substring(1);
                String body = request.getBody().clone().readUtf8();
                return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                        .setBody(answer(path, body));
            }
        });
        mServer.start(InetAddress.getByName("127.0.0.1"), 0);
        return mServer.url("/").toString();
    }

    /** The next request received for this path (without the leading "/"), or null after 5 seconds. */
    public RecordedRequest takeRequest(String path) throws InterruptedException {
        RecordedRequest request;
        while ((request = mServer.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getRequestUrl().encodedPath().equals("/" + path)) {
                return request;
            }
        }
        return null;
    }

    public void shutdown() throws IOException {
        mServer.shutdown();
    }

    private synchronized String answer(String path, String body) {
        String shop = mShop.answer(path, body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject());
        if (shop != null) {
            return shop;
        }
        if (path.startsWith(CART)) {
            return cart(path.substring(CART.length()), body);
        }
        for (String[] kept : KEPT) {
            if (path.startsWith(kept[0])) {
                String name = path.substring(kept[0].length());
                JsonArray items = kept(kept[0] + kept[1]);
                JsonObject posted = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
                posted.remove("common");
                String idKey = kept.length > 6 ? kept[6] : "id";
                if (kept.length > 7 && posted.has(kept[7].split(">")[0])) {
                    posted.add(kept[7].split(">")[1], posted.remove(kept[7].split(">")[0]));
                }
                if (name.equals(kept[1])) {
                    JsonObject resp = new JsonParser().parse(OK).getAsJsonObject();
                    resp.add("data", items);
                    return page(resp.toString(), body);
                } else if (name.equals(kept[2])) {
                    long id = 0;
                    for (JsonElement item : items) {
                        id = Math.max(id, item.getAsJsonObject().get(idKey).getAsLong());
                    }
                    posted.addProperty(idKey, ++id);
                    if (!posted.has("createAt")) {
                        posted.addProperty("createAt", System.currentTimeMillis());
                    }
                    items.add(posted);
                    // the create path's own data file may give the answer's msg and hint
                    String file = read(path);
                    JsonObject resp = new JsonParser().parse(file != null ? file : OK).getAsJsonObject();
                    JsonObject data = new JsonObject();
                    data.addProperty("id", id);
                    resp.add("data", data);
                    return resp.toString();
                } else if (name.equals(kept[3]) || name.equals(kept[4])) {
                    JsonElement id = posted.get(name.equals(kept[3]) ? "id" : kept[5]);
                    for (int i = 0; id != null && i < items.size(); i++) {
                        if (items.get(i).getAsJsonObject().get(idKey).getAsLong() == id.getAsLong()) {
                            if (name.equals(kept[3])) {
                                for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
                                    items.get(i).getAsJsonObject().add(field.getKey(), field.getValue());
                                }
                            } else {
                                items.remove(i);
                            }
                            return OK;
                        }
                    }
                    return NOT_FOUND;
                }
            }
        }
        String file = read(path);
        if (file == null) {
            System.err.println("stand-in server: no data for " + path);
            return NOT_FOUND;
        }
        return page(file, body);
    }

    /** A list answer to a request that names offset and limit holds only that page of the list. */
    private static String page(String answer, String body) {
        JsonObject posted = body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
        JsonElement parsed = new JsonParser().parse(answer);
        if (!posted.has("offset") || !posted.has("limit") || !parsed.isJsonObject()
                || !parsed.getAsJsonObject().has("data") || !parsed.getAsJsonObject().get("data").isJsonArray()) {
            return answer;
        }
        JsonObject resp = parsed.getAsJsonObject();
        JsonArray all = resp.getAsJsonArray("data");
        JsonArray page = new JsonArray();
        int offset = posted.get("offset").getAsInt();
        for (int i = offset; i < all.size() && i < offset + posted.get("limit").getAsInt(); i++) {
            page.add(all.get(i));
        }
        resp.add("data", page);
        return resp.toString();
    }

    /** The cart keeps one line a drugStockId: add sets its count (one more when none is posted), dropDrug removes it. */
    private String cart(String name, String body) {
        JsonArray lines = kept(CART + "list");
        JsonObject posted = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        posted.remove("common");
        JsonObject line = null;
        for (JsonElement item : lines) {
            if (posted.has("drugStockId") && item.getAsJsonObject().get("drugStockId").equals(posted.get("drugStockId"))) {
                line = item.getAsJsonObject();
            }
        }
        if (name.equals("add")) {
            if (line == null) {
                line = mShop.cartLine(posted.get("drugStockId").getAsLong());
                lines.add(line);
            }
            line.addProperty("count", posted.has("count") ? posted.get("count").getAsInt() : line.get("count").getAsInt() + 1);
        } else if (name.equals("dropDrug")) {
            lines.remove(line);
            return "{\"code\":1,\"msg\":\"ok\",\"data\":" + (line != null) + "}";
        } else if (name.equals("list")) {
            JsonObject resp = new JsonParser().parse(OK).getAsJsonObject();
            resp.add("data", lines);
            return resp.toString();
        } else if (!name.equals("cartCount")) {
            String file = read(CART + name);
            return file == null ? NOT_FOUND : file;
        }
        int total = 0;
        for (JsonElement item : lines) {
            total += item.getAsJsonObject().get("count").getAsInt();
        }
        return "{\"code\":1,\"msg\":\"ok\",\"data\":{\"total\":" + total + "}}";
    }

    JsonArray kept(String listPath) {
        JsonArray items = mKept.get(listPath);
        if (items == null) {
            String file = read(listPath);
            items = file == null ? new JsonArray() : new JsonParser().parse(file).getAsJsonObject().getAsJsonArray("data");
            mKept.put(listPath, items);
        }
        return items;
    }

    /** The data file for this path; a path with values in it (a GET with path params) falls back to its first segments. */
    static String read(String path) {
        for (String p = path; p.indexOf('/') > 0; p = p.substring(0, p.lastIndexOf('/'))) {
            InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("server/" + p + ".json");
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(reader).toString();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
