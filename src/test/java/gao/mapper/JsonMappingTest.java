package gao.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import cn.meldetro.AppTestBase;
import cn.meldetro.ctrl.account.StreamCodec;
import cn.meldetro.ctrl.http.JsonCodec;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.UserComSync;
import cn.meldetro.ctrl.response.UserListWrapper;
import org.junit.Test;

/** JSON as the requests write it (ObjectMapper + ObjectBuilder) and as the responses are read (json.parser + ObjectMapper). */
public class JsonMappingTest extends AppTestBase {
	@Test
	public void nestedObjectsArraysAndEscapesComeBackAsWritten() {
		UserProfile p = new UserProfile();
		p.udatauuid = "u1";
		p.name = "王\"小\"\\明\n\t\u0001/";
		p.picsize = 1L << 40;
		p.birthday_day = -3;
		p._modId = "hidden";
		CompanyInfo c = new CompanyInfo();
		c.cname = "公司";
		UserComSync sync = new UserComSync();
		sync.userdata = new UserProfile[] { p, new UserProfile() };
		sync.com = new CompanyInfo[] { c };

		String json = ObjectMapper.encode(sync, StreamCodec.defaultFilter).toString();
		assertFalse(json, json.contains("_modId"));
		UserComSync back = (UserComSync) StreamCodec.decodeString(UserComSync.class, json);
		assertEquals(2, back.userdata.length);
		assertEquals(p.name, back.userdata[0].name);
		assertEquals(1L << 40, back.userdata[0].picsize);
		assertEquals(-3, back.userdata[0].birthday_day);
		assertNotEquals("hidden", back.userdata[0]._modId);
		assertEquals("", back.userdata[1].udatauuid);
		assertEquals("公司", back.com[0].cname);
		assertEquals(json, ObjectMapper.encode(JsonCodec.parseObject(UserComSync.class, json), StreamCodec.defaultFilter).toString());
	}

	@Test
	public void readingFillsWhatMatchesAndKeepsDefaultsForTheRest() {
		BaseResponse r = (BaseResponse) JsonCodec.parseObject(BaseResponse.class,
				"{\"result\":{\"code\":\"7\",\"time\":null,\"message\":\"\\u4e2d\\u6587\",\"x\":[1,{\"y\":true}]},\"extra\":[]}");
		assertEquals(7, r.result.code);
		assertEquals(0, r.result.time);
		assertEquals("中文", r.result.message);
		// an object sent as JSON text in a string is read as the object
		r = (BaseResponse) JsonCodec.parseObject(BaseResponse.class, "{\"result\":\"{\\\"code\\\":3}\"}");
		assertEquals(3, r.result.code);
		// the wrong kind of node leaves the default
		assertEquals(0, ((UserComSync) JsonCodec.parseObject(UserComSync.class, "{\"userdata\":{},\"com\":5}")).userdata.length);
		// so does a null in an array of numbers, and the rest of the reply is still read
		UserListWrapper w = (UserListWrapper) JsonCodec.parseObject(UserListWrapper.class, "{\"com\":[{\"cstart_y\":[2010,null]}]}");
		assertEquals("[2010, 0]", java.util.Arrays.toString(w.com[0].cstart_y));
	}

	@Test
	public void truncatedOrBrokenInputGivesNothing() {
		assertNull(StreamCodec.decodeString(BaseResponse.class, "{\"result\":{\"code\":0,\"time\":12"));
		assertNull(StreamCodec.decodeString(BaseResponse.class, "{\"result\":{\"message\":\"abc"));
		assertNull(JsonCodec.parseObject(BaseResponse.class, "{\"result\":{\"code\"0}}"));
		assertNull(JsonCodec.parseObject(BaseResponse.class, "{\"result\":[1,,2]}"));
		assertNull(JsonCodec.parseObject(BaseResponse.class, ""));
	}
}
