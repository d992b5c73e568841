/*
 * Carries goods search filters: a goods type set at construction plus optional classify, sort and
 * position values that setters fill in afterwards. Unset ints stay at -1 and unset names at null,
 * so a receiver can tell which filters were supplied.
 */
package com.callevan.medicalHousekeeper.eventbus;

public class SearchGoodsEvent {
    /**
     * 筛选分类ID
     */
    private int classifyId = -1;

    /**
     * 筛选分类名字
     */
    private String classifyName = null;

    /**
     * 排序方式
     */
    private int sort = -1;

    /**
     * 排序名字
     */
    private String sortName = null;

    /**
     * 商品类型
     */
    private int goodsType = -1;

    /**
     * Has no description here; like the other int filters it reads -1 until setPosition is called.
     */
    private int position = -1;

    /**
     * The goods type is the only value the constructor takes, replacing the field's -1 default.
     */
    public SearchGoodsEvent(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
