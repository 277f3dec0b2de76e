/*
 * Same ranking search as ContactSearch, but the pinyin layout starts at offset zero and company
 * names get pinyin matching too. buildPinyin encodes both name and company, and the key becomes
 * ASCII bytes, so a key with any non-ASCII char gets no byte array and matches only as a plain
 * substring. Hits go into name-start, name-within, company or mobile buckets, joined in that
 * order, with spans written to each contact's _search fields. indexOfBytes here also serves
 * ContactSearch.
 */
package cn.meldetro.ctrl.search;

import cn.meldetro.ctrl.model.ContactSummary;
import gao.pinyin.PinyinEncoder;

import java.util.ArrayList;
import java.util.List;

public class PinyinContactSearch {
	
	// Returns the match category, or -1 when nothing matched
	private static int matchContact(String keyel, byte[] keyels, ContactSummary ct, SearchKey sk, MatchRange range, String[] cnos)
	{
		prepareName(ct, sk);
		if (matchAny(keyel, keyels, sk, range))
		{
			ct._search.begin1 = range.start;
			ct._search.end1 = range.end;
			ct._search.begin2 = 0;
			ct._search.end2 = 0;
			ct._search.coname = ct.cname;

			// A hit that does not start at 0 ranks lower, e.g. key "an" in "zhang" starts at 2 and
			// goes to Match_NameWithin.
			return (range.start != 0) ? Match_NameWithin : Match_NameStart;
		}
		
		prepareCname(ct, sk);
		if (matchAny(keyel, keyels, sk, range))
		{
			ct._search.begin1 = 0;
			ct._search.end1 = 0;
			ct._search.begin2 = range.start;
			ct._search.end2 = range.end;
			ct._search.coname = ct.cname;
			return Match_CompanyWithin;
		}
		else
		{
			// Only the first two slots hold numbers; the empty strings cannot match the non-empty
			// key.
			cnos[0] = ct.mobile1;
			cnos[1] = ct.mobile2;
			cnos[2] = "";
			cnos[3] = "";
			cnos[4] = "";
			for(String cno : cnos)
			{
				if (matchSubstring(keyel, cno, range))
				{
					ct._search.begin1 = 0;
					ct._search.end1 = 0;
					ct._search.begin2 = range.start;
					ct._search.end2 = range.end;
					ct._search.coname = cno;
					return Match_MobileWithin;
				}
			}
			// No field matched, so the spans are reset and no highlight from an earlier search
			// remains.
			ct._search.begin1 = 0;
			ct._search.end1 = 0;
			ct._search.begin2 = 0;
			ct._search.end2 = 0;
			ct._search.coname = ct.cname;
			return -1;
		}
	}
	
	/**
	 * Bucket indexes in result order; Match_Count sizes the bucket array.
	 */
	private final static int Match_NameStart = 0;
	private final static int Match_NameWithin = 1;
	private final static int Match_CompanyWithin = 2;
	private final static int Match_MobileWithin = 3;
	private final static int Match_Count = 4;
	
	public static ArrayList search(String keyel, ArrayList list)
	{
		keyel = keyel.trim().toLowerCase();

		// Null for a non-ASCII key, which limits matchAny to plain substring matching.
		byte[] keyels = toLatinBytes(keyel);

		// An empty key clears every highlight and returns the same list object, unfiltered.
		if (keyel.length() == 0)
		{
			for (ContactSummary ct : (ArrayList<ContactSummary>) list)
			{
				ct._search.begin1 = 0;
				ct._search.end1 = 0;
				ct._search.begin2 = 0;
				ct._search.end2 = 0;
				ct._search.coname = ct.cname;
			}
			return list;
		}

		ArrayList[] matches = new ArrayList[Match_Count];
		for (int i = 0; i < Match_Count; ++i)
			matches[i] = new ArrayList();
		
		SearchKey sk = new SearchKey();
		MatchRange range = new MatchRange();
		String[] cnos = new String[5];
		for (ContactSummary ct : (ArrayList<ContactSummary>) list) 
		{
			int type = matchContact(keyel, keyels, ct, sk, range, cnos);
			if (type < 0)
				continue;
			matches[type].add(ct);
		}

		int count = 0;
		for (int i = 0; i < Match_Count; ++i)
		{
		    count += matches[i].size();
		}

		// The result is pre-sized, then buckets are appended in rank order.
		ArrayList result = new ArrayList(count);
		for (int i = 0; i < Match_Count; ++i)
		{
			result.addAll(matches[i]);
		}
		return result;
	}
	
	private static void prepareCname(ContactSummary ct, SearchKey sk)
	{
		sk.text = ct.cname;
		sk.pinyin = ct._search.pycname;
		if (isNonEmpty(sk.pinyin))
		{
			int textLen = sk.text.length();
			int pyLen = sk.pinyin.length;
			// Solves pyLen = 3p + 2*textLen for p, e.g. pyLen 16 and textLen 2 give p = 4:
			// initials in [0, 4), position bytes from 8, and full bytes searched from 12 for
			// textLen bytes.
			int pinyinLen = (pyLen - textLen - textLen) / 3;

			sk.pinyinOffset = 0;
			sk.pinyinEnd = pinyinLen * 3;
			sk.pinyinMid = pinyinLen * 2;
			sk.pinyinLen = pinyinLen;
		}
		else
		{
			sk.pinyin = null;
			sk.pinyinLen = 0;
			sk.pinyinOffset = 0;
			sk.pinyinEnd = 0;
			sk.pinyinMid = 0;
		}
	}

