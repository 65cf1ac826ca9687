/*
 * Collects the app's shared strings: keys for stored values, fragment tags, request parameter
 * names, and server endpoint URLs. Each endpoint URL is built by appending a relative path to one
 * private base. The base and every path are literals joined with +, so each endpoint is a
 * compile-time constant that javac copies into the classes that read it. Editing the base
 * therefore takes effect only after those classes are recompiled. The two HTML strings at the end
 * are plain static fields, not final, and wrap detail-page content as Head_string + content +
 * foot_string.
 */
package com.cymeto.wisdomchinaqinghe.constant;

/**
 * 常量
 */
public class Constant {

    /**
     * Ends in a slash while every appended path starts without one, so each concatenation yields
     * exactly one separator; for example, Url + "user/login" gives the base followed directly by
     * user/login. Being private, it is reachable only through the prebuilt endpoint fields below.
     */
    private static final String Url = "http://api.wcommunity.example/wcommunity/api/";


    /**
     * Each flag key's value is the same text as its field name. Renaming a field leaves stored
     * data readable, but changing a value leaves anything saved under the old key unreachable.
     */
    public static final String isFirstIn = "isFirstIn";

    public static final String isLoginIn = "isLoginIn";

    public static final String isUpdate = "isUpdate";

    /**
     * Per-user key strings; the string value, not the field name, identifies an entry wherever
     * these keys are used.
     */
    public static final String SharePreferenceToken = "SharePreferenceToken";

    public static final String SharePreferenceUserid = "SharePreferenceUserid";

    public static final String SharePreferencePhone = "SharePreferencePhone";

    public static final String SharePreferenceLocation = "SharePreferenceLocation";

    public static final String SharePreferenceMyModuleInfo = "SharePreferenceMyModuleInfo";

    /**
     * The three wsc subpaths repeat the wsc prefix as literal text rather than building on WSC, so
     * changing WSC alone leaves them unchanged.
     */
    public static final String WSC = "wsc";

    public static final String wsc_downLoadfile = "wsc/downloadfile";

    public static final String wsc_photo = "wsc/photo";

    public static final String wsc_imageCache = "wsc/imagecache";

    public static final String PREFS_FILE = "device_id.xml";

    public static final String PREFS_DEVICE_ID = "device_id";

    public static final String SHAREPREFERENCEKEY = "SHAREPREFERENCEKEY";

    /**
     * Each tag's value equals its field name, so the four tags are distinct strings and a lookup
     * by one never matches another.
     */
    public static final String infoFragmentTag = "infoFragmentTag";
    public static final String banKuaiFragmentTag = "banKuaiFragmentTag";
    public static final String homeFragmentTag = "homeFragmentTag";
    public static final String mineFragmentTag = "mineFragmentTag";


    public static final String RANGE = "range";

    /**
     * Endpoints follow this pattern of base plus relative path, while USERID beside it is a
     * parameter name, not a URL. The file mixes both kinds, so check whether a field starts with
     * Url before using it as an address.
     */
    public static final String USER_LOGIN = Url + "user/login";
    public static final String USERID = "userId";

    /**
     * 首页
     */
    public static final String HOME_MODULE = Url + "home/module";//获取首页模块列表
    /**
     * Differs from HOME_MODULE only by the List suffix, in both field name and path
     * (home/moduleList versus home/module), and HOME_MODULE_SUB appends /sub to HOME_MODULE's
     * path; picking the wrong one reaches a different endpoint.
     */
    public static final String HOME_MODULELIST = Url + "home/moduleList";//获取街道所有模块及其子模块
    public static final String HOME_MODULE_SUB = Url + "home/module/sub";
    public static final String HOME_BANNER = Url + "home/banner";//首页banner列表 所有banner
    public static final String HOME_NEWS = Url + "home/news";//获取首页新闻列表
    public static final String HID = "hid";

    /********************************服务热线********************************/
    public static final String CID = "cid";
    public static final String CIDNUMBER = "0100000000";//服务热线号码

