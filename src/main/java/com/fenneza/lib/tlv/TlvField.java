package com.fenneza.lib.tlv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用来标识参与TLV序列化的数据字段。未加注这个注解的字段不参与序列化。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TlvField {
	/**
	 * 字段标识
	 */
	int tag();

	/**
	 * 为true时，字段按tag顺序直接读写，不带Tag和Length
	 */
	boolean repeated() default false;

	/**
	 * 列表元素使用的Tag
	 */
	int elementTag() default 600;
}
