/*
 * Implements the shopping-cart storage operations as a singleton that delegates every read and
 * write to the static helpers in OperateGoodsDataBaseStatic. The add and decrease methods first
 * fetch rows by goodsId. They then choose insert, update or delete from the row count and the
 * stored quantity. Each returns the resulting quantity, or 0 when a row was removed or nothing was
 * written. One row per goodsId is the expected case: when several match, the GoodsSecond add logs
 * a warning and writes nothing, and the decrease methods skip the goods.
 */
package com.evvedex.o2o.database;

import com.evvedex.o2o.bean.GoodsSecond;
import com.evvedex.o2o.greendao.ShopGoods;
import com.evvedex.o2o.util.T;

import java.util.Date;
import java.util.List;

public class OperateGoodsDataBase implements GoodsDataBaseInterface {


    /**
     * Created eagerly when the class loads; together with the private constructor, this makes
     * getInstance return the same object every time.
     */
    private static OperateGoodsDataBase instance = new OperateGoodsDataBase();

    public static OperateGoodsDataBase getInstance() {
        return instance;
    }

    private OperateGoodsDataBase() {
    }

    /**
     * 追加单个商品.
     * 1、首先判断该商品已经添加入数据库了
     * 2、如果已经加入数据库，那么更新一下数据就好了，把number++
     * 3、如果没有加入数据库，那么插入一条这个数据
     */
    @Override
    public int addOneGoods(GoodsSecond good_second) {
        // Stays 0 when the lookup returns more than one row, since that branch only logs.
        int shop_number = 0;
        //因为商品id是固定的，所以先把购物车里的同类型商品查出来一个
        List<ShopGoods> shopGoodses = OperateGoodsDataBaseStatic.selectGoodsByGoodsId(good_second.getGoodsId());
        // With no row yet, a new one is inserted with goodsNum 0, numbers 1 and the current time
        // as createtime, so saveGoods returns 1.
        if (shopGoodses.size() == 0 ) {
            T.log("购物车里原本没有这个商品");
            //如果list大小是0，说明购物车没有，那么加入数据库
            shop_number = OperateGoodsDataBaseStatic.saveGoods(good_second.getShopId(), good_second.getCatName(), good_second.getCatId(), 0, good_second.getGoodsId(), good_second.getGoodsName(), good_second.getShopName(), good_second.getGoodsLogo(), good_second.getPrice(), good_second.getOrderNum(), good_second.getStar(), 1, new Date());
        } else if(shopGoodses.size() == 1) {
            T.log("购物车原来有这个商品，现在做更新数量操作");
            // With exactly one row, its stored quantity is bumped and written back: a row holding
            // 3 becomes 4, and 4 is returned.
            ShopGoods shop_good = shopGoodses.get(0);
            int current_number = shop_good.getNumbers();
            shop_good.setNumbers(current_number + 1);
            shop_number = OperateGoodsDataBaseStatic.updateGoodsToAddOne(shop_good);
        } else {
            T.log("warning!!! shopGoods size:" + shopGoodses.size());
        }
        return shop_number;
    }

    /**
     * 追加单个商品.
     * 1、首先判断该商品已经添加入数据库了
     * 2、如果已经加入数据库，那么更新一下数据就好了，把number++
     */
    @Override
    public int addOneGoods(ShopGoods sg) {
        // Unlike the GoodsSecond overload, this one never inserts: when no row or several rows
        // match the goodsId, nothing is written and 0 is returned.
        int shop_number = 0;
        //因为商品id是固定的，所以先把购物车里的同类型商品查出来一个
        List<ShopGoods> shopGoodses = OperateGoodsDataBaseStatic.selectGoodsByGoodsId(sg.getGoodsId());
        if(shopGoodses.size() == 1) {
            T.log("购物车原来有这个商品，现在做更新数量操作");
            ShopGoods shop_good = shopGoodses.get(0);
            int current_number = shop_good.getNumbers();
            shop_good.setNumbers(current_number + 1);
            shop_number = OperateGoodsDataBaseStatic.updateGoodsToAddOne(shop_good);
        }
        return shop_number;
    }

    /**
     * 减少单个商品.
     * 1、首先判断该商品存不存在于数据库
     * 2、在数据库里就更新减一
     * 3、如果没有就不进行操作
     * 4、如果最终是0个就删除该行数据
     */
    @Override
    public int decreaseOneGoods(GoodsSecond good_second) {
        int shop_number = 0;
        List<ShopGoods> shopGoodses = OperateGoodsDataBaseStatic.selectGoodsByGoodsId(good_second.getGoodsId());
        if (shopGoodses.size() == 1) {
            T.log("购物车有这件商品");
            ShopGoods shop_good = shopGoodses.get(0);
            int current_number = shop_good.getNumbers();
            // A quantity of 2 becomes 1 and 1 is returned. A quantity of 1 deletes the row by
            // primary key and leaves the result at 0. A stored 0 or less changes nothing.
            if (current_number > 1) {
                //如果大于1
                T.log("购物车有这件商品的数量大于0");
                shop_good.setNumbers(current_number - 1);
                shop_number = OperateGoodsDataBaseStatic.updateGoodsToDecreaseOne(shop_good);
                T.log("此时的shop_number:"+shop_number);
            } else if (current_number == 1) {
                //此种情况连这个数据库数据都删除
                OperateGoodsDataBaseStatic.deleteGoods(shop_good.getId());
            }
        }
        return shop_number;
    }

