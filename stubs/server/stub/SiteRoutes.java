package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's content servers: the app info (home channels and the server's
 * settings), the site config, the video API of its sites over a small catalogue kept in memory,
 * the live list and the weather by county code. Paths are under StandInServer.url(); answers are
 * JSON:
 * <pre>
 * api/app/info (mark_code)  {"code":1,"data":{"home":{"channels":[{"param":"vod_id===site key","image","title","remark","content"}]},
 *                            "config":{ConfigStore key: value}}}; a device without a mark_code gets a new one
 * api/site/config           {"home":key,"sites":[{"key","name","api","searchable":0|1,"collect":0|1,"categories":[type_name],
 *                            "style":{"type"}}],"parses":[{"name","url"}],"flags":[],"rules":[],"ads":[],"wall","notice"}
 * a site's api (GET):       no query: {"class":[{"type_id","type_name","type_flag"}],"filters":{type_id:[{"key","name","value":[{"n","v"}]}]}}
 *                           t, pg (from 1), f (JSON: filter key to value): {"list":[{"vod_id","vod_name","vod_pic","vod_remarks","vod_tag"}],"page","pagecount"};
 *                             type_flag "1" lists folders (vod_tag "folder"), whose vod_id is a t to open
 *                           wd: the same shape, the videos whose name holds the keyword (one page)
 *                           ids (comma-separated): {"list":[{...,"vod_content","vod_play_url":[episode name, url, ...]}]}
 * api/live/list             {"groups":[{"name","channels":[{"name","url":[line name, url, ...]}]}]}
 * api/live/epg (name)       {"list":[{"title","url"}]}: the channel's programmes and their catch-up streams
 * api/weather (code)        {"code":1,"weather","temp"}; an unknown code {"code":0,"msg"}
 * </pre>
 */
public class SiteRoutes {

    /** The routes of the server started last, for tests to change their data. */
    public static SiteRoutes current;
    /** The server's settings that the app info hands out. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** The sites: key, name, searchable; the first is the home site. */
    public final List<String[]> sites = new ArrayList<>();
    /** The videos: site, id, type id, name, area, year. */
    public final List<String[]> videos = new ArrayList<>();
    /** The weather by county code: weather, temperature. */
    public final Map<String, String[]> weather = new LinkedHashMap<>();
    private final String base;
    // The config's parsers (name, url) and each live channel's guide.
    public final List<Map<String, String>> parses = new ArrayList<>();
    public final Map<String, List<String>> epg = new LinkedHashMap<>();
    private int devices;

    static void install(StandInServer server) {
        SiteRoutes s = current = new SiteRoutes(server.url());
        server.routes.put("/api/app/info", s::info);
        server.routes.put("/api/site/config", r -> StandInServer.json(s.config()));
        server.routes.put("/api/site/vod", s::vod);
        server.routes.put("/api/live/list", r -> StandInServer.json(Map.of("groups", List.of(Map.of("name", "央视", "channels", List.of(
                Map.of("name", "CCTV-1", "url", List.of("线路一", s.base + "live/cctv1.m3u8", "线路二", s.base + "live/cctv1b.m3u8")),
                Map.of("name", "CCTV-5", "url", List.of("线路一", s.base + "live/cctv5.m3u8"))))))));
        // The guide of a live channel: its programmes with their catch-up streams.
        server.routes.put("/api/live/epg", r -> {
            List<Object> list = new ArrayList<>();
            for (String title : s.epg.getOrDefault(r.getOrDefault("name", ""), List.of())) list.add(Map.of("title", title, "url", s.base + "live/" + r.get("name") + "/" + list.size() + ".mp4"));
            return StandInServer.json(Map.of("list", list));
        });
        server.routes.put("/api/weather", r -> {
            String[] w = s.weather.get(r.getOrDefault("code", ""));
            return StandInServer.json(w == null ? Map.of("code", 0, "msg", "未知地区") : Map.of("code", 1, "weather", w[0], "temp", w[1]));
        });
        server.routes.put("/weather.html", r -> {
            StringBuilder page = new StringBuilder("<html><body>");
            s.weather.forEach((code, w) -> page.append("<p>").append(code).append(' ').append(w[0]).append(' ').append(w[1]).append("</p>"));
            return page.append("</body></html>").toString();
        });
    }