    /***********************市民公约/网上志愿活动***************************/
    public static final String WEBSITE = "website";
    public static final String ADDRESS = "address";


    /********************************信息栏目********************************/
    public static final String HOME_BANNER_DETAIL = Url + "home/banner/detail";//手机端首页banner详情 ID
    public static final String SERVERID = "serverId";
    public static final String HOME_FETCH_STREET = Url + "home/fetch/street";//获取街道列表
    public static final String SCALE = "scale";
    public static final String PARAMS = "params";
    /**
     * COMMONNEWSLIST and COMMON_NEWS_DETAIL share community/administration/common/news and differ
     * only by the list or detail suffix, a pairing repeated for committee, street features and
     * many later groups.
     */
    public static final String COMMONNEWSLIST = Url + "community/administration/common/news/list";//公告新闻列表  TYPE
    public static final String COMMON_NEWS_DETAIL = Url + "community/administration/common/news/detail";//公告新闻详情
    public static final String OFFICEDUTY = Url + "community/administration/office/duty";//办公职责/机关风采 TYPE
    /**
     * COMMITEEELIST and COMMITTEELIST two lines below hold the same path but are separate
     * constants: editing one leaves the other unchanged.
     */
    public static final String COMMITEEELIST = Url + "community/administration/committee/list";//党员委员会列表   TYPE
    public static final String PAGEDETAIL = Url + "community/administration/page/detail";//查看Page详细信息 ID
    public static final String COMMITTEELIST = Url + "community/administration/committee/list";
    public static final String COMMITTEEDETAIL = Url + "community/administration/committee/detail";
    public static final String COMMITTEE = "committee";
    public static final String STREETFEATURES = Url + "community/administration/street/features";
    public static final String STREETFEATURESDETAIL = Url + "community/administration/street/features/detail";
    public static final String DEPARTMENT = "department";
    public static final String CONTENT = "content";

    /*****************************用户登录********************************/
    public static final String USER_SEND_VCODE = Url + "user/send/vcode";
    public static final String USER_JUDGE_VCODE = Url + "user/judge/vcode";
    public static final String USER_SET_INFO = Url + "user/set/info";
    public static final String NICKNAME = "nickname";
    /**
     * PHONE ("phone") and MOBILE ("mobile") are different wire names. The existing comments list
     * MOBILE for the sign-up endpoints and PHONE for the community submit endpoints, so the two
     * are not interchangeable.
     */
    public static final String PHONE = "phone";
    public static final String MOBILE = "mobile";
    public static final String VCODE = "vcode";
    public static final String USER_UPDATE_PWD = Url + "user/update/pwd";
    public static final String PWD = "pwd";
    public static final String MORE_SUBMIT_OPINION = Url + "more/submit/opinion";
    public static final String MESSAGE = "message";

