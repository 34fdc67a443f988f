/*
 * Shows the detail screen for one purchasable service and drives its purchase. initData picks a
 * goodsId from one of several intent payloads, and checkNetworkAndLoad requests the detail.
 * parseDetail fills the shared detailInfo, product and serviceItems, and showDetail renders the
 * top pager page and the bottom buy bar, then loads a description web page keyed by the provider's
 * productId. Comments are paged into commentList through refreshCommentList, loadComments and
 * parseComments, with currentPage and hasMore deciding whether the load-more footer fetches again.
 * A buy tap generates an order, going through login first when needed; parseOrderNo stores
 * orderId, which jumpToOrder forwards along with the isOnline flag saved by parseDetail.
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.EvaluateAdapter;
import com.talsatec.adapter.ServiceAdapter;
import com.talsatec.app.AppManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.model.Advertisement;
import com.talsatec.model.AppConfig;
import com.talsatec.model.ChooseCtmaDetail;
import com.talsatec.model.Comment;
import com.talsatec.model.Product;
import com.talsatec.model.ProductDetails;
import com.talsatec.model.ServiceContent;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.ui.BaseActivity;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.orderform.OrderPayActivity;
import com.talsatec.ui.orderform.PayResultActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.LoginUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StringUtil;
import com.talsatec.util.UrlParams;
import com.talsatec.view.CSListView;
import com.talsatec.view.VerticalViewPager;
import com.talsatec.view.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务协议详情页面
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {
    private ImageView homeButton;
    private ImageView backButton;
    private TextView titleText;
    ImageView offlineImage;
    private ImageView onlineBadge;
    private ImageView productImage;
    private TextView nameText;
    private TextView serviceNameText;
    private TextView stateText;
    private RatingBar ratingBar;
    private TextView priceText;
    private TextView experienceText;
    private TextView unitText;
    private TextView goodAtText;
    private TextView serviceModeText;
    private TextView buyModeText;
    private TextView compensationText;
    private CSListView serviceListView;
    WebView webView;
    ListView evaluateListView;
    LinearLayout bottomLayout;
    LinearLayout buyLayout;
    private TextView priceLabelText;
    private TextView priceNumText;
    private TextView buyText;
    private View noNetworkLayout;
    View noMessageLayout;
    View errorLayout;
    private View loadMoreView;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    private View noNetworkView;
    View noMessageView;
    View errorView;
    private Comment comment;
    RadioButton explainRadio;
    RadioButton evaluateRadio;
    ProductDetails detailInfo = new ProductDetails();
    ChooseCtmaDetail product = new ChooseCtmaDetail();
    private Product chosenInfo = new Product();
    private Advertisement bigPageInfo = new Advertisement();
    private OrderDetail agreement;
    /**
     * Raw list of ServiceContent entries that parseDetail appends to and that is never cleared
     * here, so each further parse adds to the entries already present; showDetail and detailInfo
     * both read this same list.
     */
    private ArrayList serviceItems = new ArrayList();
    private ServiceAdapter serviceAdapter;
    /**
     * Accumulates every comment page fetched so far; the EvaluateAdapter built in
     * refreshCommentList holds this same list, so notifyDataSetChanged after an append shows the
     * new rows.
     */
    ArrayList commentList = new ArrayList();
    EvaluateAdapter evaluateAdapter;
    Intent intent;
    int pointerState;
    private String productId;
    private String productName;
    private String goodsId;// 单个服务详情传值的id
    private String sourceType;
    private String isOnline;
    String serverMessage;
    VelocityTracker velocityTracker;
    int viewHeight;
    float moveLength;
    float lastTouchY;
    /**
     * One-based comment page cursor, advanced only by loadNextPage while hasMore is true; hasMore
     * is set false by showNoMoreData and true by showLoadMore.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean hasMore = true;
    // 订单号
    String orderId;
    int targetPage = 2;
    VerticalViewPager verticalPager = null;
    /**
     * Filled in initViews with the top half at index 0 and the bottom half at index 1.
     */
    List pagerViews = null;
    private View topHalfView = null;
    private View bottomHalfView = null;
    /**
     * Loading, empty-URI and failed images all fall back to the same default drawable; bitmaps are
     * cached in memory and on disk, decoded as RGB_565 and faded in over 100 ms.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ctma_default).showImageForEmptyUri(R.drawable.ctma_default)
            .showImageOnFail(R.drawable.ctma_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100)).build();

    // 服务详情返回值
    final ProductDetails parseDetail(String json) {
        // 解析data对象
        final JSONObject data = JsonUtils.getJSONObject(json, "data", new JSONObject());
        // data对象下属性
        final String goodsId = JsonUtils.getString(data, "goodsId", "");
        // Kept in a field rather than a local because jumpToOrder later reads it to choose between
        // the offline and online order routes; every key missing from the response reads as an
        // empty string through the JsonUtils defaults.
        isOnline = JsonUtils.getString(data, "isOnline", "");
        final String serviceMethod = JsonUtils
                .getString(data, "serviceMethod", "");
        final String isStaging = JsonUtils.getString(data, "isStaging", "");
        final String payMethod = JsonUtils.getString(data, "payMethod", "");
        final String paySecurity = JsonUtils.getString(data, "paySecurity", "");
        // 解析list数组
        final JSONArray serviceList = JsonUtils.getJSONArray(data, "serviceList",
                new JSONArray());
        Logger.log("AgreementActivity", json);
        // A JSONException on any entry ends the loop; entries added before it stay in
        // serviceItems.
        try {
            // 循环list数组
            for (int i = 0; i < serviceList.length(); i++) {
                // A new ServiceContent is created per entry so each slot in the list is a distinct
                // object.
                final ServiceContent serviceItem = new ServiceContent();
                final JSONObject serviceItemObj = serviceList.getJSONObject(i);
                // 字符串JSON对象中数据
                final String serviceId = JsonUtils.getString(serviceItemObj,
                        "serviceId", "");
                final String title = JsonUtils.getString(serviceItemObj, "title", "");
                final String type = JsonUtils.getString(serviceItemObj, "type", "");
                final String url = JsonUtils.getString(serviceItemObj, "url", "");
                final String description = JsonUtils.getString(serviceItemObj,
                        "description", "");
                // 在对象存服务列表的单个标题
                serviceItem.setServiceId(serviceId);
                serviceItem.setTitle(title);
                serviceItem.setType(type);
                serviceItem.setUrl(url);
                serviceItem.setDescription(description);
                // 服务列表
                serviceItems.add(serviceItem);

            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // list数组后的 属性
        final String serviceDescription = JsonUtils.getString(data,
                "serviceDescription", "");
        // 解析basicInfo对象
        final JSONObject chooseCtma = JsonUtils
                .getJSONObject(data, "basicInfo", new JSONObject());
        // This goodsId comes from the nested basicInfo object and is stored on product, while the
        // outer data goodsId goes to detailInfo.
        final String innerGoodsId = JsonUtils.getString(chooseCtma, "goodsId", "");
        final String userId = JsonUtils.getString(chooseCtma, "userId", "");
        final String productId = JsonUtils.getString(chooseCtma, "productId", "");
        final String name = JsonUtils.getString(chooseCtma, "name", "");
        final String phone = JsonUtils.getString(chooseCtma, "phone", "");
        final String satisfactionRate = JsonUtils.getString(chooseCtma,
                "satisfactionRate", "");
        final String headImg = JsonUtils.getString(chooseCtma, "headImg", "");
        final String workingAge = JsonUtils.getString(chooseCtma, "workingAge", "");
        final String orderCount = JsonUtils.getString(chooseCtma, "orderCount", "");
        final String hasPrice = JsonUtils.getString(chooseCtma, "hasPrice", "");
        final String price = JsonUtils.getString(chooseCtma, "price", "");
        final String jobDomain = JsonUtils.getString(chooseCtma, "jobDomain", "");
        final String rating = JsonUtils.getString(chooseCtma, "rating", "");
        final String agencyName = JsonUtils.getString(chooseCtma, "agencyName", "");
        final String isUpShelf = JsonUtils.getString(chooseCtma, "isUpShelf", "");
        // set赋值
        product.setGoodsId(innerGoodsId);
        product.setUserId(userId);
        product.setProductId(productId);
        product.setName(name);
        product.setPhone(phone);
        product.setSatisfactionRate(satisfactionRate);
        product.setHeadImg(headImg);
        product.setWorkingAge(workingAge);
        product.setOrderCount(orderCount);
        product.setHasPrice(hasPrice);
        product.setPrice(price);
        product.setJobDomain(jobDomain);
        product.setRating(rating);
        product.setAgencyName(agencyName);
        product.setIsUpShelf(isUpShelf);

        // 外层大对象赋值

        detailInfo.setGoodsId(goodsId);
        detailInfo.setIsOnLine(isOnline);
        detailInfo.setServiceMethod(serviceMethod);
        detailInfo.setIsStaging(isStaging);
        detailInfo.setPayMethod(payMethod);
        detailInfo.setPaySecurity(paySecurity);
        detailInfo.setList(serviceItems);
        detailInfo.setServiceDescription(serviceDescription);
        detailInfo.setChooseCtma(product);
        // 服务列表是否为空
        if (serviceItems.size() == 0) {
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            noMessageView.setVisibility(View.GONE);

        }

        // Closes the loading indicator that loadDetail opened before queueing the request.
        dismissLoading();
        return detailInfo;
    }

    // 获取详情的网络请求
    private void loadDetail(String goodsId) {
        // 组织请求参数
        final Map<String, String> params = new HashMap<String, String>();
        // The single goodsId parameter is appended to goodsDetailUrl by UrlParams.buildQuery; the
        // listener given to ApiRequest receives the response.
        params.put("goodsId", goodsId);
        final String url = AppConfig.goodsDetailUrl
                + UrlParams.buildQuery(params);
        Logger.logError("AgreementActivity", "url", url);
        final ApiRequest request = new ApiRequest(url,
                new AgreementDetailResponseListener(this));
        requestQueue.add(request);
        // Stays visible until parseDetail calls dismissLoading.
        showDefaultLoading();

    }

    // 显示详情数据
    void showDetail(ProductDetails detailInfo) {
        // The empty-state layout is hidden and the buy bar shown before any field is filled, so
        // fields with empty values keep their layout defaults.
        noMessageLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);

        // 显示上半部分内容
        // 服务模式，获取数据
        if (!TextUtils.isEmpty(detailInfo.getServiceMethod())) {
            serviceModeText.setText(detailInfo.getServiceMethod());
        }
        // 购买模式
        if (!TextUtils.isEmpty(detailInfo.getPayMethod())) {
            buyModeText.setText(detailInfo.getPayMethod());
        }
        // 保障机制
        if (!TextUtils.isEmpty(detailInfo.getPaySecurity())) {
            compensationText.setText(detailInfo.getPaySecurity());
        }

        // 服务列表
        Logger.log("AgreementActivity", "mList", serviceItems.size());
        // An adapter is built only for a non-empty list; sourceType is "buy" when the screen came
        // from an order and empty otherwise.
        if (serviceItems.size() != 0) {
            serviceAdapter = new ServiceAdapter(this, serviceItems, sourceType);
            serviceListView.setAdapter(serviceAdapter);
        }
        // 记录是否有数据，没有数据要显示，下半部分内容也不显示
        if (serviceItems == null) {
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            // 显示购买模块内容
            product = detailInfo.getChooseCtma();
            if (product != null) {
                // 价格
                if (!TextUtils.isEmpty(product.getPrice())) {
                    priceText.setText("服务价格：" + "\u00A5" + product.getPrice());
                }
                // 图片,头像
                ImageLoader.getInstance().displayImage(product.getHeadImg(), productImage,
                        imageOptions);
                // 名称
                if (!TextUtils.isEmpty(product.getName())) {
                    nameText.setText(product.getName());
                }
                // 评价星级
                if (!TextUtils.isEmpty(product.getRating())) {
                    // The rating must be a numeric string; for example "4.5" sets four and a half
                    // stars.
                    ratingBar.setRating(Float.parseFloat(product.getRating()));
                }
                // 满意度，共完成单数
                if (!TextUtils.isEmpty(product.getOrderCount())
                        && !TextUtils.isEmpty(product.getSatisfactionRate())) {
                    // For orderCount "12" and satisfactionRate "98" this shows 共完成12单，满意度98%; both
                    // values must be present or the text is left unchanged.
                    stateText.setText("共完成" + product.getOrderCount() + "单，"
                            + "满意度" + product.getSatisfactionRate() + "%");
                }
                // 经验
                if (!TextUtils.isEmpty(product.getWorkingAge())) {
                    experienceText.setText(product.getWorkingAge() + "年经验");
                }
                // 所属公司
                if (!TextUtils.isEmpty(product.getAgencyName())
                        && !product.getAgencyName().equals("null")) {
                    unitText.setText(product.getAgencyName());
                } else {
                    unitText.setText("自由工作");
                }
                // 领域
                if (!TextUtils.isEmpty(product.getJobDomain())
                        && !product.getJobDomain().equals("null")) {
                    goodAtText.setText(product.getJobDomain());
                } else {
                    goodAtText.setText("尚待完善");
                }
                // 下架
                Logger.logError("AgreementActivity", "isup",
                        product.getIsUpShelf());
                // isUpShelf "0" marks the service as off the shelf: the offline image shows, both
                // tabs are disabled and the buy bar turns gray and stops taking clicks.
                if (!TextUtils.isEmpty(product.getIsUpShelf())
                        && product.getIsUpShelf().equals("0")) {
                    offlineImage.setVisibility(View.VISIBLE);
                    explainRadio.setEnabled(false);
                    evaluateRadio.setEnabled(false);
                    buyLayout.setFocusable(false);
                    buyLayout.setClickable(false);
                    buyLayout.setBackgroundColor(Color.GRAY);
                } else {
                    offlineImage.setVisibility(View.GONE);
                    buyLayout.setBackgroundColor(getResources().getColor(
                            R.color.choose_ctma_layout_bottom_buy));
                }

            }
            // 获取到ctma的productid，去请求第三部分数据
            final String isOnLine = detailInfo.getIsOnLine();
            final String isStaging = detailInfo.getIsStaging();
            // The description page loads only when productId is non-empty; the value is copied to
            // the field because loadDescriptionPage builds its URL from that field.
            if (!TextUtils.isEmpty(product.getProductId())) {
                productId = product.getProductId();
                loadDescriptionPage();
            }

            // With an empty isOnLine the badge, button text and price stay as the layout left
            // them; "0" takes the offline branch and every other value the online branch.
            if (!TextUtils.isEmpty(isOnLine)) {
                // 0离线，其他为上线
                if ("0".equals(isOnLine)) {
                    // 在左上角显示是线上还是线下
                    onlineBadge
                            .setBackgroundResource(R.drawable.activity_agreement_offline);
                    // 赋值底部按钮状态
                    buyText.setText("提交订单");
                    // 需要判断是全付还是阶段支付
                    if ("0".equals(isStaging)) {
                        // 全付
                        priceLabelText.setText("全款");
                        // 是否显示金额
                        if (!TextUtils.isEmpty(product.getHasPrice())) {
                            // hasPrice "0" shows the bare price and "1" prefixes ¥; any other
                            // hasPrice value leaves the price text unset.
                            if (product.getHasPrice().equals("0")) {
                                if (!TextUtils.isEmpty(product.getPrice())) {
                                    priceNumText.setText(product.getPrice());
                                }
                            } else if (product.getHasPrice().equals("1")) {
                                if (!TextUtils.isEmpty(product.getPrice())) {
                                    priceNumText.setText("¥"
                                            + product.getPrice());
                                }
                            }
                        }
                    }
                    // 1是阶段式
                    else if ("1".equals(isStaging)) {
                        // 阶段式，预付
                        priceLabelText.setText("首付");
                        // 是否显示金额
                        if (!TextUtils.isEmpty(product.getHasPrice())) {
                            // For staged payment the first payment is half the price: with
                            // hasPrice "1" and price "300", formatHalfPrice gives 150.0 before
                            // StringUtil formatting.
                            if (product.getHasPrice().equals("0")) {
                                if (!TextUtils.isEmpty(product.getPrice())) {
                                    priceNumText.setText(product.getPrice());
                                }
                            } else if (product.getHasPrice().equals("1")) {
                                if (!TextUtils.isEmpty(product.getPrice())) {
                                    priceNumText.setText("¥"
                                            + formatHalfPrice(product.getPrice()));
                                }
                            }
                        }
                    }
                } else {
                    // 在左上角显示是线上还是线下
                    onlineBadge
                            .setBackgroundResource(R.drawable.activity_agreement_online);
                    // 赋值底部按钮状态，非空判断
                    if (!TextUtils.isEmpty(isStaging)) {
                        // The online branch ignores hasPrice and prefixes ¥ in both payment modes,
                        // and it changes the button text only when isStaging is non-empty.
                        buyText.setText("购买");
                        if ("0".equals(isStaging)) {
                            // 全付
                            priceLabelText.setText("全款");
                            if (!TextUtils.isEmpty(product.getPrice())) {
                                priceNumText
                                        .setText("¥" + product.getPrice());
                            }
                        } else if ("1".equals(isStaging)) {
                            // 阶段式，预付
                            priceLabelText.setText("首付");
                            if (!TextUtils.isEmpty(product.getPrice())) {
                                priceNumText.setText("¥"
                                        + formatHalfPrice(product.getPrice()));
                            }
                        }
                    }
                }
            }
        }

    }

    // 首付为价格的一半
    private String formatHalfPrice(String price) {
        // Divides as float, so "199" becomes 99.5 and String.valueOf gives "99.5" for
        // StringUtil.formatPrice; the price must be numeric.
        final float halfPrice = Float.parseFloat(price) / 2.0F;
        return StringUtil.formatPrice(String.valueOf(halfPrice));
    }

    // 提交订单,获取orderNo
    final String parseOrderNo(String json) {
        final JSONObject data = JsonUtils.getJSONObject(json, "data", new JSONObject());
        final String orderNo;
        Logger.log("AgreementActivity", json);
        // Missing orderNo yields an empty string, which is still stored in orderId and later sent
        // as the order_id extra.
        orderNo = JsonUtils.getString(data, "orderNo", "");
        orderId = orderNo;
        return orderNo;

    }

    // 购买的跳转方法
    void jumpToOrder(String productId, ChooseCtmaDetail product) {
        // Requires a numeric price and a non-null isOnline, so parseDetail must have run before
        // this method is reached.
        final float productPrice = Float.parseFloat(product.getPrice());
        Logger.logError("AgreementActivity", "productPrice", productPrice + "");
        // 价格是0，订单提交成功界面显示
        if (productPrice == 0) {
            // 跳转支付成功界面
            intent = new Intent(this, PayResultActivity.class);
            // 状态码
            intent.putExtra("type", 100);

            intent.putExtra("order_id", orderId);
            // isOnline "0" labels the result as an offline order; any other value labels it
            // online.
            if (isOnline.equals("0")) {
                intent.putExtra("from", "order_offline");
            } else {
                intent.putExtra("from", "order_online");
            }
            intent.putExtra("order_offline", false);
            intent.putExtra("order_name", productName);
            intent.putExtra("order_price", product.getPrice());
            startActivity(intent);
        } else if (isOnline.equals("0")) {
            // 线下，跳转提交订单成功页面
            intent = new Intent(this, CheckoutSuccessActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("ctmaName", product.getName());
            intent.putExtra("order_name", productName);
            intent.putExtra("price", product.getPrice());
            startActivity(intent);
        }
        // 线上，跳转支付界面

        else {
            // A non-zero online order goes to OrderPayActivity, and the detail's payMethod is
            // passed as order_type.
            intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra("order_id", orderId);
            Logger.logError("AgreementActivity", "mOrderNumber", orderId);
            intent.putExtra("order_name", productName);
            intent.putExtra("order_price", product.getPrice());

            // 需要传值
            intent.putExtra("order_type", detailInfo.getPayMethod());
            intent.putExtra("from", "order_online");
            startActivity(intent);
        }

    }

    // 生成订单
    private void generateOrder(String productId, String sessionId) {
        // 组织数据参数
        final Map<String, String> params = new HashMap<String, String>();
        // Callers pass goodsId as productId here, together with the session string read from
        // SharedPrefsUtils.
        params.put("productId", productId);
        params.put("sessionId", sessionId);

        final String baseUrl = "https://appserver.example/app/order/generate";
        final String url = baseUrl
                + UrlParams.buildQuery(params);
        // 只记录不含会话参数的地址
        Logger.logError("AgreementActivity", "url", baseUrl);
        // The response is handed to the listener created here; the loading dialog opened by
        // onClick is not dismissed in this method.
        final ApiRequest request = new ApiRequest(url,
                new OrderGenerateResponseListener(this));
        requestQueue.add(request);

    }

    // 默认第一页的评论是currentPage = 1，pageSize = 10
    private void loadComments(String id, int currentPage, int pageSize) {
        // 组织数据参数
        final Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", id);
        // curr is the one-based page number; the first call uses page 1 with 10 items, and
        // loadNextPage asks for page 2 next.
        params.put("curr", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        final String url = AppConfig.goodsRatingUrl
                + UrlParams.buildQuery(params);
        Logger.logError("AgreementActivity", "url", url);
        final ApiRequest request = new ApiRequest(url,
                new AgreementResponseListener(this));
        requestQueue.add(request);
        showDefaultLoading();
    }

    // 评论的解析
    final ArrayList parseComments(String json) {
        // 解析data对象
        final JSONObject data = JsonUtils.getJSONObject(json, "data", new JSONObject());
        // 每个属性
        final String pages = JsonUtils.getString(data, "pages", "");
        // curr and pages must both be numeric strings, because they are compared with
        // Integer.parseInt below.
        final String curr = JsonUtils.getString(data, "curr", "");
        JsonUtils.getString(data, "size", "");
        // 解析source数组
        final JSONArray source = JsonUtils.getJSONArray(data, "source", new JSONArray());
        Logger.log("AgreementActivity", json);
        try {
            // 循环source数组
            for (int i = 0; i < source.length(); i++) {
                // The field is reassigned for each item, and the local String named comment
                // shadows it, which is why the setters go through this.comment.
                comment = new Comment();
                final JSONObject sourceItem = source.getJSONObject(i);
                final String userId = JsonUtils.getString(sourceItem, "userId", "");
                final String nickName = JsonUtils.getString(sourceItem, "nickName", "");
                final String headImg = JsonUtils.getString(sourceItem, "headImg", "");
                final String goodsRatingId = JsonUtils.getString(sourceItem,
                        "goodsRatingId", "");
                final String rating = JsonUtils.getString(sourceItem, "rating", "");
                final String comment = JsonUtils.getString(sourceItem, "comment", "");
                final String createTime = JsonUtils.getString(sourceItem, "createTime",
                        "");
                this.comment.setUserId(userId);
                this.comment.setNickName(nickName);
                this.comment.setHeadImg(headImg);
                this.comment.setGoodsRatingId(goodsRatingId);
                this.comment.setRating(rating);
                this.comment.setComment(comment);
                this.comment.setCreateTime(createTime);
                commentList.add(this.comment);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            // On a parse error the error view is shown, but comments already appended stay in the
            // list.
            errorView.setVisibility(View.VISIBLE);
        }
        // 是否显示加载更多的判断
        // 已经取完
        if (Integer.parseInt(curr) >= Integer.parseInt(pages)) {
            showNoMoreData();
        } else {
            showLoadMore();
        }
        // 数据为空时的显示隐藏
        if (commentList.size() == 0) {
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            noMessageView.setVisibility(View.GONE);
        }
        // 刷新listview
        evaluateAdapter.notifyDataSetChanged();
        dismissLoading();
        return commentList;

    }

    // 刷新列表,获取数据,没有数据再去加载数据
    final void refreshCommentList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A fetch starts only while nothing is loaded yet; once comments exist, switching back
            // just reveals the list.
            if (commentList == null || commentList.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noMessageView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                evaluateListView.setVisibility(View.VISIBLE);

                // The adapter is attached right after the request is queued, and parseComments
                // depends on it being non-null when the response is parsed.
                loadComments(goodsId, currentPage, pageSize);
                evaluateAdapter = new EvaluateAdapter(this, commentList);
                evaluateListView.setAdapter(evaluateAdapter);
            } else {
                noNetworkView.setVisibility(View.GONE);
                noMessageView.setVisibility(View.GONE);
                evaluateListView.setVisibility(View.VISIBLE);

            }
        } else {
            noNetworkView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            evaluateListView.setVisibility(View.GONE);
            // 重试点击事件
            noNetworkView.setOnClickListener(new AgreementClickListener(this));
        }
    }

    // 没有更多数据的footer显示，不能点击
    private void showNoMoreData() {
        // Clearing hasMore makes later loadNextPage calls do nothing.
        hasMore = false;
        // When a footer is already attached only its text changes; otherwise the footer is added
        // with the spinner hidden and the text made unclickable.
        if (evaluateListView.getFooterViewsCount() > 0) {
            loadMoreText.setText("没有更多数据啦");
        } else {
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setText("没有更多数据啦");
            loadMoreText.setClickable(false);
            loadMoreText.setFocusable(false);
            evaluateListView.removeFooterView(loadMoreText);
            evaluateListView.addFooterView(loadMoreView);
            // The adapter is set again after addFooterView, so the list is rebuilt with the footer
            // included.
            evaluateListView.setAdapter(evaluateAdapter);
        }
    }

    // 显示加载更多的footer
    private void showLoadMore() {
        hasMore = true;
        // Mirrors showNoMoreData but leaves the footer text clickable, so a tap reaches onClick
        // and then loadNextPage.
        if (evaluateListView.getFooterViewsCount() > 0) {
            loadMoreText.setText("加载更多");
        } else {
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setText("加载更多");
            evaluateListView.addFooterView(loadMoreView);
            evaluateListView.setAdapter(evaluateAdapter);
        }
    }

    // 评论加载更多方法
    private void loadNextPage() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (hasMore) {
                // The page is advanced before the request, for example from 1 to 2; offline, the
                // toast shows and the page stays unchanged.
                currentPage++;
                loadComments(goodsId, currentPage, pageSize);
            }
        } else {
            showToast("亲，请检查您的网络");
        }
    }

    // 详情介绍界面
    final void loadDescriptionPage() {
        if (NetworkUtils.isNetworkAvailable(this)) {

            String descriptionUrl = null;
            // The URL is serviceUrl followed by ?productId= and the productId field set in
            // showDetail.
            descriptionUrl = AppConfig.serviceUrl
                    + "?productId=" + productId;

            // 防止url为空造成的崩溃
            if (!TextUtils.isEmpty(descriptionUrl)) {
                noNetworkView.setVisibility(View.GONE);
                noMessageView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                initWebView(descriptionUrl);
            } else {
                noNetworkView.setVisibility(View.GONE);
                noMessageView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        } else {
            // 设置可点击事件
            noNetworkView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            // Offline, a tap on the no-network view retries this load through
            // AgreementRetryClickListener.
            noNetworkView.setOnClickListener(new AgreementRetryClickListener(this));
        }
    }

    protected void initViews() {
        // The content view must be set before any findViewById; both pager halves are inflated
        // without a parent, and the pager adapter is what places them.
        setContentView(R.layout.activity_service_layout);
        titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        homeButton = (ImageView) findViewById(R.id.titlebar_talsatec_home_main);
        offlineImage = (ImageView) findViewById(R.id.activity_service_layout_offline);

        verticalPager = (VerticalViewPager) findViewById(R.id.vertical_pager);
        topHalfView = getLayoutInflater().inflate(
                R.layout.layout_detail_top_half, null);
        bottomHalfView = getLayoutInflater().inflate(
                R.layout.layout_detail_bottom_half, null);
        pagerViews = new ArrayList();
        pagerViews.add(topHalfView);
        pagerViews.add(bottomHalfView);
        verticalPager.setAdapter(new AgreementPagerAdapter(this));
        // Starts on the top page; initPagerScroller runs after the adapter is set so the replaced
        // scroller drives page changes.
        verticalPager.setCurrentItem(0);
        verticalPager.topPageView = topHalfView;
        initPagerScroller();

        // 上半部分内容
        productImage = (ImageView) topHalfView
                .findViewById(R.id.ctma_info_layout_imageview);
        onlineBadge = (ImageView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_isonline);
        nameText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_name);
        serviceNameText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_service_name);
        stateText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_state);
        ratingBar = (RatingBar) topHalfView
                .findViewById(R.id.ctma_info_layout_ratingBar);
        priceText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_price);
        experienceText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_experience);
        unitText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_unit);
        goodAtText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_good_at);
        serviceModeText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_service_mode);
        buyModeText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_buy_mode);
        compensationText = (TextView) topHalfView
                .findViewById(R.id.ctma_info_layout_text_compensation);
        serviceListView = (CSListView) topHalfView
                .findViewById(R.id.service_activity_layout_listview);

        // 下半部分内容
        // tab
        explainRadio = (RadioButton) bottomHalfView
                .findViewById(R.id.service_activity_layout_explain);
        evaluateRadio = (RadioButton) bottomHalfView
                .findViewById(R.id.service_activity_layout_evaluate);
        // 底部背景
        bottomLayout = (LinearLayout) findViewById(R.id.service_activity_layout_bottom);
        // 下面能点击的layout
        buyLayout = (LinearLayout) findViewById(R.id.service_activity_layout_buy);
        priceLabelText = (TextView) findViewById(R.id.service_activity_layout_price_text);
        priceNumText = (TextView) findViewById(R.id.service_activity_layout_price_num);
        buyText = (TextView) findViewById(R.id.service_activity_layout_buy_text);
        // 服务简介，详情介绍
        webView = (WebView) bottomHalfView
                .findViewById(R.id.service_activity_layout_webview);
        evaluateListView = (ListView) bottomHalfView
                .findViewById(R.id.service_activity_layout_evaluate_listview);
        // 评论的footer内容
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more_layout,
                null);
        loadMoreText = (TextView) loadMoreView
                .findViewById(R.id.load_more_layout_load_text);
        loadMoreProgress = (ProgressBar) loadMoreView
                .findViewById(R.id.load_more_layout_progressBar);
        // These activity-wide state layouts are used by showDetail and checkNetworkAndLoad, while
        // the similarly named views in the bottom half serve the comment and description loading.
        noNetworkLayout = findViewById(R.id.layout_common_no_network);
        noMessageLayout = findViewById(R.id.layout_common_no_message);
        errorLayout = findViewById(R.id.layout_common_error);

        noNetworkView = bottomHalfView
                .findViewById(R.id.service_activity_layout_common_no_network);
        noMessageView = bottomHalfView
                .findViewById(R.id.service_activity_layout_common_no_message);
        errorView = bottomHalfView
                .findViewById(R.id.service_activity_layout_common_error);
    }

    protected void initData() {
        // 打开首页
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(this);
        titleText.setText("服务详情");
        // 返回按钮
        backButton.setOnClickListener(this);
        intent = getIntent();
        // getExtras must be non-null. HomePageTag "0" reads a ChooseCtmaDetail and "2" a Product,
        // both stored under mChooseCTMA, and "3" reads an Advertisement under bigPageAge. Any
        // other non-empty tag reads an OrderDetail under agreement with sourceType "buy". An empty
        // tag leaves goodsId null.
        if (!TextUtils.isEmpty(intent.getExtras().getString("HomePageTag"))) {
            // 区分跳转来源
            if (intent.getExtras().getString("HomePageTag").equals("0")) {
                productName = intent.getExtras().getString("mAgreementName");
                product = (ChooseCtmaDetail) intent
                        .getSerializableExtra("mChooseCTMA");
                goodsId = product.getGoodsId();
                sourceType = "";
            } else if (intent.getExtras().getString("HomePageTag").equals("2")) {
                chosenInfo = (Product) intent
                        .getSerializableExtra("mChooseCTMA");
                productName = chosenInfo.getProductName();
                goodsId = chosenInfo.getProductId();
                sourceType = "";
            } else if (intent.getExtras().getString("HomePageTag").equals("3")) {
                bigPageInfo = (Advertisement) intent
                        .getSerializableExtra("bigPageAge");
                productName = bigPageInfo.getPName();
                goodsId = bigPageInfo.getId();
                sourceType = "";
            } else {
                agreement = (OrderDetail) intent.getExtras()
                        .get("agreement");
                productName = agreement.getProductName();
                goodsId = agreement.getGoodsId();
                sourceType = "buy";
            }
            serviceNameText.setText("服务名称：" + productName);

        }
        // 走一个网络请求
        checkNetworkAndLoad();
        explainRadio
                .setOnCheckedChangeListener(new AgreementTabCheckedListener(
                        this));
        evaluateRadio
                .setOnCheckedChangeListener(new AgreementTabCheckedListener(
                        this));

        // 评论的加载更多
        loadMoreText.setOnClickListener(this);

        buyLayout.setOnClickListener(this);
        evaluateListView.setOnTouchListener(new AgreementTouchListener(this));

    }

    public void initPagerScroller() {
        try {
            // Reflection swaps ViewPager's private mScroller for a ViewPagerScroller with an
            // accelerating interpolator and a scroll duration of 5000; any exception is logged and
            // the default scroller stays in place.
            Field scrollField = ViewPager.class.getDeclaredField("mScroller");
            scrollField.setAccessible(true);
            ViewPagerScroller mPagerScroller = new ViewPagerScroller(
                    verticalPager.getContext(), new AccelerateInterpolator());
            scrollField.set(verticalPager, mPagerScroller);
            mPagerScroller.setScrollDuration(5000);
        } catch (Exception e) {
            Logger.logError("AgreementActivity", "", "" + e);
        }
    }

    // 根据网络请求自定义页面内容
    private void initWebView(String url) {

        // JavaScript is enabled before loadUrl, and the remaining settings are applied right after
        // the call.
        webView.getSettings().setJavaScriptEnabled(true);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        // A wide viewport with overview mode scales the page to the view width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        // Where a setting is set twice, the later call decides, so built-in zoom controls end up
        // enabled while zoom support stays off.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, before going to the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // webview重写
        webView.setWebViewClient(new AgreementWebViewClient(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData reads and wires the views it finds.
        initViews();
        initData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; 10004 triggers order generation with the stored session
        // for the goodsId chosen in initData.
        if (resultCode == 10004) {

            // 登录成功后生成订单
            generateOrder(goodsId,
                    SharedPrefsUtils.getString(this, "session"));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击之后继续走加载流程，没有数据显示加载dialog
            case R.id.layout_common_no_network:
                checkNetworkAndLoad();
                break;
            case R.id.layout_common_error:
                checkNetworkAndLoad();
                break;
            // 立即购买事件
            case R.id.service_activity_layout_buy:
                // Offline shows a message. Logged in, the loading dialog shows and an order is
                // generated. Otherwise the login screen opens with request code 1010, and order
                // generation resumes in onActivityResult.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (LoginUtils.isLoggedIn(this)) {
                        showDefaultLoading();
                        generateOrder(
                                goodsId,
                                SharedPrefsUtils.getString(this,
                                        "session"));
                    } else {
                        // 跳转登录界面
                        intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("from", 1010);
                        startActivityForResult(intent, 1010);
                    }
                } else {
                    showMessage("您的网络不给力哦，请检查您的网络!");
                }
                break;

            // 加载更多，没有更多数据
            case R.id.load_more_layout_load_text:
                // Does nothing once hasMore is false, so taps on the no-more-data footer send no
                // request.
                loadNextPage();
                break;
            case R.id.titlebar_talsatec_back:
                finish();
                break;

            case R.id.titlebar_talsatec_home_main:
                AppManager.getInstance().navigate(1);
                finish();
                break;
        }
    }

    public void checkNetworkAndLoad() {
        // Offline hides the buy bar and shows the activity-wide no-network layout with this
        // activity as its listener, so a tap re-enters here through onClick; online hides it and
        // requests the detail.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            bottomLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setOnClickListener(this);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            loadDetail(goodsId);
        }
    }
}
