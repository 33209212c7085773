/*
 * Stand-in for the shop's server: live rooms (list, show, create, close), anchors (follow, unfollow,
 * followed list, detail, current streams, playbacks) and broadcast notices (create, list). There is
 * no streaming server behind the play/push URLs.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopserver.Req.fail;
import static shopserver.ShopServer.obj;
import static shopserver.Store.num;
import static shopserver.Store.str;

final class LiveApi {
    static void register(ShopServer s) {
        s.on("live_room_list", LiveApi::rooms);
        s.on("live_room", LiveApi::room);
        s.on("create_live", LiveApi::createRoom);
        s.on("close_live", LiveApi::closeRoom);
        s.on("add_anchor", LiveApi::follow);
        s.on("cancle_anchor", LiveApi::unfollow);
        s.on("anchor_list", LiveApi::followed);
        s.on("anchor_detail", LiveApi::anchorDetail);
        s.on("anchor_live_show", LiveApi::anchorStreams);
        s.on("anchor_live_back", LiveApi::playbacks);
        s.bare("create_live_notice", LiveApi::createNotice);
        s.on("live_notice_list", LiveApi::notices);
    }

    private static JsonObject roomOut(Req r, JsonObject room) {
        JsonObject anchor = r.store.find("anchors", "zb_id", num(room, "zb_id"));
        int id = num(room, "room_id");
        return obj("room_id", id, "zb_id", num(room, "zb_id"), "zb_name", str(anchor, "zb_name"), "zb_avatar", str(anchor, "zb_avatar"),
                "title", str(room, "title"), "pic", str(room, "pic"), "status", num(room, "status"),
                "play_url", r.server.base + "live/" + id + ".m3u8", "add_time_text", str(room, "add_time_text"));
    }

    private static JsonObject anchorOut(Req r, JsonObject anchor, Store.Account a) {
        int id = num(anchor, "zb_id");
        int fans = 0;
        for (Store.Account x : r.store.accounts.values()) {
            if (x.fav_anchors.contains(id)) fans++;
        }
        return obj("zb_id", id, "zb_name", str(anchor, "zb_name"), "zb_avatar", str(anchor, "zb_avatar"),
                "zb_intro", str(anchor, "zb_intro"), "fans_count", fans, "is_live", !openRooms(r, id).isEmpty(),
                "is_fav", a != null && a.fav_anchors.contains(id));
    }

    private static List<JsonObject> openRooms(Req r, int zbId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> all = r.store.list("live_rooms");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject room = all.get(i);
            if (num(room, "status") == 1 && (zbId == 0 || num(room, "zb_id") == zbId)) out.add(roomOut(r, room));
        }
        return out;
    }

    private static JsonObject anchor(Req r) {
        JsonObject anchor = r.store.find("anchors", "zb_id", r.num("zb_id", "主播不存在"));
        if (anchor == null) {
            throw fail("主播不存在");
        }
        return anchor;
    }

    /** The account's own anchor record, made on its first broadcast or notice. */
    private static JsonObject ownAnchor(Req r, Store.Account a) {
        for (JsonObject anchor : r.store.list("anchors")) {
            if (num(anchor, "member_id") == a.member_id) return anchor;
        }
        JsonObject anchor = obj("zb_id", r.store.next("anchors"), "zb_name", a.nickname, "zb_avatar", a.avatar,
                "zb_intro", "", "member_id", a.member_id);
        r.store.data.getAsJsonArray("anchors").add(anchor);
        return anchor;
    }

    // ---- rooms

    static Object rooms(Req r) {
        r.user();
        return obj("list", openRooms(r, 0));
    }

    static Object room(Req r) {
        r.user();
        JsonObject room = r.store.find("live_rooms", "room_id", r.num("room_id", "直播间不存在"));
        if (room == null) {
            throw fail("直播间不存在");
        }
        return roomOut(r, room);
    }

    static Object createRoom(Req r) {
        Store.Account a = r.user();
        String title = r.need("title", "请输入直播标题");
        String pic = r.need("pic", "请上传直播封面");
        JsonObject anchor = ownAnchor(r, a);
        if (!openRooms(r, num(anchor, "zb_id")).isEmpty()) {
            throw fail("您已有正在直播的直播间");
        }
        int id = r.store.next("live_rooms");
        JsonObject room = obj("room_id", id, "zb_id", anchor.get("zb_id"), "title", title, "pic", pic, "status", 1,
                "add_time_text", Store.now());
        r.store.data.getAsJsonArray("live_rooms").add(room);
        JsonObject out = roomOut(r, room);
        out.addProperty("push_url", r.server.base + "live/push/" + id);
        r.message = "直播间创建成功";
        return out;
    }

    /** Only the owner closes a room; its broadcast becomes a playback. */
    static Object closeRoom(Req r) {
        Store.Account a = r.user();
        JsonObject room = r.store.find("live_rooms", "room_id", r.num("room_id", "直播间不存在"));
        if (room == null) {
            throw fail("直播间不存在");
        }
        JsonObject anchor = r.store.find("anchors", "zb_id", num(room, "zb_id"));
        if (num(anchor, "member_id") != a.member_id) {
            throw fail("只能关闭自己的直播间");
        }
        if (num(room, "status") != 1) {
            throw fail("直播已结束");
        }
        room.addProperty("status", 0);
        int vid = r.store.next("videos");
        r.store.data.getAsJsonArray("videos").add(obj("video_id", vid, "zb_id", room.get("zb_id"), "title", str(room, "title"),
                "pic", str(room, "pic"), "video_url", r.server.base + "live/" + num(room, "room_id") + ".mp4", "add_time_text", Store.now()));
        r.message = "直播已结束";
        return null;
    }

    // ---- anchors

    static Object follow(Req r) {
        Store.Account a = r.user();
        int id = num(anchor(r), "zb_id");
        if (a.fav_anchors.contains(id)) {
            r.message = "已关注该主播";
        } else {
            a.fav_anchors.add(id);
            r.message = "关注成功";
        }
        return null;
    }

    static Object unfollow(Req r) {
        Store.Account a = r.user();
        int id = num(anchor(r), "zb_id");
        if (!a.fav_anchors.remove(Integer.valueOf(id))) {
            throw fail("未关注该主播");
        }
        r.message = "已取消关注";
        return null;
    }

    static Object followed(Req r) {
        Store.Account a = r.user();
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = a.fav_anchors.size() - 1; i >= 0; i--) {
            JsonObject anchor = r.store.find("anchors", "zb_id", a.fav_anchors.get(i));
            if (anchor != null) list.add(anchorOut(r, anchor, a));
        }
        return ShopServer.page(list, r.page(), "list");
    }

    static Object anchorDetail(Req r) {
        return anchorOut(r, anchor(r), r.user());
    }

    static Object anchorStreams(Req r) {
        r.user();
        int id = num(anchor(r), "zb_id");
        List<JsonObject> rooms = openRooms(r, id);
        return obj("zb_id", id, "is_live", !rooms.isEmpty(), "list", rooms);
    }

    static Object playbacks(Req r) {
        r.user();
        int id = num(anchor(r), "zb_id");
        List<JsonObject> list = new ArrayList<JsonObject>();
        List<JsonObject> all = r.store.list("videos");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (num(all.get(i), "zb_id") == id) list.add(all.get(i));
        }
        return ShopServer.page(list, r.page(), "list");
    }

    // ---- notices

    /** A bare CreateLiveNotice: {"code":"200","message":...,"notice_id":...}. */
    static Object createNotice(Req r) {
        Store.Account a = r.user();
        String title = r.need("title", "请输入预告标题");
        String start = r.need("start_time", "请选择开播时间");
        JsonObject anchor = ownAnchor(r, a);
        int id = r.store.next("notices");
        JsonObject notice = obj("notice_id", id, "zb_id", anchor.get("zb_id"), "title", title, "pic", r.signValue("pic"),
                "start_time", start, "content", r.signValue("content"), "add_time_text", Store.now());
        r.store.data.getAsJsonArray("notices").add(notice);
        JsonObject out = ShopServer.envelope("200", "预告创建成功", null);
        out.addProperty("notice_id", id);
        return out;
    }

    /** zb_id filters by anchor; sign=0 (or zb_id=null) lists every notice, newest first. */
    static Object notices(Req r) {
        r.user();
        String zb = r.signValue("zb_id");
        int id = zb == null || zb.isEmpty() ? 0 : r.num("zb_id", "主播不存在");
        List<JsonObject> list = new ArrayList<JsonObject>();
        List<JsonObject> all = r.store.list("notices");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i);
            if (id == 0 || num(n, "zb_id") == id) {
                JsonObject out = n.deepCopy();
                out.addProperty("zb_name", str(r.store.find("anchors", "zb_id", num(n, "zb_id")), "zb_name"));
                list.add(out);
            }
        }
        return ShopServer.page(list, r.page(), "list");
    }
}
