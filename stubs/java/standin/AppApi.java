// Stand-in for the app's own servers (UrlTable hosts): the actions of the app protocol over in-memory state.
package standin;

import cn.meldetro.ctrl.account.StreamCodec;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.Contact;
import cn.meldetro.ctrl.model.ContactBatch;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.DailyScore;
import cn.meldetro.ctrl.model.Education;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.ctrl.model.MapPoint;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.model.Reminder;
import cn.meldetro.ctrl.model.ScoreRecord;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.ctrl.model.ScoreTimestamp;
import cn.meldetro.ctrl.model.TimedTask;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.pref.SelfProfile;
import cn.meldetro.ctrl.relation.ScoreHelper;
import cn.meldetro.ctrl.response.*;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.module.util.Md5Util;
import cn.telvirix.model.CardQueryRequest;
import cn.telvirix.model.CardResponse;
import cn.telvirix.model.CardUuidList;
import cn.telvirix.model.FileUploadRequest;
import cn.telvirix.model.LocationPoint;
import cn.telvirix.model.LoginResponse;
import cn.telvirix.model.SignRequest;
import cn.telvirix.model.VerifyRequest;
import cn.meldetro.uploadSdk.MkxCard;

import gao.mapper.ObjectMapper;
import json.parser.ArrayNode;
import json.parser.JsonNode;
import json.parser.ObjectNode;

import java.lang.reflect.Array;
import java.util.*;

class AppApi {
	static class User {
		String uid, token, account = "", pwd = "", clientid = "", wtoken = "";
		int atype;
		long created, scoretime, weiboId, limit;
		ProfileDetail profile = new ProfileDetail();
		Map<String, UserProfile> cards = new LinkedHashMap<>();
		Map<String, CompanyInfo> coms = new LinkedHashMap<>();
		Set<String> dead = new HashSet<>();
		Map<String, InteractionRecord> timeline = new LinkedHashMap<>();
		Map<String, ScoreRecord> scores = new LinkedHashMap<>();
		Map<String, SocialContact> pairs = new LinkedHashMap<>();
		List<ScoreSummary> summaries = new ArrayList<>();
		Set<String> tasks = new TreeSet<>();
		List<Object> logs = new ArrayList<>();
		List<Reminder> reminders = new ArrayList<>();
	}

	static class Job {
		String carduuid, owner, name = "", cname = "", fields = "0";
		byte[] jpeg;
		int audit;
		long createtime, updatetime;
	}

	static final Set<String> OPEN = new HashSet<>(Arrays.asList("login", "login_bind", "test_login", "login_bind2",
			"reg_mobno", "reg_verifycode", "reg_password", "password_find", "init"));
	static final Map<String, String> SECRETS = Collections.singletonMap("YOUR_APP_KEY", "YOUR_APP_SECRET");

	final StandIn server;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String[]> regs = new HashMap<>();
	final Map<String, Job> jobs = new LinkedHashMap<>();
	final Map<String, LocationPoint> shots = new HashMap<>();
	final Map<String, String[]> shares = new HashMap<>();
	final Random random = new Random();
	long now, next = 10001, timelimit;

	AppApi(StandIn server) {
		this.server = server;
	}

	String handle(String group, JsonNode req, byte[] file) throws Exception {
		now = System.currentTimeMillis() / 1000;
		DeviceInfoRequest sys = (DeviceInfoRequest) dec(DeviceInfoRequest.class, m(req, "sys"));
		String action = str(req, "action");
		JsonNode data = m(req, "data");
		User me = user(sys.uid, sys.token);
		Object r;
		if (me == null && !OPEN.contains(action))
			r = fail(-1, "请重新登录");
		else if ("sync".equals(group) && "get".equals(action))
			return sync(me, data);
		else
			switch (group) {
				case "login": r = login(action, data); break;
				case "register": r = register(action, data, me); break;
				case "password": r = password(action, data, me); break;
				case "profile": r = profile(action, data, file, me); break;
				case "share": r = share(action, data, me); break;
				case "unlockfunction": r = task(action, data, me); break;
				case "map": r = map(action, data, me); break;
				case "data": r = data(action, data, me); break;
				case "timeline": r = timeline(action, data, me); break;
				case "weibo": r = weibo(action, data, me); break;
				case "score": r = score(action, data, me); break;
				case "sdk": r = sdk(action, data, me); break;
				case "upload": r = upload(action, sys, data, file, me); break;
				case "ping": r = ping(action, sys, data, me); break;
				default: r = log(group, action, data, me);
			}
		BaseResponse b = (BaseResponse) r;
		if (b.result.code == -1 && b.result.message.isEmpty())
			b.result.code = 0;
		b.result.time = now;
		return ObjectMapper.encode(b, StreamCodec.defaultFilter).toString();
	}

