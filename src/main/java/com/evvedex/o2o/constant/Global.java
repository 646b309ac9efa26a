/*
 * Builds every client endpoint URL by plain string concatenation when the class is initialized.
 * The three Tencent Map endpoints are final and hang off the map base. Every other endpoint is a
 * mutable public static built from evvedexURL, either directly or through evvedexCommonURL. Each
 * value is concatenated once, in declaration order, so assigning a new evvedexURL or
 * evvedexCommonURL at runtime does not change any endpoint already derived from it. Concatenation
 * inserts no separators, so the trailing slash of each base decides how the paths join.
 */
package com.evvedex.o2o.constant;

/**
 * Endpoint table, built once when Global is initialized. The backend base comes from the system
 * property evvedex.url and the Tencent Map base from tencent.map.url.
 */
public class Global {

    /*************************** 腾讯地图 ************************/
    private static final String TENCENT_MAP_URL = System.getProperty("tencent.map.url", "https://apis.map.qq.com");
    public static final String TENCENT_MAP_LOCATION_SEARCH = TENCENT_MAP_URL + "/ws/place/v1/search";
    /**
     * Suggestion endpoint, built from the same map base as the search URL, so both always share
     * one host.
     */
    public static final String TENCENT_MAP_SUGGESTION = TENCENT_MAP_URL + "/ws/place/v1/suggestion";
    public static final String TENCENT_MAP_GEO_ORDER = TENCENT_MAP_URL + "/ws/geocoder/v1";
    /*************************************************************/

    public static String evvedexURL = System.getProperty("evvedex.url", "https://www.shop.example/");

    public static String evvedexCommonURL = evvedexURL+"app_common/";

    public static String register = evvedexCommonURL+"register.action";

    /**
     * Login action under the app_common prefix. Like every non-Tencent endpoint here it is not
     * final, so a reassignment replaces it for all later readers.
     */
    public static String login = evvedexCommonURL+"login.action";

    /**
     * sendCode and sendEmailcode below both resolve to the same URL,
     * .../app_common/sendCode.action.
     */
    public static String sendCode = evvedexCommonURL+"sendCode.action";

    /**
     * Although it shares its target with sendCode, the two fields are independent strings, so
     * moving that path means editing both.
     */
    public static String sendEmailcode = evvedexCommonURL+"sendCode.action";

    /**
     * Dictionary tree endpoint, also under app_common. Later endpoints mix the two prefixes, so
     * check which base each one uses before moving a path.
     */
    public static String getDicContentTreeList= evvedexCommonURL+"getDicContentTreeList.action";

    //查询用户信息
    public static String GET_USER_INFO = evvedexCommonURL+"getUserInfo.action";

    //更新用户信息
    public static String UPDATE_USER_INFO = evvedexCommonURL+"updateUserInfo.action";


    public static String DOLOAD = evvedexURL+"code.gif";

    //发送短信验证码接口(app版本)
    public static String sendTicketApp = evvedexCommonURL+"sendTicketApp.action";

    //短信验证
    public static String checkTicket = evvedexCommonURL+"checkTicket.action";

    //用户修改邮箱手机接口
    public static String updateEmailPhone = evvedexCommonURL+"updateEmailPhone.action";

    //邮箱验证码发送接口
    public static String sendMyCode = evvedexCommonURL+"sendMyCode.action";

    //找回原密码接口
    public static String forgetPassword = evvedexCommonURL+"forgetPassword.action";

    //修改密码
    public static String update_password = evvedexCommonURL+"updatePassword.action";

    //上传图片
    public static String upload_img = evvedexURL+"UploadServlet";

    //意见反馈
    public static String feed_back = evvedexURL+"module/saveMess.action";

    //保存收货地址
    public static String add_address = evvedexURL+"mem/saveRelatPeople.action";


    //查询收货地址列表
    public static String select_address = evvedexURL+"mem/listMyRelatPeople.action";

    //删除收货地址列表
    public static String delete_address = evvedexURL+"mem/deleteRelatPeopleLogical.action";

    //创建订单
    public static String saveOrderGoods = evvedexURL+"shop/saveOrderGoods.action";

    //获取用户的订单列表
    public static String getUserOrderList = evvedexURL+"shop/getUserOrderList.action";

    //根据orderId删除订单
    public static String deleteOrder = evvedexURL+"shop/deleteOrder.action";

    //根据orderId取消订单
    public static String cancelOrder = evvedexURL+"shop/cancelOrder.action";

    //根据orderId获取订单信息
    public static String selectOrderDetail = evvedexURL+"shop/selectOrderDetail.action";

    //根据orderId设置签收
    public static String takeOrder = evvedexURL+"shop/takeOrder.action";

    //查询订单商品列表
    public static String getGoodsByOrderIdToPhone = evvedexURL+"shop/getGoodsByOrderIdToPhone.action";
    //评论评价接口
    public static String addCommentPl = evvedexURL+"module/addCommentPl.action";
    /*************************** Home Page ************************/
    // 首页根据 adPositionId 查询广告图
    public static String GET_AD_BY_AD_POSITION_ID = evvedexURL+"module/getAdByAdpositionId.action";