    /******************************文明共建********************************/
    public static final String COMMUNITYLISTSUB = Url + "community/list/sub";
    public static final String COMMUNITYLISTSUBDETAIL = Url + "community/list/sub/detail";
    /**
     * GENDER ("gender") and SEX ("sex") are separate parameter names; the caller chooses which one
     * a request carries.
     */
    public static final String GENDER = "gender";
    public static final String SEX = "sex";
    public static final String SCORE = "score";
    public static final String COMMUNITYLIST = Url + "community/list";
    public static final String AGE = "age";
    /**
     * These are the paging names the existing list-endpoint comments refer to, in both upper and
     * lower case; the wire strings themselves are always lowercase.
     */
    public static final String SKIP = "skip";
    public static final String LIMIT = "limit";
    public static final String LifeServiceList = Url + "convenience/life/service/list";//生活服务/直通车列表  取AID
    public static final String AID = "aid";
    public static final String LIFESERVICEDETAIL = Url + "convenience/life/service/detail";//生活服务/直通车详情 AID
    public static final String CONVENIENCELIFESERVICEBOOK = Url + "convenience/lifeServiceBook";//生活服务预约
    public static final String BID = "bid";
    public static final String BUILDING_ACTIVITY_LIST = Url + "company/building/activity/list";//获取楼栋活动列表  SKIP，LIMIT
    public static final String BUILDING_LIST = Url + "company/building/info/list";//获取所有楼栋列表
    public static final String BUILDINGSEARCH = Url + "company/building/search";//楼栋搜索  楼栋名称：buildingName
    /**
     * BUILDING_NAME is "building_name" while BUILDINGNAME is "buildingName"; the building-search
     * comment names buildingName, so that request uses BUILDINGNAME.
     */
    public static final String BUILDING_NAME = "building_name";
    public static final String COMMERCIAL_AREA = "commercial_area";
    public static final String IS_PARTY = "is_party";
    public static final String SELL_AREA = "sell_area";
    public static final String BUILDINGDETAIL = Url + "company/building/info/detail";//获取楼栋详情  BID
    public static final String BUILDINGNAME = "buildingName";
    public static final String OFFICE_AREA = "office_area";
    public static final String COMPANY_LIST = Url + "company/info/list";//获取所有企业列表 SKIP，LIMIT
    /**
     * COMPANY_NAME ("company_name") and COMPANYNAME ("companyName") differ only in spelling
     * convention but are distinct keys to the server.
     */
    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANYNAME = "companyName";
    public static final String COMPANYDETAIL = Url + "company/info/detail";// 获取企业(公司)信息详情 CID


    /*******************************小区管家********************************/
    public static final String COMPANYRELEASEDELETE = Url + "my/module/my/company/release/delete";
    public static final String BUILDINGRELEASEDELETE = Url + "my/module/my/building/release/delete";
    public static final String COMMUNITYCLAIMLIST = Url + "community/claim/list";//热门物品 SKIP， LIMIT
    public static final String COMMUNITYCLAIMDETAIL = Url + "community/claim/detail";//热门物品详情 CLAIM_ID
    public static final String CLAIM_ID = "claim_id";
    public static final String CLAIMSIGNUP = Url + "community/claim/signup";//热门物品 报名 CLAIM_ID，NAME，MOBILE
    public static final String NAME = "name";
    public static final String COMMUNITYSUBMIT = Url + "community/submit";//文明共建提交信息 UID，NAME，PHONE，SCALE，CONTENT
    /**
     * UID ("uid") and USERID ("userId") are separate parameter names; the existing submit and
     * query comments list UID.
     */
    public static final String UID = "uid";
    public static final String COMMUNITYSLSUBMIT = Url + "community/sl/submit";//生活服务提交信息 UID，NAME，PHONE，SCALE，CONTENT
    /**
     * The three server-by-id paths keep camelCase segments such as delServerById, unlike the
     * slash-separated paths around them, and must be sent exactly as spelled.
     */
    public static final String COMMUNITYDELSERVERBYID = Url + "community/delServerById";//文明共建/生活服务删除信息 ID
    public static final String COMMUNITYUPDATESERVERBYID = Url + "community/updateServerById";//文明共建/生活服务修改信息 ID
    public static final String COMMUNITYGETMYSERVER = Url + "community/getMyServer";//文明共建/生活服务查看信息 UID
    public static final String COMPANYReleaseDETAIL = Url + "my/module/my/company/release/detail";//查看企业信息详情 ID
    public static final String ID = "id";
    public static final String BUILDINGRELEASEDETAIL = Url + "my/module/my/building/release/detail";//查看楼栋信息详情 ID

    /******************************党员公开栏********************************/
    public static final String PARTY_ACTIVITYLIST = Url + "play/activity/party/activity/list";//党员活动列表
    public static final String PARTYACTIVITYDETAIL = Url + "play/activity/party/activity/detail";//党员活动详情
    public static final String PARTYACTIVITYSIGNUP = Url + "play/activity/party/activity/signup";//党员活动报名

