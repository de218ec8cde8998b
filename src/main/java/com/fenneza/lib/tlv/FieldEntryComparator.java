/*
 * Orders FieldEntry objects by ascending tag, so tags 3 and 7 give -4.
 */
package com.fenneza.lib.tlv;

import java.util.Comparator;

final class FieldEntryComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		FieldEntry fieldEntry1 = (FieldEntry) o1;
		FieldEntry fieldEntry2 = (FieldEntry) o2;
		return fieldEntry1.tag - fieldEntry2.tag;
	}
}
