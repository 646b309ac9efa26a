/*
 * Checks the local cart kept by OperateGoodsDataBase through App's greenDAO session: per-item,
 * per-category and per-shop counts, and the overloads taking GoodsSecond or ShopGoods. @Before
 * empties the cart, so each test counts from zero. goods builds GoodsSecond values from short
 * JSON, and the tests read rows back through selectGoodsByGoodsId or App.dao.
 */
package com.evvedex.o2o.database;

import static org.junit.Assert.assertEquals;

import com.evvedex.o2o.application.App;
import com.evvedex.o2o.bean.GoodsSecond;
import com.evvedex.o2o.greendao.ShopGoods;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local cart rules, on App's own greenDAO session. */
@RunWith(RobolectricTestRunner.class)
public class OperateGoodsDataBaseTest {

    private final OperateGoodsDataBase cart = OperateGoodsDataBase.getInstance();

    /**
     * Gson reads these unquoted keys and single-quoted strings. For example, goods(1, 10, 100)
     * gives goodsId 1, catId 10, catName "c10", shopId 100, goodsName "g1" and price 2.5.
     */
    private static GoodsSecond goods(int goodsId, int catId, int shopId) {
        return new Gson().fromJson("{goodsId:" + goodsId + ",catId:" + catId + ",catName:'c" + catId
                + "',shopId:" + shopId + ",goodsName:'g" + goodsId + "',price:2.5}", GoodsSecond.class);
    }

    @Before
    public void empty() {
        cart.deleteAllGoods();
    }

    @Test
    public void addingAndReducingCountsPerItemCategoryAndShop() {
        GoodsSecond a = goods(1, 10, 100), b = goods(2, 10, 100), c = goods(3, 20, 200);
        // Adding returns the item's new count, so the first add gives 1 and the second gives 2.
        assertEquals(1, cart.addOneGoods(a));
        assertEquals(2, cart.addOneGoods(a));
        cart.addOneGoods(b);
        cart.addOneGoods(c);

        assertEquals(2, cart.selectEachItemBuyNumbers(1));
        // Category 10 counts units across its items: two of item 1 plus one of item 2 makes 3.
        assertEquals(3, cart.selectEachCategoryNumberById(10));
        // Shop lookups return one row per item, not per unit, so shop 100 has 2 rows.
        assertEquals(2, cart.selectGoodsByShopId(100).size());
        assertEquals(3, cart.selectAll().size());
        // Loads the row by its database id to show that the price survives the round trip.
        assertEquals(2.5f, App.dao.load(cart.selectGoodsByGoodsId(1).getId()).getPrice(), 0f);

        assertEquals(1, cart.decreaseOneGoods(a));
        // Going down to zero returns 0, and the category count falls to the one unit left of item
        // 2.
        assertEquals(0, cart.decreaseOneGoods(a));
        assertEquals(0, cart.selectEachItemBuyNumbers(1));
        assertEquals(1, cart.selectEachCategoryNumberById(10));
    }

    @Test
    public void shopGoodsOverloadsNeverInsertAndAbsentItemsAreLeftAlone() {
        ShopGoods absent = new ShopGoods();
        absent.setGoodsId(5);
        // Reducing an item that is not in the cart returns 0 and leaves the cart unchanged.
        assertEquals(0, cart.decreaseOneGoods(goods(5, 1, 1)));
        // The ShopGoods overload returns 0 for an absent item and inserts nothing, as the empty
        // selectAll confirms.
        assertEquals(0, cart.addOneGoods(absent));
        assertEquals(0, cart.selectAll().size());

        cart.addOneGoods(goods(5, 1, 1));
        // Once the item is present, the ShopGoods overloads add to and reduce the same row.
        assertEquals(2, cart.addOneGoods(cart.selectGoodsByGoodsId(5)));
        assertEquals(1, cart.decreaseOneGoods(cart.selectGoodsByGoodsId(5)));
    }
}
