package com.evvedex.o2o.database;

import com.evvedex.o2o.bean.GoodsSecond;
import com.evvedex.o2o.greendao.ShopGoods;

import java.util.List;

/**
 * 购物车商品表数据操作的接口.
 */
public interface GoodsDataBaseInterface {
    /**
     * 追加单个商品.
     * 1、首先判断该商品已经添加入数据库了
     * 2、如果已经加入数据库，那么更新一下数据就好了，把number++
     * 3、如果没有加入数据库，那么插入一条这个数据
     */
    public int addOneGoods(GoodsSecond good_second);

    /**
     * 追加单个商品.
     * 1、首先判断该商品已经添加入数据库了
     * 2、如果已经加入数据库，那么更新一下数据就好了，把number++
     */
    public int addOneGoods(ShopGoods sg);
    /**
     * 减少单个商品.
     * 1、首先判断该商品存不存在于数据库
     * 2、在数据库里就更新减一
     * 3、如果没有就不进行操作
     * 4、如果最终是0个就删除该行数据
     */
    public int decreaseOneGoods(GoodsSecond good_second);
    /**
     * 减少单个商品.
     * 1、首先判断该商品存不存在于数据库
     * 2、在数据库里就更新减一
     * 3、如果没有就不进行操作
     */
    public int decreaseOneGoods(ShopGoods sg);
    /**
     * 删除单行数据.
     */
    public void  deleteGoods(long id);

    /**
     * 删除全部数据.
     */
    public void deleteAllGoods();
    /**
     * 根据shopId获取所有数据
     */
    public List<ShopGoods> selectGoodsByShopId(int shopId);
    /**
     * 根据goodsId获取对象
     */
    public ShopGoods selectGoodsByGoodsId(int goodsId);
    /**
     * 根据catId来选择goods，并且这些goods的number属性值相加
     */
    public int selectEachCategoryNumberById(int catId);
    /**
     * 根据goodsId来选择goods，来查询每个商品在数据的的数量
     */
    public int selectEachItemBuyNumbers(int goodsId);
    /**
     * 根据goodsId来更新一行数据
     */
    public void updateEachItemByGoodsId(GoodsSecond goods_fromNet, ShopGoods goods_shopcar);
    /**
     * 查询所有的数据.
     */
    public List<ShopGoods> selectAll();
}
