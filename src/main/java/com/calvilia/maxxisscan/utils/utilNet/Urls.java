/*
 * Central table of server addresses for the app's network calls, kept as static string fields of
 * one class. A few base addresses are passed through host() once, while the class initializes,
 * which can swap their scheme and host for the server named in the maxxisscan.server system
 * property. Most other fields then join one of those bases with a relative path. Java runs static
 * initializers in textual order, so each base is assigned before the fields built from it, and the
 * property must be set before Urls is first touched to have any effect. A few addresses are
 * absolute literals that skip host() and keep their host.
 */
package com.calvilia.maxxisscan.utils.utilNet;

/**
 * Only static members and no instance state: callers read the fields directly as Urls.X, and the
 * first such read triggers the one-time initialization of every field below.
 */
public class Urls {
    /**
     * The one setting that points the base addresses below at another server: the system property
     * maxxisscan.server (e.g. http://127.0.0.1:8787/) replaces their scheme and host; unset, they
     * stay as written.
     */
    private static String host(String address) {
        // Read on each call, which in practice means once per base field during class
        // initialization; changing the property after Urls has been initialized leaves every
        // computed address as it was.
        String server = System.getProperty("maxxisscan.server");
        return server == null ? address : address.replaceFirst("^https?://[^/]+/", server);
    }

    /**
     * Public mutable flag defaulting to true; no address in this class reads it, so setting it
     * changes none of the strings here.
     */
    public static boolean BASE_PATH_MSF_WECHAT = true;
    /**
     * Compile-time constant that bypasses host(), so the server property never redirects it; being
     * a final literal, it may also be inlined into classes that read it. It ends with an open
     * sessionId= query parameter, so callers append the session value directly.
     */
    public static final String  Buy = "http://dms.tyre-host.example/Account/Login?sessionId=";

    /**
     * Base for most endpoints below. It is public and not final, but the fields derived from it
     * are concatenated once at initialization, so reassigning it at run time affects only
     * addresses built from it afterward, not fields such as Authentication_MSF.
     */
    public static  String BASE_PATH_MSF= host("https://port.tyre-host.example/v1/api/");
    /**
     * Same address as BASE at initialization; used for the PDF viewer page and the registration
     * contract image rather than for api calls.
     */
    public static String BASE_PATH_PDF= host("https://port.tyre-host.example/v1/");
    public static String Authentication_MSF = BASE_PATH_MSF + "Account/Login";
    /**
     * The path segment is sent exactly as written, so renaming it changes the request address the
     * server must answer.
     */
    public static String Authentication_MSF_PHONE =BASE_PATH_MSF + "Account/MoblieLogin";
    /**
     * Shares the Account/ prefix with the two login fields above and differs from them only in its
     * final segment.
     */
    public static String Authentication_MSF_PHONE_ONE =BASE_PATH_MSF + "Account/MoblieLoginByToken";



    /**
     * Root that BASE_PATH, BASE_PATH_CHECKCAR and BASE_PATH_POS are built on. It has the same
     * value as BASE_PATH_PDF but is a separate field, so reassigning one does not move the other.
     */
    public static  String BASE = host("https://port.tyre-host.example/v1/");
    /**
     * Plain-http base on a different host. The regex in host() accepts http as well as https, so
     * the server property redirects this base too, after which it points at the same server as the
     * others.
     */
    public static  String BASE_SHOP = host("http://dms.tyre-host.example/");
    public static String BASE_PATH = BASE + "api/";
    /**
     * Same value as BASE_PATH at initialization, so the Customer endpoints built on it resolve to
     * the addresses they would have under BASE_PATH.
     */
    public static String BASE_PATH_CHECKCAR = BASE + "api/";

    public static String BASE_PATH_POS = BASE + "api/POS/";
    /**
     * Base on its own host, ending in api/; only GetXMDCoupon and UseXMDCoupon are built on it.
     * With the server property set, it is redirected to the same server as every other base and
     * keeps its /api/ path.
     */
    public static  String BASE_PATH_COUPON = host("http://quan.coupon-host.example/api/");


    /**
     * Absolute address of a static image resource. It is not derived from any base field, so it
     * has to be changed by hand if the host moves; the server setting points it like the others.
     */
    public static String CZXCXM=host("https://port.tyre-host.example/V1/Resource/MiniAppUserInfo.png");




    /**
     * 修改密码
     */
    public static String ResetPassword  = BASE_PATH_MSF +"account/ResetPassword";

    //修改密码
    public static String ChangePassword_MSF  = BASE_PATH_MSF +"scan/ChangePassword";
    //    /// 商户条形码买单返回商家和经销商位置
    public static String location  = BASE_PATH_MSF +"scan/location";
    //更新商家和经销商位置
public static String updateshoplocation  = BASE_PATH_MSF +"scan/updateshoplocation";
    //    /// 商户扫产品条码验证
    public static String barcodeverification  = BASE_PATH_MSF +"scan/barcodeverification";
    //扫码记录
    public static String scanrecord  = BASE_PATH_MSF +"scan/scanrecord";
    //返利记录
    public static String getRebateList  = BASE_PATH_MSF +"scan/getRebateList";


    //消息中心
    public static String GetMsgListNew  = BASE_PATH_MSF +"scan/GetMsgListNew";
    //修改消息为已经读取
    public static String UpdateMsgRead  = BASE_PATH_MSF +"scan/UpdateMsgRead";
    //检查版本更新
    public static final String ClientVersionPlat= BASE_PATH_MSF+"ClientVersion/ClientVersionPlat";



    //pdf 文件路径