	// ---- state helpers
	User user(String uid, String token) {
		User u = users.get(uid);
		return u != null && u.token.equals(token) ? u : null;
	}

	User byAccount(String account) {
		for (User u : users.values())
			if (!account.isEmpty() && account.equals(u.account))
				return u;
		return null;
	}

	User newUser() {
		User u = new User();
		u.uid = String.valueOf(next++);
		u.token = UUID.randomUUID().toString().replace("-", "");
		u.created = now;
		u.limit = startLimit(u);
		users.put(u.uid, u);
		return u;
	}

	// the PRO limit a user starts with: the one set by StandIn.timelimit, else first login + 30 days
	long startLimit(User u) {
		return timelimit != 0 ? timelimit : u.created + 30 * 86400;
	}

	void move(User from, User to) {
		to.cards.putAll(from.cards);
		to.coms.putAll(from.coms);
		to.dead.removeAll(from.cards.keySet());
		to.dead.addAll(from.dead);
		to.timeline.putAll(from.timeline);
		to.scores.putAll(from.scores);
		to.pairs.putAll(from.pairs);
		for (UserProfile p : to.cards.values())
			p.updatetime = now;
		for (Job j : jobs.values())
			if (from.uid.equals(j.owner))
				j.owner = to.uid;
		users.remove(from.uid);
	}

	void touch(User me, String udatauuid) {
		UserProfile p = me.cards.get(udatauuid);
		if (p != null)
			p.updatetime = Math.max(now, p.updatetime + 1); // never repeats: the client keeps only newer copies
	}

	String code() {
		return String.format("%06d", random.nextInt(1000000));
	}

	// ---- JSON helpers over the app's parser and mapper
	static JsonNode m(JsonNode n, String key) {
		return n instanceof ObjectNode ? ((ObjectNode) n).getMember(key) : null;
	}

	static String str(JsonNode n, String key) {
		JsonNode v = m(n, key);
		return v == null || v.getKind() == JsonNode.KIND_NULL ? "" : v.getValue();
	}

	static Object dec(Class c, JsonNode n) {
		return ObjectMapper.decode(c, n, null);
	}

	static List<JsonNode> items(JsonNode n) {
		List<JsonNode> list = new ArrayList<>();
		for (int i = 0; n instanceof ArrayNode && i < ((ArrayNode) n).size(); i++)
			list.add(((ArrayNode) n).getItem(i));
		return list;
	}

	// copies only the members present in the request: an absent field stays unchanged
	static void merge(Object dst, JsonNode n) {
		ObjectMapper.copyFields(dec(dst.getClass(), n), dst, (o, f) -> m(n, f.field.getName()) != null);
	}

	Object[] upsert(Object[] old, JsonNode arr, Class c, String key) throws Exception {
		List<Object> list = new ArrayList<>(old == null ? Collections.emptyList() : Arrays.asList(old));
		for (JsonNode n : items(arr)) {
			Object hit = null;
			for (Object o : list)
				if (str(n, key).equals(c.getField(key).get(o)))
					hit = o;
			if (hit == null)
				list.add(hit = dec(c, n));
			else
				merge(hit, n);
			c.getField("updatetime").setLong(hit, now);
		}
		return list.toArray((Object[]) Array.newInstance(c, 0));
	}

	static Object copy(Object o, Class c) {
		return dec(c, StandIn.parse(ObjectMapper.encode(o, null).toString()));
	}

	static Object copy(Object o) {
		return copy(o, o.getClass());
	}

	// what a share shows: the user's card with its companies, else the user's own card
	static List<Object> shownCard(User u, String uuid) {
		List<Object> card = new ArrayList<>();
		card.add(u.cards.containsKey(uuid) ? u.cards.get(uuid) : u.profile.user);
		if (!u.cards.containsKey(uuid) && u.profile.com != null)
			card.addAll(Arrays.asList(u.profile.com));
		for (CompanyInfo c : u.coms.values())
			if (c.udatauuid.equals(uuid))
				card.add(c);
		return card;
	}

