/*
 * Maps ShopGoods to and from the SHOP_GOODS table for greenDAO. Three views of the columns must
 * stay in step: the Properties ordinals, the CREATE TABLE column order, and the positions used
 * when binding and reading. bindValues uses ordinal + 1 because SQLite bind indexes start at 1,
 * while cursor reads use offset + ordinal. A null field is stored as SQL NULL by leaving its
 * parameter unbound after clearBindings, and it reads back as null through cursor.isNull. A Date
 * is stored as epoch milliseconds. After an insert, greenDAO passes the new row id to
 * updateKeyAfterInsert, which writes it into the entity.
 */
package com.evvedex.o2o.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHOP_GOODS".
 */
public class ShopGoodsDao extends AbstractDao<ShopGoods, Long> {

    /**
     * This name must match the quoted table name in createTable and dropTable. Renaming only one
     * of them breaks the generated statements.
     */
    public static final String TABLENAME = "SHOP_GOODS";

    /**
     * Properties of entity ShopGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are the ordinal, Java type, field name, primary-key flag and
         * column name. Only Id is marked as the key, on the _id column, and each ordinal equals
         * the column's position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShopId = new Property(1, Integer.class, "shopId", false, "SHOP_ID");
        public final static Property CatName = new Property(2, String.class, "catName", false, "CAT_NAME");
        public final static Property CatId = new Property(3, Integer.class, "catId", false, "CAT_ID");
        public final static Property GoodsNum = new Property(4, Integer.class, "goodsNum", false, "GOODS_NUM");
        public final static Property GoodsId = new Property(5, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(6, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property ShopName = new Property(7, String.class, "shopName", false, "SHOP_NAME");
        public final static Property GoodsLogo = new Property(8, String.class, "goodsLogo", false, "GOODS_LOGO");
        public final static Property Price = new Property(9, Float.class, "price", false, "PRICE");
        public final static Property OrderNum = new Property(10, Integer.class, "orderNum", false, "ORDER_NUM");
        public final static Property Star = new Property(11, Float.class, "star", false, "STAR");
        public final static Property Numbers = new Property(12, Integer.class, "numbers", false, "NUMBERS");
        /**
         * createtime is declared with type Date, but the column holds its epoch milliseconds as
         * INTEGER.
         */
        public final static Property Createtime = new Property(13, java.util.Date.class, "createtime", false, "CREATETIME");
    }

    public ShopGoodsDao(DaoConfig config) {
        super(config);
    }

    public ShopGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so a repeat call does
        // nothing. Without it, a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert with the id left
        // unbound gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_GOODS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SHOP_ID\" INTEGER," + // 1: shopId
                "\"CAT_NAME\" TEXT," + // 2: catName
                "\"CAT_ID\" INTEGER," + // 3: catId
                "\"GOODS_NUM\" INTEGER," + // 4: goodsNum
                "\"GOODS_ID\" INTEGER," + // 5: goodsId
                "\"GOODS_NAME\" TEXT," + // 6: goodsName
                "\"SHOP_NAME\" TEXT," + // 7: shopName
                "\"GOODS_LOGO\" TEXT," + // 8: goodsLogo
                "\"PRICE\" REAL," + // 9: price
                "\"ORDER_NUM\" INTEGER," + // 10: orderNum
                "\"STAR\" REAL," + // 11: star
                "\"NUMBERS\" INTEGER," + // 12: numbers
                "\"CREATETIME\" INTEGER" + // 13: createtime
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_GOODS\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShopGoods entity) {
        // The statement is reused across entities and a null field skips its bind. Clearing first
        // makes that skipped column NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is the column with ordinal 0. Every bind index below is the Properties
            // ordinal plus one.
            stmt.bindLong(1, id);
        }
        Integer shopId = entity.getShopId();
        if (shopId != null) {
            // bindLong takes a long, so the Integer is unboxed and widened. Only non-null values
            // reach this point.
            stmt.bindLong(2, shopId);
        }
        String catName = entity.getCatName();
        if (catName != null) {
            stmt.bindString(3, catName);
        }
        Integer catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(4, catId);
        }
        Integer goodsNum = entity.getGoodsNum();
        if (goodsNum != null) {
            stmt.bindLong(5, goodsNum);
        }
        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(6, goodsId);
        }
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(7, goodsName);
        }
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(8, shopName);
        }
        String goodsLogo = entity.getGoodsLogo();
        if (goodsLogo != null) {
            stmt.bindString(9, goodsLogo);
        }
        Float price = entity.getPrice();
        if (price != null) {
            // The Float widens to double for bindDouble, and getFloat narrows it again when the
            // row is read.
            stmt.bindDouble(10, price);
        }
        Integer orderNum = entity.getOrderNum();
        if (orderNum != null) {
            stmt.bindLong(11, orderNum);
        }
        Float star = entity.getStar();
        if (star != null) {
            stmt.bindDouble(12, star);
        }
        Integer numbers = entity.getNumbers();
        if (numbers != null) {
            stmt.bindLong(13, numbers);
        }
        java.util.Date createtime = entity.getCreatetime();
        if (createtime != null) {
            // For example, a Date at epoch millisecond 1000 is stored as the integer 1000.
            stmt.bindLong(14, createtime.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. The key is the first of
        // them, and a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected ShopGoods readEntity(Cursor cursor, int offset) {
        // Builds an empty entity, then fills it through the overload below with the same offset.
        ShopGoods entity = new ShopGoods();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ShopGoods entity, int offset) {
        // Each column is checked with isNull first, because getInt, getLong or getFloat cannot
        // return null. An unchecked NULL would not come back as a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setGoodsNum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGoodsId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGoodsName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShopName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGoodsLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setOrderNum(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStar(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setNumbers(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // Rebuilds the Date from the stored milliseconds, the reverse of the getTime call in
        // bindValues.
        entity.setCreatetime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
    }

    @Override
    protected Long updateKeyAfterInsert(ShopGoods entity, long rowId) {
        // Writes the SQLite row id back into the entity so that getKey returns it for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ShopGoods entity) {
        // Returns null for a null entity and for one whose id has not yet been set.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows from this entity, not only insert them.
        return true;
    }

}