    public static final String PDF = BASE_PATH_PDF + "PDF/web/viewer.html";




    /**
     * MSF_App
     */
    //获取最新公告
    public static final String GetNewClientNotice = BASE_PATH_MSF + "scan/GetNewClientNotice";

    //获取已读公告列表
    public static final String GetClientNoticeReadList = BASE_PATH_MSF + "scan/GetClientNoticeReadList";

    //插入阅读记录
    public static final String InsertClientNoticeRecord = BASE_PATH_MSF + "scan/InsertClientNoticeRecord";

    //根据用户取该用户的门店位置信息
    public static final String GetShopLoctionList = BASE_PATH_MSF + "scan/GetShopLoctionList";

    //插入门店位置流量信息
    public static final String AddShopLoctionDetial = BASE_PATH_MSF + "scan/AddShopLoctionDetial";

    //获取商户积分信息
    public static final String GetShopPointsDetail = BASE_PATH_MSF + "ActivityPoints/GetShopPointsDetail";

    //获取商户当前扫码的返利详情
    public static final String GetCurrentRebateDetail = BASE_PATH_MSF + "scan/GetCurrentRebateDetail";

    //获取返利列表
    public static final String GetRebateList = BASE_PATH_MSF + "scan/GetRebateList";

    //获取有效扫码记录列表
    public static final String GetEffectiveScanRecordList = BASE_PATH_MSF + "scan/GetEffectiveScanRecordList";

    //插入用户反馈
    public static final String InsertFeedback = BASE_PATH_MSF + "scan/InsertFeedback";

    //获取反馈类型
    public static final String GetFeedbackType= BASE_PATH_MSF + "scan/GetFeedbackType";

    //绑定手机
    public static final String BindUserMobile= BASE_PATH_MSF + "scan/BindUserMobile";

    //上传车辆图片
    public static final String AddCarImages_MSF= BASE_PATH_MSF +"Car/AddCarImages";

    //发送验证码极验
    public static final String SendVerificationMsg= BASE_PATH_MSF +"scan/SendVerificationMsg";

    //发送验证码重新申请
    public static final String SendVerificationMsgAndCheck= BASE_PATH_MSF +"scan/SendVerificationMsgAndCheck";

    //手机号是否可以找回密码
    public static final String FindPasswordValidateMobile= BASE_PATH_MSF +"scan/FindPasswordValidateMobile";
    //找回密码
    public static final String FindPassword= BASE_PATH_MSF +"scan/FindPassword";
    //重新绑定手机
    public static final String UpdateBindMobile= BASE_PATH_MSF +"scan/UpdateBindMobile";
    //获取权限
    public static final String GetPower_MSF= BASE_PATH_MSF +"account/GetPower";
    //获取扫码权限
    public static final String GetScanBarCodePower= BASE_PATH_MSF +"account/GetScanBarCodePower";
    //设置扫码权限
    public static final String SaveCustOfPower= BASE_PATH_MSF +"account/SaveCustOfPower";
    //获取员工信息
    public static final String GetEmployeeAll_MSF= BASE_PATH_MSF +"Employee/GetEmployeeAll";
    //保存员工
    public static final String SaveEmployee= BASE_PATH_MSF +"Employee/SaveEmployee";
    //图片链接
    public static final String GetImg= BASE_PATH_MSF +"Scan/GetImg";

    //获取活动倒计时
    public static final String GetActivityCountdown = BASE_PATH_MSF + "scan/GetActivityCountdown";
    //获取活动倒计时新
    public static final String GetActivityCountdownNew = BASE_PATH_MSF + "scan/GetActivityCountdownNew";
    //获取商品列表
    public static final String GetActivityProductList = BASE_PATH_MSF + "scan/GetActivityProductList";
    //下单
    public static final String CreateScanOrder = BASE_PATH_MSF + "Scan/CreateScanOrder";
    //获取订单列表
    public static final String GetScanOrderList = BASE_PATH_MSF + "scan/GetScanOrderList";
    //修改订单状态
    public static final String UpdateScanOrderStatus = BASE_PATH_MSF + "scan/UpdateScanOrderStatus";
    //加入购物车
    public static final String AddShoppingCart = BASE_PATH_MSF + "scan/AddShoppingCart";
    //编辑购物车
    public static final String UpdateShoppingCart = BASE_PATH_MSF + "scan/UpdateShoppingCart";
    //删除购物车
    public static final String DeleteShoppingCart = BASE_PATH_MSF + "scan/DeleteShoppingCart";
    //获取购物车列表
    public static final String GetScanShoppingCartList = BASE_PATH_MSF + "scan/GetScanShoppingCartList";
    //获取可兑换商品列表
    public static final String GetExchangeItem = BASE_PATH_MSF + "/ActivityPoints/GetExchangeItem";
    //商户积分兑换
    public static final String SaveShopPointExchange = BASE_PATH_MSF + "/ActivityPoints/SaveShopPointExchange";
    //添加点击活动次数
    public static final String AddActIdHit = BASE_PATH_MSF + "scan/AddActIdHit";

    //获退货记录
    public static final String ReturnProductHistory = BASE_PATH_MSF + "ReturnProduct/ReturnProductHistory";
    //查询退货明细
    public static final String ReturnProductDetail = BASE_PATH_MSF + "ReturnProduct/ReturnProductDetail";
    //check条码
    public static final String CheckBarCode = BASE_PATH_MSF + "ReturnProduct/CheckBarCode";
    //退货提交
    public static final String SaveReturnProduct = BASE_PATH_MSF + "ReturnProduct/SaveReturnProduct";