    SiteRoutes(String base) {
        this.base = base;
        settings.put("operate_login_mode", "1");
        settings.put("pay_type_list", "wechat|alipay");
        settings.put("pay_qr_code_generator", "1");
        settings.put("pay_qrcode_rule", "");
        settings.put("home_weather_url", base + "weather.html");
        settings.put("about_site", "真影视，一款电视影视应用");
        settings.put("adm_group", "QQ群 10001");
        settings.put("picture_customer_service", "");
        settings.put("auth_count", "3");
        sites.add(new String[]{"zen", "真影视", "1"});
        sites.add(new String[]{"demo", "演示站", "1"});
        sites.add(new String[]{"local", "本地", "0"});
        for (int i = 1; i <= 24; i++) videos.add(new String[]{"zen", "m" + i, "1", "电影" + i, i % 2 == 0 ? "大陆" : "美国", i % 3 == 0 ? "2023" : "2024"});
        for (int i = 1; i <= 12; i++) videos.add(new String[]{"zen", "t" + i, "2", "剧集" + i, "大陆", "2024"});
        for (int i = 1; i <= 6; i++) videos.add(new String[]{"zen", "p" + i, "3-" + (2 - i % 2), "专题影片" + i, "大陆", "2024"});
        for (int i = 1; i <= 6; i++) videos.add(new String[]{"demo", "d" + i, "1", "演示电影" + i, "美国", "2024"});
        for (int i = 1; i <= 3; i++) videos.add(new String[]{"local", "l" + i, "1", "本地电影" + i, "大陆", "2024"});
        parses.add(Map.of("name", "解析一", "url", base + "parse?url="));
        epg.put("CCTV-1", List.of("朝闻天下", "新闻30分", "新闻联播"));
        epg.put("CCTV-5", List.of("体育新闻", "篮球公园"));
        weather.put("101010100", new String[]{"晴", "-2~8℃"});
        weather.put("101010200", new String[]{"多云", "-3~7℃"});
        weather.put("101010300", new String[]{"晴", "-2~9℃"});
        weather.put("101020100", new String[]{"小雨", "6~11℃"});
        weather.put("101020600", new String[]{"阴", "7~12℃"});
        weather.put("101280101", new String[]{"多云", "15~23℃"});
        weather.put("101280102", new String[]{"阵雨", "16~22℃"});
        weather.put("101280601", new String[]{"晴", "17~25℃"});
        weather.put("101210101", new String[]{"阴", "5~13℃"});
        weather.put("101210102", new String[]{"小雨", "5~12℃"});
        weather.put("101210401", new String[]{"多云", "6~14℃"});
    }

    String info(Map<String, String> request) {
        Map<String, Object> config = new LinkedHashMap<>(settings);
        String mark = request.getOrDefault("mark_code", "");
        config.put("mark_code", mark.isEmpty() ? "TV" + (100000 + ++devices) : mark);
        List<Object> channels = new ArrayList<>();
        for (String[] v : videos) {
            if (v[0].equals(sites.isEmpty() ? "" : sites.get(0)[0]) && v[2].equals("1") && channels.size() < 4) {
                channels.add(Map.of("param", v[1] + "===" + v[0], "image", "", "title", v[3], "remark", v[5] + " " + v[4], "content", v[3] + "，" + v[4] + v[5] + "年出品"));
            }
        }
        return StandInServer.json(Map.of("code", 1, "data", Map.of("home", Map.of("channels", channels), "config", config)));
    }

    Map<String, Object> config() {
        List<Object> list = new ArrayList<>();
        for (String[] site : sites) {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> type : types(site[0])) names.add((String) type.get("type_name"));
            list.add(Map.of("key", site[0], "name", site[1], "api", base + "api/site/vod?key=" + site[0], "searchable", Integer.parseInt(site[2]), "collect", 0,
                    "categories", names, "style", Map.of("type", "rect")));
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("home", sites.isEmpty() ? "" : sites.get(0)[0]);
        config.put("sites", list);
        for (String name : new String[]{"parses", "flags", "rules", "ads"}) config.put(name, List.of());
        config.put("parses", parses);
        config.put("wall", "");
        config.put("notice", "欢迎使用");
        return config;
    }