	static BaseResponse fail(int code, String message) {
		BaseResponse r = new BaseResponse();
		r.result.code = code;
		r.result.message = message;
		return r;
	}

	static BaseResponse ok() {
		return fail(0, "");
	}

	// ---- 1 login
	Object login(String action, JsonNode data) {
		AccountLoginRequest q = (AccountLoginRequest) dec(AccountLoginRequest.class, data);
		User u;
		switch (action) {
			case "test_login":
				u = newUser();
				u.atype = 1;
				u.pwd = q.pwd;
				break;
			case "login":
			case "login_bind":
				u = byAccount(q.account);
				if (u == null || !u.pwd.equals(q.pwd))
					return fail(1, "账号或密码错误");
				User old = users.get(q.olduid);
				if ("login_bind".equals(action) && old != null && old != u && old.atype == 1)
					move(old, u);
				break;
			case "login_bind2":
				UidTokenChangeRequest c = (UidTokenChangeRequest) dec(UidTokenChangeRequest.class, data);
				User from = user(c.olduid, c.oldtoken), to = user(c.newuid, c.newtoken);
				if (from == null || to == null)
					return fail(1, "账号验证失败");
				if (from != to && from.atype == 1)
					move(from, to);
				return ok();
			default:
				return fail(1, "不支持的操作");
		}
		HomeResponse r = new HomeResponse();
		r.data.user.uid = u.uid;
		r.data.user.token = u.token;
		r.data.user.atype = u.atype;
		r.data.user.account = u.account;
		r.data.user.uname = u.profile.user.name.isEmpty() ? u.account : u.profile.user.name;
		r.data.weibo.wid = u.weiboId == 0 ? "" : String.valueOf(u.weiboId);
		r.data.weibo.wtoken = u.wtoken;
		return r;
	}

	// ---- 2 register, 3 password
	Object register(String action, JsonNode data, User me) {
		RegisterRequest q = (RegisterRequest) dec(RegisterRequest.class, data);
		String[] reg = regs.get(q.account);
		switch (action) {
			case "reg_mobno":
				if (q.account.isEmpty() || byAccount(q.account) != null)
					return fail(1, "该手机号已注册");
				regs.put(q.account, new String[] { code().substring(3), "" });
				server.sms(q.account, "您的注册验证码是 " + regs.get(q.account)[0]);
				return ok();
			case "reg_verifycode":
				if (reg == null || !reg[0].equals(q.vcode))
					return fail(1, "验证码错误");
				reg[1] = "ok";
				return ok();
			case "reg_password":
				if (reg == null || reg[1].isEmpty() || byAccount(q.account) != null)
					return fail(1, "手机号未验证");
				User u = me != null && me.atype == 1 ? me : newUser();
				u.account = q.account;
				u.pwd = Md5Util.md5Hex(q.pwd);
				u.atype = 0;
				regs.remove(q.account);
				return ok();
		}
		return fail(1, "不支持的操作");
	}

	Object password(String action, JsonNode data, User me) {
		PasswordChangeRequest q = (PasswordChangeRequest) dec(PasswordChangeRequest.class, data);
		if ("password_find".equals(action)) {
			User u = byAccount(q.account);
			if (u == null)
				return fail(1, "该手机号未注册");
			String pwd = code();
			u.pwd = Md5Util.md5Hex(pwd);
			server.sms(q.account, "您的新密码是 " + pwd);
			return ok();
		}
		if (!"password_modify".equals(action))
			return fail(1, "不支持的操作");
		if (!me.pwd.equals(Md5Util.md5Hex(q.oldpwd)))
			return fail(305, "原密码错误");
		if (q.pwd.length() < 6 || q.pwd.length() > 30)
			return fail(100, "新密码须为6-30位");
		me.pwd = Md5Util.md5Hex(q.pwd);
		return ok();
	}