    //查询所有商铺信息（分页）
    public static String GET_SHOP_LIST_TO_USER = evvedexURL+"mem/getShopListToUser.action";

    //首页商铺信息 -- 查询所有商铺及其优惠信息（满减）
    public static String getShopXxAndPrList = evvedexURL+"mem/getShopXxAndPrList.action";


    // 通过Dictionary字典获取NavInfo信息：公告、栏目等 由字典管理的接口
    public static String GET_NAV_INFO = evvedexURL+"programa/getNavListByPos.action";


    /*************************** Details Page ************************/

    // 根据shopId获取店铺的商品列表
    public static String GET_GOOD_LIST_BY_SHOPID = evvedexURL+"shop/selectUserGoodsListByShopId.action";

    ///获取用户的评论信息
    public static String selectCommForStore = evvedexURL+"module/selectCommForStore_user.action";

    //添加评论
    public static String addComment = evvedexURL+"module/addComment.action";

    //获取用户的晒图信息
    public static String findAllComment_goods = evvedexURL+"module/findAllComment_goods.action";

    //获取评论总数
    public static String countCommForStore = evvedexURL+"module/countCommForStore.action";
    //获取用户商品详情信息
    public static String getGoods_detail_info= evvedexURL+"shop/getGoods.action";


    /*************************** My Wallet Page ************************/
    //查询我的红包列表
    public static String getMyRedPacketList = evvedexURL+"mark/getMyRedPacketList.action";

    //查询我的余额明细列表
    public static String selectUserYuEChangeRecordList = evvedexURL+"module/selectUserYuEChangeRecordList.action";

    //查询我的充值记录列表
    public static String getMyPayRecord = evvedexURL+"module/getMyPayRecord.action";

    //获取所有分类
    public static String getAllCategory = evvedexURL +"shop/getAllCategory.action";

    //添加店铺关注接口
    public static String addAttentionStore = evvedexURL +"module/addAttentionStore.action";

    //取消店铺关注接口
    public static String delAttentionStore = evvedexURL +"module/delAttentionStore.action";

    //查询我的关注店铺
    public static String selectAttentionStoreByPageAll = evvedexURL +"module/selectAttentionStoreByPageAll.action";

    //用户领取折扣优惠券-查询所有折扣优惠
    public static String selectPromRulesListByUser = evvedexURL +"mark/selectPromRulesListByUser.action";

    //获取积分商城商品数据接口
    public static String listGoodsPage_user = evvedexURL +"shop/listGoodsPage_jfsc_user.action";

    //检查是否有app更新
    public static String uploadApp = evvedexURL + "/app_common/uploadApp.action";

    //获取上次搜索记录
    public static String selectSearchWord = evvedexURL + "module/selectSearchWord.action";

    //清除搜索记录接口
    public static String clearSearchList = evvedexURL + "module/clearSearchList.action";

    //获取支付方式列表
    public static String getPayWayList = evvedexURL + "module/getPayWayList.action";

    //充值
    public static String userRecharge = evvedexURL + "/mem/userRecharge.action";

    //查询我的可用优惠券
    public static String selectMyRpForStore = evvedexURL + "/mark/selectMyRpForStore.action";

    //查询店铺满减优惠
    public static String selectActivePriForStore = evvedexURL + "/mark/selectActivePriForStore.action";

    //查询商城推广商品
    public static String selectFjTgGoodsList = evvedexURL + "shop/selectFjTgGoodsList.action";

    //保存积分兑换订单
    public static String saveJfDhOrderGoods = evvedexURL + "shop/saveJfDhOrderGoods.action";

    //用户个人中心h5页面
    public static String serve_list = evvedexURL + "member/app/serve_list.html";

    //会员
    public static String html_member = evvedexURL+"html/member.html";

    //用户兑换列表
    public static String getUserJfDhList = evvedexURL+"shop/getUserJfDhList.action";

    //保存商城订单
    public static String saveFjTgOrderGoods = evvedexURL + "shop/saveFjTgOrderGoods.action";

    //会员注册
    public static String member_app_register = evvedexURL + "/member/app/register.html";

    //会员下单是否有优惠
    public static String shop_listMember = evvedexURL + "shop/listMember.action";

    //保存会员订单
    public static String shop_savePayMember = evvedexURL + "shop/savePayMember.action";

    //查询我的订单
    public static String shop_listPayMemberMine = evvedexURL + "shop/listPayMemberMine.action";
    //显示相册列表
    public static String module_listComPictureMine = evvedexURL + "module/listComPictureMine.action";
    //点赞
    public static String shop_payOrderStatus = evvedexURL + "shop/payOrderStatus.action";
    //再次点赞是否可点
    public static String shop_payOrderStatusNO = evvedexURL + "shop/payOrderStatusNo.action";
}
