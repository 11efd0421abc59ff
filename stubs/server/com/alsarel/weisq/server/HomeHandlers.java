package com.alsarel.weisq.server;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the start and the home page ask: welcome image, update check, the community near a point, its activities.
 */
class HomeHandlers {

    private final StubServer server;
    private final State state;
    private final JSONArray platformActivities = State.seed("platform_activities.json");
    private final JSONArray sellerActivities = State.seed("seller_activities.json");

    HomeHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("welcomeImage", r -> new JSONObject()
                .put("WELCOME_IMAGE", server.fileUrl("welcome.png")).put("AUTOLOCT", state.relocateMinutes).put("AUTOLOCD", state.relocateMetres));
        server.register("user/checkUpdate", r -> {
            // The offered version's package, a small stand-in file kept among the served files.
            String apk = "weisq-" + state.latestVersion + ".apk";
            state.files.putIfAbsent(apk, ("weisq " + state.latestVersion).getBytes(StandardCharsets.UTF_8));
            return new JSONObject().put("latestVersion", state.latestVersion)
                    .put("isForce", state.forceUpdate).put("updateInfo", state.updateInfo).put("url", server.fileUrl(apk));
        });
        server.register("getcommunity", r -> nearest(state, r));
        server.register("uploadLocation", r -> {
            String who = r.get("memberId").isEmpty() ? r.get("deviceId") : r.get("memberId");
            state.locations.put(who, r.get("longitude") + "," + r.get("latitude"));
            return null;
        });
        server.register("getPlatformActivity", r -> WebHandlers.linked(server, (org.json.JSONArray) ShopHandlers.files(server, platformActivities)));
        server.register("activity/getActList", r -> {
            String community = nearest(state, r).optString("COMMUNITY_ID");
            JSONArray out = new JSONArray();
            for (int i = 0; i < sellerActivities.length(); i++) {
                if (community.equals(sellerActivities.optJSONObject(i).optString("community"))) {
                    out.put(ShopHandlers.files(server, sellerActivities.optJSONObject(i)));
                }
            }
            return out;
        });
    }

    /** The community nearest to the request's longitude and latitude. */
    static JSONObject nearest(State state, StubServer.Req r) throws StubServer.Fail {
        double lng, lat;
        try {
            lng = Double.parseDouble(r.get("longitude"));
            lat = Double.parseDouble(r.get("latitude"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("定位信息有误");
        }
        JSONObject best = null;
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < state.communities.length(); i++) {
            JSONObject c = state.communities.optJSONObject(i);
            double d = Math.hypot(c.optDouble("LONGITUDE") - lng, c.optDouble("LATITUDE") - lat);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }
}