	// ---- 5 own card
	Object profile(String action, JsonNode data, byte[] file, User me) throws Exception {
		ProfileDetail p = me.profile;
		switch (action) {
			case "get":
				TaskResponse r = new TaskResponse();
				if (p.com == null)
					p.com = new CompanyInfo[0]; // no company yet: an empty list, which the app reads
				r.data = p;
				return r;
			case "update":
				JsonNode user = m(data, "user");
				if (user != null) {
					merge(p.user, user);
					p.user.updatetime = now;
				}
				if (file != null) {
					boolean bk = "2".equals(str(user, "pic_upload_type"));
					String path = "/img/" + me.uid + "/" + (bk ? "bk" : "pic") + now + ".jpg";
					server.images.put(path, file);
					if (bk)
						p.user.bkpic = "http://mob5.service.example" + path;
					else
						p.user.pic = "http://mob5.service.example" + path;
				}
				// fall through: com and edu as for add
			case "add":
				p.com = (CompanyInfo[]) upsert(p.com, m(data, "com"), CompanyInfo.class, "cuuid");
				p.edu = (Education[]) upsert(p.edu, m(data, "edu"), Education.class, "euuid");
				return ok();
		}
		return fail(1, "不支持的操作");
	}

	// ---- 6 share
	Object share(String action, JsonNode data, User me) {
		CardSearchRequest q = (CardSearchRequest) dec(CardSearchRequest.class, data);
		switch (action) {
			case "share":
				SendMessageRequest s = (SendMessageRequest) dec(SendMessageRequest.class, data);
				String id = Long.toString(now, 36) + shares.size();
				User to = byAccount(s.mobile);
				if (to == null && !s.mobile.isEmpty())
					(to = newUser()).account = s.mobile;
				// the receiver gets the sender's own card in its list (an account is made for its mobile if needed);
				// udatauuid names the receiver's card in the sender's list
				List<Object> card = shownCard(me, "");
				UserProfile sent = (UserProfile) copy(card.get(0));
				sent.udatauuid = UUID.randomUUID().toString();
				sent.link = "-1";
				sent.createtime = sent.updatetime = now;
				for (Object o : to == null ? Collections.emptyList() : card.subList(1, card.size())) {
					CompanyInfo c = (CompanyInfo) copy(o);
					c.cuuid = UUID.randomUUID().toString();
					c.udatauuid = sent.udatauuid;
					to.coms.put(c.cuuid, c);
				}
				if (to != null)
					to.cards.put(sent.udatauuid, sent);
				shares.put(id, new String[] { me.uid, "", to == null ? "" : to.uid, sent.udatauuid });
				ItemsResponse r = new ItemsResponse();
				r.data.udatauuid = s.udatauuid;
				r.data.url = "http://mob5.service.example/s/" + id;
				return r;
			case "getudata":
				for (User u : users.values()) {
					UserProfile p = u.profile.user;
					if (!q.username.isEmpty() && q.username.equals(p.name) && (q.mobile.isEmpty() || q.mobile.equals(p.mobile1) || q.mobile.equals(u.account))) {
						UserResponse ur = new UserResponse();
						SelfProfile sp = ur.data.userdata;
						CompanyInfo c = u.profile.com != null && u.profile.com.length > 0 ? u.profile.com[0] : new CompanyInfo();
						sp.username = p.name;
						sp.account = u.account;
						sp.pic = p.pic;
						sp.mobile = p.mobile1;
						sp.tel = p.tel1;
						sp.email = p.email1;
						sp.comname = c.cname;
						sp.depart = c.cpart;
						sp.title = sp.duty = c.ctitle; // the app shows duty as the title
						sp.address = c.cadd1;
						return ur;
					}
				}
				return new UserResponse(); // nothing to prefill: the app goes on to the company step
			case "getcom":
				for (User u : users.values()) {
					List<CompanyInfo> all = new ArrayList<>(u.coms.values());
					if (u.profile.com != null)
						all.addAll(Arrays.asList(u.profile.com));
					for (CompanyInfo c : all)
						if (!q.comname.isEmpty() && q.comname.equals(c.cname)) {
							CompanyResponse cr = new CompanyResponse();
							cr.data.company.address = c.cadd1;
							cr.data.company.tel = c.ctel1;
							cr.data.company.fax = c.cfax1;
							cr.data.company.website = c.cweb1;
							return cr;
						}
				}
				return new CompanyResponse(); // nothing to prefill: the app goes on to the last step
		}
		return fail(1, "不支持的操作");
	}

	// ---- 7 tasks
	Object task(String action, JsonNode data, User me) {
		if (!"set_task".equals(action))
			return fail(1, "不支持的操作");
		TimedTask q = (TimedTask) dec(TimedTask.class, data);
		me.tasks.add("0");
		// a newly finished task extends the limit by 30 days, from the later of now and the limit
		if (q.task != null && !q.task.isEmpty() && me.tasks.add(q.task))
			me.limit = Math.max(now, me.limit) + 30 * 86400;
		ItemResponse r = new ItemResponse();
		r.data.task = String.join(",", me.tasks);
		r.data.timelimit = me.limit;
		return r;
	}

