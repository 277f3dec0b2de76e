/*
 * Scans the summaries returned by loadUnflagged(0) for the first non-null one whose sourceid
 * equals the given id. It yields that card's link when the link is longer than two characters,
 * otherwise its udatauuid, and null when nothing matches.
 */
package cn.meldetro.app.nearlist;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.ContactSummary;

import java.util.ArrayList;

public class CardLinkResolver {

    // 根据 sourceid 找到名片，有链接时返回链接，否则返回其 uuid
    public static String resolveLink(MCApplication app, String sourceId) {
        ArrayList<ContactSummary> summaries = app.startupHolder.loadUnflagged(0);
        for (ContactSummary summary : summaries) {
            if (null != summary) {
                if (sourceId.equals(summary.sourceid)) {
                    if (summary.link.length() > 2) {
                        return summary.link;
                    } else {
                        return summary.udatauuid;
                    }
                }
            }
        }
        return null;
    }

}