    //获取广告图
    public static final String GetAdvertLayout = BASE_PATH_MSF + "Advert/GetAdvertLayout";
    //轮播点击事件，添加次数
    public static final String ActJump = BASE_PATH_MSF + "scan/ActJump";
    //绑定微信
    public static final String BindWeChatAccount = BASE_PATH_MSF + "Account/BindWeChatAccount";


    //    /// <summary>
//    /// 微信解绑
//    /// </summary>
    public static final String UntyingWeChatAccount = BASE_PATH_MSF + "Account/UntyingWeChatAccount";
    //    /// <summary>
//    /// 更换微信头像
//    /// </summary>
    public static final String BindUserImg = BASE_PATH_MSF + "Account/BindUserImg";
    /// <summary>
    /// 返利月份
    /// </summary>
    public static final String GetScanRecordMonth = BASE_PATH_MSF + "scan/GetScanRecordMonth";


    /// 防转计费商品扫码验证
    public static final String ScanOutputVerification = BASE_PATH_MSF + "Scan/ScanOutputVerification";
    //保存出库条码
    public static final String SaveDeliveryBarCode = BASE_PATH_MSF + "scan/SaveDeliveryBarCode";

    /// <summary>
    /// 获取商品推送信息
    /// </summary>
    /// <param name="id">订单id</param>
    /// <returns></returns>
    public static final String GetBarCodeByOrderId =  BASE_PATH_MSF + "ConsumeOrder/GetBarCodeByOrderId";
    // # 获取花纹列表
    public static final String GetTreadPatternList =  BASE_PATH_MSF + "Scan/GetTreadPatternList";
    /// 获取当前商品，胎号，胎型，花纹
    public static final String GetTireSizeList =  BASE_PATH_MSF + "scan/GetTireSizeList";


    // 扫码订货类型
    public static final String GetScanActivityType =  BASE_PATH_MSF + "scan/GetScanActivityType";



    /**
     * 延保
     */
    //延保单
    public static final String GetExtensionOrderList = BASE_PATH_MSF + "ExtensionInsurance/GetExtensionOrderList";
    //安心保单
    public static final String GetAnXinOrderList = BASE_PATH_MSF + "ExtensionInsurance/GetAnXinOrderList";
    //普通单
    public static final String GetOrdinaryOrderList = BASE_PATH_MSF + "ExtensionInsurance/GetOrdinaryOrderList";
    //申请延保
    public static final String GetOrderToExtension = BASE_PATH_MSF + "ExtensionInsurance/GetOrderToExtension";
    //获取延保列表
    public static final String GetExtensionInsuranceList = BASE_PATH_MSF + "ExtensionInsurance/GetExtensionInsuranceList";
    //延保单详情
    public static final String GetExtensionInsuranceDetailById = BASE_PATH_MSF + "ExtensionInsurance/GetExtensionInsuranceDetailById";
    //上传延保图片
    public static final String AddImage = BASE_PATH_MSF + "ExtensionInsurance/AddImage";
    //创建延保单
    public static final String CreateExtensionInsurance = BASE_PATH_MSF + "ExtensionInsurance/CreateExtensionInsurance";
    //延保兑换
    public static final String AddExchangeProducts = BASE_PATH_MSF + "ExtensionInsurance/AddExchangeProducts";
    //获取活动详情
    public static final String GetShopActivityPointInfoAsync = BASE_PATH_MSF + "TaskActivity/GetShopActivityPointInfoAsync";



    //GetScanAppShopInfo 获取返利店用户信息
    public static final String GetScanAppShopInfo =  BASE_PATH_MSF + "Shop/GetScanAppShopInfo";
    //SaveScanAppShopInfo 保存返利店用户信息
    public static final String SaveScanAppShopInfo =  BASE_PATH_MSF + "shop/SaveScanAppShopInfo";
    //SaveCarOwnerOfConsumer 保存车主信息
    public static final String SaveCarOwnerOfConsumer =  BASE_PATH_MSF + "CheckCar/Customer/SaveCarOwnerOfConsumer";
    //GetIsNonReadTxt 小草莓是否显示是否隐藏
    public static final String GetIsNonReadTxt =  BASE_PATH_MSF + "scan/GetIsNonReadTxt";
    //SaveNonReadTxt 小草莓保存显示隐藏
    public static final String SaveNonReadTxt =  BASE_PATH_MSF + "scan/SaveNonReadTxt";
    //CheckConsumerIsCarOwner 是否是车主
    public static final String CheckConsumerIsCarOwner = BASE_PATH_MSF + "Consumer/CheckConsumerIsCarOwner";
    //AddConsumerByNonCarCode 保存用户和车辆信息
    public static final String AddConsumerByNonCarCode = BASE_PATH_MSF + "checkcar/customer/AddConsumerByNonCarCode";
    //ResetOrder 恢复订单
    public static final String ResetOrder = BASE_PATH_MSF + "POS/ConsumptionAPI/ResetOrderByApp";
    //轮胎鼓包理赔
    public static final String LthxImageUpdate = BASE_SHOP + "html/tyre_drum.html";
    //IsExistWeChatCarOwner 是否已绑定微信
    public static final String IsExistWeChatCarOwner = BASE_PATH_MSF + "Scan/IsExistWeChatCarOwner";
    //GetQuestionnaireStatus 是否已填写-问卷调查
    public static final String GetQuestionnaireStatus = BASE_PATH_MSF + "Questionnaire/GetQuestionnaireStatus";
    //AddLogFlie app错误报错
    public static final String AddLogFlie = BASE_PATH_MSF + "log/AddLogFlie?name=android";

