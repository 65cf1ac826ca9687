/*
 * Turns each screen request into a signed HTTP call to the backend and reports its progress to one
 * ContributorView, tagged with the caller's flag. Every public request method takes the current
 * time, derives a token from it and the access and secret keys held by
 * HttpHeadParams.getInstance(), stores both back there, fills a RequestParams, then hands off to
 * getAsyncMessage or postAsyncMessage. Those helpers wrap a fresh LoadDatahandler in
 * LoadCacheResponseLoginouthandler and forward start, success, failure and finish to the view. An
 * exception while a request is built is swallowed without a callback in every method except
 * getCommunitySubmit, which reports it as an error.
 */
package com.cymeto.wisdomchinaqinghe.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.httpUtils.HttpHeadParams;
import com.cymeto.wisdomchinaqinghe.httpUtils.LoadCacheResponseLoginouthandler;
import com.cymeto.wisdomchinaqinghe.httpUtils.LoadDatahandler;
import com.cymeto.wisdomchinaqinghe.httpUtils.RequstClient;

import java.util.Date;

/**
 * Keeps only the view and the context as fields; everything that belongs to a single request, the
 * flag above all, lives in the handler created for that call, so several requests can be in flight
 * on one presenter without sharing per-call state.
 */
public class ContributorPresenter {

    /**
     * Receives every callback from every request. It is assigned only in the constructor, so the
     * null checks in the handlers matter only when the constructor was given null.
     */
    private ContributorView contributorView;
    /**
     * Handed unchanged to each LoadCacheResponseLoginouthandler created here and held for as long
     * as the presenter itself is referenced.
     */
    private Context context;

    /**
     * Stores both arguments as given, without checks. With a null callBack the requests still go
     * out, but no view hears about them; a null context is passed on as is to each response
     * handler.
     */
    public ContributorPresenter(ContributorView callBack, Context context) {
        this.context = context;
        this.contributorView = callBack;

    }

    /**
     * GET with no query parameters: forwards null params to the three-argument overload.
     * getMoreUserProtocol is the caller that takes this path.
     */
    private void getAsyncMessage(String url, final String flag) {
        getAsyncMessage(url, null, flag);
    }

    /**
     * POST counterpart of the overload above, also forwarding null params to the full version.
     */
    private void postAsyncMessage(String url, final String flag) {
        postAsyncMessage(url, null, flag);
    }

