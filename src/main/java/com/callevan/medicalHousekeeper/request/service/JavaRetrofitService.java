/*
 * Declares the Retrofit HTTP endpoints the app calls: login and session, the housekeeper's
 * customers, subordinates, shops and goods, health data, articles and collections, income, bank
 * cards and withdrawal, sharing and image upload. Each method maps one relative path on the
 * configured base URL to a call whose result is an rx Observable of ResponseData wrapping the
 * decoded payload. Nothing is sent until the Observable is subscribed, and Retrofit needs an
 * RxJava call adapter registered for these return types. Almost every POST takes a RequestBody the
 * caller has already serialized, so the JSON shape of each request is decided outside this
 * interface.
 */
package com.callevan.medicalHousekeeper.request.service;

import com.callevan.common.ResponseData;
import com.callevan.common.bean.GlobalParams;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.ArticleDetail;
import com.callevan.health.bean.BloodPressDetail;
import com.callevan.medicalHousekeeper.bean.CheckUpdateInfo;
import com.callevan.medicalHousekeeper.bean.Collects;
import com.callevan.medicalHousekeeper.bean.ContactStatisticsBean;
import com.callevan.medicalHousekeeper.bean.Customer;
import com.callevan.medicalHousekeeper.bean.CustomerDetail;
import com.callevan.medicalHousekeeper.bean.EmptyObject;
import com.callevan.medicalHousekeeper.bean.Evaluation;
import com.callevan.medicalHousekeeper.bean.GoodClassify;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.bean.HealthDataDetail;
import com.callevan.medicalHousekeeper.bean.HomeHealthData;
import com.callevan.medicalHousekeeper.bean.IncomeDetail;
import com.callevan.medicalHousekeeper.bean.IndexData;
import com.callevan.medicalHousekeeper.bean.IndexStats;
import com.callevan.medicalHousekeeper.bean.IsCollect;
import com.callevan.medicalHousekeeper.bean.MedicalHousekeeper;
import com.callevan.medicalHousekeeper.bean.MineInfo;
import com.callevan.medicalHousekeeper.bean.NormalGoodsDetail;
import com.callevan.medicalHousekeeper.bean.Order;
import com.callevan.medicalHousekeeper.bean.ServiceGoods;
import com.callevan.medicalHousekeeper.bean.ServiceGoodsDetail;
import com.callevan.medicalHousekeeper.bean.ShareData;
import com.callevan.medicalHousekeeper.bean.Shop;
import com.callevan.medicalHousekeeper.bean.ShopDetail;
import com.callevan.medicalHousekeeper.bean.ShopInfo;
import com.callevan.medicalHousekeeper.bean.Subordinate;
import com.callevan.medicalHousekeeper.bean.SubordinateDetail;
import com.callevan.medicalHousekeeper.bean.TweetDetail;
import com.callevan.medicalHousekeeper.bean.User;
import com.callevan.medicalHousekeeper.request.bean.UploadImageResult;
import com.callevan.wallet.bean.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Paths carry no leading slash, so Retrofit resolves them under the base URL's path. The "app/",
 * "housekeeper/" and "comms/" prefixes come from that base URL.
 */
public interface JavaRetrofitService {

    /**
     * The RequestBody is passed through unchanged, because Retrofit runs no converter on a
     * RequestBody parameter. The caller must build the JSON credentials itself, and the returned
     * User is the logged-in account.
     */
    @POST("app/login")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<User>> login(@Body RequestBody body);

    /**
     * This GET has no body or parameters, so any session identity must travel in headers added
     * elsewhere, for example by an OkHttp interceptor. The payload is typed as Object because no
     * particular bean is bound.
     */
    @GET("app/logout")
    Observable<ResponseData<Object>> logout();

    /**
     * Like logout, this sends no arguments and gets back a full User. It can replace a stored
     * login without sending the credentials again.
     */
    @GET("app/flush")
    Observable<ResponseData<User>> flushLogin();

    @POST("app/housekeeper/home")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<MedicalHousekeeper>> getHousekeeperHomePage(@Body RequestBody body);

    @POST("app/sms_code")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> getCode(@Body RequestBody body);

    /**
     * The same path is also declared by getBloodPressDetail below. The server response is decoded
     * into HealthDataDetail here and into BloodPressDetail there, so the caller chooses the bean
     * shape by choosing the method, while the request body decides what the server returns.
     */
    @POST("app/health/data")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<HealthDataDetail>> getHealthData(@Body RequestBody body);

    /**
     * This shares "app/health/data" with getHealthData. If the body asks for data that does not
     * match BloodPressDetail, missing fields simply stay unset after decoding.
     */
    @POST("app/health/data")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<BloodPressDetail>> getBloodPressDetail(@Body RequestBody body);


    @POST("app/version")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<CheckUpdateInfo>> checkUpdate(@Body RequestBody body);

    @POST("housekeeper/health/data")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<HomeHealthData>>> getHomeHealthData(@Body RequestBody body);