    /******************************商家信息********************************/
    public static final String BUSINESSAPPLYTITLELIST = Url + "community/bussiness/apply/titlelist";//获取商务合作列表 SKIP，LIMIT
    public static final String BUSINESSAPPLYDETAIL = Url + "community/bussiness/apply/detail";// 商务合作针 查看详情 ID
    public static final String BUSINESSAPPLYLIST = Url + "community/bussiness/apply/list";//商务合作列表 SKIP，LIMIT
    public static final String BUISNESSAPPLYPARTYCONSULT = Url + "business/apply/party/consult";//商务合作 会员选项 消费金额
    public static final String TITLE = "title";
    public static final String REMARK = "remark";
    public static final String TYPE = "type";
    public static final String ENTERPRISESEARCH = Url + "company/search";//企业搜索
    public static final String BUSINESSPROMOTIONLIST = Url + "convenience/business/promotion/list";//商业推广列表  SKIP，LIMIT
    public static final String BUSINESSPROMOTIONDETAIL = Url + "convenience/business/promotion/detail";//商业推广 查看详情 ID

    /*******************************启航之翼(青少年)********************************/
    public static final String ADMINISTRATIONTEENAGERS = Url + "community/administration/teenagers";//青少年服务  SKIP,LIMIT
    /**
     * TYPEID and SUBTYPE are camelCase wire names, unlike the lowercase TYPE ("type") above, so
     * each must be sent under its exact spelling.
     */
    public static final String TYPEID = "typeId";
    public static final String SUBTYPE = "subType";

    /******************************热门活动********************************/
    public static final String BUILDINGACTIVITYDETAIL = Url + "company/building/activity/detail";// 获取楼栋活动信息详情 ID,PID,IMG,PIC,TITLE,INTRO,SCORE,MESSAGE,REMARKS
    public static final String PID = "pid";
    public static final String INTRO = "intro";
    public static final String IMG = "img";
    public static final String PIC = "pic";
    public static final String OBJ = "obj";
    public static final String REMARKS = "remarks";
    public static final String STRS = "strs";
    public static final String BUILDINGACTIVITYSIGNUP = Url + "company/building/activity/signup";//报名参加活动 AID,NAME,MOBILE
    public static final String AUNTNUMBER = "auntNumber";
    public static final String PREVIOUSID = "previousId";
    public static final String PLAYTIME = "playTime";
    public static final String UPDOORDATE = "upDoorDate";
    public static final String DESC = "desc";

    /*********************************用户反馈*****************************/
    public static final String FEEDBACKSUBMIT = Url + "city/management/people/supervise/submit";//市民监督/提交上传  图片，图片二进制流上传
    public static final String STATE = "state";
    public static final String STREETID = "streetId";
    public static final String ADDRID = "addrId";
    public static final String ADDR = "addr";
    public static final String CITY = "city";
    public static final String COUNTY = "county";
    public static final String ADDRESSHEAD = "addressHead";
    public static final String ADDRESSFOOT = "addressFoot";
    public static final String CONVENIENCEDEAFULTSERVICEADDR = Url + "convenience/default/service/addr";//根据UID判断是否有默认地址
    /**
     * The four SERVICE_ADDR endpoints share convenience/service/addr and differ only by the add,
     * del, update or list suffix. The default-address lookup above uses
     * convenience/default/service/addr, a different order of segments.
     */
    public static final String SERVICE_ADDR_ADD = Url + "convenience/service/addr/add";//生活/楼栋服务 增加地址
    public static final String SERVICE_ADDR_DEL = Url + "convenience/service/addr/del";//生活/楼栋服务 删除地址 addrId
    public static final String SERVICE_ADDR_UPDATE = Url + "convenience/service/addr/update";//生活/楼栋服务 修改地址
    public static final String SERVICE_ADDR_LIST = Url + "convenience/service/addr/list";//生活/楼栋服务 地址列表  skip，limit

