// Stand-in for the app's own HTTP API (ServerAPI; the real server can't be had here). A MockWebServer
// on 127.0.0.1 answers each path from the plain data file stubs/server/data/<path>.json (on the test
// class path under server/), which holds the whole response body, mostly HttpResp's envelope
// {"code":1,"msg":...,"data":...}. Answers follow the request (see select): the item whose id it
// names, the list items that fit its filters and search word. A few paths keep what is posted to them
// in memory and list it back (see KEPT, JOINS, the cart below and ShopStandIn); sign-in, the user
// center and the points follow the signed-in phone (see user). An unknown path answers
// {"code":404,...}, which the app's RespCallAdapterFactory turns into an ApiException like any other
// error code.
package com.quavalin.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StandInServer {

    /**
     * Paths whose posts are kept: folder, then the list (or lists, comma-separated, which keep the same
     * items), create, update and delete names under it ("-": none), then
     * the body key that names the item to delete or update; then options: the item's own id field
     * (default "id"), a posted field the items keep under another name ("from>to"), a field that one
     * item alone holds as 1 ("isDefault!": an item posted with 1 sets 0 on the others), a field a
     * created item gets ("to=from", names dotted into the item, through a list's first item): another
     * of its fields, the difference of two ("a-b", not below 0), the texts its ids have in an enum of
     * the app's model ("pointList:SickPart"), or what a data path answers for one of its fields
     * ("path?key=field", the first of a list), and a part of a created item, once it has those fields,
     * taken out and put first (newest) in another kept list ("path<part": a consultation's unpaid order
     * in myOrders). An update sets the posted fields on the item; a created item starts from the create
     * path's data and gets the posted fields, its id and createAt.
     */
    private static final String[][] KEPT = {
            {"v1/patient/useraddress/", "list", "create", "update", "delete", "addressId", "isDefault!"},
            {"v1/patient/patient/", "list", "create", "update", "delete", "patientId"},
            {"v1/patient/consultation/", "list", "create", "-", "-", "id",
                    "doctor=v1/patient/doctor/findOne?doctorId=doctorId", "doctor.abstractStr=doctor.abstract",
                    "doctor.consultationCount=doctor.diagnosisCounter", "patient=v1/patient/patient/list?id=patientId",
                    "ticket=v1/patient/ticket/availableTickets?id=userTicketId", "symptom.message=message",
                    "symptom.sickTime=sickTime", "symptom.pointList=pointList", "symptom.symptomPicList=picList",
                    "symptom.createAt=createAt", "orderInfo.orderId=id", "orderInfo.consultationId=id",
                    "orderInfo.totalFee=doctor.currentPrice-ticket.reducePrice", "order.orderId=id", "order.createAt=createAt",
                    "order.totalFee=orderInfo.totalFee", "order.totalPrice=doctor.currentPrice", "order.reducePrice=ticket.reducePrice",
                    "order.goods.consultationId=id", "order.goods.patientName=patient.name", "order.goods.gender=patient.gender",
                    "order.goods.age=patient.age", "order.goods.sickTimeStr=sickTime:SickTime", "order.goods.pointStr=pointList:SickPart",
                    "order.goods.message=message", "order.goods.doctorId=doctorId", "order.goods.doctorName=doctor.name",
                    "order.goods.price=doctor.currentPrice", "v1/patient/patient/myOrders<order"},
            {"v1/ask/", "public/myPublicArticle,public/myPublicConsultation", "article/createArticle", "-", "article/deleteArticle", "id", "articleId",
                    "createConsultation>symptom", "symptom.pointStr=symptom.pointList:SickPart", "symptom.sickTimeStr=symptom.sickTime:SickTime",
                    "patient=v1/patient/patient/list?id=symptom.patientId", "userName=patient.name", "userSex=patient.gender"},
            {"v1/ask/diary/", "findMyDiary", "createDiary", "updateDiaryhide", "deleteDiary", "id", "id", "hideStatus>isHide"},
            {"v1/patient/skinTest/", "testResultList", "-", "-", "deleteSkinTest", "skinTestId", "skinTestId"},
    };

    /**
     * Paths that join an item to a kept list or take it out: the path, the body key that names the
     * item, the list (with "?key=value" the joined copy gets that field, which the list's requests
     * filter by), the list the item is copied from ("-": the path only takes out), the body key whose
     * 0 takes the item out, and the field that tells an answer's item whether it is in the list (1/0; of
     * several, comma-separated, those the item holds, else the first).
     */
    private static final String[][] JOINS = {
            {"v1/patient/doctor/addFavoriteDoctor", "doctorId", "v1/patient/doctor/myFavoriteDoctors", "v1/patient/doctor/queryDoctorByDisease", "-", "isFavorite,favorite"},
            {"v1/patient/doctor/delFavoriteDoctor", "doctorId", "v1/patient/doctor/myFavoriteDoctors", "-", "-", "isFavorite,favorite"},
            {"v1/patient/discovery/discoveryFollow", "discoveryId", "v1/patient/discovery/list?type=2", "v1/patient/discovery/list", "followStatus", "follow"},
    };

    /** Body keys whose value is a search word, found in any text of an item. */
    private static final List<String> SEARCH = Arrays.asList("key", "searchKey", "keyword");
    /** Body keys that page the answer or tell about the client: they pick no item. */
    private static final List<String> NO_FILTER = Arrays.asList("common", "offset", "limit");

    /** The SMS code sendCode sends to every phone (README names it); the token path takes no other. */
    private static final String SMS_CODE = "1234";
    private static final String WRONG_CODE = "{\"code\":700,\"msg\":\"验证码错误\"}";
    private static final String NO_POINTS = "{\"code\":0,\"msg\":\"积分不足\"}";

    private static final String CART = "v1/patient/userShoppingCart/";
    /** A skincare diary written is one more day of the own archive (the first, asked for with no id). */
    private static final String DIARY = "v1/patient/discovery/writeDiary";
    private static final String ARCHIVES = "v1/patient/discovery/discoveryArchives";
    private static final String NOT_FOUND = "{\"code\":404,\"msg\":\"数据不存在\"}";
    private static final String OK = "{\"code\":1,\"msg\":\"ok\"}";

    private final MockWebServer mServer = new MockWebServer();
    /** list path -> the items kept for it, filled from its data file on first use */
    private final Map<String, JsonArray> mKept = new HashMap<>();
    private final ShopStandIn mShop = new ShopStandIn(this);
    private final QiniuStandIn mQiniu = new QiniuStandIn();
    /** the days that written diaries add to the own archive */
    private final JsonArray mDiaryDays = new JsonArray();
    /** Authorization header -> the phone that signed in with it */
    private final Map<String, String> mUsers = new HashMap<>();
    /** the requests whose body the dispatcher has read: MockWebServer queues a request before dispatching it */
    private final Set<RecordedRequest> mRead = ConcurrentHashMap.newKeySet();
    /** phone -> its points, from the points data file on first use */
    private final Map<String, Integer> mPoints = new HashMap<>();
    /** how long each answer waits before it is sent (a test's slow network) */
    private volatile long mLate;

    /** Starts the server and returns its base URL, ending in "/". */
    public String start() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse upload = mQiniu.answer(request);
                String body = request.getBody().clone().readUtf8();
                mRead.add(request);
                if (upload != null) {
                    return upload;
                }
                String path = request.getRequestUrl().encodedPath().substring(1);
                return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                        .setBody(answer(path, body, request.getHeader("Authorization")))
                        .setHeadersDelay(mLate, TimeUnit.MILLISECONDS);
            }
        });
        mServer.start(InetAddress.getByName("127.0.0.1"), 0);
        return mServer.url("/").toString();
    }

    /**
     * The next request received for this path (without the leading "/"), or null after 5 seconds;
     * only once the dispatcher has read its body, so a caller reading the body doesn't take it first.
     */
    public RecordedRequest takeRequest(String path) throws InterruptedException {
        RecordedRequest request;
        while ((request = mServer.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getRequestUrl().encodedPath().equals("/" + path)) {
                while (!mRead.contains(request)) {
                    Thread.sleep(1);
                }
                return request;
            }
        }
        return null;
    }

    /** Sends each answer from now on this many milliseconds late. */
    public void late(long millis) {
        mLate = millis;
    }

    public void shutdown() throws IOException {
        mServer.shutdown();
    }

    private synchronized String answer(String path, String body, String authorization) {
        JsonObject request = body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
        String shop = mShop.answer(path, request);
        if (shop != null) {
            return shop;
        }
        String user = user(path, request, authorization);
        if (user != null) {
            return user;
        }
        if (path.startsWith(CART)) {
            return cart(path.substring(CART.length()), request);
        }
        if (path.equals(DIARY)) {
            mDiaryDays.add(diaryDay(request));
            return read(path);
        }
        for (String[] join : JOINS) {
            if (path.equals(join[0])) {
                join(join, request);
                String file = read(path);
                return file != null ? file : OK;
            }
        }
        for (String[] kept : KEPT) {
            if (path.startsWith(kept[0])) {
                String name = path.substring(kept[0].length());
                List<String> lists = Arrays.asList(kept[1].split(","));
                JsonObject posted = request.deepCopy();
                posted.remove("common");
                String idKey = options(kept, "").isEmpty() ? "id" : options(kept, "").get(0);
                for (String rename : options(kept, ">")) {
                    if (posted.has(rename.split(">")[0])) {
                        posted.add(rename.split(">")[1], posted.remove(rename.split(">")[0]));
                    }
                }
                region(posted);
                if (lists.contains(name)) {
                    JsonObject resp = new JsonParser().parse(OK).getAsJsonObject();
                    resp.add("data", filter(kept(kept[0] + name), request));
                    return page(resp.toString(), request);
                } else if (name.equals(kept[2])) {
                    long id = 0;
                    for (String list : lists) {
                        for (JsonElement item : kept(kept[0] + list)) {
                            id = Math.max(id, item.getAsJsonObject().get(idKey).getAsLong());
                        }
                    }
                    // the create path's own data file may give the answer's msg and hint, and the item's first fields
                    String file = read(path);
                    JsonObject resp = new JsonParser().parse(file != null ? file : OK).getAsJsonObject();
                    JsonObject item = resp.has("data") ? resp.getAsJsonObject("data") : new JsonObject();
                    for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
                        item.add(field.getKey(), field.getValue());
                    }
                    item.addProperty(idKey, ++id);
                    if (!item.has("createAt")) {
                        item.addProperty("createAt", System.currentTimeMillis());
                    }
                    derive(kept, item);
                    for (String hand : options(kept, "<")) {
                        JsonArray items = new JsonArray();
                        items.add(item.remove(hand.split("<")[1]));
                        items.addAll(kept(hand.split("<")[0]));
                        mKept.put(hand.split("<")[0], items);
                    }
                    for (String list : lists) {
                        kept(kept[0] + list).add(item);
                    }
                    alone(kept, lists, idKey, item);
                    JsonObject data = new JsonObject();
                    data.addProperty("id", id);
                    resp.add("data", data);
                    return resp.toString();
                } else if (name.equals(kept[3]) || name.equals(kept[4])) {
                    JsonElement id = posted.get(name.equals(kept[3]) ? "id" : kept[5]);
                    boolean found = false;
                    for (String list : lists) {
                        JsonArray items = kept(kept[0] + list);
                        for (int i = items.size() - 1; id != null && i >= 0; i--) {
                            if (items.get(i).getAsJsonObject().get(idKey).getAsLong() == id.getAsLong()) {
                                if (name.equals(kept[3])) {
                                    for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
                                        items.get(i).getAsJsonObject().add(field.getKey(), field.getValue());
                                    }
                                    alone(kept, lists, idKey, items.get(i).getAsJsonObject());
                                } else {
                                    items.remove(i);
                                }
                                found = true;
                            }
                        }
                    }
                    return found ? OK : NOT_FOUND;
                }
            }
        }
        String file = read(path);
        if (file == null) {
            System.err.println("stand-in server: no data for " + path);
            return NOT_FOUND;
        }
        return page(select(path, new JsonParser().parse(file).getAsJsonObject(), request), request);
    }

    /**
     * The answer a data file gives this request. A file with "items" in place of "data" holds several
     * answers (with the items kept under the path's folder): the answer is the first that holds a value
     * the request names and fits the request. Otherwise the kept list of the path stands in the file's
     * list, and each list of the answer keeps the items that fit the request, but those the file names
     * in "whole" (the filter's own choices, such as tags). "items" beside "data" hold the answer's own
     * fields for a value the request names (a doctor's counts): the first that names one and fits it.
     */
    private String select(String path, JsonObject resp, JsonObject request) {
        if (resp.has("items") && !resp.has("data")) {
            JsonArray items = resp.remove("items").getAsJsonArray();
            for (String[] kept : KEPT) {
                for (String list : path.startsWith(kept[0]) ? kept[1].split(",") : new String[0]) {
                    items.addAll(kept(kept[0] + list));
                }
            }
            if (path.equals(ARCHIVES) && items.size() > 0) {
                addWrittenDays(items.get(0).getAsJsonObject(), request);
            }
            boolean named = false;
            for (JsonElement item : items) {
                boolean names = names(item.getAsJsonObject(), request);
                named |= names;
                if (names && fits(item.getAsJsonObject(), request)) {
                    mark(item.getAsJsonObject());
                    resp.add("data", item);
                    return resp.toString();
                }
            }
            if (named || items.size() == 0) {
                return NOT_FOUND;
            }
            mark(items.get(0).getAsJsonObject());
            resp.add("data", items.get(0));
            return resp.toString();
        }
        JsonElement data = resp.get("data");
        if (data != null && data.isJsonArray()) {
            resp.add("data", filter(mKept.containsKey(path) ? kept(path) : data.getAsJsonArray(), request));
        } else if (data != null && data.isJsonObject()) {
            if (mKept.containsKey(path)) {
                data.getAsJsonObject().add(listName(data.getAsJsonObject()), kept(path));
            }
            // what names the answer itself picks none of its list items
            JsonObject filters = request.deepCopy();
            for (Map.Entry<String, JsonElement> field : data.getAsJsonObject().entrySet()) {
                filters.remove(field.getKey());
            }
            for (JsonElement item : resp.has("items") ? resp.remove("items").getAsJsonArray() : new JsonArray()) {
                if (names(item.getAsJsonObject(), request) && fits(item.getAsJsonObject(), request)) {
                    for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                        data.getAsJsonObject().add(field.getKey(), field.getValue());
                    }
                    break;
                }
            }
            List<String> whole = new ArrayList<>();
            for (JsonElement name : resp.has("whole") ? resp.remove("whole").getAsJsonArray() : new JsonArray()) {
                whole.add(name.getAsString());
            }
            for (Map.Entry<String, JsonElement> field : data.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonArray() && !whole.contains(field.getKey())) {
                    field.setValue(filter(field.getValue().getAsJsonArray(), filters));
                }
            }
        }
        return resp.toString();
    }

    /** Adds the written diaries' days to the own archive: after its days, or for orderBy 2 first, newest first. */
    private void addWrittenDays(JsonObject own, JsonObject request) {
        // a written day's index counts from the archive's first day
        long start = own.getAsJsonObject("discoveryInfo").get("createAt").getAsLong();
        boolean newestFirst = request.has("orderBy") && request.get("orderBy").getAsInt() == 2;
        JsonArray days = new JsonArray();
        if (!newestFirst) {
            days.addAll(own.getAsJsonArray("discoveryDays"));
        }
        for (int i = 0; i < mDiaryDays.size(); i++) {
            JsonObject day = mDiaryDays.get(newestFirst ? mDiaryDays.size() - 1 - i : i).getAsJsonObject().deepCopy();
            day.addProperty("dayIndex", (day.get("createAt").getAsLong() - start) / 86400000L + 1);
            days.add(day);
        }
        if (newestFirst) {
            days.addAll(own.getAsJsonArray("discoveryDays"));
        }
        own.add("discoveryDays", days);
    }

    /** The archive day of a written diary: its text, tags and uploaded pictures, on the date it names. */
    private JsonObject diaryDay(JsonObject diary) {
        long createAt = diary.has("createAt") ? diary.get("createAt").getAsLong() : System.currentTimeMillis();
        JsonObject detail = new JsonObject();
        detail.addProperty("id", 900 + mDiaryDays.size());
        detail.addProperty("businessType", 4);
        detail.add("content", diary.get("content"));
        detail.addProperty("createAt", createAt);
        JsonArray urls = new JsonArray();
        for (JsonElement image : diary.has("diaryImgs") ? diary.getAsJsonArray("diaryImgs") : new JsonArray()) {
            urls.add(image.getAsJsonObject().get("imageUrl"));
        }
        detail.add("imageUrls", urls);
        List<String> tags = new ArrayList<>();
        for (String key : new String[]{"skinTags", "problemTags"}) {
            if (diary.has(key) && !diary.get(key).getAsString().isEmpty()) {
                tags.add(diary.get(key).getAsString());
            }
        }
        detail.addProperty("tags", String.join(",", tags));
        JsonObject day = new JsonObject();
        day.addProperty("id", 800 + mDiaryDays.size());
        day.addProperty("createAt", createAt);
        day.addProperty("isSupport", 0);
        JsonArray details = new JsonArray();
        details.add(detail);
        day.add("details", details);
        return day;
    }

    /** The items that fit the request, see {@link #fits}. */
    private static JsonArray filter(JsonArray items, JsonObject request) {
        JsonArray fitting = new JsonArray();
        for (JsonElement item : items) {
            if (!item.isJsonObject() || fits(item.getAsJsonObject(), request)) {
                fitting.add(item);
            }
        }
        return fitting;
    }

    /**
     * Whether the item fits what the request names: each value that the item holds under the same name
     * (at any depth of its objects) is the same, or for a text, in it; a search word is in some text of
     * the item; a list sent under a plural name ("conversationIds") holds the item's value. 0, "" and
     * null pick nothing.
     */
    static boolean fits(JsonObject item, JsonObject request) {
        for (Map.Entry<String, JsonElement> sent : request.entrySet()) {
            String key = sent.getKey();
            JsonElement want = sent.getValue();
            if (NO_FILTER.contains(key)) {
                continue;
            }
            if (want.isJsonArray() && key.endsWith("s")) {
                JsonElement have = field(item, key.substring(0, key.length() - 1));
                if (have != null && have.isJsonPrimitive() && !texts(want).contains(have.getAsString())) {
                    return false;
                }
                continue;
            }
            if (!want.isJsonPrimitive() || want.getAsString().isEmpty() || want.getAsString().equals("0")) {
                continue;
            }
            String word = want.getAsString();
            if (SEARCH.contains(key)) {
                if (!String.join("\n", texts(item)).contains(word)) {
                    return false;
                }
                continue;
            }
            JsonElement have = field(item, key);
            if (have == null || have.isJsonNull() || have.isJsonObject()) {
                continue;
            }
            boolean same = have.isJsonArray() ? texts(have).contains(word) : have.getAsString().equals(word)
                    || !want.getAsJsonPrimitive().isNumber() && have.getAsString().contains(word);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    /** Whether the item holds one of the values the request names. */
    private static boolean names(JsonObject item, JsonObject request) {
        for (Map.Entry<String, JsonElement> sent : request.entrySet()) {
            if (!NO_FILTER.contains(sent.getKey()) && sent.getValue().isJsonPrimitive() && field(item, sent.getKey()) != null) {
                return true;
            }
        }
        return false;
    }

    /** The value under this name in the item or, nearest first, in the objects it holds. */
    private static JsonElement field(JsonObject item, String name) {
        JsonObject holder = holder(item, name);
        return holder != null ? holder.get(name) : null;
    }

    /** The item or, nearest first, the object in it that holds this name. */
    private static JsonObject holder(JsonObject item, String name) {
        List<JsonObject> level = new ArrayList<>(Collections.singletonList(item));
        while (!level.isEmpty()) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject object : level) {
                if (object.has(name)) {
                    return object;
                }
                for (Map.Entry<String, JsonElement> field : object.entrySet()) {
                    if (field.getValue().isJsonObject()) {
                        next.add(field.getValue().getAsJsonObject());
                    }
                }
            }
            level = next;
        }
        return null;
    }

    /** Every text and number in the element. */
    private static List<String> texts(JsonElement element) {
        List<String> texts = new ArrayList<>();
        if (element.isJsonPrimitive()) {
            texts.add(element.getAsString());
        } else if (element.isJsonArray()) {
            for (JsonElement part : element.getAsJsonArray()) {
                texts.addAll(texts(part));
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                texts.addAll(texts(field.getValue()));
            }
        }
        return texts;
    }

    /** Joins the item the request names to the row's list (a copy, from the row's source list), or takes it out. */
    private void join(String[] join, JsonObject request) {
        String[] list = join[2].split("[?=]");
        JsonArray items = kept(list[0]);
        JsonElement id = request.get(join[1]);
        for (int i = items.size() - 1; i >= 0; i--) {
            if (joined(join, items.get(i).getAsJsonObject(), id)) {
                items.remove(i);
            }
        }
        if (join[3].equals("-") || !join[4].equals("-") && request.get(join[4]).getAsInt() == 0) {
            return;
        }
        JsonElement source = new JsonParser().parse(read(join[3])).getAsJsonObject().get("data");
        JsonArray from = source.isJsonArray() ? source.getAsJsonArray() : source.getAsJsonObject().getAsJsonArray(listName(source.getAsJsonObject()));
        for (JsonElement item : from) {
            if (id.equals(field(item.getAsJsonObject(), join[1]))) {
                JsonObject copy = item.getAsJsonObject().deepCopy();
                if (list.length > 2) {
                    copy.addProperty(list[1], Integer.parseInt(list[2]));
                }
                items.add(copy);
                return;
            }
        }
    }

    /** Whether the kept item is the one with this id that the row joined to its list. */
    private static boolean joined(String[] join, JsonObject item, JsonElement id) {
        String[] list = join[2].split("[?=]");
        return id.equals(field(item, join[1]))
                && (list.length < 3 || item.has(list[1]) && list[2].equals(item.get(list[1]).getAsString()));
    }

    /** Sets on the answer's item, where it holds a row's id, the row's field: 1 when joined to the row's list. */
    private void mark(JsonObject item) {
        for (String[] join : JOINS) {
            JsonObject holder = holder(item, join[1]);
            if (holder == null) {
                continue;
            }
            int in = 0;
            for (JsonElement kept : kept(join[2].split("[?=]")[0])) {
                in |= joined(join, kept.getAsJsonObject(), holder.get(join[1])) ? 1 : 0;
            }
            boolean held = false;
            for (String field : join[5].split(",")) {
                if (holder.has(field)) {
                    holder.addProperty(field, in);
                    held = true;
                }
            }
            if (!held) {
                holder.addProperty(join[5].split(",")[0], in);
            }
        }
    }

    /** The row's options (from index 6) of this kind: "=", ">", "!", "<", or "" for the id field. */
    private static List<String> options(String[] kept, String kind) {
        List<String> options = new ArrayList<>();
        for (int i = 6; i < kept.length; i++) {
            String option = kept[i];
            if (kind.equals(option.contains("=") ? "=" : option.contains(">") ? ">" : option.endsWith("!") ? "!" : option.contains("<") ? "<" : "")) {
                options.add(option);
            }
        }
        return options;
    }

    /** Sets the fields the row's "to=from" options give a created item, see {@link #KEPT}. */
    private void derive(String[] kept, JsonObject item) {
        for (String option : options(kept, "=")) {
            String from = option.substring(option.indexOf('=') + 1);
            JsonElement value;
            if (from.contains("?")) {
                value = answer(from, item);
            } else if (from.contains(":")) {
                value = named(at(item, from.split(":")[0]), from.split(":")[1]);
            } else if (from.contains("-")) {
                JsonElement a = at(item, from.split("-")[0]);
                JsonElement b = at(item, from.split("-")[1]);
                value = new JsonPrimitive(Math.max(0, (a != null ? a.getAsLong() : 0) - (b != null ? b.getAsLong() : 0)));
            } else {
                value = at(item, from);
            }
            if (value != null) {
                String[] to = option.substring(0, option.indexOf('=')).split("\\.");
                JsonObject holder = item;
                for (int i = 0; i < to.length - 1; i++) {
                    JsonElement next = holder.get(to[i]);
                    next = next != null && next.isJsonArray() && next.getAsJsonArray().size() > 0 ? next.getAsJsonArray().get(0) : next;
                    if (next == null || !next.isJsonObject()) {
                        holder.add(to[i], next = new JsonObject());
                    }
                    holder = next.getAsJsonObject();
                }
                holder.add(to[to.length - 1], value.deepCopy());
            }
        }
    }

    /** The item that the data path answers for the value of the item's field ("path?key=field"), the first of a list; null for none or 0. */
    private JsonElement answer(String from, JsonObject item) {
        String[] ask = from.split("[?=]");
        JsonElement value = at(item, ask[2]);
        String file = read(ask[0]);
        if (value == null || value.getAsString().equals("0") || file == null) {
            return null;
        }
        JsonObject request = new JsonObject();
        request.add(ask[1], value);
        JsonElement data = new JsonParser().parse(select(ask[0], new JsonParser().parse(file).getAsJsonObject(), request))
                .getAsJsonObject().get("data");
        if (data != null && data.isJsonArray()) {
            return data.getAsJsonArray().size() > 0 ? data.getAsJsonArray().get(0) : null;
        }
        return data;
    }

    /** The value at this dotted name in the item, or null. */
    private static JsonElement at(JsonObject item, String name) {
        JsonElement value = item;
        for (String part : name.split("\\.")) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(part) : null;
        }
        return value == null || value.isJsonNull() ? null : value;
    }

    /** The texts of the constants (id, text) of the app's model enum that have these ids, joined as its pickers show them. */
    private static JsonElement named(JsonElement ids, String type) {
        if (ids == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        try {
            Class<?> model = Class.forName("com.quavalin.medicine.data.model." + type);
            for (String id : texts(ids)) {
                for (Object constant : model.getEnumConstants()) {
                    if (id.equals(String.valueOf(model.getField("id").get(constant)))) {
                        names.add((String) model.getField("text").get(constant));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type, e);
        }
        return new JsonPrimitive(String.join("、", names));
    }

    /** A row's "field!" option: the item created or updated with 1 there leaves every other item 0. */
    private void alone(String[] kept, List<String> lists, String idKey, JsonObject item) {
        for (String option : options(kept, "!")) {
            String field = option.substring(0, option.length() - 1);
            if (!item.has(field) || !item.get(field).getAsString().equals("1")) {
                continue;
            }
            for (String list : lists) {
                for (JsonElement other : kept(kept[0] + list)) {
                    if (!other.getAsJsonObject().get(idKey).equals(item.get(idKey))) {
                        other.getAsJsonObject().addProperty(field, 0);
                    }
                }
            }
        }
    }

    /** A posted address with a cityCode gets fullAddress: the names of its region (as the zone picker reads them) and the detail. */
    private static void region(JsonObject posted) {
        if (!posted.has("cityCode") || posted.get("cityCode").getAsInt() == 0) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream("src/main/res/raw/city.json"), StandardCharsets.UTF_8)) {
            for (JsonElement province : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("data")) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("list")) {
                    if (city.getAsJsonObject().get("code").getAsInt() == posted.get("cityCode").getAsInt()) {
                        String provinceName = province.getAsJsonObject().get("name").getAsString();
                        String cityName = city.getAsJsonObject().get("name").getAsString();
                        posted.addProperty("fullAddress", provinceName + (cityName.equals(provinceName) ? "" : cityName)
                                + (posted.has("addressDetail") ? posted.get("addressDetail").getAsString() : ""));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("src/main/res/raw/city.json", e);
        }
    }

    /**
     * Sign-in takes only the code sendCode sent; the user center and the points follow the phone that
     * signed in with the request's Authorization (the data files' user when the stand-in handed the
     * token to no phone), and the user center of a request with none is signed out. payByScore takes
     * the points within their balance.
     */
    private String user(String path, JsonObject request, String authorization) {
        String phone = mUsers.get(authorization);
        switch (path) {
            case "v1/auth/authentic/token":
                if (!request.has("verifyCode") || !SMS_CODE.equals(request.get("verifyCode").getAsString())) {
                    return WRONG_CODE;
                }
                JsonObject token = new JsonParser().parse(read(path)).getAsJsonObject();
                JsonObject data = token.getAsJsonObject("data");
                mUsers.put(data.get("tokenType").getAsString() + " " + data.get("accessToken").getAsString(), request.get("mobile").getAsString());
                return token.toString();
            case "v4/patient/youzanUser/getUserCenter":
                JsonObject center = new JsonParser().parse(read(path)).getAsJsonObject();
                JsonObject userInfo = center.getAsJsonObject("data").getAsJsonObject("userInfo");
                if (authorization == null) {
                    center.getAsJsonObject("data").addProperty("isLogin", 0);
                    center.getAsJsonObject("data").remove("userInfo");
                } else {
                    if (phone != null) {
                        userInfo.addProperty("phone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
                    }
                    userInfo.addProperty("points", points(phone));
                }
                return center.toString();
            case "v1/patient/integral/scoredetaillist":
                JsonObject points = new JsonParser().parse(read(path)).getAsJsonObject();
                points.getAsJsonObject("data").addProperty("scoreCount", points(phone));
                return points.toString();
            case "v1/patient/score/payByScore":
                int score = request.get("score").getAsInt();
                if (score > points(phone)) {
                    return NO_POINTS;
                }
                mPoints.put(phone, points(phone) - score);
                return read(path);
            default:
                return null;
        }
    }

    /** The points of the phone, first those of the points data file. */
    private int points(String phone) {
        if (!mPoints.containsKey(phone)) {
            mPoints.put(phone, new JsonParser().parse(read("v1/patient/integral/scoredetaillist")).getAsJsonObject()
                    .getAsJsonObject("data").get("scoreCount").getAsInt());
        }
        return mPoints.get(phone);
    }

    /** A list answer to a request that names offset and limit holds only that page of the list. */
    private static String page(String answer, JsonObject posted) {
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
    private String cart(String name, JsonObject posted) {
        JsonArray lines = kept(CART + "list");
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
            JsonElement data = file == null ? new JsonArray() : new JsonParser().parse(file).getAsJsonObject().get("data");
            items = data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray(listName(data.getAsJsonObject()));
            mKept.put(listPath, items);
        }
        return items;
    }

    /** The name of the first list in the data object. */
    private static String listName(JsonObject data) {
        for (Map.Entry<String, JsonElement> field : data.entrySet()) {
            if (field.getValue().isJsonArray()) {
                return field.getKey();
            }
        }
        return null;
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
