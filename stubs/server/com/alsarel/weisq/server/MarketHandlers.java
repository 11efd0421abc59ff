package com.alsarel.weisq.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gold market: members place limit orders for gold coins against points; an order reserves what it may spend
 * (points for a buy, coins for a sell) and trades at once with the other side's orders at a price that meets it,
 * at the resting order's price. The quotation, minute line and K lines are worked out from the trades (seed trades
 * of earlier days and those matched here).
 */
public class MarketHandlers {

    static final DateTimeFormatter TIME = WalletHandlers.TIME;
    private static final String SOURCE = "金币市场";

    private final StubServer server;
    private final State state;
    private final JSONArray params = State.seed("system_params.json");

    MarketHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException("seed gold market", e);
        }
    }

    /** Earlier days' trades (days ago, time of day) and the open orders of the seeded members. */
    private void seed() throws JSONException {
        JSONArray seed = State.seed("gold_trades.json");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject t = seed.getJSONObject(i);
            LocalDateTime at = LocalDate.now().minusDays(t.getInt("daysAgo")).atTime(LocalTime.parse(t.getString("time")));
            state.goldTrades.add(new JSONObject().put("TIME", at.format(TIME)).put("PRICE", t.getInt("price"))
                    .put("NUMBER", t.getInt("number")));
        }
        JSONArray orders = State.seed("gold_orders.json");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            open(o.getString("MEMBER_ID"), "buy".equals(o.getString("side")), o.getInt("price"), o.getInt("number"));
        }
    }

    void register() {
        server.register("getSystemParam", r -> {
            for (int i = 0; i < params.length(); i++) {
                if (params.getJSONObject(i).getString("key").equals(r.get("key"))) {
                    return new JSONObject().put("data", params.getJSONObject(i).getString("data"));
                }
            }
            throw new StubServer.Fail("没有该参数");
        });
        server.register("coin/buyGold", r -> order(r, true));
        server.register("coin/sellGold", r -> order(r, false));
        server.register("coin/cancelTrading", this::cancel);
        server.register("coin/getTradingList", this::tradingList);
        server.register("coin/getTradingMarket", r -> market());
        server.register("coin/getPicNew", r -> picNew());
        server.register("coin/getMinuteK", r -> minuteK("5".equals(r.get("day"))));
        server.register("coin/getKline", r -> kLine(r.get("kltype")));
    }

    private static BigDecimal credits(State.Member m) {
        String c = m.info.optString("CREDITS");
        return new BigDecimal(c.isEmpty() ? "0" : c);
    }

    private static void addCredits(State.Member m, BigDecimal amount) throws JSONException {
        m.info.put("CREDITS", WalletHandlers.plain(credits(m).add(amount)));
    }

    private static JSONObject balances(State.Member m) throws JSONException {
        return new JSONObject().put("CREDITS", m.info.optString("CREDITS")).put("GOLDCOIN", m.info.optString("GOLDCOIN"));
    }

    private static int positive(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** coin/buyGold and coin/sellGold: checks and reserves what the order may spend, then places and matches it. */
    private Object order(StubServer.Req r, boolean buy) throws Exception {
        State.Member m = r.member();
        int price = positive(r.get("cmprice")), number = positive(r.get("cmnumber"));
        if (price <= 0 || number <= 0) {
            throw new StubServer.Fail("数量和价格不能为0或空");
        }
        BigDecimal cost = BigDecimal.valueOf((long) price * number);
        if (buy && credits(m).compareTo(cost) < 0) {
            throw new StubServer.Fail("积分不足，挂单失败");
        }
        if (!buy && WalletHandlers.gold(m).compareTo(BigDecimal.valueOf(number)) < 0) {
            throw new StubServer.Fail("金币不足，挂单失败");
        }
        open(m.info.optString("MEMBER_ID"), buy, price, number);
        return balances(m);
    }

    /** Reserves the order's funds, keeps it under a new TDID and trades it against the book. */
    private void open(String memberId, boolean buy, int price, int number) throws JSONException {
        State.Member m = state.byId(memberId);
        if (buy) {
            addCredits(m, BigDecimal.valueOf(-(long) price * number));
        } else {
            WalletHandlers.addGold(state, m, BigDecimal.valueOf(-number), SOURCE, "卖出挂单");
        }
        String id = "TD" + (state.marketOrders.size() + 1);
        JSONObject o = new JSONObject().put("TDID", id).put("MEMBER_ID", memberId).put("BUY", buy).put("PRICE", price)
                .put("NUMBER", number).put("LEFT", number).put("TIME", LocalDateTime.now().format(TIME)).put("CANCELLED", false);
        state.marketOrders.put(id, o);
        for (JSONObject other : book(!buy)) {
            int p = other.getInt("PRICE");
            if (o.getInt("LEFT") == 0 || (buy ? p > price : p < price)) {
                break;
            }
            int n = Math.min(o.getInt("LEFT"), other.getInt("LEFT"));
            trade(buy ? o : other, buy ? other : o, p, n);
        }
    }

    /** Moves n coins from the seller's reservation to the buyer and their points the other way, at price p. */
    private void trade(JSONObject buyOrder, JSONObject sellOrder, int p, int n) throws JSONException {
        State.Member buyer = state.byId(buyOrder.getString("MEMBER_ID")), seller = state.byId(sellOrder.getString("MEMBER_ID"));
        buyOrder.put("LEFT", buyOrder.getInt("LEFT") - n);
        sellOrder.put("LEFT", sellOrder.getInt("LEFT") - n);
        WalletHandlers.addGold(state, buyer, BigDecimal.valueOf(n), SOURCE, "买入成交");
        addCredits(buyer, BigDecimal.valueOf((long) (buyOrder.getInt("PRICE") - p) * n));
        addCredits(seller, BigDecimal.valueOf((long) p * n));
        state.goldTrades.add(new JSONObject().put("TIME", LocalDateTime.now().format(TIME)).put("PRICE", p).put("NUMBER", n));
    }

    /** Open orders of one side, best price first, then oldest first. */
    private List<JSONObject> book(boolean buy) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : state.marketOrders.values()) {
            if (o.optBoolean("BUY") == buy && !o.optBoolean("CANCELLED") && o.optInt("LEFT") > 0) {
                out.add(o);
            }
        }
        Comparator<JSONObject> byPrice = Comparator.comparingInt(o -> o.optInt("PRICE"));
        out.sort((buy ? byPrice.reversed() : byPrice).thenComparing(o -> o.optString("TIME")));
        return out;
    }

    /** coin/cancelTrading: an open order of the member leaves the book and what it reserved comes back. */
    private Object cancel(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        JSONObject o = state.marketOrders.get(r.get("cmid"));
        if (o == null || !o.getString("MEMBER_ID").equals(m.info.optString("MEMBER_ID")) || o.getBoolean("CANCELLED")
                || o.getInt("LEFT") == 0) {
            throw new StubServer.Fail("该挂单不能撤销");
        }
        o.put("CANCELLED", true);
        if (o.getBoolean("BUY")) {
            addCredits(m, BigDecimal.valueOf((long) o.getInt("PRICE") * o.getInt("LEFT")));
        } else {
            WalletHandlers.addGold(state, m, BigDecimal.valueOf(o.getInt("LEFT")), SOURCE, "撤单退回");
        }
        return balances(m);
    }

    /** coin/getTradingList: the member's orders placed on tddate (yyyy-M-d), newest first, a page at a time. */
    private Object tradingList(StubServer.Req r) throws Exception {
        String me = r.member().info.optString("MEMBER_ID");
        LocalDate day = LocalDate.parse(r.get("tddate"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : state.marketOrders.values()) {
            if (o.getString("MEMBER_ID").equals(me) && LocalDateTime.parse(o.getString("TIME"), TIME).toLocalDate().equals(day)) {
                mine.add(0, o);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject o : r.page(mine, 1)) {
            int left = o.getInt("LEFT"), number = o.getInt("NUMBER");
            String status = o.getBoolean("CANCELLED") ? "已撤单" : left == 0 ? "已成交" : left < number ? "部分成交" : "未成交";
            LocalDateTime t = LocalDateTime.parse(o.getString("TIME"), TIME);
            list.put(new JSONObject().put("TDID", o.getString("TDID")).put("TDDATE", t.getMonthValue() + "月" + t.getDayOfMonth() + "日")
                    .put("TDTIME", t.toLocalTime().toString()).put("TDPRICE", String.valueOf(o.getInt("PRICE")))
                    .put("TDNUMBER", String.valueOf(number)).put("ENABLECANCEL", String.valueOf(!o.getBoolean("CANCELLED") && left > 0))
                    .put("TDSTATUS", (o.getBoolean("BUY") ? "买入" : "卖出") + status));
        }
        return new JSONObject().put("total", String.valueOf(mine.size())).put("page", String.valueOf(r.pageNo()))
                .put("rows", String.valueOf(r.rows(1))).put("goldcointradings", list);
    }

    /** coin/getTradingMarket: four levels a side (sells from the lowest, buys from the highest) and suggested prices. */
    private Object market() throws JSONException {
        JSONObject out = new JSONObject();
        String last = String.valueOf(lastPrice());
        for (boolean buy : new boolean[] {true, false}) {
            Map<Integer, Integer> levels = new LinkedHashMap<>();
            for (JSONObject o : book(buy)) {
                levels.merge(o.getInt("PRICE"), o.getInt("LEFT"), Integer::sum);
            }
            JSONArray side = new JSONArray();
            levels.entrySet().stream().limit(4).forEach(e -> side.put(new JSONObject(Map.of("PRICE", String.valueOf(e.getKey()),
                    "VOLUME", String.valueOf(e.getValue())))));
            out.put(buy ? "BUY" : "SELL", side);
            // A buyer is offered the lowest sell, a seller the highest buy, else the last price.
            out.put(buy ? "SUGSELLPIC" : "SUGBUYPIC", levels.isEmpty() ? last : String.valueOf(levels.keySet().iterator().next()));
        }
        return out;
    }

    private int lastPrice() {
        return state.goldTrades.isEmpty() ? 0 : state.goldTrades.get(state.goldTrades.size() - 1).optInt("PRICE");
    }

    private List<JSONObject> tradesOn(LocalDate day) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : state.goldTrades) {
            if (t.optString("TIME").startsWith(day.toString())) {
                out.add(t);
            }
        }
        return out;
    }

    /** coin/getPicNew: today's figures; a figure without a trade today is 0 (the screen shows ——). */
    private Object picNew() throws JSONException {
        List<JSONObject> today = tradesOn(LocalDate.now());
        int closeY = 0, high = 0, low = 0, volume = 0;
        long amount = 0;
        for (JSONObject t : state.goldTrades) {
            if (t.optString("TIME").compareTo(LocalDate.now().toString()) < 0) {
                closeY = t.optInt("PRICE");
            }
        }
        for (JSONObject t : today) {
            high = Math.max(high, t.optInt("PRICE"));
            low = low == 0 ? t.optInt("PRICE") : Math.min(low, t.optInt("PRICE"));
            volume += t.optInt("NUMBER");
            amount += (long) t.optInt("PRICE") * t.optInt("NUMBER");
        }
        String[] hours = tradingTime().split("-");
        String now = LocalTime.now().toString();
        return new JSONObject().put("PICCURR", String.valueOf(lastPrice())).put("PICHIGHT", String.valueOf(high))
                .put("PICLOWER", String.valueOf(low)).put("PICCLOSEY", String.valueOf(closeY))
                .put("PICOPENT", today.isEmpty() ? "0" : today.get(0).optString("PRICE"))
                .put("PICCLOSET", today.isEmpty() ? "0" : today.get(today.size() - 1).optString("PRICE"))
                .put("VOLUME", String.valueOf(volume))
                .put("TDSTATE", now.compareTo(hours[0]) >= 0 && now.compareTo(hours[1]) < 0 ? "交易中" : "休市")
                .put("PICAVG", volume == 0 ? "" : WalletHandlers.plain(BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(volume), 2, RoundingMode.HALF_UP)));
    }

    private String tradingTime() throws JSONException {
        for (int i = 0; i < params.length(); i++) {
            if ("TRADING_TIME".equals(params.getJSONObject(i).getString("key"))) {
                return params.getJSONObject(i).getString("data");
            }
        }
        return "00:00-24:00";
    }

    /** coin/getMinuteK: a row a minute [time, last price, volume, average so far], today's or of the last five trading days. */
    private Object minuteK(boolean fiveDays) throws JSONException {
        List<LocalDate> days = new ArrayList<>();
        for (int d = 0; fiveDays ? days.size() < 5 && d < 60 : d < 1; d++) {
            if (!fiveDays || !tradesOn(LocalDate.now().minusDays(d)).isEmpty()) {
                days.add(0, LocalDate.now().minusDays(d));
            }
        }
        JSONArray out = new JSONArray();
        for (LocalDate day : days) {
            long amount = 0, volume = 0;
            Map<String, int[]> minutes = new LinkedHashMap<>();
            for (JSONObject t : tradesOn(day)) {
                String minute = t.optString("TIME").substring(fiveDays ? 5 : 11, 16);
                int[] pv = minutes.computeIfAbsent(minute, k -> new int[2]);
                pv[0] = t.optInt("PRICE");
                pv[1] += t.optInt("NUMBER");
            }
            for (Map.Entry<String, int[]> e : minutes.entrySet()) {
                amount += (long) e.getValue()[0] * e.getValue()[1];
                volume += e.getValue()[1];
                out.put(new JSONArray().put(e.getKey()).put(e.getValue()[0]).put(e.getValue()[1]).put(amount / volume));
            }
        }
        return out;
    }

    /** coin/getKline: bars [high, low, open, close, volume, yyyyMMdd of the bar's first day] by day (KD), week (KW) or month (KM). */
    private Object kLine(String type) throws Exception {
        Function<LocalDate, LocalDate> period;
        switch (type) {
            case "KD":
                period = d -> d;
                break;
            case "KW":
                period = d -> d.with(DayOfWeek.MONDAY);
                break;
            case "KM":
                period = d -> d.withDayOfMonth(1);
                break;
            default:
                throw new StubServer.Fail("K线类型有误");
        }
        Map<LocalDate, int[]> bars = new TreeMap<>();
        Map<LocalDate, String> first = new TreeMap<>();
        for (JSONObject t : state.goldTrades) {
            LocalDate day = LocalDate.parse(t.optString("TIME").substring(0, 10));
            int p = t.optInt("PRICE");
            first.putIfAbsent(period.apply(day), day.toString().replace("-", ""));
            int[] b = bars.computeIfAbsent(period.apply(day), k -> new int[] {p, p, p, p, 0});
            b[0] = Math.max(b[0], p);
            b[1] = Math.min(b[1], p);
            b[3] = p;
            b[4] += t.optInt("NUMBER");
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<LocalDate, int[]> e : bars.entrySet()) {
            int[] b = e.getValue();
            out.put(new JSONArray().put(b[0]).put(b[1]).put(b[2]).put(b[3]).put(b[4]).put(first.get(e.getKey())));
        }
        return out;
    }
}