    /*********************************更多信息********************************/
    public static final String MY_MODULE_UPDATE_NICKNAME = Url + "my/module/update/nickname";//新昵称  nickname UID
    public static final String MY_MODULE_UPDATE_PHONE = Url + "my/module/update/phone";//新手机号 phone UID
    public static final String MORE_USER_PROTOCOL = Url + "more/user/protocol";//用户协议
    public static final String RELEASE_COMPANY = Url + "company/release/company";//企业信息录入 CID
    public static final String RELEASE_BUILDING = Url + "company/release/building";//楼栋信息录入 BID
    public static final String SYSTEMNEWVERSIONINFO = Url + "system/new/version/info";//获取最新版本信息

    /*********************************文明共建********************************/
    public static final String STREETINFO = Url + "community/administration/street/info";//管理办事处地址信息 无
    public static final String SATISFY_EVALUATE = Url + "community/administration/satisfy/evaluate";//社区服务 随机展示 无
    /**
     * This community/administration path is a different endpoint from PEOPLE_OPINION_LIST and
     * PEOPLEOPINIONDETAIL under my/module later in the file, despite the similar field names.
     */
    public static final String PEOPLEOPINION = Url + "community/administration/people/opinion";//居民/村民意见  skip，limit
    public static final String OLDERORGANIZATIONDETAIL = Url + "community/older/organization/detail";//获取老年人服务组织详情  ID
    public static final String PEOPLEOPINIONTYPE = Url + "community/administration/people/opinion/type";//居民意见提交点评获取评论类型
    public static final String SATISFY_EVALUATE_SUBMIT = Url + "community/administration/satisfy/evaluate/submit";//提交满意度评价

    /*********************************市民监督********************************/
    public static final String FEEDBACKDETAIL = Url + "city/management/people/supervise/detail";//市民监督 反馈板 详情  ID
    public static final String FEEDBACKTYPE = Url + "city/management/people/supervise/type";//市民监督 类型
    public static final String PEOPLESUPERVISELIST = Url + "city/management/people/supervise/list";//网格化监督列表  TYPEID
    public static final String GRIDMANAGEMENTLIST = Url + "city/management/grid/management/list";//网格管理列表
    /**
     * These three use camelCase service names (streetNewsService, streetNewsTypeService,
     * streetNewsDetailService) as path roots instead of the lowercase slash segments used
     * elsewhere.
     */
    public static final String STREETNEWSSERVICELOOKLIST = Url + "streetNewsService/look/list";//青和轶闻列表
    public static final String LOOKALLLIST = Url + "streetNewsTypeService/look/all/list";//青和轶闻列表 所有分类接口
    public static final String LOOKLIST_DETAIL = Url + "streetNewsDetailService/look/list/detail";//青和轶闻列表 详情
    /**
     * These two and LIGHTHOUSEDELETE in the last section all sit under lightHouse/, apart from the
     * city/management supervise paths above.
     */
    public static final String PEOPLEFEEDBACKDETAIL = Url + "lightHouse/seeSuperviseSubmit";//市民监督/详细页
    public static final String MYPEOPLEFeedBACKLIST = Url + "lightHouse/supervise";//市民监督/我提交的--居民意见列表



    /*********************************问卷调查********************************/
    public static final String ASSESSAPPLY = Url + "my/module/assessApply";


    /**********************************服务网络********************************/
    public static final String AROUNDFINDTITLELIST = Url + "convenience/around/find/titlelist";//寻物启事 消费乐园


    /*********************************青和轶闻********************************/
    public static final String AROUNDFINDLIST = Url + "convenience/around/find/list";//消费乐园返回的是寻物 非寻物 青和轶闻
    public static final String AROUNDFINDDETAIL = Url + "convenience/around/find/detail";//消费乐园/详细页——详细页


