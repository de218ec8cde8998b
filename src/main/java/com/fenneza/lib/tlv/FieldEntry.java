/*
 * Pairs a tag with its annotated field and annotation, and ORDER sorts entries by ascending tag.
 */
package com.fenneza.lib.tlv;

import java.lang.reflect.Field;
import java.util.Comparator;

final class FieldEntry {

	int tag;

	Field field;

	TlvField annotation;

	final static Comparator<FieldEntry> ORDER = new FieldEntryComparator();

	public FieldEntry(int defineTag, Field field, TlvField annotation) {
		this.tag = defineTag;
		this.field = field;
		this.annotation = annotation;
	}

}