	// ---- 4 privacy, 8 count, 12 push, 14 remind, 16 contacts
	Object log(String group, String action, JsonNode data, User me) {
		if ("remind".equals(action)) {
			RemindResponse r = new RemindResponse();
			r.data.remind = me.reminders.toArray(new Reminder[0]);
			return r;
		}
		if ("getui".equals(action))
			me.clientid = ((ClientIdHolder) dec(ClientIdHolder.class, data)).clientid;
		else if ("up".equals(action) || "auth".equals(action) || "open".equals(action) || "log".equals(action))
			me.logs.add(dec("up".equals(action) ? Contact[].class : "auth".equals(action) ? AuthInfo.class
					: "open".equals(action) ? CountLogsEvents.class : LogsWrapper.class, data));
		else
			return fail(1, "不支持的操作");
		return ok();
	}

	// ---- 10 geocoding, only from points the stand-in holds
	Object map(String action, JsonNode data, User me) {
		MapPoint q = (MapPoint) dec(MapPoint.class, data);
		InteractionRecord best = null;
		double bestD = 200;
		for (InteractionRecord t : me.timeline.values()) {
			if (t.address.isEmpty() || t.longitude == 0 && t.latitude == 0)
				continue;
			if ("getcoordinates".equals(action) && t.address.equals(q.address))
				best = t;
			double d = Math.hypot((t.longitude - q.x) * Math.cos(Math.toRadians(q.y)), t.latitude - q.y) * 111320;
			if ("getaddress".equals(action) && d < bestD) {
				best = t;
				bestD = d;
			}
		}
		if (best == null)
			return fail(1, "无法定位");
		DataResponse r = new DataResponse();
		r.data.address = best.address;
		r.data.x = best.longitude;
		r.data.y = best.latitude;
		return r;
	}

	// ---- 13 cards
	Object data(String action, JsonNode data, User me) throws Exception {
		switch (action) {
			case "udata_add":
			case "udata_update":
				for (JsonNode n : items(m(data, "userdata"))) {
					UserProfile p = me.cards.get(str(n, "udatauuid"));
					if (p == null) {
						me.cards.put(str(n, "udatauuid"), p = (UserProfile) dec(UserProfile.class, n));
						if (p.link.isEmpty())
							p.link = "-1";
						p.createtime = now;
					} else
						merge(p, n);
					me.dead.remove(p.udatauuid);
					touch(me, p.udatauuid);
				}
				for (JsonNode n : items(m(data, "com"))) {
					CompanyInfo c = me.coms.get(str(n, "cuuid"));
					if (c == null)
						me.coms.put(str(n, "cuuid"), c = (CompanyInfo) dec(CompanyInfo.class, n));
					else
						merge(c, n);
					c.updatetime = now;
					touch(me, c.udatauuid);
				}
				return ok();
			case "udata_delete":
				for (JsonNode n : items(m(data, "userdata"))) {
					me.dead.add(str(n, "udatauuid"));
					touch(me, str(n, "udatauuid"));
				}
				for (JsonNode n : items(m(data, "com"))) {
					CompanyInfo c = me.coms.remove(str(n, "cuuid"));
					if (c != null)
						touch(me, c.udatauuid);
				}
				return ok();
			case "changelink":
			case "unlink":
				for (JsonNode n : items("unlink".equals(action) ? m(data, "userdata") : data)) {
					UserProfile p = me.cards.get(str(n, "udatauuid"));
					if (p != null) {
						p.link = "unlink".equals(action) ? "-1" : str(n, "link");
						touch(me, p.udatauuid);
					}
				}
				return ok();
			case "getcoords":
				CoordsResponse cr = new CoordsResponse();
				List<LocationInfo> list = new ArrayList<>();
				for (UserProfile p : me.cards.values()) {
					LocationInfo l = new LocationInfo();
					l.userdatauuid = p.udatauuid;
					LocationPoint s = shots.get(p.sourceid);
					if (s != null) {
						l.lnt = s.longitude;
						l.lat = s.latitude;
					}
					for (InteractionRecord t : timelineOf(me, p.udatauuid))
						if (l.lnt == 0 && (t.longitude != 0 || t.latitude != 0)) {
							l.lnt = t.longitude;
							l.lat = t.latitude;
						}
					if (!me.dead.contains(p.udatauuid) && (l.lnt != 0 || l.lat != 0))
						list.add(l);
				}
				cr.data.coords = list.toArray(new LocationInfo[0]);
				return cr;
			case "getone":
			case "getdetail":
				UserProfile p = me.cards.get(str(data, "udatauuid"));
				if (p == null || me.dead.contains(p.udatauuid))
					return fail(1, "名片不存在");
				List<CompanyInfo> coms = new ArrayList<>();
				for (CompanyInfo c : me.coms.values())
					if (c.udatauuid.equals(p.udatauuid))
						coms.add(c);
				if ("getone".equals(action)) {
					TaskResponse r = new TaskResponse();
					r.data.user = p;
					r.data.com = coms.toArray(new CompanyInfo[0]);
					r.data.edu = new Education[0];
					return r;
				}
				ListResponse r = new ListResponse();
				r.data.user = p;
				r.data.com = new ContactBatch[coms.size()];
				for (int i = 0; i < coms.size(); i++)
					r.data.com[i] = batch(coms.get(i));
				r.data.edu = new Education[0];
				r.data.news = new RssItem[0];
				r.data.timeline = timelineOf(me, p.udatauuid).toArray(new InteractionRecord[0]);
				return r;
		}
		return fail(1, "不支持的操作");
	}

