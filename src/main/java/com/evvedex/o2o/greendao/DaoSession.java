/*
 * Wires a greenDAO session around a single ShopGoods DAO, registered under the ShopGoods entity
 * class. clear() empties that DAO's identity scope of cached entities.
 */
package com.evvedex.o2o.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig shopGoodsDaoConfig;

    private final ShopGoodsDao shopGoodsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The shared config is cloned so that the identity scope set next belongs to this session
        // alone. If the map has no ShopGoodsDao entry, get returns null and this line throws.
        shopGoodsDaoConfig = daoConfigMap.get(ShopGoodsDao.class).clone();
        shopGoodsDaoConfig.initIdentityScope(type);

        shopGoodsDao = new ShopGoodsDao(shopGoodsDaoConfig, this);

        registerDao(ShopGoods.class, shopGoodsDao);
    }

    public void clear() {
        shopGoodsDaoConfig.getIdentityScope().clear();
    }

    public ShopGoodsDao getShopGoodsDao() {
        return shopGoodsDao;
    }

}
