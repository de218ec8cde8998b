/*
 * Raw Comparator that casts both arguments to OrderRecord and orders them by createDate, newest
 * first, by comparing the second record's Date with the first's; other types throw
 * ClassCastException.
 */
package com.fenneza.sdk.surface.view;

import com.fenneza.fm.dao.bz.bean.OrderRecord;

import java.util.Comparator;
import java.util.Date;

final class DateDescComparator implements Comparator {
    final OrderHistoryFragment owner;
    
    DateDescComparator(OrderHistoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Newer dates sort first; equal dates compare as 0.
        return new Date(((OrderRecord)second).createDate).compareTo(new Date(((OrderRecord)first).createDate));
    }
}