	static ContactBatch batch(CompanyInfo c) {
		ContactBatch b = new ContactBatch();
		b.cname = c.cname;
		b.udatauuid = c.udatauuid;
		b.cuuid = new String[] { c.cuuid };
		b.ctel = new String[] { c.ctel1, c.ctel2 };
		b.cfax = new String[] { c.cfax1, c.cfax2 };
		b.cweb = new String[] { c.cweb1, c.cweb2 };
		b.cadd = new String[] { c.cadd1, c.cadd2 };
		b.cpart = new String[] { c.cpart };
		b.ctitle = new String[] { c.ctitle };
		b.cemail = new String[] { c.cemail };
		b.clogo = new String[] { c.clogo };
		b.cstart_y = new int[] { c.cstart_y };
		b.cstart_m = new int[] { c.cstart_m };
		b.cend_y = new int[] { c.cend_y };
		b.cend_m = new int[] { c.cend_m };
		b.createtime = new long[] { c.createtime };
		b.updatetime = new long[] { c.updatetime };
		return b;
	}

	// ---- 18 sync: cards changed since stime, tombstones included
	String sync(User me, JsonNode data) {
		long stime = items(data).isEmpty() ? 0 : ((UserDataEntry) dec(UserDataEntry.class, items(data).get(0))).stime;
		List<ContactSummary> list = new ArrayList<>();
		for (UserProfile p : me.cards.values()) {
			if (p.updatetime < stime)
				continue;
			ContactSummary s = (ContactSummary) copy(p, ContactSummary.class);
			ScoreRecord sr = me.scores.get(p.udatauuid);
			s.score = sr == null ? p.score : sr.score;
			s.hscore = sr == null ? p.hscore : sr.hscore;
			s.flag = me.dead.contains(p.udatauuid) ? 1 : 0;
			for (CompanyInfo c : me.coms.values())
				if (c.udatauuid.equals(p.udatauuid) && s.cname.isEmpty()) {
					s.cname = c.cname;
					s.department = c.cpart;
					s.title = c.ctitle;
				}
			list.add(s);
		}
		BaseResponse r = ok();
		r.result.time = now;
		return "{\"result\":" + ObjectMapper.encode(r.result, StreamCodec.defaultFilter) + ",\"data\":{\"userdata\":"
				+ ObjectMapper.encode(list.toArray(new ContactSummary[0]), StreamCodec.defaultFilter) + "}}";
	}

	// ---- 15 timeline
	List<InteractionRecord> timelineOf(User me, String udatauuid) {
		List<InteractionRecord> list = new ArrayList<>();
		for (InteractionRecord t : me.timeline.values())
			if (udatauuid.isEmpty() || udatauuid.equals(t.udatauuid))
				list.add(t);
		list.sort((a, b) -> Long.compare(b.createtime, a.createtime));
		return list;
	}