    //UseUpCoupon 使用优惠劵
    public static final String UseUpCoupon =  BASE_PATH_MSF+"CouponNew/UseUpCoupon";

    //ShopCouponList 获取所有优惠劵
    public static final String ShopCouponList =  BASE_PATH_MSF+"CouponNew/ShopCouponList";
    //ShopUseUpCouponList 商户已经使用的优惠卷
    public static final String ShopUseUpCouponList =  BASE_PATH_MSF+"CouponNew/ShopUseUpCouponList";

    //GetShopCouponCount 优惠劵未领取数量
    public static final String GetShopCouponCount =  BASE_PATH_MSF+"CouponNew/GetShopCouponCount";
    //InsertDistinguishRecord 插入分辨操作
    public static final String InsertDistinguishRecord =  BASE_PATH_MSF+"scan/InsertDistinguishRecord";
    //GetSubShop 获取门店列表
    public static final String GetSubShop =  BASE_PATH_MSF+"Shop/GetSubShop";
    //CreateSubShop 保存门店信息
    public static final String CreateSubShop =  BASE_PATH_MSF+"Shop/CreateSubShop";

    //ShopLicense 认证详情
    public static final String ShopLicense =  BASE_PATH_MSF+"Shop/ShopLicense";

//    AddLicense 重新认证
    public static final String AddLicense =  BASE_PATH_MSF+"Shop/AddLicense";
    //GetSubShopDetail 获取门店明细
    public static final String GetSubShopDetail =  BASE_PATH_MSF+"Shop/GetSubShopDetail";
//    EditSubShop 保存编辑门店
    public static final String EditSubShop =  BASE_PATH_MSF+"Shop/EditSubShop";
    //StopSubShop 删除门店账号
    public static final String StopSubShop =  BASE_PATH_MSF+"Shop/StopSubShop";
    //GetShopCouponList 获取优惠券列表
    public static final String GetShopCouponList =  BASE_PATH_MSF+"CouponNew/GetShopCouponList";
    //GetScanOrderResult 获取订单结果
    public static final String GetScanOrderResult =  BASE_PATH_MSF+"scan/GetScanOrderResult";
    //ShopActivityCouponList 获取当前扫码的优惠劵
    public static final String ShopActivityCouponList =  BASE_PATH_MSF+"CouponNew/ShopActivityCouponList";
    //GetScanOrderDetail 获取当前积分订单详情
    public static final String GetScanOrderDetail =  BASE_PATH_MSF+"scan/GetScanOrderDetail";
    //GetShopInspectionList 获取盘点计划
    public static final String GetShopInspectionList =  BASE_PATH_MSF+"ShopInspection/GetShopInspectionList";
    //GetShopInspectionDetail 获取盘点明细
    public static final String GetShopInspectionDetail =  BASE_PATH_MSF+"ShopInspection/GetShopInspectionDetail";
    //SetShopInspectionCycle 保存盘点计划
    public static final String  SetShopInspectionCycle = BASE_PATH_MSF+"ShopInspection/SetShopInspectionCycle";
    //添加盘点图片
    public static final String ShopInspectionAddImage = BASE_PATH_MSF+"ShopInspection/AddImage";
    //PayOrder 支付订单
    public static final String PayOrder = BASE_PATH_MSF+"Scan/PayOrder";
    //OrderPayResult 获取订单支付结果
    public static final String OrderPayResult = BASE_PATH_MSF+"Scan/OrderPayResult";
    //NewOrderInfo
    public static final String NewOrderInfo = BASE_PATH_MSF+"Scan/NewOrderInfo";

    //DrawbackOrder 订单退款
    public static final String DrawbackOrder = BASE_PATH_MSF+"Scan/DrawbackOrder";
    //获取进店信息
    public static final String GetConsumerEntryByEntry = BASE_PATH_MSF+"Customer/GetConsumerEntryByEntry";
    //上传文件
    public static final String Upload = BASE_PATH_MSF+"Customer/Upload";
    //保存进店信息
    public static final String SaveConsumerEntryByEntry = BASE_PATH_MSF+"Customer/SaveConsumerEntryByEntry";
    //手动领取
    public static final String GetManualSendCouponInfo = BASE_PATH_MSF+"CouponNew/GetManualSendCouponInfo";
    ///CouponNew/ReceiveManualSendCouponInfoNews
    public static final String ReceiveManualSendCouponInfoNews = BASE_PATH_MSF+"CouponNew/ReceiveManualSendCouponInfoNews";
    //GetOrderCacheList
    public static final String GetOrderCacheList = BASE_PATH_MSF+"CarOwnerOrder/GetOrderCacheList";

    //SaveOrderCache
    public static final String SaveOrderCache = BASE_PATH_MSF+"CarOwnerOrder/SaveOrderCache";

    //GetOrderCache
    public static final String GetOrderCache = BASE_PATH_MSF+"CarOwnerOrder/GetOrderCache";

    //DeleteOrderCache
    public static final String DeleteOrderCache = BASE_PATH_MSF+"CarOwnerOrder/DeleteOrderCache";
    ///app_msf_shop
    //Register/UploadShopLicense
    public static final String UploadShopLicense =  BASE_PATH_MSF+"Register/UploadShopLicense";

    ////Register/UploadShop
    public static final String UploadShop =  BASE_PATH_MSF+"Register/UploadShop";

    /**
     * One of the registration uploads under Register/; it shares that prefix on the main api base
     * with the other Register fields around it.
     */
    public static final String UploadPrincipalDCard =  BASE_PATH_MSF+"Register/UploadPrincipalDCard";