    /*********************************我的页面********************************/
    public static final String MY_MODULE_STATE = Url + "my/module/state";//初始化页面展示我的页面内容
    public static final String MYMODULEAPPLYOLIST = Url + "my/module/apply/list";//我的申请列表；我的楼栋服务列表；  skip，limit
    public static final String MY_MODELU_INFO = Url + "my/module/info";//党员公开--辖区概况
    public static final String PEOPLE_OPINION_LIST = Url + "my/module/people/opinion/list";//居民意见/详细页——居民意见反馈文件列表
    public static final String PEOPLEOPINIONDETAIL = Url + "my/module/people/opinion/detail";//居民意见/详细页——居民意见反馈处理 查看全部意见(点击查看全部意见)
    public static final String DelMyAPPLYURL = Url + "my/module/delMyApply";//删除我的申请
    public static final String MODULEMYAPPLY = Url + "my/module/myApply";//我的申请/上传上传图片，图片二进制流上传
    public static final String MYMODULEMYAPPLYINFO = Url + "my/module/myApplyInof";//我的申请详细信息   ID
    public static final String MYMODULEAPPOINTMENT = Url + "my/module/appointment";//我的预约
    public static final String MYMODULEBUILDINGRELEASE = Url + "my/module/building/release";//楼栋信息录入 BID
    public static final String MYMODULECOMPANYELEASE = Url + "my/module/my/building/company/release";//我的楼栋信息
    public static final String MYMODULEBUILDINGCOMMNIYTACTIVITYSIGNUP = Url + "my/module/building/community/activity/signup";//我的楼栋页面报名（大礼包管理） ID  ,NAME,MOBILE
    public static final String BUILDINGCOMMUNITYACTIVITYDETAIL = Url + "my/module/building/community/activity/detail";//我的大礼包信息详情 ID
    public static final String COMMUNITYACTIVITYDELET = Url + "my/module/building/community/activity/delete";//大礼包删除 ID
    public static final String MessageBYID = Url + "my/module/messageById";//意见反馈
    public static final String LIGHTHOUSEDELETE = Url + "lightHouse/lightHouseDelete";//意见反馈删除
    public static final String HANDICAPORGANIZATIONDETAIL = Url + "community/handicap/organization/detail";//查看残疾人组织信息 ID
    public static final String COMMUNITYHANDICAPORGANIZATIONLIST = Url + "community/handicap/organization/list";//残疾人服务机构 -- 查看残疾人服务组织列表
    public static final String COMMUNITYHANDICAPLIST = Url + "community/handicap/list";//残疾人服务点
    public static final String COMMUNITYOLDERLIST = Url + "community/older/list";//老年人服务点
    public static final String COMMUNITYOLDERORGANIZATIONLIST = Url + "community/older/organization/list";//老年人服务机构  查看老年人服务组织列表  AGE
    public static final String MYMODULEMESSAGE = Url + "my/module/message";//留言或咨询 TYPE,ID,MESSAGE
    /**
     * Both upload paths share my/module/upload/common and differ by the params/ segment; the
     * second one takes an ID alongside STRS.
     */
    public static final String UPLOAD_COMMON_PIC_LIST = Url + "my/module/upload/common/pic/list";//图片上传  STRS 图片集合
    public static final String UPLOADCOMMONPARAMSPICLIST = Url + "my/module/upload/common/params/pic/list";//文件上传 STRS 文件集合 ID
    public static final String MY_MODULE_UPLOAD_PIC = Url + "my/module/upload/pic";//我的页面用户头像 上传
    public static final String RELEASENAME = "releaseName";

    /**
     * 详情页HTML内容的头部与尾部
     */
    public static String Head_string = "<!DOCTYPE html ><html lang='en'><head><meta charset='UTF-8'>\n<style>body{padding-top:10px;font-size:16px;color:#333;margin:0 15px;text-align:justify;text-justify:inter-ideograph;line-height:25px;list-style:none;}h3{font-size:17px;font-weight:bold;margin:0 0 10px 0;line-height:49px;border-bottom:1px solid #E1E1DF;list-style:none;transform\uff1ascale(0.333);}p{margin-top:0;margin-bottom:0;}img{width: 100%;}</style></head><body>";
    /**
     * Closes exactly the body and html elements that Head_string opens, so the two must change
     * together.
     */
    public static String foot_string = "</body></html>";
}
