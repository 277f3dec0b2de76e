/*
 * Holds the score arithmetic and the sorted-array bookkeeping behind ScoreStore. Per-contact data
 * scores and pending daily deltas are each kept sorted by udatauuid, so lookups and merges
 * binary-search and insert at the decoded miss position. The user score history is kept in
 * update-time order and read from its end. Stored scores are integers in [100, 10000], and the
 * formulas work on score/100 and clamp both inputs and output.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.weibo.DateUtils;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.DailyScore;
import cn.meldetro.ctrl.model.ScoreRecord;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.module.util.DiffUtil;

import java.util.ArrayList;

import gao.arrays.ObjectArrayAlgorithms;
import gao.arrays.ObjectList;

public class ScoreHelper {

	private static final DataScoreComparator dataComparator = new DataScoreComparator();
	private static final UserScoreComparator userComparator = new UserScoreComparator();
	private static final DtScoreComparator dtComparator = new DtScoreComparator();

	/**
	 * 限制关系度在[1,100]之内
	 */
	public static int clampScore(int score) {
		// Keeps a score within [100, 10000]. Example: 50 gives 100, 12000 gives 10000, and 4321 is
		// unchanged.
		return Math.max(100, Math.min(score, 10000));
	}

	public static int clampScore(double score) {
		// The cast truncates toward zero before clamping, so 4321.9 gives 4321; doubles outside
		// the int range saturate and then clamp.
		return clampScore((int) score);
	}

	/**
	 * 当两人交往一段时间后，关系度的增长公式
	 * 
	 * @param score
	 *            当前的关系度
	 * @param hscore
	 *            历史最高的关系度
	 * @param dmtime
	 *            交往的时间
	 * @return 会返回一个新的关系度
	 */
	public static int decayScore(int score, int hscore, int dmtime) {
		score = clampScore(score);
		hscore = clampScore(hscore);

		// Worked example: score 5000, hscore 6000 and dmtime 1 give v_score 50, f1 65 and delta
		// 10. The result is 50 + 140/65 + 10/60 ≈ 52.32, returned as 5232.
		double v_score = score / 100.0;
		// The gain per unit of dmtime shrinks as the score grows, because 140 is divided by 15 +
		// v_score: 8.75 at v_score 1, about 1.22 at v_score 100.
		double f1 = 15 + v_score;

		double delta = hscore / 100.0 - v_score;

		double result = v_score + dmtime * 140.0 / f1;
		// The gap to the historic high adds delta/60 per unit. This is zero when score equals
		// hscore, and negative if hscore is below the score.
		result += dmtime * delta / 60;

		return clampScore(result * 100);
	}

	/**
	 * 两人长时间不见面，关系度就会自然衰减，函数来处理衰减
	 * 
	 * @param score
	 *            关系度的当前值
	 * @param hscore
	 *            关系度的历史最大值
	 * @param elapsed
	 *            距上次更新经过的时间
	 * @return 会返回一个新的关系度
	 */
	public static int decayScoreOverTime(int score, int hscore, long elapsed) {
		score = clampScore(score);
		hscore = clampScore(hscore);

		double v_score = score / 100.0;
		double v_hscore = hscore / 100.0;

		// For elapsed 1 to 7, the loss is rate × elapsed/2; above 7 it is rate × (elapsed − 3.5).
		// Both give 3.5 × rate at 7, and the drop steepens after that. An elapsed of zero or less
		// returns the clamped score unchanged.
		if (elapsed > 7) {
			// s7 falls as the historic high rises, so the rate s7/11000 runs from about 0.90 at
			// hscore 100 to about 0.36 at hscore 10000. Example: score and hscore 5000 with
			// elapsed 2 give s7 7000 and a loss of 0.636, returning 4936.
			double s7 = 10000 - v_hscore * 60;
			score = clampScore((v_score - s7 / 11000 * (elapsed - 3.5)) * 100);
		} else if (elapsed > 0) {
			double s7 = 10000 - v_hscore * 60;
			score = clampScore((v_score - s7 / 11000 * (elapsed * 0.5)) * 100);
		}

		return score;
	}

	public static int calcScoreWeight(MCApplication application, ScoreStore store) {
		ScoreRecord[] ss = store.getDataScores();
		ArrayList<ContactSummary> result = application.startupHolder
				.loadContacts(0);
		// A missing score array becomes empty, so the diff still walks every contact.
		if (ss == null) {
			ss = new ScoreRecord[0];
		}
		// r is a one-element accumulator that ScoreSortSource adds into while DiffUtil.diff
		// compares the contacts with the stored scores. The weight is the contact count plus
		// r[0]/1000, truncated to int.
		long[] r = { 0 };
		DiffUtil.diff(new ScoreSortSource(result, ss, r));
		return (int) (result.size() + r[0] / 1000);
	}

	public static ScoreRecord findDataScore(String udatauuid, ScoreStore store) {
		// The probe carries only udatauuid, the one field DataScoreComparator reads.
		ScoreRecord target = new ScoreRecord();
		target.udatauuid = udatauuid;

		ScoreRecord[] source = store.getDataScores();
		// The stored array must be sorted by udatauuid; the fetch callback and the merge methods
		// keep it so.
		int index = ObjectArrayAlgorithms.binarySearch(source, target, dataComparator);

		if (index >= 0) {
			// On a hit, the stored instance itself is returned and clamped in place, so callers
			// that change it change the store's array. On a miss, the fresh probe is returned and
			// nothing is added to the store.
			target = source[index];
			target.score = clampScore(target.score);
			target.hscore = clampScore(target.hscore);
		}

		return target;
	}

	public static void addDtScore(DailyScore dtScore, ScoreStore store) {
		ObjectList changes = new ObjectList();
		// The extra capacity leaves room for mergeDtScores to insert stored deltas.
		changes.array = new DailyScore[10];
		changes.length = 1;
		((DailyScore[]) changes.array)[0] = dtScore;
		mergeDtScores(changes, store);
	}

	public static void mergeDtScores(ObjectList changes, ScoreStore store) {
		// Only the used part is sorted, so the loop can binary-search it.
		ObjectArrayAlgorithms.sortSubrange(changes.array, 0, changes.length, dtComparator);

		DailyScore[] source = store.getDtScores();
		if (source != null && source.length > 0) {
			// Each stored delta is folded into changes. A matching udatauuid gets its value added,
			// and an entry whose sum reaches zero is dropped; an unmatched delta is inserted where
			// it keeps changes sorted. Example: changes {A:+5} with stored {A:-5, B:+3} end as
			// {B:+3}.
			for (DailyScore ss : source) {
				int index1 = ObjectArrayAlgorithms.binarySearchRange(
						changes.array, ss, 0, changes.length, dtComparator);

				if (index1 >= 0) {
					((DailyScore[]) changes.array)[index1].dtscore += ss.dtscore;

					if (((DailyScore[]) changes.array)[index1].dtscore == 0) {
						changes.removeAt(index1);
					}
				} else {
					changes.insert(ObjectArrayAlgorithms.decodeIndex(index1), ss);
				}
			}
		}

		store.setDtScores((DailyScore[]) changes.toArray());
	}

	public static void mergeDataScores(ScoreRecord[] changes, ScoreStore store) {
		ObjectList changed = new ObjectList();

		// When scores exist, the stored array itself backs the list, so replacements below write
		// into it directly. When there are none, an empty list sized for the changes is used.
		ScoreRecord[] ssArray = store.getDataScores();
		if(ssArray == null){
			changed.array = new ScoreRecord[changes.length];
			changed.length = 0;
		}else{
			changed.array = ssArray;
			changed.length = ssArray.length; 
		}
		
		// Each change is clamped, then either replaces the entry with the same udatauuid or is
		// inserted in sorted position. If changes repeat a udatauuid, the later one wins.
		for (ScoreRecord ss : changes) {
			ss.score = clampScore(ss.score);
			ss.hscore = clampScore(ss.hscore);

			int index = ObjectArrayAlgorithms.binarySearchRange(changed.array,
					ss, 0, changed.length, dataComparator);
			if (index >= 0) {
				((ScoreRecord[]) changed.array)[index] = ss;
			} else {
				changed.insert(ObjectArrayAlgorithms.decodeIndex(index), ss);
			}
		}

		store.setDataScores((ScoreRecord[]) changed.toArray());
	}

	public static ScoreRecord[] sortDataScores(ScoreRecord[] scores) {
		// Sorts in place and returns the same array, so calls can be chained.
		ObjectArrayAlgorithms.sort(scores, dataComparator);
		return scores;
	}

	public static ScoreRecord[] clampDataScores(ScoreRecord[] scores) {
		// A null array is passed through; entries are clamped in place.
		if (scores != null) {
			for (ScoreRecord score : scores) {
				score.score = clampScore(score.score);
				score.hscore = clampScore(score.hscore);
			}
		}
		return scores;
	}

	/**
	 * 保存用户关系度的历史记录
	 */
	public static void insertUserScore(ScoreSummary summary, int[] result,
			ScoreStore store) {
		// result[0] is the number of trailing history records that getUserScoreStats counted for
		// the same time, and the summary takes the place of all of them. With 1, the last record
		// is overwritten; with 0, the summary is appended; with more, they are cut off before
		// appending.
		ScoreSummary[] source = store.getUserScores();

		if (1 == result[0]) {
			if (source != null && source.length > 0) {
				source[source.length - 1] = summary;
				store.setUserScores(source);
			}

		} else if (result[0] == 0) {
			if (source != null && source.length > 0) {
				ScoreSummary[] copy = new ScoreSummary[source.length + 1];
				System.arraycopy(source, 0, copy, 0, source.length);
				copy[source.length] = summary;

				store.setUserScores(copy);
			} else {
				store.setUserScores(new ScoreSummary[] { summary });
			}

		} else if (source != null && source.length > 0) {
			// Example: 5 records with result[0] 3 give newLen 3, keeping the first 2 and putting
			// the summary third.
			int newLen = source.length - result[0] + 1;
			ScoreSummary[] copyOfArr = new ScoreSummary[newLen];
			System.arraycopy(source, 0, copyOfArr, 0, newLen - 1);
			copyOfArr[newLen - 1] = summary;

			store.setUserScores(copyOfArr);
		}
	}

	public static ScoreSummary[] sortUserScores(ScoreSummary[] scores) {
		ObjectArrayAlgorithms.sort(scores, userComparator);
		return scores;
	}

	/**
	 * 统计用户的关系度
	 * 
	 * @return [0] 末尾满足时间条件的记录数，[1] 其中的最高分，[2] 所有记录的最高 hscore
	 */
	public static int[] getUserScoreStats(long timeMS, ScoreStore store) {
		// The maxima start at 0, so an empty or missing history yields {0, 0, 0}.
		int[] result = new int[3];
		ScoreSummary[] source = store.getUserScores();
		if (source != null && source.length > 0) {
			// Walking back from the newest end, counting stops at the first non-null record whose
			// daysBetween(updatetime, timeMS) is negative. Null records are skipped without
			// stopping the walk.
			for (int i = source.length - 1; i >= 0; --i) {
				ScoreSummary record = source[i];

				if (record != null) {
					if (DateUtils.daysBetween(record.updatetime, timeMS) < 0) {
						break;
					}

					++result[0];
					result[1] = Math.max(result[1], record.score);
				}
			}

			for (ScoreSummary summary : source) {
				// result[2] covers the whole history, not only the counted tail.
				result[2] = Math.max(result[2], summary.hscore);
			}
		}

		return result;
	}

	static int compareRecords(ContactSummary contact, ScoreRecord score) {
		// Uses the same ordering as DataScoreComparator, so a contact and a score record with
		// equal udatauuid compare as 0 and the diff can match them.
		int diff = ObjectArrayAlgorithms.compareBooleans(contact == null, score == null);
		if (diff == Integer.MIN_VALUE) {
			diff = ObjectArrayAlgorithms.compareBooleans(contact.udatauuid == null,
					score.udatauuid == null);
			if (diff == Integer.MIN_VALUE) {
				diff = contact.udatauuid.compareTo(score.udatauuid);
			}
		}
		return diff;
	}
}