	Object timeline(String action, JsonNode data, User me) {
		switch (action) {
			case "add":
			case "update":
				for (InteractionRecord t : ((TimelineWrapper) dec(TimelineWrapper.class, data)).timeline) {
					if (t.createtime == 0)
						t.createtime = now;
					t.updatetime = now;
					me.timeline.put(t.tluuid, t);
				}
				return ok();
			case "delete":
				for (TimelineEntry e : ((TimelineListWrapper) dec(TimelineListWrapper.class, data)).timeline)
					me.timeline.values().removeIf(t -> t.tluuid.equals(e.tluuid) || e.tluuid.isEmpty() && t.udatauuid.equals(e.udatauuid));
				return ok();
			case "download":
				PageRequest q = (PageRequest) dec(PageRequest.class, data);
				List<InteractionRecord> list = timelineOf(me, q.udatauuid);
				int from = Math.min(list.size(), q.pagenum * q.number);
				TimelineResponse r = new TimelineResponse();
				r.data.timeline = list.subList(from, Math.min(list.size(), from + q.number)).toArray(new InteractionRecord[0]);
				return r;
		}
		return fail(1, "不支持的操作");
	}

	// ---- 17 Weibo pairs
	Object weibo(String action, JsonNode data, User me) {
		long wid = str(data, "weibo_id").isEmpty() ? 0 : Long.parseLong(str(data, "weibo_id"));
		String uuid = str(data, "udatauuid");
		switch (action) {
			case "bind":
				me.weiboId = wid;
				me.wtoken = str(data, "wtoken");
				return ok();
			case "unbind":
				if (me.weiboId == wid) {
					me.weiboId = 0;
					me.wtoken = "";
				}
				return ok();
			case "card_link":
				JsonNode show = items(m(data, "show")).isEmpty() ? null : items(m(data, "show")).get(0);
				for (SocialContact c : me.pairs.values())
					if (c.udatauuid.equals(uuid))
						c.flg = 0;
				SocialContact c = new SocialContact();
				c.udatauuid = uuid;
				c.wid = wid;
				c.flg = 1;
				c.name = str(show, "name");
				c.avatar = str(show, "avatar_large");
				c.vflg = "true".equals(str(show, "verified")) ? 1 : 0;
				c.vreason = str(show, "verified_reason");
				c.desc = str(show, "description");
				me.pairs.put(wid + "/" + uuid, c);
				return ok();
			case "card_unlink":
				SocialContact p = me.pairs.get(wid + "/" + uuid);
				if (p != null)
					p.flg = 0;
				return ok();
			case "get_all":
				WeiboResponse r = new WeiboResponse();
				r.data.weibos = me.pairs.values().toArray(new SocialContact[0]);
				return r;
		}
		return fail(1, "不支持的操作");
	}

	// ---- 19 scores
	Object score(String action, JsonNode data, User me) {
		ScoreResponse sr = new ScoreResponse();
		switch (action) {
			case "scoretime_upload":
				me.scoretime = ((ScoreTimestamp) dec(ScoreTimestamp.class, data)).scoretime;
				return ok();
			case "scoretime_download":
				ProfileResponse pr = new ProfileResponse();
				pr.data.scoretime = me.scoretime;
				return pr;
			case "user_score_up":
				me.summaries.add(((UserWrapper) dec(UserWrapper.class, data)).user);
				return ok();
			case "user_score_down":
				UserListResponse ur = new UserListResponse();
				ur.data.user = me.summaries.toArray(new ScoreSummary[0]);
				return ur;
			case "udata_score_upload":
				List<ScoreRecord> list = new ArrayList<>();
				for (DailyScore d : ((UserDataArray) dec(UserDataArray.class, data)).userdata) {
					ScoreRecord r = me.scores.computeIfAbsent(d.udatauuid, k -> new ScoreRecord());
					r.udatauuid = d.udatauuid;
					r.score = ScoreHelper.clampScore(r.score + d.dtscore);
					r.hscore = Math.max(r.hscore, r.score);
					list.add(r);
				}
				sr.data.scorelist = list.toArray(new ScoreRecord[0]);
				return sr;
			case "udata_score_download":
				sr.data.scorelist = me.scores.values().toArray(new ScoreRecord[0]);
				return sr;
		}
		return fail(1, "不支持的操作");
	}

