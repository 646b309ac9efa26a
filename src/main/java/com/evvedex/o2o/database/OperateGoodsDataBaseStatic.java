/*
 * Reads and writes cart rows in the ShopGoods table through the shared greenDAO DAO held in
 * App.dao, which must be set up before any method here runs. Every method is static and keeps no
 * state of its own. Queries are built with queryBuilder filters on goodsId, shopId or catId. The
 * update helpers write the whole entity by primary key, using whatever quantity the caller already
 * set.
 */
package com.evvedex.o2o.database;

import com.evvedex.o2o.application.App;
import com.evvedex.o2o.greendao.ShopGoods;
import com.evvedex.o2o.greendao.ShopGoodsDao;
import com.evvedex.o2o.util.T;

import java.util.Date;
import java.util.List;

public class OperateGoodsDataBaseStatic {

    /**
     * 保存商品.
     */
    public static int saveGoods(Integer shopId, String catName, Integer catId, Integer goodsNum, Integer
                        goodsId, String goodsName, String shopName, String goodsLogo, Float price, Integer
                        orderNum, float star, Integer numbers, Date createtime) {
        // The null id lets greenDAO assign the primary key on insert; the log below then reads
        // that key from the entity.
        ShopGoods shopgoods = new ShopGoods(null, shopId, catName, catId, goodsNum,
                goodsId, goodsName, shopName, goodsLogo, price, orderNum, star, numbers, createtime);
        // insert returns the new row id as a long; it is narrowed to int here only for logging.
        int result = (int) App.dao.insert(shopgoods);
        T.log("保存了商品,id是:" + shopgoods.getId());
        T.log("result:"+result);
        T.log("此时商品在数据库的数量:"+shopgoods.getNumbers());
        // Returns the quantity that was passed in, not a value read back from the table.
        return shopgoods.getNumbers();
    }

    /**
     * 删除某个商品.
     */
    public static void deleteGoods(long id) {
        App.dao.deleteByKey(id);
        T.log("删除了goodsId是:" + id + "的商品");
    }

    /**
     * 删除全部商品.
     */
    public static void deleteAllGoods() {
        App.dao.deleteAll();
    }

    /**
     * 更新商品数量（加一后保存）.
     */
    public static Integer updateGoodsToAddOne(ShopGoods shopgoods) {
        // Writes every column of the entity by primary key. The caller has already incremented
        // numbers, so this only persists the new value and echoes it back.
        App.dao.update(shopgoods);
        return shopgoods.getNumbers();
    }

    /**
     * Identical to updateGoodsToAddOne; the caller applies the decrement before this call.
     */
    public static Integer updateGoodsToDecreaseOne(ShopGoods shopgoods) {
        App.dao.update(shopgoods);
        return shopgoods.getNumbers();
    }

    /**
     * 根据shopId查询商品
     */
    public static List<ShopGoods> selectGoodsByShopId(int shopId) {
        // Returns the rows for one shop, newest createtime first.
        List<ShopGoods> goods = App.dao.queryBuilder().where(ShopGoodsDao.Properties.ShopId.eq(shopId)).orderDesc(ShopGoodsDao.Properties.Createtime).list();
        T.log("根据shopId查出来的集合大小:"+goods.size());
        return goods;
    }
    /**
     * 根据goodsId查询商品
     */
    public static List<ShopGoods> selectGoodsByGoodsId(int goodsId) {
        // Returns a possibly empty list; callers treat size 0 as absent and size 1 as the normal
        // case.
        List<ShopGoods> goods = App.dao.queryBuilder().where(ShopGoodsDao.Properties.GoodsId.eq(goodsId)).list();
        T.log("根据goodsId查出来的集合大小:"+goods.size());
        return goods;
    }
    /**
     * 根据catId来选择goods，并且这些goods的number属性值相加
     */
    public static int selectEachCategoryNumberById(int catId) {
        List<ShopGoods> goods = App.dao.queryBuilder().where(ShopGoodsDao.Properties.CatId.eq(catId)).list();
        T.log("selectEachCategoryNumberById goods size"+goods.size());
        int num = 0;
        for (int i = 0; i < goods.size(); i++) {
            ShopGoods good = goods.get(i);
            // Each row's numbers value adds to the total, so rows of 2 and 3 in one category give
            // 5.
            num += good.getNumbers();
        }
        return num;
    }

    public static int selectEachItemBuyNumbers(int goodsId) {
        T.log("开始根据goodsId查询");
        List<ShopGoods> goods = App.dao.queryBuilder().where(ShopGoodsDao.Properties.GoodsId.eq(goodsId)).list();
        // An empty result gives 0. Otherwise only the first row's numbers value is reported, even
        // if several rows share the goodsId.
        return goods.size() == 0 || goods == null ? 0 : goods.get(0).getNumbers();
    }

    public static void updateEachItemByGoodsId(long id, Integer shopId, String catName, Integer
            catId, Integer goodsNum, Integer goodsId, String goodsName, String shopName, String goodsLogo, Float
            price, Integer orderNum, Float star, Integer numbers, Date createtime) {
        // Rebuilding the entity with the existing id makes update overwrite that row in place
        // instead of creating a new one.
        ShopGoods shopgoods = new ShopGoods(id, shopId, catName, catId, goodsNum, goodsId, goodsName, shopName, goodsLogo, price, orderNum, star, numbers, createtime);

        App.dao.update(shopgoods);
    }

    /**
     * 查询所有的商品.
     */
    public static List<ShopGoods> selectAll() {
        // Applies no filter and returns every cart row, newest createtime first.
        List<ShopGoods> goods = App.dao.queryBuilder().orderDesc(ShopGoodsDao.Properties.Createtime).list();
        return goods;
    }
}
