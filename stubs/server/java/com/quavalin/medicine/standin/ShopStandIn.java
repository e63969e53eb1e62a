// Part of the API stand-in (StandInServer) for the shop and points paths that keep what is posted:
// collected goods, mall orders made at settlement (read back as order details, unpaid: no payment is
// taken here), cart lines filled from the goods list, and the daily sign-in. Goods come from the data
// file of promotionShopping/queryDrugList.
package com.quavalin.medicine.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class ShopStandIn {
    private static final String SHOP = "v1/patient/promotionShopping/";
    private static final String ORDER_DETAIL = "v1/patient/userShoppingCart/getOrderDetail";

    private final StandInServer mServer;
    private final Set<Long> mFollowed = new LinkedHashSet<>();
    private final Map<Long, JsonObject> mOrders = new HashMap<>();
    /** sign-in statistics after today's sign-in, null until the first sign-in path is called */
    private JsonObject mSignStatistics;

    ShopStandIn(StandInServer server) {
        mServer = server;
    }

    /** The answer for a path this class keeps, or null. */
    String answer(String path, JsonObject posted) {
        switch (path) {
            case SHOP + "followDrugCode":
                long id = posted.get("drugStockId").getAsLong();
                if (posted.has("isDelete") && posted.get("isDelete").getAsInt() == 1) {
                    mFollowed.remove(id);
                } else {
                    mFollowed.add(id);
                }
                return ok(null);
            case SHOP + "isCollectDrug":
                return ok(new JsonParser().parse(mFollowed.contains(posted.get("drugStockId").getAsLong()) ? "1" : "0"));
            case SHOP + "myFollow":
                JsonArray followed = new JsonArray();
                for (long stockId : mFollowed) {
                    followed.add(goods(stockId));
                }
                return ok(page(followed, posted));
            case "v1/patient/drug/createMallOrder":
                return createOrder(posted);
            case ORDER_DETAIL:
                JsonObject order = mOrders.get(posted.get("orderId").getAsLong());
                return order != null ? ok(order) : null;
            case "v1/patient/score/signData":
                JsonObject signData = data("v1/patient/score/signData").getAsJsonObject();
                signData.add("signInStatistics", signIn());
                return ok(signData);
            case "v1/patient/score/signInList":
                return ok(signInDays(posted.get("startDate").getAsString()));
            default:
                return null;
        }
    }

    /** A new cart line for the goods, with count 0. */
    JsonObject cartLine(long stockId) {
        JsonObject goods = goods(stockId);
        JsonObject line = new JsonObject();
        line.addProperty("drugStockId", stockId);
        line.add("name", goods.get("drugName"));
        line.add("imageURL", goods.get("imageURL"));
        line.add("price", goods.get("presentPrice"));
        line.add("primePrice", goods.get("originPrice"));
        line.add("specification", goods.get("specification"));
        line.add("url", goods.get("detailUrl"));
        line.addProperty("count", 0);
        return line;
    }

    /** Goods of the list, an empty item for an unknown id. */
    private JsonObject goods(long stockId) {
        for (JsonElement item : data(SHOP + "queryDrugList").getAsJsonArray()) {
            if (item.getAsJsonObject().get("drugStockId").getAsLong() == stockId) {
                return item.getAsJsonObject();
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("drugStockId", stockId);
        unknown.addProperty("presentPrice", 0);
        return unknown;
    }

    /** Goods total + freight - the coupon's reduction; ordered lines leave the cart when clearCart is 1. */
    private String createOrder(JsonObject posted) {
        long orderId = 20001 + mOrders.size();
        JsonArray lines = new JsonArray();
        int goodsTotal = 0;
        for (JsonElement element : posted.getAsJsonArray("listOrderGoods")) {
            JsonObject ordered = element.getAsJsonObject();
            JsonObject goods = goods(ordered.get("drugStockId").getAsLong());
            int count = ordered.get("count").getAsInt();
            goodsTotal += goods.get("presentPrice").getAsInt() * count;
            lines.add(orderLine(1, goods.has("drugName") ? goods.get("drugName").getAsString() : "", count,
                    goods.get("presentPrice").getAsInt(), goods.has("specification") ? goods.get("specification").getAsString() : ""));
            if (posted.get("clearCart").getAsInt() == 1) {
                JsonArray cart = mServer.kept("v1/patient/userShoppingCart/list");
                for (int i = cart.size() - 1; i >= 0; i--) {
                    if (cart.get(i).getAsJsonObject().get("drugStockId").equals(ordered.get("drugStockId"))) {
                        cart.remove(i);
                    }
                }
            }
        }
        int freight = data("v1/patient/logistics/queryFreight").getAsJsonObject().get("freight").getAsInt();
        lines.add(orderLine(3, "运费", 1, freight, ""));
        int reduce = 0;
        for (JsonElement ticket : data("v1/patient/ticket/availableTickets").getAsJsonArray()) {
            if (ticket.getAsJsonObject().get("id").equals(posted.get("userTicketId"))) {
                reduce = ticket.getAsJsonObject().get("reducePrice").getAsInt();
            }
        }
        JsonObject address = posted.getAsJsonObject("logisticsOrder");
        JsonObject userAddress = new JsonObject();
        userAddress.add("name", address.get("name"));
        userAddress.add("phone", address.get("phone"));
        userAddress.add("fullAddress", address.get("address"));
        JsonObject detail = new JsonObject();
        detail.addProperty("orderId", orderId);
        detail.addProperty("createAt", System.currentTimeMillis());
        detail.addProperty("payment", 0);
        detail.addProperty("refund", 0);
        detail.addProperty("sendStatus", 0);
        detail.addProperty("totalPrice", goodsTotal + freight);
        detail.addProperty("reducePrice", reduce);
        detail.addProperty("totalFee", goodsTotal + freight - reduce);
        detail.add("userAddress", userAddress);
        detail.add("orderGoodsList", lines);
        mOrders.put(orderId, detail);

        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.addProperty("totalFee", goodsTotal + freight - reduce);
        order.add("service", posted.get("service"));
        JsonObject freightBean = new JsonObject();
        freightBean.addProperty("freight", freight);
        freightBean.add("areaCode", posted.get("areaCode"));
        freightBean.add("logisticsId", posted.get("logisticsId"));
        JsonObject mallOrder = new JsonObject();
        mallOrder.add("order", order);
        mallOrder.add("freight", freightBean);
        return ok(mallOrder);
    }

    private static JsonObject orderLine(int goodsType, String title, int count, int price, String specifications) {
        JsonObject line = new JsonObject();
        line.addProperty("goodsType", goodsType);
        line.addProperty("title", title);
        line.addProperty("count", count);
        line.addProperty("price", price);
        line.addProperty("specifications", specifications);
        line.addProperty("imageUri", "");
        return line;
    }

    /** Signs in today once: the data file's statistics count the days before today. */
    private JsonObject signIn() {
        if (mSignStatistics == null) {
            JsonObject before = data("v1/patient/score/signData").getAsJsonObject().getAsJsonObject("signInStatistics");
            mSignStatistics = new JsonObject();
            mSignStatistics.addProperty("continuitySignCount", before.get("continuitySignCount").getAsInt() + 1);
            mSignStatistics.addProperty("totalSignCount", before.get("totalSignCount").getAsInt() + 1);
        }
        return mSignStatistics;
    }

    /** The days of the current streak, up to today, from startDate ("yyyy-MM-dd") on. */
    private JsonArray signInDays(String startDate) {
        JsonArray days = new JsonArray();
        int streak = signIn().get("continuitySignCount").getAsInt();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd").parse(startDate).getTime();
            for (int i = 0; i < streak && day.getTimeInMillis() >= start; i++) {
                days.add(day.getTimeInMillis());
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
        } catch (ParseException e) {
            return days;
        }
        return days;
    }

    private static JsonArray page(JsonArray items, JsonObject posted) {
        int offset = posted.has("offset") ? posted.get("offset").getAsInt() : 0;
        int limit = posted.has("limit") ? posted.get("limit").getAsInt() : items.size();
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonElement data(String path) {
        return new JsonParser().parse(StandInServer.read(path)).getAsJsonObject().get("data");
    }

    private static String ok(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", 1);
        resp.addProperty("msg", "ok");
        if (data != null) {
            resp.add("data", data);
        }
        return resp.toString();
    }
}
