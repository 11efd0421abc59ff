package com.alsarel.weisq.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delivery addresses (one default a member), the communities near a point, and service points by type near a point.
 */
class AddressHandlers {

    private final State state;
    private final JSONArray regions = State.seed("regions.json");
    private final JSONArray servicePoints = State.seed("service_points.json");
    private int nextId = 1;

    AddressHandlers(StubServer server) {
        this.state = server.state;
        server.register("user/getAddressInfoList", r -> new JSONArray(book(r)));
        server.register("user/addAddressInfo", this::add);
        server.register("user/editAddressInfo", r -> fill(find(r), r));
        server.register("user/delAddressInfo", r -> {
            List<JSONObject> book = book(r);
            book.remove(find(r));
            if (!book.isEmpty() && book.stream().noneMatch(a -> "true".equals(a.optString("ISDEFAULT")))) {
                book.get(0).put("ISDEFAULT", "true");
            }
            return null;
        });
        server.register("user/setAddressDefault", r -> {
            JSONObject chosen = find(r);
            for (JSONObject a : book(r)) {
                a.put("ISDEFAULT", String.valueOf(a == chosen));
            }
            return null;
        });
        server.register("getcommunitylist", this::communities);
        server.register("bst/bstList", this::bstList);
    }

    /** The member's address book, kept in State in getAddressInfoList's shape. */
    private List<JSONObject> book(StubServer.Req r) throws StubServer.Fail {
        return state.addresses.computeIfAbsent(r.member().info.optString("MEMBER_ID"), k -> new ArrayList<>());
    }

    private JSONObject find(StubServer.Req r) throws StubServer.Fail {
        for (JSONObject a : book(r)) {
            if (a.optString("CONSIGNEE_ID").equals(r.get("consigneeId"))) {
                return a;
            }
        }
        throw new StubServer.Fail("收货地址不存在");
    }

    private Object add(StubServer.Req r) throws Exception {
        List<JSONObject> book = book(r);
        JSONObject a = new JSONObject().put("CONSIGNEE_ID", String.valueOf(nextId++)).put("ISDEFAULT", String.valueOf(book.isEmpty()));
        fill(a, r);
        book.add(a);
        return new JSONObject().put("CONSIGNEE_ID", a.optString("CONSIGNEE_ID"));
    }

    /** Sets an entry from add/editAddressInfo's fields; the region codes get their names from the catalogue. */
    private Object fill(JSONObject a, StubServer.Req r) throws Exception {
        if (r.dec("consignee").isBlank() || r.dec("consigneeAddress").isBlank()) {
            throw new StubServer.Fail("请填写收货人和收货地址");
        }
        a.put("CONSIGNEE", r.dec("consignee")).put("CONSIGNEE_ADDRESS", r.dec("consigneeAddress"))
                .put("CONTACT_PHONE", r.get("contactPhone"))
                .put("LOCATION_LONGITUDE", r.get("longitude")).put("LOCATION_LATITUDE", r.get("latitude"));
        for (String level : new String[] {"PROVINCE", "CITY", "AREA"}) {
            String code = r.get("consignee_" + level.toLowerCase());
            a.put("CONSIGNEE_" + level + "_CODE", code).put("CONSIGNEE_" + level, regionName(code));
        }
        return null;
    }

    private String regionName(String code) throws StubServer.Fail {
        for (int i = 0; i < regions.length(); i++) {
            if (regions.optJSONObject(i).optString("REGION_ID").equals(code)) {
                return regions.optJSONObject(i).optString("REGION_NAME");
            }
        }
        throw new StubServer.Fail("请选择城市");
    }

    /** The communities within 5 km of the point, nearest first. */
    private Object communities(StubServer.Req r) throws StubServer.Fail {
        double[] at = point(r);
        List<JSONObject> near = new ArrayList<>();
        for (int i = 0; i < state.communities.length(); i++) {
            JSONObject c = state.communities.optJSONObject(i);
            if (metres(at, c.optDouble("LONGITUDE"), c.optDouble("LATITUDE")) <= 5000) {
                near.add(c);
            }
        }
        near.sort(Comparator.comparingDouble(c -> metres(at, c.optDouble("LONGITUDE"), c.optDouble("LATITUDE"))));
        return new JSONArray(near);
    }

    /** One page of the service points of a type, nearest first, each with its distance in km. */
    private Object bstList(StubServer.Req r) throws Exception {
        double[] at = point(r);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < servicePoints.length(); i++) {
            JSONObject p = servicePoints.optJSONObject(i);
            if (p.optString("kwstype").equals(r.get("bstType"))) {
                double m = metres(at, p.optDouble("longitude"), p.optDouble("latitude"));
                found.add(new JSONObject(p.toString()).put("distance", String.format("%.2f", m / 1000)));
            }
        }
        found.sort(Comparator.comparingDouble(p -> p.optDouble("distance")));
        return new JSONObject().put("total", String.valueOf(found.size())).put("page", String.valueOf(r.pageNo()))
                .put("bstList", new JSONArray(r.page(found, 10)));
    }

    private static double[] point(StubServer.Req r) throws StubServer.Fail {
        try {
            return new double[] {Double.parseDouble(r.get("longitude")), Double.parseDouble(r.get("latitude"))};
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("定位信息有误");
        }
    }

    /** Great-circle distance in metres from the point to lng/lat. */
    private static double metres(double[] at, double lng, double lat) {
        double p1 = Math.toRadians(at[1]), p2 = Math.toRadians(lat);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng - at[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