	// ---- 50 card-scan SDK, 51/55 upload, 54 ping
	Object sdk(String action, JsonNode data, User me) {
		switch (action) {
			case "init":
				SignRequest s = (SignRequest) dec(SignRequest.class, data);
				User u = users.get(s.puid);
				if (u == null || !SECRETS.containsKey(s.pkey) || !Md5Util.md5Hex(s.ptime + SECRETS.get(s.pkey)).equals(s.psign))
					return fail(1, "签名错误");
				LoginResponse lr = new LoginResponse();
				lr.data.uid = u.uid;
				lr.data.token = u.token;
				return lr;
			case "getdata":
				CardQueryRequest q = (CardQueryRequest) dec(CardQueryRequest.class, data);
				List<String> ids = Arrays.asList(q.carduuid);
				List<MkxCard> list = new ArrayList<>();
				for (Job j : jobs.values()) {
					boolean hit = ids.isEmpty() ? !"unfinished".equals(q.type) || j.audit != 1 : ids.contains(j.carduuid);
					if (me.uid.equals(j.owner) && hit && j.updatetime >= q.ptime) {
						MkxCard c = new MkxCard();
						c.carduuid = j.carduuid;
						c.name = j.name;
						c.cname = j.cname;
						c.logo = "http://sdk.service.example/stub/photo/" + j.carduuid;
						c.fields = j.fields;
						c.audit = j.audit;
						c.createtime = j.createtime;
						list.add(c);
					}
				}
				CardResponse r = new CardResponse();
				r.data.card = list.toArray(new MkxCard[0]);
				return r;
			case "delete":
				for (String id : ((CardUuidList) dec(CardUuidList.class, data)).carduuid)
					if (jobs.containsKey(id) && me.uid.equals(jobs.get(id).owner))
						jobs.remove(id);
				return ok();
			case "shooting":
				for (JsonNode n : items(data)) {
					LocationPoint p = (LocationPoint) dec(LocationPoint.class, n);
					shots.put(p.carduuid, p);
				}
				return ok();
		}
		return fail(1, "不支持的操作");
	}

	Object upload(String action, DeviceInfoRequest sys, JsonNode data, byte[] file, User me) {
		FileUploadRequest q = (FileUploadRequest) dec(FileUploadRequest.class, data);
		if (!"upload".equals(action) || file == null || q.files.length == 0)
			return fail(1, "没有文件");
		if (!SECRETS.containsKey(q.pkey) || !Md5Util.md5Hex(q.ptime + SECRETS.get(q.pkey)).equals(q.psign))
			return fail(1, "签名错误");
		Job j = new Job();
		j.carduuid = q.files[0].uuid;
		j.owner = me.uid;
		j.jpeg = Arrays.copyOfRange(file, (int) Math.max(0, file.length - q.files[0].size), file.length);
		j.createtime = q.ptime;
		j.updatetime = now;
		jobs.put(j.carduuid, j);
		return ok();
	}

	Object ping(String action, DeviceInfoRequest sys, JsonNode data, User me) {
		String v = ((VerifyRequest) dec(VerifyRequest.class, data)).verifystr;
		return v.equals(Md5Util.md5Hex(sys.time + sys.mid + me.uid + me.token + "MKX")) ? ok() : fail(1, "校验失败");
	}

	// the result of a scan typed by a person on the stand-in's page: a new card, or "unreadable"
	void typeScan(Job j, Map<String, String> f) {
		j.updatetime = now = System.currentTimeMillis() / 1000;
		if (f.containsKey("unreadable")) {
			j.audit = 2;
			return;
		}
		User u = users.get(j.owner);
		UserProfile p = new UserProfile();
		p.udatauuid = UUID.randomUUID().toString();
		p.name = j.name = f.getOrDefault("name", "");
		p.mobile1 = f.getOrDefault("mobile", "");
		p.email1 = f.getOrDefault("email", "");
		p.tel1 = f.getOrDefault("tel", "");
		p.source = 0;
		p.sourceid = j.carduuid;
		p.link = "-1";
		p.createtime = p.updatetime = now;
		CompanyInfo c = new CompanyInfo();
		c.cuuid = UUID.randomUUID().toString();
		c.udatauuid = p.udatauuid;
		c.cname = j.cname = f.getOrDefault("cname", "");
		c.ctitle = f.getOrDefault("title", "");
		c.cadd1 = f.getOrDefault("address", "");
		c.createtime = c.updatetime = now;
		j.audit = 1;
		j.fields = "100";
		if (u != null) {
			u.cards.put(p.udatauuid, p);
			u.coms.put(c.cuuid, c);
		}
	}
}