    /**
     * Registration call on the same Register/ prefix as the upload fields above it.
     */
    public static final String SubmitShopRegister =  BASE_PATH_MSF+"Register/SubmitShopRegister";

    ////Resource/MsfAccountRegisterContract.png
    public static final String MsfAccountRegisterContract =  BASE_PATH_PDF+"Resource/MsfAccountRegisterContract.png";

    // AnXinPaoController
    public static final String PostScanOutputVerification =  BASE_PATH_MSF+"AnXinPao/PostScanOutputVerification";

    /**
     * Part of the AnXinPao group, where each address is BASE_PATH_MSF followed by AnXinPao/ and
     * the action name.
     */
    public static final String GetOwnerCarVinInfo =  BASE_PATH_MSF+"AnXinPao/GetOwnerCarVinInfo";
    ////AnXinPao/PostCreateOrder
    public static final String PostCreateOrder =  BASE_PATH_MSF+"AnXinPao/PostCreateOrder";
//AnXinPao/PostCancelOrder
    public static final String PostCancelOrder =  BASE_PATH_MSF+"AnXinPao/PostCancelOrder";

    ////AnXinPao/PostOrderDetail
    public static final String PostOrderDetail =  BASE_PATH_MSF+"AnXinPao/PostOrderDetail";
    ////AnXinPao/PostOrderList
    public static final String PostOrderList =  BASE_PATH_MSF+"AnXinPao/PostOrderList";
    //CarController
    public static final String AddCarImages =  BASE_PATH_MSF+"Car/AddCarImages";
    //AnXinInsuranceController
    public static final String PostCreateExtensionInsurance =  BASE_PATH_MSF+"AnXinInsurance/PostCreateExtensionInsurance";
    ///AnXinInsurance/PostAnXinOrderList
    public static final String PostAnXinOrderList =  BASE_PATH_MSF+"AnXinInsurance/PostAnXinOrderList";
    /// AnXinInsurance/PostExtensionInsuranceList
    public static final String PostExtensionInsuranceList =  BASE_PATH_MSF+"AnXinInsurance/PostExtensionInsuranceList";
    ///AnXinInsurance/ExtensionInsuranceDetail
    public static final String ExtensionInsuranceDetail =  BASE_PATH_MSF+"AnXinInsurance/ExtensionInsuranceDetail";

    ///AnXinInsurance/PostExchangeBarCode
    public static final String PostExchangeBarCode =  BASE_PATH_MSF+"AnXinInsurance/PostExchangeBarCode";
    ///Account/GetPowerAlias
    public static final String GetPowerAlias =  BASE_PATH_MSF+"Account/GetPowerAlias";

