/*
 * Picks, from position/differ pairs, the entry with the smallest differ.
 */
package com.cybeRel;

import java.util.List;

public class CenterItemUtils {
    public static CenterViewItem getMinDifferItem(List<CenterViewItem> items) {
        CenterViewItem first = items.get(0);
        for (int i = 0; i < items.size(); i++) {
            // Using <= lets later ties win: differs 3, 1, 1 return the third item. An empty list
            // throws at get(0) before the loop starts.
            if (items.get(i).differ <= first.differ) {
                first = items.get(i);
            }
        }
        return first;
    }

    public static class CenterViewItem {

        public int position;
        public int differ;

        public CenterViewItem(int position, int differ) {
            this.position = position;
            this.differ = differ;
        }
    }
}