    /**
     * Sends a GET through RequstClient.get with a new anonymous LoadDatahandler wrapped in
     * LoadCacheResponseLoginouthandler together with the context. Each call builds its own
     * handler, and the flag it captures is echoed on all four callbacks, so a view with several
     * loads running can tell which one is reporting.
     */
    private void getAsyncMessage(String url, RequestParams params, final String flag) {
        RequstClient.get(url, params, new LoadCacheResponseLoginouthandler(context, new LoadDatahandler() {
            @Override
            public void onStart() {
                // super runs first in each override, so the base LoadDatahandler completes its own
                // step before the view is notified.
                super.onStart();
                // Skips the view when the constructor was given null; the request itself is not
                // cancelled by this check.
                if (contributorView != null) {
                    contributorView.onLoadContributorStart(flag);
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (contributorView != null) {
                    // The raw response text goes to the view unparsed, so reading fields out of it
                    // is left to the view for each flag.
                    contributorView.onLoadContributorSuccess(result, flag);
                }
            }

            @Override
            public void onFailure(String data, String result) {
                // The base handler receives both strings, but only result is passed on below; data
                // stops here.
                super.onFailure(data, result);
                if (contributorView != null) {
                    // Failures arrive at the view as onLoadContributorError with the result
                    // string, under the same flag that was reported at start.
                    contributorView.onLoadContributorError(result, flag);
                }
            }

            @Override
            public void onFinish() {
                // Completion is its own callback with the same flag, separate from success and
                // error, so cleanup for one request can be tied to this single notification.
                super.onFinish();
                if (contributorView != null) {
                    contributorView.onLoadContributorComplete(flag);
                }
            }
        }));

    }

    /**
     * Same wiring as the GET helper but sent through RequstClient.post. The view receives
     * identical callback names and arguments, so it cannot tell from the callbacks alone whether a
     * request was a GET or a POST.
     */
    private void postAsyncMessage(String url, RequestParams params, final String flag) {
        RequstClient.post(url, params, new LoadCacheResponseLoginouthandler(context, new LoadDatahandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (contributorView != null) {
                    contributorView.onLoadContributorStart(flag);
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (contributorView != null) {
                    contributorView.onLoadContributorSuccess(result, flag);
                }
            }

            @Override
            public void onFailure(String data, String result) {
                // As in the GET handler, data is consumed by the base handler only and the view
                // sees result.
                super.onFailure(data, result);
                if (contributorView != null) {
                    contributorView.onLoadContributorError(result, flag);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Reported after the outcome callback has been handled, with the flag the caller
                // supplied when the request was built.
                if (contributorView != null) {
                    contributorView.onLoadContributorComplete(flag);
                }
            }
        }));
    }

    //发送验证码
    public void getUserSendVcode(String phone, int vcodeType, final String flag) {
        // The first four steps repeat in every request method. t is the current time in
        // milliseconds, the token is computed from the access key, t and the secret key, and both
        // are stored on HttpHeadParams.getInstance() before the request is queued. Since the token
        // depends on t, taking both from the same t keeps them paired; with t = 1000 the stored T
        // is the text "1000". Here phone and vcodeType go by POST under phone and type. Anything
        // thrown in the block is swallowed, so the view then gets no callback at all.
        try {
            // Boxed into a Long so toString can give the decimal text that setT stores.
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            // T and the token are both set before RequstClient is called, so they are already in
            // place when the request is queued. If a later step in the block throws, these two
            // values stay updated even though nothing is sent.
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            // vcodeType is sent as a number under the key type; no range check is made here, so
            // any int is forwarded.
            params.put("type", vcodeType);
            String url = "http://frontend.wcommunity.example/wcommunity/api/user/send/vcode";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //判断验证码
    public void getUserJudgeVcode(String phone, String vcode, final String flag) {
        // Sends phone and the entered vcode by POST for the server to check. Whether they match is
        // visible only in the result string that reaches onLoadContributorSuccess or
        // onLoadContributorError under flag.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("vcode", vcode);
            String url = "http://frontend.wcommunity.example/wcommunity/api/user/judge/vcode";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //用户资料设置
    public void getUserSetInfo(String cid, String phone, String pwd, final String flag) {
        // POSTs cid, phone and pwd in one form. No argument is checked here, so empty or null
        // values go to RequestParams as given.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("phone", phone);
            params.put("pwd", pwd);
            String url = "http://frontend.wcommunity.example/wcommunity/api/user/set/info";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //用户登录
    public void getUserLogin(String phone, String pwd, final String flag) {
        // POSTs phone and pwd, the same two keys getUserUpdatePwd uses, to the login path. The
        // reply is handed to the view untouched, like every other response, so keeping any login
        // result is up to the view.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("pwd", pwd);
            String url = "http://frontend.wcommunity.example/wcommunity/api/user/login";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //我的模块——信息
    public void getMyModuleInfo(String cid, final String flag) {
        // GET of the personal module info. The argument named cid is sent under the key uid, not
        // cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/info";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //默认服务地址
    public void getConvenienceDefaultServiceAddr(String cid, final String flag) {
        // GET of the default service address, again sending the cid argument under the key uid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/default/service/addr";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //获取街道
    public void getHomeFetchStreet(String city, String county, final String flag) {
        // GET of the streets for a city and county. Both strings are put as given; nothing here
        // checks that they are set.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("county", county);
            params.put("city", city);
            String url = "http://frontend.wcommunity.example/wcommunity/api/home/fetch/street";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //生活服务预约
    public void getConvenienceLifeserviceBook(String uid, String lifeServerId, String addrId, String upDoorDate, int lifeServerTime, String message, int auntNumber,  final String flag) {
        // Booking is a POST. lifeServerId travels under serverId and lifeServerTime under
        // playTime, while upDoorDate is a plain string with no format check; for example
        // lifeServerTime 2 and auntNumber 1 are sent as playTime 2 and auntNumber 1.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("serverId", lifeServerId);
            params.put("addrId", addrId);
            params.put("upDoorDate", upDoorDate);
            params.put("playTime", lifeServerTime);
            params.put("message", message);
            params.put("auntNumber", auntNumber);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/lifeServiceBook";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //修改密码
    public void getUserUpdatePwd(String phone, String pwd, final String flag) {
        // POSTs phone and the new pwd to the update path. No old password is sent by this method.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("pwd", pwd);
            String url = "http://frontend.wcommunity.example/wcommunity/api/user/update/pwd";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //首页广告栏
    public void getHomeBanner(String cid, final String flag) {
        // GET of the home banner items for one cid; the reply reaches the view as raw text.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/home/banner";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //首页模块
    public void getHomeModule(String cid, int type, final String flag) {
        // GET of home modules filtered by cid and the int type; any int value is forwarded.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("type", type);
            String url = "http://frontend.wcommunity.example/wcommunity/api/home/module";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //首页模块list
    public void getHomeModuleList(String cid, int type, final String flag) {
        // Same two keys as getHomeModule, cid and type, but aimed at the moduleList path, so the
        // two calls differ only by endpoint.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("type", type);
            String url = "http://frontend.wcommunity.example/wcommunity/api/home/moduleList";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //居委人详情
    public void getCommitteeDetail(String id, final String flag) {
        // GET of a single committee entry by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/committee/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //商业促销详情
    public void getBusinessPromotionDetail(String id, final String flag) {
        // GET of a single promotion by id, with the reply passed to the view as it arrives.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/business/promotion/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //私信详情
    public void getMessageDetail(String id, final String flag) {
        // GET of one private message by id through the messageById path.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/messageById";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //广告栏详情
    public void getHomeBannerDetail(String id, final String flag) {
        // GET of one banner entry by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/home/banner/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //商业申请列表
    public void getBusinessApplyList(String cid, int skip, int limit, final String flag) {
        // Paged GET where the cid argument is sent under the key id, alongside skip and limit.
        // skip and limit are passed on unchanged; zero or negative values are not rejected here.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/bussiness/apply/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //周边寻找列表
    public void getAroundFindList(String cid, int type, int skip, int limit, final String flag) {
        // Paged GET of nearby items filtered by cid and type, with skip and limit forwarded as
        // given.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("type", type);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/around/find/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //首页信息和活动---查看列表
    public void getLookList(String cid, String typeId, int skip, int limit, final String flag) {
        // Paged GET of the look list; typeId is a string here, unlike the int type used by most
        // other list calls.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("typeId", typeId);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/streetNewsService/look/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //首页资讯集合
    public void getHomeNews(String cid, String id, int skip, int limit, final String flag) {
        // Paged GET sending both cid and id, so the request carries two identifiers plus skip and
        // limit.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("id", id);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/home/news";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇列表
    public void getBuildingList(String cid, int skip, int limit, final String flag) {
        // Paged GET of buildings for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/company/building/info/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //企业列表
    public void getCompanyList(String cid, int skip, int limit, final String flag) {
        // Paged GET of companies for one cid, with the same three keys as getBuildingList.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/company/info/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //首页活动---查看详情
    public void getLookListDetail(String id, final String flag) {
        // GET of one look entry by id through the detail path.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/streetNewsDetailService/look/list/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //商业申请详情
    public void getBusinessApplyDetail(String id, String uid, final String flag) {
        // GET sending id as is and the argument named uid under the key cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("cid", uid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/bussiness/apply/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //普通信息---查看详情
    public void getCommonNewsDetail(String id, String uid, final String flag) {
        // Detail GET with the same key mapping as getBusinessApplyDetail: id stays id and uid is
        // sent as cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("cid", uid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/common/news/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //我的模块---状态
    public void getMyModuleState(String cid, String id, final String flag) {
        // GET of module state; cid is sent as uid and the id argument as streetId.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            params.put("streetId", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/state";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇活动列表
    public void getBuildingActivityList(String cid, int type, int skip, int limit, final String flag) {
        // Paged GET of building activities filtered by cid and type, with skip and limit forwarded
        // unchanged.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            params.put("type", type);
            String url = "http://frontend.wcommunity.example/wcommunity/api/company/building/activity/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //老年人列表
    public void getCommunityOlderList(String cid, int skip, int limit, final String flag) {
        // Paged GET of the older-person list for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/older/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //残疾人列表
    public void getCommunityHandicapList(String cid, int skip, int limit, final String flag) {
        // Paged GET of the handicap list for one cid, with the same keys as getCommunityOlderList.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/handicap/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //社区组织/爱心队伍列表
    public void getCommunityList(String cid, int type, int skip, int limit, final String flag) {
        // Paged GET of community groups filtered by an int type, sent with cid, skip and limit.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("type", type);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //民意信息list
    public void getPeopleOpinionList(String cid, String uid, int skip, int limit, final String flag) {
        // Paged GET sending uid and cid as two separate keys, both taken straight from the
        // arguments.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/people/opinion/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //预约列表
    public void getModuleAppointMent(String cid, int type, int skip, int limit, final String flag) {
        // Paged GET of appointments; the cid argument goes under uid, and type filters the list.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            params.put("type", type);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/appointment";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //我的模块---消息
    public void getMyModuleMessage(String cid, String streetId, int skip, int limit, final String flag) {
        // Paged GET of messages; cid is sent as uid and streetId as itself.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            params.put("streetId", streetId);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/message";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //我的模块---活动报名
    public void getActivitySignup(String uid, int skip, int limit, final String flag) {
        // Despite the signup in its name, this is a paged GET listing sign-ups for uid, not a
        // submission.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/building/community/activity/signup";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇发布
    public void getLouYuFaBu(String uid, int skip, int limit, final String flag) {
        // Paged GET of building releases for uid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/building/release";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //企业发布
    public void getQiYeFaBu(String uid, int skip, int limit, final String flag) {
        // Paged GET of company releases for uid; the path differs from getLouYuFaBu but the keys
        // are identical.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/my/building/company/release";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //民意反馈
    public void getPeopleFeedbackList(String uid, int skip, int limit, final String flag) {
        // Paged GET for uid against the lightHouse supervise path.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/lightHouse/supervise";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //居委信息
    public void getJuWeiInfoList(String cid, final String flag) {
        // GET of the committee list for cid; the endpoint and the key are the same as in
        // getCommitteeList.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/committee/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //生活服务列表
    public void getLifeServiceList(String cid, int skip, int limit, final String flag) {
        // Paged GET of life services for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/life/service/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //商业推广列表
    public void getBusinessPromotionList(String cid, int skip, int limit, final String flag) {
        // Paged GET of business promotions for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/business/promotion/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //街道特色
    public void getStreetFeatures(String cid, int skip, int limit, final String flag) {
        // Paged GET of street features for one cid, the list counterpart of getFeaturesDetail.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/street/features";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //我的申请
    public void getMyModuleApply(String cid, int state, int skip, int limit, final String flag) {
        // Paged GET of applications; cid is sent as uid and state as an int filter.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            params.put("state", state);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/myApply";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //申请详情
    public void getMyModuleApplyInfo(String cid, final String flag) {
        // GET of a single application; the argument named cid is sent under the key id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/myApplyInof";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //服务列表
    public void getCommunityGetMyserver(String cid, int type, int skip, int limit, final String flag) {
        // Paged GET of services for a user, filtered by type, with the cid argument sent as uid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            params.put("type", type);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/getMyServer";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }


    //普通信息---list
    public void getCommonNewsList(String id, String uid, String keyword, int skip, int limit, final String flag) {
        // Paged GET of common news. id stays id, uid is sent as cid, and keyword, when present,
        // goes under the key type.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("cid", uid);
            // A null keyword leaves type out of the request entirely, while an empty string is not
            // null and is still sent.
            if (keyword!=null) {
                params.put("type", keyword);
            }
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/common/news/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //老年人组织详情
    public void getOlderOrganiationDetail(String id, final String flag) {
        // GET of one older-person organization by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/older/organization/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //周边寻找详情
    public void getAroundFindDetail(String id, final String flag) {
        // GET of one nearby item by id, the detail counterpart of getAroundFindList.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/around/find/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //残疾人组织详情
    public void getHandicapOrganizationDetail(String id, final String flag) {
        // GET of one handicap organization by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/handicap/organization/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //老年人组织列表
    public void getCommunityOlderOrganizationList(String id, int skip, int limit, final String flag) {
        // Paged GET of older-person organizations under the parent id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/older/organization/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //残疾人组织列表
    public void getCommunityHandicapOrganizationList(String id, int skip, int limit, final String flag) {
        // Paged GET of handicap organizations under the parent id, with the same keys as the
        // older-person version.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/handicap/organization/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //爱心队伍
    public void getCommunityListSub(String id, int skip, int limit, final String flag) {
        // Paged GET of sub-entries under the given id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/list/sub";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //党派活动list
    public void getPartyActivityList(String cid, int skip, int limit, final String flag) {
        // Paged GET of party activities for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/play/activity/party/activity/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //申请列表
    public void getMyModuleApplyList(String cid, int skip, int limit, final String flag) {
        // Paged GET of applications, sending the cid argument as uid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/apply/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //困难帮扶列表
    public void getCommunityClaimList(String cid, int skip, int limit, final String flag) {
        // Paged GET of the claim list for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/claim/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //批量上传系统图片
    public void getUploadCommonParamsPicList(String params, String pic, final String flag) {
        // POSTs two strings. The local is named partam because the parameter already takes the
        // name params. pic is a String, so it goes as an ordinary form field rather than a file
        // part.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams partam = new RequestParams();
            partam.put("params", params);
            partam.put("pic", pic);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/upload/common/params/pic/list";
            postAsyncMessage(url, partam, flag);
        } catch (Exception ex) {

        }
    }

    //意见提交
    public void getMoreSubmitOpinion(String uid, String content, String cid, final String flag) {
        // POSTs an opinion: uid, content and cid, all passed through as given.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("content", content);
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/more/submit/opinion";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //添加地址
    public void getAddAddress(String uid, String name, String phone, String addressHead, String addressFoot, int addressType, final String flag) {
        // POSTs a new address; addressType goes under type and the address is split into
        // addressHead and addressFoot as supplied.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("name", name);
            params.put("phone", phone);
            params.put("addressHead", addressHead);
            params.put("addressFoot", addressFoot);
            params.put("type", addressType);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/service/addr/add";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //修改地址
    public void getAddrUpdate(String uid, String souceId, String name, String phone, String addressHead, String addressFoot, int addressType, final String flag) {
        // POSTs an address change; souceId identifies the address under the key id, and the other
        // fields match those of getAddAddress.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("id", souceId);
            params.put("name", name);
            params.put("phone", phone);
            params.put("addressHead", addressHead);
            params.put("addressFoot", addressFoot);
            params.put("type", addressType);

            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/service/addr/update";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //删除地址
    public void getDelAddress(String uid, String soucreId, final String flag) {
        // Deletes an address by POST, sending soucreId as id together with uid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("id", soucreId);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/service/addr/del";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //更新用户昵称
    public void getUpdateNickName(String uid, String userName, final String flag) {
        // POSTs the new name; the userName argument is sent under the key nickname.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("nickname", userName);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/update/nickname";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //修改手机号码
    public void getUpdatePhone(String uid, String phone, final String flag) {
        // POSTs a new phone for uid; no format check is made here.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("phone", phone);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/update/phone";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //上传图片
    public void getUploadPic(String uid, String pic, final String flag) {
        // POSTs pic as a string field next to uid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("pic", pic);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/upload/pic";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //青少年项目
    public void getAdministrationTeenagers(String cid, final String flag) {
        // GET of teenager items for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/teenagers";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇发布详情
    public void getBuildingReleaseDetail(String id, final String flag) {
        // GET of one building release by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/my/building/release/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇详情
    public void getBuildingDetail(String bid, final String flag) {
        // GET of one building; bid is sent under the key id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", bid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/company/building/info/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //生活服务详情
    public void getLifeServiceDetail(String id, final String flag) {
        // GET of one life service by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/convenience/life/service/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //企业详情
    public void getCompanyDetail(String cid, String id, final String flag) {
        // GET of one company sending both cid and id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/company/info/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //企业发布申请详情
    public void getCompanyReleaseDetail(String id, final String flag) {
        // GET of one company release by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/my/company/release/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //搜索楼盘
    public void getBuildingSearch(String cid, String keyword, final String flag) {
        // GET search; the keyword is sent under the key name, scoped by cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("name", keyword);
            String url = "http://frontend.wcommunity.example/wcommunity/api/company/building/search";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //搜索企业
    public void getEnterpriseSearch(String cid, String keyword, final String flag) {
        // Same key mapping as getBuildingSearch, keyword sent as name, but against the company
        // search path.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("name", keyword);
            String url = "http://frontend.wcommunity.example/wcommunity/api/company/search";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //子模块列表
    public void getHomeModuleSub(String id, final String flag) {
        // GET of sub-modules under id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/home/module/sub";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //满意度评价
    public void getMycp(String cid, final String flag) {
        // GET against the satisfy evaluate path for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/satisfy/evaluate";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //满意度评价提交
    public void getSatisfyEvaluateSubmit(String cid, String uid, String strs, final String flag) {
        // POSTs cid, uid and strs; strs is passed on as one string, so any encoding of several
        // answers in it is up to the caller.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("strs", strs);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/satisfy/evaluate/submit";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇活动详情
    public void getBuildingActivityDetail(String bid, final String flag) {
        // GET of one building activity; unlike getBuildingDetail, the key here is bid, not id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("bid", bid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/company/building/activity/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //党派活动详情
    public void getPartyActivityDetail(String cid, String pid, final String flag) {
        // GET of one party activity, keyed by cid and pid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("pid", pid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/play/activity/party/activity/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //困难帮扶详情
    public void getCommunityClaimDetail(String id, final String flag) {
        // GET of one claim entry by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/claim/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //志愿者队伍人详情
    public void getCommunityListSubDetail(String id, final String flag) {
        // GET of one sub-entry by id, the detail counterpart of getCommunityListSub.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/list/sub/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //批量上传普通图片
    public void getUploadCommonPicList(String pic, final String flag) {
        // POSTs pic as a single string field, with no uid, unlike getUploadPic.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("pic", pic);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/upload/common/pic/list";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //发布申请楼盘
    public void getReleaseBuilding(String cid, final String uid, String name, String itemid, String buildingUrl, String mobile,
                                   String buildingName, String office, String sale, String business, String building_address, String intro, final String flag) {

        // POSTs a building release. Required fields are put unconditionally, while the three area
        // fields and intro are added only when non-null and non-empty. The parses run before the
        // request is sent, so one bad numeric string stops the whole call, silently, because this
        // catch reports nothing.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("name", name);
            // itemid must hold a whole number, which is sent as sex: "1" gives 1, while "" or
            // "1.5" throws NumberFormatException, and the request is then neither sent nor
            // reported to the view.
            params.put("sex", Integer.parseInt(itemid));
            params.put("img", buildingUrl);
            params.put("mobile", mobile);
            params.put("building_name", buildingName);
            // An area string is parsed to a double only when present: "120.5" is sent as 120.5, ""
            // omits office_area, and "abc" throws, which aborts the call.
            if (office != null && !office.isEmpty()) {
                params.put("office_area", Double.parseDouble(office));
            }
            if (sale != null && !sale.isEmpty()) {
                params.put("sell_area", Double.parseDouble(sale));
            }
            if (business != null && !business.isEmpty()) {
                params.put("commercial_area", Double.parseDouble(business));
            }
            params.put("addr", building_address);
            // intro is optional; an empty string leaves the key out instead of sending an empty
            // value.
            if (intro != null && !intro.isEmpty()) {
                params.put("intro", intro);
            }

            String url = "http://frontend.wcommunity.example/wcommunity/api/company/release/building";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //百姓监督提交
    public void getFeedbackSubmit(String cid, String uid, String feedbackType, String feedbackName, String feedbackTitle, String feedbackAddress, String feedbackContent, String img, final String flag) {
        // POSTs a supervise entry. feedbackType goes under type, feedbackName under releaseName
        // and feedbackAddress under addr; img is a string field.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("type", feedbackType);
            params.put("releaseName", feedbackName);
            params.put("title", feedbackTitle);
            params.put("addr", feedbackAddress);
            params.put("content", feedbackContent);
            params.put("img", img);

            String url = "http://frontend.wcommunity.example/wcommunity/api/city/management/people/supervise/submit";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //发布企业
    public void getReleaseCompany(String cid, final String uid, String name, String sex, String company_number, String company_name,
                                  String building_name, String company_size, String company_nature, String company_url, String company_address,
                                  String company_intro, String img_url, final String flag) {

        // POSTs a company release. name, phone, companyName, addr and img are always put, and the
        // optional text fields are added only when non-empty. sex is parsed first, so a bad value
        // stops the call without any callback.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("name", name);
            // sex must be a whole-number string, sent as gender: "0" gives 0, while "" throws and
            // the request is dropped.
            params.put("gender", Integer.parseInt(sex));
            params.put("phone", company_number);
            params.put("companyName", company_name);
            // Each optional field follows the same rule: null or "" omits the key and any other
            // text is sent as is. building_name, company_size and company_nature map to
            // buildingName, scale and range.
            if (building_name != null && !building_name.isEmpty()) {
                params.put("buildingName", building_name);
            }
            if (company_size != null && !company_size.isEmpty()) {
                params.put("scale", company_size);
            }
            if (company_nature != null && !company_nature.isEmpty()) {
                params.put("range", company_nature);
            }
            if (company_url != null && !company_url.isEmpty()) {
                params.put("website", company_url);
            }
            params.put("addr", company_address);
            if (company_intro != null && !company_intro.isEmpty()) {
                params.put("intro", company_intro);
            }
            params.put("img", img_url);

            String url = "http://frontend.wcommunity.example/wcommunity/api/company/release/company";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇活动报名
    public void getBuildingActivitySignup(String uid, String cid, String bid, String name, int sex, String mobile, String company_nature, int type, final String flag) {
        // POSTs a building activity sign-up. company_nature is sent under content, and sex and
        // type go as ints.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("bid", bid);
            params.put("name", name);
            params.put("sex", sex);
            params.put("mobile", mobile);
            params.put("content", company_nature);
            params.put("type", type);

            String url = "http://frontend.wcommunity.example/wcommunity/api/company/building/activity/signup";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //党派活动报名
    public void getPartyActivitySignup(String uid, String cid, String pid, String name, int sex, int age, String phone, String is_member, String organization, String contact_number, final String flag) {
        // POSTs a party activity sign-up. phone goes under mobile, is_member under is_party,
        // organization under department and contact_number under remark.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("pid", pid);
            params.put("name", name);
            params.put("sex", sex);
            params.put("age", age);
            params.put("mobile", phone);
            params.put("is_party", is_member);
            params.put("department", organization);
            params.put("remark", contact_number);

            String url = "http://frontend.wcommunity.example/wcommunity/api/play/activity/party/activity/signup";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //困难帮扶报名
    public void getClaimSignUp(String uid, String cid, String claim_id, String claim_name, int claim_sex, String claim_phone, String claim_desc, final String flag) {
        // POSTs a claim sign-up: claim_name as name, claim_sex as sex, claim_phone as mobile and
        // claim_desc as remark.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("claim_id", claim_id);
            params.put("name", claim_name);
            params.put("sex", claim_sex);
            params.put("mobile", claim_phone);
            params.put("remark", claim_desc);

            String url = "http://frontend.wcommunity.example/wcommunity/api/community/claim/signup";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //残疾人老年人申请
    public void getCommunitySubmit(String uid, String cid, String hid, String name, int sex, String age, String phone, String addr, String content, int type, final String flag) {
        // POSTs an application for older or handicap persons, keyed by hid and type. Unlike every
        // other method, its catch tells the view about the failure.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("hid", hid);
            params.put("name", name);
            params.put("sex", sex);
            // age arrives as text and is parsed here: "70" is sent as 70, while "seventy" throws,
            // so the catch below runs.
            params.put("age", Integer.parseInt(age));
            params.put("mobile", phone);
            params.put("addr", addr);
            params.put("desc", content);
            params.put("type", type);

            String url = "http://frontend.wcommunity.example/wcommunity/api/community/submit";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {
            // An age that is not a whole number sends nothing; the screen is told so.
            if (contributorView != null) {
                // Only the error callback fires on this path, with no start or complete around it,
                // and any other exception in the block is reported the same way with its message.
                contributorView.onLoadContributorError(ex.getMessage(), flag);
            }
        }
    }

    //用户协议
    public void getMoreUserProtocol(final String flag) {
        // The only method that sends no parameters: it uses the two-argument GET overload, which
        // passes null params.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            String url = "http://frontend.wcommunity.example/wcommunity/api/more/user/protocol";
            getAsyncMessage(url, flag);
        } catch (Exception ex) {

        }
    }

    //意见列表
    public void getPeopleSuperviseList(String cid, int skip, int limit, final String flag) {
        // Paged GET of supervise entries for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            String url = "http://frontend.wcommunity.example/wcommunity/api/city/management/people/supervise/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //意见详情
    public void getFeedBackDetail(String id, final String flag) {
        // GET of one supervise entry by id, the detail counterpart of getPeopleSuperviseList.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/city/management/people/supervise/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //意见分类
    public void getFeedBackType(String cid, final String flag) {
        // GET of the supervise types for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/city/management/people/supervise/type";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //民意模块分类
    public void getPeopleOpinionType(String cid, final String flag) {
        // GET of the opinion types for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/people/opinion/type";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //民意详情
    public void getPeopleOpinionDetail(String id, final String flag) {
        // GET of one opinion entry by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/people/opinion/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇活动报名详情
    public void getBuildingCommunityActivityDetail(String id, final String flag) {
        // GET of one activity sign-up record by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/my/module/building/community/activity/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //百姓监督详情
    public void getBaiXingJianDuDetail(String id, final String flag) {
        // GET by id against the lightHouse seeSuperviseSubmit path.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/lightHouse/seeSuperviseSubmit";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //值班信息
    public void getOfficeDuty(String cid, final String flag) {
        // GET of duty information for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/office/duty";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //街道特色详情
    public void getFeaturesDetail(String id, final String flag) {
        // GET of one street feature by id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/street/features/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //网格管理列表
    public void getGridManagementList(String cid, final String flag) {
        // GET of the grid list for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/city/management/grid/management/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //街道，镇详情
    public void getStreetInfo(String cid, final String flag) {
        // GET of street information for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/street/info";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //页面详情
    public void getPageDetail(String id, String cid, final String flag) {
        // GET of one page; both id and cid are sent, with cid put first.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("id", id);

            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/page/detail";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //居委会list
    public void getCommitteeList(String cid, final String flag) {
        // GET of the committee list; identical request to getJuWeiInfoList.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String url = "http://frontend.wcommunity.example/wcommunity/api/community/administration/committee/list";
            getAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }

    //地址list
    public void getAddrList(String cid, final String flag) {
        // GET of saved addresses; the cid argument is sent under the key uid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", cid);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/convenience/service/addr/list";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //楼宇发布删除
    public void getBuildingReleaseDelete(String id, final String flag) {
        // Deletes a building release by id using a GET, not a POST.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/my/module/my/building/release/delete";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //企业发布删除
    public void getCompanyReleaseDelete(String id, final String flag) {
        // Deletes a company release by id, also by GET.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/my/module/my/company/release/delete";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //community活动删除
    public void getCommunityActivityDelete(String id, final String flag) {
        // Deletes an activity sign-up record by id through a GET request.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/my/module/building/community/activity/delete";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //灯塔删除
    public void getLightHouseDelete(String id, final String flag) {
        // Deletes a lightHouse entry by id, sent as a GET.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/lightHouse/lightHouseDelete";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //服务列表删除
    public void getCommunityDelServerById(String id, int type, int subtype, final String flag) {
        // Deletes a service by POST, unlike the GET deletes above, sending subtype under the key
        // subType next to id and type.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("type", type);
            params.put("subType", subtype);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/community/delServerById";
            postAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }


    //撤销申请
    public void getDelMyApplyById(String id, final String flag) {
        // Withdraws an application by POSTing its id.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/my/module/delMyApply";
            postAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //服务评价
    public void getCommunityUpdateServerById(String id, int type, int subtype, int score, String comment, final String flag) {
        // POSTs a service rating: id, type and subType identify the entry, while score and the
        // comment, sent as remarks, carry the rating. score is forwarded with no range check.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("type", type);
            params.put("subType", subtype);
            params.put("score", score);
            params.put("remarks", comment);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/community/updateServerById";
            postAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //申请评价提交
    public void getAssessApplyById(String id, int score, String comment, final String flag) {
        // POSTs a rating for an application, sending score as is and the comment as remarks.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("score", score);
            params.put("remarks", comment);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/my/module/assessApply";
            postAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //版本信息
    public void getVersionInfo(String cid, final String flag) {
        // GET of version information for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/system/new/version/info";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //商业申请标题
    public void getCommunityBussinessApplyTitleList(String cid, final String flag) {
        // GET of the title list for business applications.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/community/bussiness/apply/titlelist";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //周边寻找标题
    public void getAroundFindTitleList(String cid, final String flag) {
        // GET of the title list for nearby items.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/convenience/around/find/titlelist";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //查看全部
    public void getLookAllList(String cid, final String flag) {
        // GET of all look types for one cid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            String requst = "http://frontend.wcommunity.example/wcommunity/api/streetNewsTypeService/look/all/list";
            getAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //意见提交
    public void getPeopleOpinion(String streetId, String uid, String name, String type, String committee, String phone, String address, String title, String content, final String flag) {
        // POSTs an opinion. uid is sent under userId and phone under mobile, while committee and
        // type stay plain strings.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("streetId", streetId);
            params.put("userId", uid);
            params.put("name", name);
            params.put("type", type);
            params.put("committee", committee);
            params.put("mobile", phone);
            params.put("addr", address);
            params.put("title", title);
            params.put("content", content);

            String requst = "http://frontend.wcommunity.example/wcommunity/api/community/administration/people/opinion";
            postAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //爱心队伍提交
    public void getCommunitySlSubmit(String uid, String cid, int sl_service_role_type, int loveTeamType, String sl_team_name, String previousid, final String flag) {
        // POSTs a team submission. sl_service_role_type goes under type, loveTeamType under
        // subType, sl_team_name under obj and previousid under previousId.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("cid", cid);
            params.put("type", sl_service_role_type);
            params.put("subType", loveTeamType);
            params.put("obj", sl_team_name);
            params.put("previousId", previousid);


            String requst = "http://frontend.wcommunity.example/wcommunity/api/community/sl/submit";
            postAsyncMessage(requst, params, flag);
        } catch (Exception ex) {

        }
    }

    //党派咨询申请
    public void getApplyPartyConsult(String cid, String uid, String partyConsultPlane, final String flag) {
        // POSTs a consultation request; partyConsultPlane is sent under the key content next to
        // cid and uid.
        try {
            Long t = new Date().getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());// 获取token
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("content", partyConsultPlane);
            String url = "http://frontend.wcommunity.example/wcommunity/api/business/apply/party/consult";
            postAsyncMessage(url, params, flag);
        } catch (Exception ex) {

        }
    }


}