    /**
     * From here on the fields are built on BASE_PATH, BASE_PATH_CHECKCAR, BASE_PATH_POS or
     * BASE_PATH_COUPON. None is final, so any can be overwritten at run time, but each still gets
     * its value once, when the class initializes.
     */
    public static String GetStatisticSimplify = BASE_PATH + "ConsumeOrder/GetStatisticSimplify";//轻量级首页统计
    //app
    public static String GetStatistic = BASE_PATH + "ConsumeOrder/GetStatistic";//全量级首页统计
    public static String GetShopInfo = BASE_PATH + "Shop/GetShopInfo";//获取门店信息
    /**
     * Distinct from ChangePassword_MSF. Both bases hold the same string, but this one resolves to
     * .../v1/api/Account/ChangePassword and that one to .../v1/api/scan/ChangePassword.
     */
    public static String ChangePassword = BASE_PATH + "Account/ChangePassword";//修改密码
    public static String PageConsumer = BASE_PATH + "Consumer/NewGetPageConsumer";//车主列表
    public static String GetCar = BASE_PATH_CHECKCAR + "Customer/GetOwnerCarInfo";//车辆信息
    public static String GetCard = BASE_PATH_CHECKCAR + "Customer/GetCard";//卡券信息
    public static String GetConsumer = BASE_PATH_CHECKCAR + "Customer/GetConsumer";//车主基本信息
    /**
     * Uses BASE_PATH with the same Customer/ segment as the BASE_PATH_CHECKCAR fields around it,
     * so all of them share one prefix while the two bases are equal.
     */
    public static String GetConsumerByShop = BASE_PATH + "Customer/GetConsumerByShop";//车主基本信息
    public static String SaveConsumerWithCar = BASE_PATH + "Consumer/NewSaveConsumerWithCar";//新增车主
    public static String getPageOrder = BASE_PATH + "ConsumeOrder/PageOrder";//订单记录
    /**
     * Under the POS/ segment through BASE_PATH_POS, giving
     * .../v1/api/POS/ConsumptionAPI/CancellationConByApp.
     */
    public static String CancellationCon = BASE_PATH_POS + "ConsumptionAPI/CancellationConByApp";//作废当前订单
    public static String  PageProdItem = BASE_PATH + "Product/PageProdItem";//配件服务列表
    public static String ServicePackageService = BASE_PATH + "Product/ServicePackageService";// 服务包内含服务
    /**
     * Same ConsumptionAPI controller as CancellationCon, reached through BASE_PATH_POS.
     */
    public static String  PostConsumption = BASE_PATH_POS + "ConsumptionAPI/PostConsumptionByApp";//开单
    public static String PageReceivable = BASE_PATH + "ConsumeOrder/PageReceivable";//结算明细分页列表查询
    /**
     * Nested path: the result is .../v1/api/HandPos/Print/OrderPrint, and the other Print fields
     * share the HandPos/Print/ prefix.
     */
    public static String  OrderPrint = BASE_PATH + "HandPos/Print/OrderPrint";
    public static String CardPrint = BASE_PATH + "HandPos/Print/CardPrint";//卡打印
    public static String GetPayImage = BASE_PATH + "Shop/GetPayImage";
    public static String GetProdCate = BASE_PATH + "Product/GetProdCate";//商品品类
    public static String GetBussinessCate = BASE_PATH + "Product/GetBussinessCate";//品类
    /**
     * GetCoupon and GetCoupons differ by one letter in both field name and path, and each maps to
     * its own Coupon/ address.
     */
    public static String GetCoupon = BASE_PATH + "Coupon/GetCoupon";//优惠券信息
    public static String GetCoupons = BASE_PATH + "Coupon/GetCoupons";//优惠券列表
    /**
     * Coupon/UseCoupon on the main api base, a different host and path from UseXMDCoupon, which
     * goes to the coupon base.
     */
    public static String UseCoupon = BASE_PATH + "Coupon/UseCoupon";//使用优惠券
    /**
     * Resolves to the same address as GetEmployeeAll_MSF, since BASE_PATH and BASE_PATH_MSF hold
     * the same string and both append Employee/GetEmployeeAll.
     */
    public static String GetEmployeeAll = BASE_PATH + "Employee/GetEmployeeAll";//员工列表
    /**
     * Under BASE_PATH_POS, giving .../v1/api/POS/EmployeeAPI/PostEmployeeWork.
     */
    public static String PostEmployeeWork = BASE_PATH_POS + "EmployeeAPI/PostEmployeeWork";//员工上岗
    public static String GetConsumptionDetails = BASE_PATH_POS+"ConsumptionInfoMAPI/GetConsumptionDetails";//单据明细
    public static String UpdateCar = BASE_PATH + "Customer/UpdateCarOwnerCarInfo";//更新车辆信息
    public static String AddCar = BASE_PATH + "Customer/AddCarOwnerCarInfo";//车辆信息新加
    /**
     * Uses the CustomerAPI/ segment, so it resolves to a different address than GetCard, which is
     * Customer/GetCard on BASE_PATH_CHECKCAR.
     */
    public static String GetCards = BASE_PATH + "CustomerAPI/GetCards";//卡券信息
    /**
     * Also under the POS/ prefix: .../v1/api/POS/SettingAPI/GetMeal.
     */
    public static String GetMeal = BASE_PATH_POS + "SettingAPI/GetMeal";//服务包列表
    public static String OrderHistory = BASE_PATH + "ConsumeOrder/OrderHistory";//历史订单列表
    public static String PreOpenCustCard = BASE_PATH + "Consumer/PreOpenCustCard";//处理办卡信息
    public static String ConfirmOpenCustCard = BASE_PATH + "Consumer/ConfirmOpenCustCard";//确认办卡
    /**
     * Shares the Consumer/ prefix with ConfirmRenewCustCard and with the two open-card fields
     * above it.
     */
    public static String PreRenewCustCard = BASE_PATH + "Consumer/PreRenewCustCard";
    public static String ConfirmRenewCustCard = BASE_PATH + "Consumer/ConfirmRenewCustCard";//确认续卡
    public static String UseCardHistory = BASE_PATH + "Finance/UseCardHistory";//用卡记录
    public static String PageRecord = BASE_PATH + "Finance/PageRecord";//充值记录
    /**
     * Built on BASE_PATH rather than BASE_PATH_POS, so its address is
     * .../v1/api/ConsumptionAPI/UpdateConsumptionStateByApp, without the POS/ segment that the
     * ConsumptionAPI fields built on BASE_PATH_POS carry.
     */
    public static String UpdateConsumptionState = BASE_PATH + "ConsumptionAPI/UpdateConsumptionStateByApp";//修改锁车状态
    public static String UpdateConsumer = BASE_PATH_CHECKCAR + "Customer/UpdateConsumer";//修改车主
    public static String GetXMDCoupon = BASE_PATH_COUPON + "service/GetXMDCoupon";//获取优惠券
    public static String UseXMDCoupon = BASE_PATH_COUPON + "service/UseXMDCoupon";//核销优惠券
    public static String PJBrand = BASE_PATH + "Product/GetPartsBrand";//配件信息
    public static String AddService = BASE_PATH + "Product/AddService";//开单服务信息
    public static String AddParts = BASE_PATH + "Product/AddParts";//开单配件信息
    public static String GetYuYue = BASE_PATH + "Appt/PageAppt";//预约信息
    public static String KuCun = BASE_PATH + "Product/PageProductStock";//库存信息
    public static String SavePartsBrand = BASE_PATH + "Product/SavePartsBrand";//库存加价
    public static String InAndOut = BASE_PATH + "Finance/FinanceDetial";//充值动账
    public static String YuYueDanOver = BASE_PATH + "Appt/CloseAppt";//完结预约
    public static String PreFinance = BASE_PATH_POS + "FinanceAPI/PreFinance";//结账前处理
    /**
     * Through BASE_PATH_POS this gives .../v1/api/POS/ConsumptionAPI/ConfirmFinanceByApp;
     * PreFinance on the line above uses the FinanceAPI controller under the same POS/ prefix.
     */
    public static String ConfirmFinance = BASE_PATH_POS+"ConsumptionAPI/ConfirmFinanceByApp";//手机结账
    public static String GetCustCardPkgListFoPos = BASE_PATH + "MemberCard/GetCustCardPkgListFoPos";//获取会员卡优惠包
    public static String EditCustCardPkg = BASE_PATH + "MemberCard/EditCustCardPkg";//会员卡优惠信息编辑
    public static String XiaoFeiTongJi = BASE_PATH + "ConsumeOrder/GetCustOrderList";
    public static String HuiYuanDaoQiContent = BASE_PATH + "Consumer/CustCardDetial";//会员卡到期内容
    public static String GetCustOrderInfo = BASE_PATH + "ConsumeOrder/GetCustOrderInfo";
    public static String GetExpireCustCard = BASE_PATH + "Consumer/GetExpireCustCard";//会员卡到期数量
    public static String GetMaintain = BASE_PATH + "Consumer/GetMaintain";//保养到期数量
    public static String YuYueJiLu = BASE_PATH + "Appt/GetApptInfo";//预约记录
    public static String PageMaintainConsumerList = BASE_PATH + "Consumer/PageMaintainConsumerList";//保养记录
    public static String SendRemind = BASE_PATH + "Consumer/SendRemind";
    public static String CloseRemind = BASE_PATH + "Consumer/CloseRemind";
    public static String GetEmployeeInfo = BASE_PATH + "Employee/GetEmployeeInfo";
    public static String CheckOrderDetail = BASE_PATH + "Car/CheckOrderDetail";
    public static String EditCheckOrderDetail = BASE_PATH + "Car/EditCheckOrderDetail";
    public static String ComparePassword = BASE_PATH + "MemberCard/ComparePassword";
    public static String QueryPreFinance = BASE_PATH + "Finance/QueryPreFinance";
    public static String InsuranceCompanyList = BASE_PATH + "Car/InsuranceCompanyList";
    public static String MaintainInfo = BASE_PATH + "Consumer/MaintainInfo";
    public static String CardRemindIndex= BASE_PATH + "Consumer/CardRemindIndex";
    public static String CardRemindList = BASE_PATH + "Consumer/CardRemindList";
    public static String BirthdayRemindIndex = BASE_PATH + "Consumer/BirthdayRemindIndex";
    public static String BirthdayRemindList = BASE_PATH + "Consumer/BirthdayRemindList";
    public static String NotRemindEvent = BASE_PATH + "Consumer/NotRemindEvent";
    public static String SendRemaindEvent = BASE_PATH + "Consumer/SendRemaindEvent";
    /**
     * Absolute literal on an outside host that is not passed through host(), so the server
     * property never changes it.
     */
    public static String weather = "https://way.jd.com/jisuapi/weather";//天气
    public static String PageCusnsumerOrderNoPay = BASE_PATH + "Finance/PageCusnsumerOrderNoPay";
    public static String PageCheckOrder = BASE_PATH + "Car/PageCheckOrder";
    /**
     * Deeper path under BASE_PATH, .../v1/api/ToConsumer/Appt/MyAppt, a different address from the
     * Appt/ fields that have no ToConsumer/ segment.
     */
    public static String MyAppt = BASE_PATH + "ToConsumer/Appt/MyAppt";//用户的预约信息
    public static String GetAllConsumerLabel = BASE_PATH+"CustLabel/GetAllConsumerLabel";//获取标签
    public static String AddLabels = BASE_PATH+"CustLabel/AddLabels";//编辑标签
    public static String GetPkgDisItemList = BASE_PATH+"MemberCard/GetPkgDisItemList";//获取预设的优惠项目
    public static String GetOrderDetail = BASE_PATH+"ConsumeOrder/GetOrderDetail";//获取订单详情
    /**
     * Both YS/ fields, GetDevices and CreateLiveUrl, resolve under .../v1/api/YS/.
     */
    public static String GetDevices = BASE_PATH+"YS/GetDevices";//获取可录制设备列表
    public static String CreateLiveUrl = BASE_PATH+"YS/CreateLiveUrl";//启动实时流
    public static String GetConsumerHistoryInfo = BASE_PATH+"Consumer/GetConsumerHistoryInfo";//获取车主资料
    public static String ChangeShopBaseInfo = BASE_PATH+"Shop/ChangeShopBaseInfo";//编辑门店信息
    public static String OrderPrintSetting = BASE_PATH + "HandPos/Print/OrderPrintSetting";//获取打印参数
    public static String SetOrderPrint = BASE_PATH + "HandPos/Print/SetOrderPrint";//设置打印参数
    public static String HasPower = BASE_PATH + "Account/HasPower";//检查权限
    public static String SetOrderYSDevice = BASE_PATH + "ConsumeOrder/SetOrderYSDevice";//设置录制设备参数
    public static String GetConsumerBeforeOrderItemInfo = BASE_PATH + "Product/GetConsumerBeforeOrderItemInfo";//查询配件价格
    public static String DeleteParts = BASE_PATH + "Product/DeleteParts";//删除待开订单配件
    public static String RenewCustCard = BASE_PATH + "Consumer/RenewCustCard";//会员卡续期
    public static String BussinessSetting = BASE_PATH + "Shop/BussinessSetting";//获取商户商家设置信息
    public static String CheckSotck = BASE_PATH + "Product/CheckSotck";//判断产品是否足够
    public static String ChangeCardEndTime = BASE_PATH + "MemberCard/ChangeCardEndTime";//修改会员卡过期时间
    public static String GetShopList = BASE_PATH + "ToConsumer/Company/GetShopList";//获取门店信息
    public static String AccountLabels = BASE_PATH + "Finance/AccountLabels";//获取账户标签
    public static String PageConsumerCheckCars = BASE_PATH + "ToConsumer/Car/PageConsumerCheckCars";//获取门检记录
    public static String CardPayPrint = BASE_PATH+"HandPos/Print/CardPayPrint";//卡支付打印
    public static String GetCarInfoCateByName = BASE_PATH + "Car/GetCarInfoCateByName";//获取车系列表
    public static String GetCarInfoCateById = BASE_PATH + "Car/GetCarInfoCateById";//获取车型接连列表
    public static String GetCarModelByBrandId = BASE_PATH + "Car/GetCarModelByBrandId";//根据品牌获取车型
    public static String GetProductHistoricalRecord = BASE_PATH + "ProductMaintain/GetProductHistoricalRecord";//获取历史上销售产品记录
    public static String GetMaintainRecommend = BASE_PATH + "ProductMaintain/GetMaintainRecommend";//获取保养规则对应推荐产品
    public static String GetMaintainList = BASE_PATH + "ProductMaintain/GetMaintainList";//获取全部保养规则列表
    public static String SaveMaintainRecord = BASE_PATH + "ProductMaintain/SaveMaintainRecord";//数据保存
    public static String GetPageByMaintainRecord = BASE_PATH + "ProductMaintain/GetPageByMaintainRecord";//保养分页列表
    public static String GetCheckProductRecord = BASE_PATH + "ProductMaintain/GetCheckProductRecord";//查询车主保养记录体检产品
    /**
     * Same base string as GetPower_MSF; the two paths differ only in letter case, Account/GetPower
     * here and account/GetPower there.
     */
    public static String GetPower = BASE_PATH + "Account/GetPower";//权限信息
    public static String MsgPush = BASE_PATH + "Service/MsgPush";//车主消息推送
    public static String MsgListByShop = BASE_PATH + "Service/MsgListByShop";//消息列表
    public static String GetCheckModel = BASE_PATH + "CarCheck/GetCheckModel";//获取车辆检查分类模板
    public static String SaveCheckOrder = BASE_PATH + "CarCheck/SaveCheckOrder";//保存车辆检查
    public static String AddImgForCheckItem = BASE_PATH + "CarCheck/AddImgForCheckItem";//上传车辆检查项图片
    public static String AddImgForConsumerSign = BASE_PATH + "ConsumeOrder/AddImgForConsumerSign";//保存车主签名
    public static String GetCheckModelDetail = BASE_PATH + "CarCheck/GetCheckModelDetail";//获取车辆检查分类明细项
    public static String GetCheckOrder = BASE_PATH+"CarCheck/GetCheckOrder";//获取车辆检查分页明细
    public static String CheckOrderLatest = BASE_PATH + "Car/CheckOrderLatest";//查询最近一次车辆检查
    public static String GetStation = BASE_PATH + "CarCheck/GetStation";//查询职位列表
    /**
     * Adds POS/ itself on top of BASE_PATH, so it resolves to
     * .../v1/api/POS/EmployeeAPI/EditStation, the same string BASE_PATH_POS +
     * "EmployeeAPI/EditStation" gives at initialization; it is derived from BASE_PATH, not
     * BASE_PATH_POS.
     */
    public static String EditStation = BASE_PATH + "POS/EmployeeAPI/EditStation";//修改员工职位
    public static String SendVerificationCode = BASE_PATH + "Finance/SendVerificationCode";//发送验证码
    public static String GetMemberDataFromMobile = BASE_PATH + "Finance/GetMemberDataFromMobile";//查询会员信息
    public static String GetOrderLabels = BASE_PATH + "ConsumeOrder/GetOrderLabels";//获取车主备注标签
    /**
     * Uses BASE_PATH_CHECKCAR, giving .../v1/api/Customer/GetXCProdItems while that base equals
     * BASE_PATH.
     */
    public static String GetXCProdItems  = BASE_PATH_CHECKCAR + "Customer/GetXCProdItems";//获取洗车次数
    public static String MergeConsumer  = BASE_PATH + "Consumer/MergeConsumer";//合并车主
    ///新辉接口
    public static String XinHuiConfirmFinance  = BASE_PATH + "XinHui/ConfirmFinance";//新辉结账

