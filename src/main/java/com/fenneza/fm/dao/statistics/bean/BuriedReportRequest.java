/*
 * Report request that carries a list of buried-point records under TLV tag 116000, with the
 * inherited type field set to 0.
 */
package com.fenneza.fm.dao.statistics.bean;

import com.fenneza.fm.dao.buried.BuriedJsonBean;
import com.fenneza.fm.dao.bz.bean.ReviseType3Request;
import com.fenneza.lib.tlv.TlvField;

import java.util.ArrayList;

public final class BuriedReportRequest extends ReviseType3Request {
    @TlvField(tag = 116000)
    public ArrayList<BuriedJsonBean> records;

    /**
     * An empty report, for decoding one.
     */
    public BuriedReportRequest() {
        this(null);
    }

    public BuriedReportRequest(ArrayList<BuriedJsonBean> beans) {
        super();

        // The list is stored as passed, and the no-argument constructor leaves it null.
        this.type = 0;
        this.records = beans;
    }
}
