/*
 * Holds the strings that request URLs are built from: a base address made of a scheme and host, a
 * list of web hosts, and many short path segments. Segments that end in "/", such as "index/",
 * "user/", "goods/" or "cash/", act as prefixes, and the others are leaf names, so Index + home
 * joins to "index/home" with no extra separator. The String members are compile-time constants
 * that Java inlines into any code that reads them, so callers in other modules must be rebuilt
 * after a value changes.
 */
package com.lorvavo.httplibrary.model;

public class NetUrls {

    //=================================环境切换=================================================//
    public static final String DOMAIN = "api.shop.example/";//正式环境
    public static final String PRIVATE_API = "https://" + NetUrls.DOMAIN;
    //=================================环境切换=================================================//
    /**
     * Hosts of the shop's own web pages: only their scripts get the user's token and data.
     */
    public static final String[] WEB_HOSTS = {"m.shop.example", "m.mall.example"};
    /**
     * 请求协议Http或者Https
     */
    public static final String PROTOCOL = "https://";
    /**
     * 系统
     */
    public static final String system="system";
    /**
     * 首页相关请求路径key
     */
    public static final String Index = "index/";
    /**
     * The leaf segments from here to ranking carry no slash, so when one is appended to a prefix
     * such as Index, the separator comes from the prefix's trailing slash.
     */
    public static final String home = "home";
    public static final String advertisement = "advertisement";
    public static final String category = "category";
    /**
     * goods and group end in "/" like Index, so they act as prefixes rather than leaves.
     */
    public static final String goods = "goods/";
    public static final String group = "group/";
    public static final String read = "read";
    /**
     * list and lists (further down) are different values, and swapping them changes the path.
     */
    public static final String list= "list";
    public static final String search = "search";
    public static final String ranking = "ranking";
    /**
     * 用户信息相关请求路径key
     */
    public static final String User = "user/";
    /**
     * These are leaf names with no slash; for example, User + bindmobile gives "user/bindmobile".
     */
    public static final String login = "login";
    public static final String register = "register";
    public static final String imageverifycode= "imageverifycode";
    public static final String bindmobile= "bindmobile";
    public static final String sociallogin= "sociallogin";
    public static final String quickly= "quickly";
    public static final String moreuploads = "moreuploads";
    /**
     * 足迹
     */
    public static final String favorite = "favorite";

    /**
     * 个人中心
     */
    public static final String center = "center";

    public static final String my = "my";
    public static final String info = "info";
    public static final String edit = "edit";
    public static final String verify = "verify";
    /**
     * 佣金模块
     */
    public static final String commission = "commission";
    public static final String calculation = "calculation";
    /**
     * 等级模块
     */
    public static final String level = "level";
    public static final String rule = "rule";
    /**
     * 资金账户
     */
    public static final String cash = "cash/";
    /**
     * Appended to the cash/ prefix, balance gives "cash/balance".
     */
    public static final String balance = "balance";
    public static final String count = "count";
    public static final String sign = "sign";
    /**
     * 优惠券
     */
    public static final String coupon = "coupon";
    /**
     * 车
     */
    public static final String car = "car/";
    public static final String pay = "pay";
    /**
     * activity ends in "/", unlike pay and attribute around it, so it is a prefix and not a leaf.
     */
    public static final String activity = "activity/";

    public static final String attribute = "attribute";

    /**
     * order has no slash and is not the same as the orders/ prefix declared below; the two produce
     * different paths.
     */
    public static final String order = "order";
    /**
     * 添加
     */
    public static final String add = "add";
    /**
     * vip/ is another prefix, while add on its own is a leaf.
     */
    public static final String vip = "vip/";
    /**
     * 订单
     */
    public static final String orders = "orders/";
    /**
     * 提交
     */
    public static final String submit = "submit";
    /**
     * 确认
     */
    public static final String confirm = "confirm";
    /**
     * 系统升级
     */
    public static final String upgrade = "upgrade";
    /**
     * 获取验证码
     */
    public static final String verifycode = "verifycode";
    /**
     * 找回密码
     */
    public static final String forgetpassword = "forgetpassword";
    /**
     * 注销登录
     */
    public static final String logout = "logout";
    /**
     * 修改用户信息
     */
    public static final String modify = "modify";
    /**
     * 上传
     */
    public static final String uploads = "uploads";

    public static final String cashier = "cashier";
    /**
     * 更换手机号码
     */
    public static final String modifymobile = "modifymobile";
    /**
     * 状态
     */
    public static final String status = "status";
    /**
     * 保存用户信息
     */
    public static final String saveinfo = "saveinfo";
    /**
     * 修改密码
     */
    public static final String modifypassword = "modifypassword";

    /******************************购物车*******************************/
    /**购物车*/
    public static final String shop="shop";
    /**赠送优惠劵*/
    public static final String sendCoupon="sendCoupon";
    public static final String save = "save";
    public static final String del = "del";
    /******************************商品评价 订单评价******************************/
    public static final String comment="comment/";

    public static final String signin="signin";
    /**下载二维码*/
    public static final String download="download";
    /**获取微信分享文本*/
    public static final String share="share";
    /**手机验证码*/
    public static final String verification="verification";
    /**验证邀请码*/
    public static final String verifyinvitationcode="verifyinvitationcode";
    /**新增代理信息*/
    public static final String signinfo="signinfo";
    /**
     * message/ is a prefix, while go, detail and lists are leaves.
     */
    public static final String message="message/";
    public static final String go="go";
    public static final String detail="detail";
    public static final String lists="lists";
    public static final String otherlogin = "otherlogin";
    public static final String feedback = "feedback";
}
