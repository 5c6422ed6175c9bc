/*
 * Holds one page of a paged response: the items of type T, whether a next or previous page exists,
 * and the paging counts. The class has only getters and no setters or constructor, so its fields
 * are filled from outside this class.
 */
package com.ixrotro.base.bean;

import java.util.List;

public class HttpResultDataListBean<T> {
    private boolean hasNext;
    private boolean hasPrevious;
    private List<T> list;
    /**
     * The page number, sizes, start and totals are kept as strings, so callers must parse them
     * before doing arithmetic.
     */
    private String pageNo;
    private String pageSize;
    private String start;
    private String totalNo;
    private String totalSize;


    public boolean getHasNext() {
        return this.hasNext;
    }

    public boolean getHasPrevious() {
        return this.hasPrevious;
    }

    public List<T> getList() {
        return this.list;
    }

    public String getPageNo() {
        return this.pageNo;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getStart() {
        return this.start;
    }

    public String getTotalNo() {
        return this.totalNo;
    }

    public String getTotalSize() {
        return this.totalSize;
    }
}
