package com.zalnenix.commonmodule.widget.recyclerview.entity;

/**
 * Entry of a BaseSectionQuickAdapter list: either a section header (isHeader, header text) or an
 * item carrying t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    /**
     * Header entries leave t null, so convertHead must take its text from header.
     */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /**
     * Item entries always have isHeader false and header null.
     */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
