// Stand-in for the Weibo open API (api.weibo.com/2/...) and its OAuth sign-in, over the stand-in's own Weibo users.
package standin;

import gao.json.JsonArray;
import gao.json.ObjectBuilder;
import gao.mapper.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.*;

class Weibo {
	public static class WStatus {
		public String idstr = "", text = "", created_at = "", thumbnail_pic = "";
	}

	public static class WUser {
		public long id;
		public String idstr = "", name = "", screen_name = "", location = "", description = "", profile_image_url = "",
				avatar_large = "", verified_reason = "";
		public boolean verified;
		public int verified_type = -1, followers_count;
		public WStatus status = new WStatus();
		String token;
		List<String> tags = new ArrayList<>();
		List<String> follows = new ArrayList<>();
	}

	final Map<Long, WUser> users = new LinkedHashMap<>();
	WUser signedIn;

	WUser byName(String name) {
		for (WUser u : users.values())
			if (u.name.equals(name))
				return u;
		return null;
	}

	// the sign-in page: signs in (or creates) a Weibo user; the next authorize call hands out its token
	WUser signIn(Map<String, String> f) {
		String date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date());
		WUser u = byName(f.getOrDefault("name", ""));
		if (u == null) {
			u = new WUser();
			u.id = 1000000001L + users.size();
			u.idstr = String.valueOf(u.id);
			u.name = u.screen_name = f.getOrDefault("name", "");
			u.token = UUID.randomUUID().toString().replace("-", "");
			u.status.created_at = date;
			users.put(u.id, u);
		}
		u.description = f.getOrDefault("description", u.description);
		u.location = f.getOrDefault("location", u.location);
		if (f.containsKey("tags"))
			u.tags = split(f.get("tags"));
		if (f.containsKey("follows"))
			u.follows = split(f.get("follows"));
		if (!f.getOrDefault("status", "").isEmpty()) {
			u.status.text = f.get("status");
			u.status.created_at = date;
			u.status.idstr = u.id + "" + System.currentTimeMillis();
		}
		for (WUser w : users.values())
			w.followers_count = 0;
		for (WUser w : users.values())
			for (String n : w.follows)
				if (byName(n) != null)
					byName(n).followers_count++;
		return signedIn = u;
	}

	static List<String> split(String s) {
		List<String> list = new ArrayList<>();
		for (String t : s.split("[,，]"))
			if (!t.trim().isEmpty())
				list.add(t.trim());
		return list;
	}

	// returns {status, body}
	Object[] api(String path, Map<String, String> q) throws Exception {
		// This hands out the token of whoever signed in last through the page at once, without a
		// grant page and without checking client_id, unlike Weibo's authorize, which rejects an
		// unknown app key.
		if (path.equals("/oauth2/authorize")) {
			String to = q.getOrDefault("redirect_uri", "");
			return new Object[] { 302, signedIn == null ? to + "#error=access_denied&error_code=21330"
					: to + "#access_token=" + signedIn.token + "&expires_in=2592000&refresh_token=" + signedIn.token + "&uid=" + signedIn.id };
		}
		// A token stays valid for the server's lifetime here: the stub never expires it, even
		// though the authorize answer gives expires_in.
		WUser me = null;
		for (WUser u : users.values())
			if (u.token.equals(q.get("access_token")))
				me = u;
		if (me == null)
			return error(401, 21332, "invalid_access_token");
		WUser u = q.containsKey("uid") ? users.get(Long.parseLong(q.get("uid"))) : byName(q.getOrDefault("screen_name", ""));
		int count = Integer.parseInt(q.getOrDefault("count", "20"));
		switch (path) {
			case "/2/users/show.json":
				return u == null ? error(400, 20003, "User does not exists!") : new Object[] { 200, ObjectMapper.encode(u, null) };
			case "/2/tags.json":
				JsonArray tags = new JsonArray();
				for (int i = 0; u != null && i < u.tags.size() && i < count; i++) {
					int weight = 0;
					for (WUser w : users.values())
						weight += w.tags.contains(u.tags.get(i)) ? 1 : 0;
					ObjectBuilder t = new ObjectBuilder();
					t.put(String.valueOf(u.tags.get(i).hashCode() & 0x7fffffff), u.tags.get(i));
					t.put("weight", weight);
					tags.add(t);
				}
				return new Object[] { 200, tags };
			case "/2/friendships/friends.json":
				List<WUser> friends = new ArrayList<>();
				for (String n : u == null ? Collections.<String>emptyList() : u.follows)
					if (byName(n) != null)
						friends.add(byName(n));
				int from = Math.min(friends.size(), Integer.parseInt(q.getOrDefault("cursor", "0")));
				int to = Math.min(friends.size(), from + count);
				ObjectBuilder r = new ObjectBuilder();
				r.put("users", ObjectMapper.encode(friends.subList(from, to).toArray(new WUser[0]), null));
				r.put("next_cursor", to < friends.size() ? to : 0);
				r.put("total_number", friends.size());
				return new Object[] { 200, r };
			case "/2/search/suggestions/at_users.json":
				JsonArray found = new JsonArray();
				for (String n : me.follows)
					if (byName(n) != null && n.contains(q.getOrDefault("q", "")) && found.size() < count) {
						ObjectBuilder a = new ObjectBuilder();
						a.put("uid", byName(n).id);
						a.put("nickname", n);
						a.put("remark", "");
						found.add(a);
					}
				return new Object[] { 200, found };
		}
		return error(404, 10014, "Request api not found!");
	}

	static Object[] error(int status, int code, String message) throws Exception {
		ObjectBuilder e = new ObjectBuilder();
		e.put("error", message);
		e.put("error_code", code);
		return new Object[] { status, e };
	}
}