    /** The categories of a site: those its videos have, a folder category when it has folders. */
    List<Map<String, Object>> types(String site) {
        List<Map<String, Object>> types = new ArrayList<>();
        String[][] names = {{"1", "电影", "0"}, {"2", "电视剧", "0"}, {"3", "专题", "1"}};
        for (String[] name : names) {
            for (String[] v : videos) {
                if (v[0].equals(site) && v[2].split("-")[0].equals(name[0])) {
                    types.add(Map.of("type_id", name[0], "type_name", name[1], "type_flag", name[2]));
                    break;
                }
            }
        }
        return types;
    }

    String vod(Map<String, String> r) {
        String site = r.getOrDefault("key", "");
        if (r.containsKey("ids")) {
            List<Object> list = new ArrayList<>();
            for (String id : r.get("ids").split(",")) {
                for (String[] v : videos) {
                    if (v[0].equals(site) && v[1].equals(id)) {
                        Map<String, Object> item = item(v, null);
                        item.put("vod_content", v[3] + "，" + v[4] + v[5] + "年出品");
                        item.put("vod_play_url", List.of("第1集", base + "media/" + id + "/1.mp4", "第2集", base + "media/" + id + "/2.mp4"));
                        list.add(item);
                    }
                }
            }
            return StandInServer.json(Map.of("list", list));
        }
        List<Object> list = new ArrayList<>();
        if (r.containsKey("wd")) {
            for (String[] v : videos) if (v[0].equals(site) && v[3].contains(r.get("wd"))) list.add(item(v, null));
            return StandInServer.json(Map.of("list", list, "page", 1, "pagecount", 1));
        }
        if (!r.containsKey("t")) {
            Map<String, Object> filters = new LinkedHashMap<>();
            List<Object> area = List.of(Map.of("n", "全部", "v", ""), Map.of("n", "大陆", "v", "大陆"), Map.of("n", "美国", "v", "美国"));
            List<Object> year = List.of(Map.of("n", "全部", "v", ""), Map.of("n", "2024", "v", "2024"), Map.of("n", "2023", "v", "2023"));
            filters.put("1", List.of(Map.of("key", "area", "name", "地区", "value", area), Map.of("key", "year", "name", "年份", "value", year)));
            filters.put("2", Map.of("key", "area", "name", "地区", "value", area));
            return StandInServer.json(Map.of("class", types(site), "filters", filters));
        }
        String t = r.get("t");
        Map<String, String> f = r.containsKey("f") ? new com.google.gson.Gson().fromJson(r.get("f"), Map.class) : null;
        java.util.Set<String> folders = new java.util.HashSet<>();
        for (String[] v : videos) {
            if (!v[0].equals(site) || f != null && (!f.getOrDefault("area", "").isEmpty() && !f.get("area").equals(v[4]) || !f.getOrDefault("year", "").isEmpty() && !f.get("year").equals(v[5]))) continue;
            if (v[2].equals(t)) list.add(item(v, null));
            else if (v[2].startsWith(t + "-") && folders.add(v[2])) list.add(item(new String[]{site, v[2], t, "合集" + v[2].substring(2), "", ""}, "folder"));
        }
        int page = Integer.parseInt(r.getOrDefault("pg", "1")), count = Math.max(1, (list.size() + 9) / 10);
        return StandInServer.json(Map.of("list", list.subList(Math.min(list.size(), page * 10 - 10), Math.min(list.size(), page * 10)), "page", page, "pagecount", count));
    }

    static Map<String, Object> item(String[] v, String tag) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("vod_id", v[1]);
        item.put("vod_name", v[3]);
        item.put("vod_pic", "");
        item.put("vod_remarks", v[5] + " " + v[4]);
        if (tag != null) item.put("vod_tag", tag);
        return item;
    }
}