    /**
     * Same XinHui/ prefix as XinHuiConfirmFinance above.
     */
    public static String  GetRecordStatus  = BASE_PATH + "XinHui/GetRecordStatus";//新辉流水状态

    /**
     * Resolves to .../v1/api/ConsumeOrder/GetUnfinishedOrderList, sharing the ConsumeOrder/ prefix
     * with the statistics and order-history fields.
     */
    public static String  GetUnfinishedOrderList  = BASE_PATH + "ConsumeOrder/GetUnfinishedOrderList";//获取未完成订单列表
//    \\*******************车牌识别**************************//
    //车牌识别
    public static String recognize_plate_number =  BASE_PATH + "Digital/GetPlateByPhoto";
    //行驶证识别
    public static String VIN_Identify =  BASE_PATH + "Digital/GetLicenseByPhoto";
    //VIN码识别
    public static String recognize_vehicle_vin =  BASE_PATH + "Digital/GetVinCodeByPhoto";
    //车架号查车型
    public static String VIN =  BASE_PATH + "Digital/GetCarInfoByVin";
    //获取Token
    public static String GetToken =  BASE_PATH + "Platform/GetToken";
    //验证vin码
    public static String CheckVinCode =  BASE_PATH + "Car/CheckVinCode";

    //获取车型产品价格
    public static String GetCarGradePrice =  BASE_PATH + "CarCheck/GetCarGradePrice";
    //判断是否可以设置负库存
    public static String IsSetNegativeStock =  BASE_PATH + "Account/IsSetNegativeStock";

    /**
     * The field name and the path differ: the request address ends in Consumer/GetMjsBonusPoints
     * on BASE_PATH, not in the field name.
     */
    public static String GetBonusPoints =  BASE_PATH + "Consumer/GetMjsBonusPoints";//获取小卓莓积分

}