    /**
     * 减少单个商品.
     * 1、首先判断该商品存不存在于数据库
     * 2、在数据库里就更新减一
     * 3、如果没有就不进行操作
     */
    @Override
    public int decreaseOneGoods(ShopGoods sg) {
        int shop_number = 0;
        List<ShopGoods> shopGoodses = OperateGoodsDataBaseStatic.selectGoodsByGoodsId(sg.getGoodsId());
        // Same rules as the GoodsSecond overload. Only the goodsId of sg is used, and it is the
        // stored row, not sg, that is modified and saved.
        if (shopGoodses.size() == 1) {
            T.log("购物车有这件商品");
            ShopGoods shop_good = shopGoodses.get(0);
            int current_number = shop_good.getNumbers();
            if (current_number > 1) {
                //如果大于1
                T.log("购物车有这件商品的数量大于0");
                shop_good.setNumbers(current_number - 1);
                shop_number = OperateGoodsDataBaseStatic.updateGoodsToDecreaseOne(shop_good);
                T.log("此时的shop_number:"+shop_number);
            } else if (current_number == 1) {
                //此种情况连这个数据库数据都删除
                OperateGoodsDataBaseStatic.deleteGoods(shop_good.getId());
            }
        }
        return shop_number;
    }

    /**
     * 删除单行数据.
     */
    @Override
    public void deleteGoods(long id) {
        OperateGoodsDataBaseStatic.deleteGoods(id);
    }

    /**
     * 删除全部数据.
     */
    @Override
    public void deleteAllGoods() {
        OperateGoodsDataBaseStatic.deleteAllGoods();
    }

    /**
     * 根据shopId获取所有数据
     */
    @Override
    public List<ShopGoods> selectGoodsByShopId(int shopId) {
        return OperateGoodsDataBaseStatic.selectGoodsByShopId(shopId);
    }
    /**
     * 根据catId来选择goods，并且这些goods的number属性值相加
     */
    @Override
    public int selectEachCategoryNumberById(int catId) {
        // Sums the numbers column over all rows with this catId; for example, rows holding 2 and 3
        // give 5, and the result is 0 when none match.
        int num = OperateGoodsDataBaseStatic.selectEachCategoryNumberById(catId);
        T.log("selectEachCategoryNumberById num:" + num);
        return num;
    }
    /**
     * 根据goodsId查询该商品在购物车里的数量
     */
    @Override
    public int selectEachItemBuyNumbers(int goodsId) {
        // Returns the quantity of the first row matching goodsId, or 0 when the goods is not in
        // the cart.
        int num = OperateGoodsDataBaseStatic.selectEachItemBuyNumbers(goodsId);
        T.log("根据goodsId查询该商品在数据库的数量是:"+num);
        return num;
    }
    /**
     * 根据goodsId来更新一行数据
     */
    @Override
    public void updateEachItemByGoodsId(GoodsSecond goods_fromNet, ShopGoods goods_shopcar) {
        // Rewrites the cart row by its primary key. It keeps id, shopId, catId, goodsId, numbers
        // and createtime from the stored row, and takes catName, goodsName, shopName, goodsLogo,
        // price, orderNum and star from the network copy; goodsNum is always reset to 0.
        OperateGoodsDataBaseStatic.updateEachItemByGoodsId(goods_shopcar.getId(),
                goods_shopcar.getShopId(), goods_fromNet.getCatName(), goods_shopcar.getCatId(), 0,
                goods_shopcar.getGoodsId(), goods_fromNet.getGoodsName(), goods_fromNet.getShopName(),
                goods_fromNet.getGoodsLogo(), goods_fromNet.getPrice(), goods_fromNet.getOrderNum(),
                goods_fromNet.getStar(), goods_shopcar.getNumbers(), goods_shopcar.getCreatetime());
    }
    /**
     * 查询所有的数据.
     */
    @Override
    public List<ShopGoods> selectAll() {
        // Returns every cart row, newest createtime first.
        return OperateGoodsDataBaseStatic.selectAll();
    }

    @Override
    public ShopGoods selectGoodsByGoodsId(int goodsId) {
        List<ShopGoods> goods = OperateGoodsDataBaseStatic.selectGoodsByGoodsId(goodsId);
        // A missing goods yields a freshly constructed ShopGoods rather than null, so callers must
        // detect absence through its fields. With several matches, the first row is returned.
        return goods.size() == 0 ? new ShopGoods() : goods.get(0);
    }
}