	private static void prepareName(ContactSummary ct, SearchKey sk)
	{
		sk.text = ct.name;
		sk.pinyin = ct._search.pyname;
		if (isNonEmpty(sk.pinyin))
		{
			int textLen = sk.text.length();
			int pyLen = sk.pinyin.length;
			// Same layout as the company pinyin, with the initials starting at zero.
			int pinyinLen = (pyLen - textLen - textLen) / 3;

			sk.pinyinOffset = 0;
			sk.pinyinEnd = pinyinLen * 3;
			sk.pinyinMid = pinyinLen * 2;
			sk.pinyinLen = pinyinLen;
		}
		else
		{
			sk.pinyin = null;
			sk.pinyinLen = 0;
			sk.pinyinOffset = 0;
			sk.pinyinEnd = 0;
			sk.pinyinMid = 0;
		}
	}
	
	public static void buildPinyin(List contactlist)
	{
		if (contactlist != null && contactlist.size()>0)
		{
			for (ContactSummary ct : (List<ContactSummary>) contactlist)
			{
				// Names are encoded with mode true and company names with mode false; search reads
				// both arrays, so matching uses whatever was encoded at this call.
				byte[] pinyin = PinyinEncoder.toPinyinWithMode(ct.name, true);
				ct._search.pyname = pinyin;
				pinyin = PinyinEncoder.toPinyinWithMode(ct.cname, false);
				ct._search.pycname = pinyin;
			}
		}
	}
	
	private static boolean matchSubstring(String keyel, String text, MatchRange range)
	{
		int index = text.indexOf(keyel);
		if (index >= 0)
		{
			range.start = index;
			range.end = index + keyel.length();
			return true;
		}
		return false;
	}

	private static boolean matchAny(String keyel, byte[] keyels, SearchKey sk, MatchRange range)
	{
		if (matchSubstring(keyel, sk.text, range))
			return true;
		if (keyels != null)
		{
			if (matchPinyinInitials(keyels, sk, range))
				return true;
			if (matchBytes(keyels, sk.pinyin, sk.pinyinEnd, sk.text.length(), range))
				return true;
		}
		return false;
	}
	
	private static boolean isNonEmpty(byte[] s)
	{
		return (s != null && s.length > 0);
	}
    // 匹配拼音首字母
	private static boolean matchPinyinInitials(byte[] keyels, SearchKey sk, MatchRange range)
	{
		byte c = 0;
		boolean notFound = false;
		int n = 0;
		// notFound turns true on an accepted hit. A hit at n > 0 counts only when the byte at
		// pinyinMid + n exceeds the one before it; otherwise the search resumes one past it.
		while (!notFound)
		{
			int i = indexOfBytes(sk.pinyin, sk.pinyinOffset + n, sk.pinyinLen - n, keyels);
			if (i < 0)
				break;
			n += i;
			if (n == 0)
			{
				notFound = true;
				break;
			}

			// These bytes are used as text positions, e.g. 0 before 1 accepts the hit and
			// range.start becomes 1.
			c = sk.pinyin[sk.pinyinMid + n];
			byte c2 = sk.pinyin[sk.pinyinMid + n - 1];
			if (c2 < c)
			{
				notFound = true;
				break;
			}
			n++;
		}

		if (notFound)
		{
			// pos is the entry of the last matched initial, e.g. n = 2 with a two-byte key reads
			// pinyinMid + 3, and end is that value plus one.
			int pos = n + sk.pinyinMid + keyels.length - 1;

			range.start = c;
			range.end = sk.pinyin[pos] + 1;
		}

		return notFound;
	}
	
	private static boolean matchBytes(byte[] keyels, byte[] bytes, int offset, int count, MatchRange range)
	{
		int index = indexOfBytes(bytes, offset, count, keyels);
		if (index >= 0)
		{
			range.start = index;
			range.end = index + keyels.length;
			return true;
		}
		return false;
	}
	
	// Position of find within bytes[offset, offset + count), relative to offset, or -1
	static int indexOfBytes(byte[] bytes, int offset, int count, byte[] find)
	{
		// Returns -1 for a null array or a window shorter than find; e.g. bytes "xabc", offset 1,
		// count 3, find "bc" gives max 3, a hit at ofs0 2, and result 1.
		int findLen = find.length;
		if (bytes != null && count >= findLen)
		{
			int max = offset + count - findLen + 1;
			for (int ofs0 = offset; ofs0 < max; ofs0++)
			{
				boolean found = true;
				for (int i = 0; i < findLen; ++i)
				{
					if (find[i] != bytes[ofs0 + i])
					{
						found = false;
						break;
					}
				}
				if (found)
					return ofs0 - offset;
			}
		}
		return -1;
	}

	// Returns null when the text contains non-ASCII characters, such as CJK ones
	private static byte[] toLatinBytes(String text)
	{
		// Codes 0 to 127 fit a byte unchanged, so the cast is exact for every char kept.
		int len = text.length();
		byte[] result = new byte[len];
		for (int i = 0; i < len; ++i)
		{
			char c = text.charAt(i);
			if (c > 127)
			{
				result = null;
				break;
			}
			result[i] = (byte) c;
		}
		
		return result;
	}
}