    @POST("housekeeper/lowerLevelList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Subordinate>>> getSubordinateList(@Body RequestBody body);

    @POST("housekeeper/relationUserList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Customer>>> getCustomerList(@Body RequestBody body);

    @POST("housekeeper/relationProviderList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Shop>>> getShopList(@Body RequestBody body);

    /**
     * The name suggests a single record, but the payload is declared as a list of ShopDetail.
     * Callers must handle an empty or multi-element list.
     */
    @POST("housekeeper/relationProviderInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ShopDetail>>> getShopDetail(@Body RequestBody body);

    @POST("housekeeper/relationUserInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<CustomerDetail>> getCustomerDetail(@Body RequestBody body);

    @POST("housekeeper/lowerLevelListInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<SubordinateDetail>> getSubordinateDetail(@Body RequestBody body);

    @POST("housekeeper/relationGoods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Goods>>> getRelationGoodsList(@Body RequestBody body);

    @POST("housekeeper/goods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Goods>>> getGoodsList(@Body RequestBody body);

    @POST("housekeeper/noRelationGoods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Goods>>> getNoRelationGoodsList(@Body RequestBody body);

    @POST("app/housekeeper/goods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Goods>>> getMedicalHousekeeperGoodsList(@Body RequestBody body);

    @POST("housekeeper/classify")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<GoodClassify>>> getGoodsClassify();

    @POST("housekeeper/recommend/goods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Goods>>> getRecommendGoods();

    @POST("housekeeper/newGoods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Goods>>> getNewProducts(@Body RequestBody body);

    @POST("housekeeper/goodsList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Goods>>> getGoods(@Body RequestBody body);

    @POST("housekeeper/statistics")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<IndexStats>> getIndexStats(@Body RequestBody body);

    @POST("housekeeper/homePage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<IndexData>> getIndexData(@Body RequestBody body);

    @POST("housekeeper/data/statistics")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ContactStatisticsBean>> getContactStatistics(@Body RequestBody body);

    @POST("housekeeper/mine")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<MineInfo>> getMineInfo(@Body RequestBody body);

    /**
     * addGoods and removeGoods post to paired add/del paths and return an untyped Object payload.
     * Success is read from the ResponseData wrapper rather than from a bean.
     */
    @POST("housekeeper/addRelationGoods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> addGoods(@Body RequestBody body);

    @POST("housekeeper/delRelationGoods")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> removeGoods(@Body RequestBody body);

    @POST("housekeeper/relationUserOrders")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Order>>> getOrderList(@Body RequestBody body);

    @POST("housekeeper/saveIntroduce")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> editIntroduction(@Body RequestBody body);

    @POST("comms/get_global_params")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<GlobalParams>> getGlobalParams(@Body RequestBody body);

    @POST("housekeeper/mine/comment")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Evaluation>>> getEvaluation(@Body RequestBody body);

    @POST("housekeeper/collect/list")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Collects>>> getCollects(@Body RequestBody body);

    /**
     * EmptyObject is used here and in saveCollectStatus, where the other writes use Object. That
     * gives these two a concrete class to decode into even when the payload carries no fields.
     */
    @POST("housekeeper/health/follow")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<EmptyObject>> updateHealthFollow(@Body RequestBody body);

    /**
     * The payload is untyped Object, so its decoded shape depends on the converter and on what the
     * scanned share data contains. Callers must inspect it at runtime.
     */
    @POST("comms/share/scan")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> decodeShareData(@Body RequestBody body);

    @POST("housekeeper/article/list")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Article>>> getHealthArticles(@Body RequestBody body);

    @POST("housekeeper/article/one")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<TweetDetail>> getTweetDetail(@Body RequestBody body);

    /**
     * isCollect and saveCollectStatus form a read/write pair on collection status. A screen
     * typically reads the state with the first and toggles it with the second, using the same
     * identifying body fields.
     */
    @POST("housekeeper/is/collect")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<IsCollect>> isCollect(@Body RequestBody body);

    @POST("housekeeper/collect/add")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<EmptyObject>> saveCollectStatus(@Body RequestBody body);

    @POST("housekeeper/goodsArticleInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArticleDetail>> getArticleDetail(@Body RequestBody body);

    @POST
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Article>>> getArticleList(@Url String url, @Body RequestBody body);

    /**
     * The path is a share-record list, yet it decodes into Article. The server's share records
     * must therefore match the Article fields.
     */
    @POST("housekeeper/shareRecord")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<Article>>> getArticles(@Body RequestBody body);

    @POST("housekeeper/profitInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<IncomeDetail>> getIncomeDetail(@Body RequestBody body);

    @Multipart
    @POST("comms/upload/image")
    Observable<ResponseData<UploadImageResult>> uploadFiles(@Part List<MultipartBody.Part> files);

    @POST("housekeeper/mine/bank")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<BankCardInfo>>> getBankCardList();

    @POST("housekeeper/mine/addBank")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> addBankCard(@Body RequestBody body);

    /**
     * The withdrawal amount and target card travel in the caller-built body. The card presumably
     * comes from getBankCardList, and nothing in the signature enforces that the card belongs to
     * the current user.
     */
    @POST("housekeeper/mine/withdraw")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> withDrawal(@Body RequestBody body);

    @POST("app/service/goods/list")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ServiceGoods>>> getShopServiceGoodsList(@Body RequestBody body);

    @POST("app/service/shop/one")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ShopInfo>> getShop(@Body RequestBody body);

    @POST("app/service/goods/one")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ServiceGoodsDetail>> getServiceGoodsDetail(@Body RequestBody body);

    @POST("app/shop/goodsDesc")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<NormalGoodsDetail>> getNormalGoodsDetail(@Body RequestBody body);

    /**
     * This saves a share record and gets back the stored Article, so the caller can use
     * server-assigned fields. It is a separate call from share below, which returns ShareData.
     */
    @POST("housekeeper/saveShareRecord")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Article>> saveShareRecord(@Body RequestBody body);

    @POST("comms/share")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ShareData>> share(@Body RequestBody body);
}
