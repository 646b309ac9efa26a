/*
 * Holds one persisted row's values as boxed types, so every column, including the key, can be
 * null. ShopGoodsDao writes a null field as SQL NULL. The full constructor takes values in column
 * order, 0 to 13, matching the Properties ordinals in ShopGoodsDao. The no-argument and id-only
 * constructors leave the other fields null.
 */
package com.evvedex.o2o.greendao;

/**
 * Entity mapped to table "SHOP_GOODS": one cart row per goods item.
 */
public class ShopGoods {

    /**
     * The primary key is null until the row is inserted. After that,
     * ShopGoodsDao.updateKeyAfterInsert stores the SQLite row id here, and later updates and
     * deletes find the row by it.
     */
    private Long id;
    private Integer shopId;
    private String catName;
    private Integer catId;
    /**
     * goodsNum and numbers are separate columns, GOODS_NUM and NUMBERS. This class does not relate
     * the two, so each must be set on its own.
     */
    private Integer goodsNum;
    private Integer goodsId;
    private String goodsName;
    private String shopName;
    private String goodsLogo;
    /**
     * price is stored in a REAL column and read back with Cursor.getFloat, so values keep only
     * float precision.
     */
    private Float price;
    private Integer orderNum;
    /**
     * star is stored as REAL like price, and a null star is written as SQL NULL rather than 0.
     */
    private Float star;
    private Integer numbers;
    /**
     * The date is stored as milliseconds since the epoch in an INTEGER column and rebuilt with new
     * Date(long) on read.
     */
    private java.util.Date createtime;

    /**
     * ShopGoodsDao.readEntity uses this constructor, then fills each field through the setters.
     */
    public ShopGoods() {
    }

    /**
     * Only the key is set here; every other field stays null until set.
     */
    public ShopGoods(Long id) {
        this.id = id;
    }

    public ShopGoods(Long id, Integer shopId, String catName, Integer catId, Integer goodsNum, Integer goodsId, String goodsName, String shopName, String goodsLogo, Float price, Integer orderNum, Float star, Integer numbers, java.util.Date createtime) {
        this.id = id;
        this.shopId = shopId;
        this.catName = catName;
        this.catId = catId;
        this.goodsNum = goodsNum;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.shopName = shopName;
        this.goodsLogo = goodsLogo;
        this.price = price;
        this.orderNum = orderNum;
        this.star = star;
        this.numbers = numbers;
        this.createtime = createtime;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting an id before insert makes the row use that value as its _id. Leaving it null lets
     * SQLite assign one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Integer goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public void setGoodsLogo(String goodsLogo) {
        this.goodsLogo = goodsLogo;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Float getStar() {
        return star;
    }

    public void setStar(Float star) {
        this.star = star;
    }

    public Integer getNumbers() {
        return numbers;
    }

    public void setNumbers(Integer numbers) {
        this.numbers = numbers;
    }

    public java.util.Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(java.util.Date createtime) {
        this.createtime = createtime;
    }
}
