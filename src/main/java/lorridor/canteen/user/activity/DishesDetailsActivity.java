/*
 * Shows one dish's details page and lets the user change how many of that dish are in a cart
 * shared with the order page, then submit the cart as an order. onCreate reads the cart state from
 * the launching intent and fills the bar. getDishesDetails then loads the dish and sets
 * is_infinite, inventory and the price label, and the +/-, delete and row callbacks all wait for
 * those. Every cart change updates mTotalNum, mMoney and mList together and posts an EventFactory
 * event, so the other page can mirror it. The dish's unit price is always re-read from the tvPrice
 * label text. Likes toggle through goodsPraise, and tv_pay joins mList into comma lists and posts
 * the order. An ORDERiNDEX event from elsewhere empties the cart here.
 */
package lorridor.canteen.user.activity;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.ShoppingCarAdapter;
import lorridor.canteen.user.banner.DotView;
import lorridor.canteen.user.banner.MainSliderBanner;
import lorridor.canteen.user.banner.SliderBanner;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.OPinionEntity;
import lorridor.canteen.user.eneity.OrderOrderEntity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 菜品详情页面
 */
public class DishesDetailsActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and must be package-visible for
     * the binder to write them. They are null before bind runs.
     */
    @BindView(R.id.tv_dish_name)
    TextView tvDishName;
    @BindView(R.id.tv_dish_desc)
    TextView tvDishDesc;
    @BindView(R.id.sales_number)
    TextView salesNumber;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_likes)
    TextView tvLikes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    //原价
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_purchase_num)
    TextView tvPurchaseNum;
    @BindView(R.id.tv_bug_numbers)
    TextView tvBugNumbers;
    @BindView(R.id.tv_totals)
    TextView tvTotals;

    @BindView(R.id.img_like)
    ImageView mImagLike;
    //原价折扣
    @BindView(R.id.tv_original_rate)
    TextView tvOriginalRate;
    @BindView(R.id.img_num_reduce)
    ImageView imgNumReduce;
    @BindView(R.id.img_num_plus)
    ImageView imgNumPlus;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.f)
    FrameLayout f;
    @BindView(R.id.slider_banner_pager)
    ViewPager mSliderBannerPager;
    @BindView(R.id.slider_banner_indicator)
    DotView mSliderBannerIndicator;
    @BindView(R.id.slider_banner)
    SliderBanner mSliderBanner;
    @BindView(R.id.web_suggest)
    TextView mWebSuggest;
    @BindView(R.id.img_shopping_car1)
    ImageView mImgShoppingCar1;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.lv_commodity)
    ListView mLvCommodity;
    @BindView(R.id.llayout_shopp_car)
    RelativeLayout mLlayoutShoppCar;
    @BindView(R.id.flayout_shopp_car)
    FrameLayout mFlayoutShoppCar;
    @BindView(R.id.view_bg)
    View mViews;

    /**
     * Plays the banner images. It is created in initView, which must run before the details
     * response calls play on it.
     */
    private MainSliderBanner mMainSliderBanner;
    //获取菜品的类型
    private String mLeftType;
    //从定单页面带过来的数量
    private int mTotalNum = 0;
    /**
     * This is the string count of this dish brought from the order page. onCreate parses it, so it
     * must hold an integer string.
     */
    private String mNum = "";
    //从定单页面带过来的价钱
    private double mMoney = 0.0;

    //从定单页面 首页传过来的数据
    private int mPosition;
    /**
     * This is passed back only in the like event. The cart and order code use menu_food_id
     * instead.
     */
    private String mId;
    //判断是否是无限还是有限
    private String is_infinite = "";
    //购买的数量
    private int mBugNumbers = 0;

    /**
     * This is the key used everywhere for this dish: the details request, the cart rows (getmId)
     * and the cart events.
     */
    private String menu_food_id;
    private String food_id;
    private String food_name;
    /**
     * "1" means the user has already liked the dish. It seeds mIsLike once in the details
     * response.
     */
    private String is_praise;
    //是否处于点赞状态
    private boolean mIsLike;
    /**
     * This holds the ids returned by the order request. It is passed on to the payment page.
     */
    private String order_ids = "";
    private String mCanteenId = "";
    //当前日期
    private String mCurrect = "";

    /**
     * Shows mList as the cart popup. replace, notifyDataSetChanged and remove keep it in step with
     * mList.
     */
    private ShoppingCarAdapter mshoppCarAdapet;

    //时间
    private String mTime = "";
    //购物车中各菜品的数量
    private String mFoodsNum = "";
    //所有的菜品的id
    private String mFoodsId = "";
    //库存
    private String inventory = "";
    //获取订单页面传过来的数据
    private List<OPinionEntity> mList = new ArrayList<>();
    //判断是否显示购物车列表
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and ButterKnife.bind must come before any use of the bound fields
        // below, or they are still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes_details);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy. Until then, ORDERiNDEX events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // Today's date is formatted as, for example, 2-digit month and day with a 4-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mCurrect = dateFormat.format(new Date());
        Bundle bundle = getIntent().getExtras();
        // The extras must exist, and "position" and "num" must be integer strings. Otherwise the
        // two parseInt calls throw here or below.
        mPosition = Integer.parseInt(bundle.getString("position"));
        mLeftType = bundle.getString("lefttype");
        mTotalNum = bundle.getInt("totalnum");
        menu_food_id = bundle.getString("menu_food_id");
        mCanteenId = bundle.getString("canteen");
        mNum = bundle.getString("num");
        mMoney = bundle.getDouble("money");
        mId = bundle.getString("id");
        mTime = bundle.getString("time");
        // The cart list comes from the extras. Every later cart change works on this mList object.
        mList = (ArrayList<OPinionEntity>) bundle.getSerializable("list");
        // A non-empty cart shows the item count and, when the money is positive, the red total.
        // For example, 12.5 shows "¥12.5", 12.0 shows "¥12" and 3.456 shows "¥3.46" with the
        // "##.##" pattern.
        if (this.mTotalNum > 0) {
            tvTotals.setVisibility(View.VISIBLE);
            tvBugNumbers.setVisibility(View.VISIBLE);
            tvBugNumbers.setText(this.mTotalNum + "");
            if (this.mMoney > 0) {
                tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
                tvTotals.setText("¥" + new DecimalFormat("##.##").format(this.mMoney));
            } else {
                tvTotals.setVisibility(View.GONE);
            }
            //更改图标
            mImgShoppingCar1.setImageResource(R.mipmap.shopping_icon_pay);
            //更改去支付按钮背景颜色
            tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            // The pay button is enabled only while the cart holds something. Each path that
            // empties the cart disables it again.
            tvPay.setEnabled(true);
            tvPay.setFocusable(true);
        } else {
            // With an empty cart the total stays visible with whatever text the layout gives it.
            tvTotals.setVisibility(View.VISIBLE);
        }

        // The minus button and this dish's count show only when the order page already had this
        // dish in the cart.
        if (Integer.parseInt(this.mNum) > 0) {
            tvPurchaseNum.setVisibility(View.VISIBLE);
            imgNumReduce.setVisibility(View.VISIBLE);
        } else {
            tvPurchaseNum.setVisibility(View.GONE);
            imgNumReduce.setVisibility(View.GONE);
        }
        tvPurchaseNum.setText(this.mNum + "");
        // initView must run before getDishesDetails, because the response uses mMainSliderBanner,
        // and the adapter must exist before any click.
        initView();
        getDishesDetails();
    }

    /**
     * Turns the summary HTML into styled text off the UI thread, because the image getter
     * downloads each <img> source with a blocking read.
     */
    private void textUrl(final String html) {
        new Thread() {
            @Override
            public void run() {
                // With a null tag handler, Html ignores tags it does not know. An image whose
                // getter returns null is left out of the text.
                final Spanned sp = Html.fromHtml(
                        checkNull(html), new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(
                                    String source) {
                                Drawable drawable;
                                try (InputStream is = (InputStream) new URL(source).getContent()) {
                                    // This call blocks until the image is read. The bounds are set
                                    // to the image's intrinsic size so it is drawn at its natural
                                    // size. An image that cannot be decoded gives null and is left
                                    // out.
                                    drawable = Drawable.createFromStream(is, "src");
                                    if (drawable != null) drawable.setBounds(
                                            0,
                                            0,
                                            drawable
                                                    .getIntrinsicWidth(),
                                            drawable
                                                    .getIntrinsicHeight());
                                } catch (IOException e) {
                                    drawable = null;
                                }

                                return drawable;
                            }
                        }, null);
                // The parsed text is handed back to the UI thread through the view's post, because
                // views may only be changed there.
                mWebSuggest.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebSuggest.setText(sp);
                    }
                });
            }
        }.start();
    }

    /**
     * Creates the cart adapter and the banner. It also installs the row +/- callback, which
     * updates the same counters and labels as plusData and reduceData, but for any row in the
     * cart.
     */
    private void initView() {
        mshoppCarAdapet = new ShoppingCarAdapter(this);
        mLvCommodity.setAdapter(mshoppCarAdapet);
        mMainSliderBanner = new MainSliderBanner(mSliderBanner, this);
        mshoppCarAdapet.setOnNumClickListener(new ShoppingCarAdapter.OnNumClickListener() {
            @Override
            public void onClickItem(int position, OPinionEntity o, String type, TextView mTv) {
                // Like the page's own +/-, this dish's row does nothing before the details
                // response sets the price label it reads.
                if (o.getmId().equals(menu_food_id) && is_infinite.equals("")) {
                    return;
                }
                // num is this row's count. mTotalNum is the cart-wide count and moves by the same
                // step.
                int num = o.getNum();
                // Type "0" is a minus tap on the row. Any other value is treated as plus.
                if (type.equals("0")) {
                    num--;
                    mTotalNum--;
                    // A row that drops below 1 is removed from mList. If it is this page's dish,
                    // the dish's own count and minus button hide too.
                    if (num < 1) {
                        mList.remove(position);
                        if (o.getmId().equals(menu_food_id)) {
                            tvPurchaseNum.setText("0");
                            tvPurchaseNum.setVisibility(View.GONE);
                            imgNumReduce.setVisibility(View.GONE);
                            // This page's dish is priced from the tvPrice label, for example
                            // "¥12.5" gives 12.5, so a row of this dish follows the price shown
                            // here rather than the row's stored money.
                            mMoney = mMoney - Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", ""));
                        } else {
                            mMoney = mMoney - o.getMoney();
                        }
                        mshoppCarAdapet.replace(mList);
                        // When the last row is removed, the bar switches to the same empty state
                        // that delete and reduceData use.
                        if(mList.size()>0){
                            tvBugNumbers.setText(mTotalNum + "");
                            tvTotals.setText("¥" + new DecimalFormat("##.##").format(mMoney));
                        }else{
                            mFlayoutShoppCar.setVisibility(View.GONE);
                            tvTotals.setVisibility(View.VISIBLE);
                            tvTotals.setText("购物车为空");
                            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
                            mImgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
                            //将去支付按钮背景颜色改为原来的颜色
                            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                            //设置去支付按钮不可点击
                            tvPay.setEnabled(false);
                            tvPay.setFocusable(false);
                            tvBugNumbers.setVisibility(View.GONE);
                        }

                    } else {
                        // Only a row's count changes, so notifyDataSetChanged is enough. The
                        // removal branch above calls replace because the list changed shape.
                        mList.get(position).setNum(num);
                        if (o.getmId().equals(menu_food_id)) {
                            tvPurchaseNum.setText(num + "");
                            mMoney = mMoney - Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", ""));
                        } else {
                            mMoney = mMoney - o.getMoney();
                        }
                        tvTotals.setText("¥" + new DecimalFormat("##.##").format(mMoney));
                        tvBugNumbers.setText(mTotalNum + "");
                        mshoppCarAdapet.notifyDataSetChanged();
                    }
                } else {
                    // Plus on a row has no inventory check. Only the page's own plus button checks
                    // stock.
                    num++;
                    mTotalNum++;
                    mList.get(position).setNum(num);
                    if (o.getmId().equals(menu_food_id)) {
                        tvPurchaseNum.setText(num + "");
                        tvPurchaseNum.setVisibility(View.VISIBLE);
                        imgNumReduce.setVisibility(View.VISIBLE);
                        tvBugNumbers.setText(mTotalNum + "");
                        // For example, money 25 with price "¥12.5" gives 37.5, shown as "¥37.5".
                        mMoney = mMoney + Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", ""));
                    } else {
                        tvBugNumbers.setText(mTotalNum + "");
                        mMoney = mMoney + o.getMoney();
                    }
                    tvTotals.setText("¥" + new DecimalFormat("##.##").format(mMoney));
                    mshoppCarAdapet.notifyDataSetChanged();
                }
                // An event is sent also when a removal leaves the cart empty.
                if (mList != null) {
                    // For this page's dish, the event takes the count from the tvPurchaseNum label
                    // and the likes from tvLikes with the "点赞" prefix removed. For example, "点赞7"
                    // gives "7".
                    if (o.getmId().equals(menu_food_id)) {
                        OrderOrderEntity orderEntity = new OrderOrderEntity(o.getmId(), o.getmTitle(), Integer.parseInt(tvPurchaseNum.getText().toString()), o.getMoney(), o.getmPosition(), false, tvLikes.getText().toString().trim().replace("点赞", ""), "1", mLeftType);
                        EventFactory.sendSelectInfo(orderEntity);
                    } else {
                        // For other dishes, a removed row is reported with count 0, and a kept row
                        // with its new count from mList.
                        if (num < 1) {
                            OrderOrderEntity orderEntity = new OrderOrderEntity(o.getmId(), o.getmTitle(), 0, o.getMoney(), o.getmPosition(), false, "0", "1", o.getType());
                            EventFactory.sendSelectInfo(orderEntity);
                        } else {
                            OrderOrderEntity orderEntity = new OrderOrderEntity(o.getmId(), o.getmTitle(), mList.get(position).getNum(), o.getMoney(), o.getmPosition(), false, "0", "1", o.getType());
                            EventFactory.sendSelectInfo(orderEntity);
                        }

                    }
                }
            }
        });
    }

    /*getDishesDetails
    *菜品详情
    */
    private void getDishesDetails() {
        // The progress indicator shown here is dismissed on every exit path: no network, an error
        // callback, or after any response.
        showProgress();
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
            dismissProgress();
        } else {
            Map<String, String> map = new HashMap<>();
            // Only the menu item id is sent. The token is appended to the URL.
            map.put("menu_food_id", menu_food_id);
            OkHttpUtils.post().url(Url.DISHES_DETAIL + getToken())
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response is an object with errorCode, message and data. In data,
                            // info holds the dish fields.
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            String message = jsonData.optString("message");
                            JsonData data = jsonData.optJson("data");

                            // is_discount is read from data itself, not from info.
                            String is_discount = data.optString("is_discount");
                            JsonData info = data.optJson("info");
                            if (errorCode.equals("0")) {
                                if (info != null && info.length() > 0) {
                                    food_id = info.optString("food_id");
                                    food_name = info.optString("food_name");
                                    String original_price = info.optString("original_price");
                                    String original_rate = info.optString("original_rate");
                                    String discount_price = info.optString("discount_price");
                                    is_praise = info.optString("is_praise");
                                    String praise_count = info.optString("praise_count");
                                    String descriptive = info.optString("descriptive");
                                    String summary = info.optString("summary");
                                    JsonData banner_list = info.optJson("banner_list");
                                    String sales_quantity_text = info.optString("sales_quantity_text");
                                    // is_infinite and inventory are kept in fields because the +/-
                                    // and delete handlers and the row callback read them later.
                                    // is_infinite stays "" until this point, which keeps those
                                    // handlers idle.
                                    is_infinite = info.optString("is_infinite");
                                    inventory = info.optString("inventory");
                                    mWebSuggest.setMovementMethod(ScrollingMovementMethod.getInstance());
                                    // The second call replaces the first. LinkMovementMethod is a
                                    // kind of ScrollingMovementMethod, so the summary still
                                    // scrolls and its links become tappable.
                                    mWebSuggest.setMovementMethod(LinkMovementMethod.getInstance());
                                    // The summary is converted on a background thread, so its text
                                    // appears after the other labels are set.
                                    textUrl(summary);
                                    //图片轮播
                                    mMainSliderBanner.play(banner_list, true);

                                    tvDishName.setText(food_name);
                                    tvDishDesc.setText(checkNull(descriptive));
                                    salesNumber.setText("累计销量" + sales_quantity_text);
                                    // Limited stock shows the remaining count, for example
                                    // inventory "3" shows "仅剩3份". Unlimited stock hides the label.
                                    if (is_infinite.equals("1")) {
                                        tvStock.setVisibility(View.GONE);
                                    } else {
                                        tvStock.setText("仅剩" + inventory + "份");
                                    }
                                    if (is_praise.equals("1")) {
                                        mImagLike.setImageResource(R.mipmap.likes_icon);
                                        mIsLike = true;
                                    } else {
                                        mImagLike.setImageResource(R.mipmap.likes_icon_empty);
                                        mIsLike = false;
                                    }
                                    // Later code recovers the count by removing the "点赞" prefix
                                    // and parsing the rest, so this label format must stay as it
                                    // is.
                                    tvLikes.setText("点赞" + praise_count);

                                    if (is_discount.equals("1")) {//1表示有折扣
                                        // An empty rate or the literal text "null" is treated like
                                        // no discount, and the label shows original_price. Any
                                        // other rate must parse as a double or parseDouble throws.
                                        if (original_rate != null && original_rate.length() > 0 && !original_rate.equals("null")) {
                                            if (StringUtils.decimalformat(Double.parseDouble(original_rate)).equals("0")) {//折扣为0时隐藏中划线价格
                                                tvOriginalRate.setVisibility(View.GONE);
                                                tvOriginalPrice.setVisibility(View.GONE);
                                                tvPrice.setText("¥" + original_price);
                                            } else {
                                                tvOriginalRate.setVisibility(View.VISIBLE);
                                                tvOriginalPrice.setVisibility(View.VISIBLE);
                                                //中划线
                                                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                                // tvPrice gets the discounted price here and
                                                // original_price in every other branch. All later
                                                // cart arithmetic reads its price from this label.
                                                tvPrice.setText("¥" + discount_price);
                                                tvOriginalPrice.setText("¥" + checkNullPath(original_price));//原价带中划线
                                                tvOriginalRate.setText(StringUtils.decimalformat(Double.parseDouble(original_rate)) + "折");

                                            }
                                        } else {
                                            tvOriginalRate.setVisibility(View.GONE);
                                            tvOriginalPrice.setVisibility(View.GONE);
                                            tvPrice.setText("¥" + original_price);
                                        }
                                    } else {
                                        tvOriginalRate.setVisibility(View.GONE);
                                        tvOriginalPrice.setVisibility(View.GONE);
                                        tvPrice.setText("¥" + original_price);
                                    }
                                }
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "1");
                                openActivity(LoginActivity.class, bundle);
                            } else {
                                ToastUtils.show(context, message);
                            }
                            dismissProgress();
                        }
                    });
        }
    }

    /**********
     * 点赞接口 post
     **************/
    private void goodsPraise() {
        // food_id comes from the details response, so before that response this request is sent
        // with a null id.
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
        } else {

            Map<String, String> map = new HashMap<>();
            map.put("food_id", food_id);
            OkHttpUtils.post().url(Url.PRAISE_FOOD + getToken())
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            String message = jsonData.optString("message");
                            // On success the icon and count flip according to the current mIsLike.
                            // The server's answer does not set the new state.
                            if (errorCode.equals("0")) {
                                if (mIsLike) {
                                    mIsLike = false;
                                    mImagLike.setImageResource(R.mipmap.likes_icon_empty);
                                    // For example, the label "点赞7" becomes "点赞6" on unlike or
                                    // "点赞8" on like.
                                    int s = Integer.parseInt(tvLikes.getText().toString().trim().replace("点赞", "")) - 1;
                                    tvLikes.setText("点赞" + s);
                                    mIsLike = false;
                                } else {
                                    mImagLike.setImageResource(R.mipmap.likes_icon);
                                    mIsLike = true;
                                    int s = Integer.parseInt(tvLikes.getText().toString().trim().replace("点赞", "")) + 1;
                                    tvLikes.setText("点赞" + s);

                                    mIsLike = true;
                                }
                                // The like event carries mBugNumbers, the count last set by
                                // plusData or reduceData, and the unit price from the tvPrice
                                // label.
                                OrderOrderEntity orderEntity = new OrderOrderEntity(mId, food_name, mBugNumbers, Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", "")), mPosition, true, tvLikes.getText().toString().trim().replace("点赞", ""), "0", mLeftType);
                                EventFactory.sendSelectInfo(orderEntity);
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "1");
                                openActivity(LoginActivity.class, bundle);
                            } else {
                                ToastUtils.show(context, message);
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.img_back, R.id.img_like, R.id.img_num_reduce, R.id.img_num_plus
            , R.id.tv_pay, R.id.img_shopping_car1, R.id.flayout_shopp_car, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Each id here is also bound to this method by the binder. Ids not listed in the switch
        // are ignored.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_like:
                goodsPraise();//点赞接口
                break;
            case R.id.img_num_reduce://-
                // Like plus, minus does nothing before the details response sets the price.
                if (!is_infinite.equals("")) reduceData();
                break;
            case R.id.img_num_plus://+
                // Plus is refused only when stock is limited and at zero, and does nothing before
                // the details response sets is_infinite. inventory is read for limited stock only.
                if (is_infinite.equals("0") && Integer.parseInt(inventory) == 0) {
                    ToastUtils.show(context, "菜品库存不足!");
                } else if (!is_infinite.equals("")) {
                    tvPurchaseNum.setVisibility(View.VISIBLE);
                    imgNumReduce.setVisibility(View.VISIBLE);
                    tvBugNumbers.setVisibility(View.VISIBLE);

                    tvTotals.setVisibility(View.VISIBLE);
                    //更改图标
                    mImgShoppingCar1.setImageResource(R.mipmap.shopping_icon_pay);
                    //更改去支付按钮背景颜色
                    tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
                    tvPay.setEnabled(true);
                    tvPay.setFocusable(true);
                    plusData();
                }
                break;
            // Tapping the popup's background closes it without changing isShow, so the next
            // cart-icon tap sees isShow as still true and only hides again.
            case R.id.flayout_shopp_car:
                mFlayoutShoppCar.setVisibility(View.GONE);
                break;
            case R.id.tv_delete:
                // Like the page's own +/-, delete does nothing before the details response sets
                // the price label it reads.
                if (is_infinite.equals("")) {
                    return;
                }
                // Delete empties the whole cart, not just this dish. Counters, labels, mList and
                // the adapter are all reset, and one event reports this dish.
                mFlayoutShoppCar.setVisibility(View.GONE);
                //购物车中总的商品数目更改为0
                mTotalNum = 0;
                //购物车中总的商品价钱更改为0
                mMoney = 0;
                tvTotals.setVisibility(View.VISIBLE);
                tvTotals.setText("购物车为空");
                tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
                //将图标更改为默认的购物车
                mImgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
                //将去支付按钮背景颜色改为原来的颜色
                tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                //设置去支付按钮不可点击
                tvPay.setEnabled(false);
                tvPay.setFocusable(false);
                tvBugNumbers.setVisibility(View.GONE);
                tvPurchaseNum.setText("0");
                tvPurchaseNum.setVisibility(View.GONE);
                imgNumReduce.setVisibility(View.GONE);
                // mList is cleared in place, so any other holder of this same list object sees it
                // empty.
                mList.clear();
                mshoppCarAdapet.remove();
                //同时更改首页的购物车
                OrderOrderEntity orderEntity = new OrderOrderEntity(menu_food_id, food_name, mBugNumbers, Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", "")), mPosition, false, tvLikes.getText().toString().trim().replace("点赞", ""), "0", mLeftType);
                EventFactory.sendSelectInfo(orderEntity);
                break;
            case R.id.tv_pay://gotoPay
                // Both joined strings are reset first, because getFoodNum and getFoodId append to
                // whatever they already hold.
                mFoodsNum = "";
                mFoodsId = "";
                getFoodNum();
                getFoodId();
                postFoodsOrderData();//提交订单信息
                break;
            case R.id.img_shopping_car1:
                // The popup opens only when the cart has rows. An empty cart returns before isShow
                // changes, so the next tap tries to open again.
                if (isShow == false) {
                    if (mList.size() > 0) {
                        mImgShoppingCar1.setImageResource(R.mipmap.shopping_icon_pay);
                        mFlayoutShoppCar.setVisibility(View.VISIBLE);
                        mshoppCarAdapet.replace(mList);
                        mshoppCarAdapet.notifyDataSetChanged();
                    } else {
                        return;
                    }
                    isShow = true;
                } else {
                    mFlayoutShoppCar.setVisibility(View.GONE);
                    isShow = false;
                }
                break;
        }
    }

    //拼接购物车中各菜品的数量
    private void getFoodNum() {
        // This joins the counts in list order. For example, rows with counts 2 and 1 give "2,1",
        // matching the ids from getFoodId position by position.
        for (int i = 0; i < mList.size(); i++) {
            if (i != mList.size()) {
                if (mFoodsNum.equals("")) {
                    mFoodsNum = String.valueOf(mList.get(i).getNum());
                } else {
                    mFoodsNum = mFoodsNum + "," + String.valueOf(mList.get(i).getNum());
                }
            } else {
                mFoodsNum = mFoodsNum + "," + String.valueOf(mList.get(i).getNum());
            }
        }
    }

    //拼接购物车中各菜品的id
    private void getFoodId() {
        // This joins the row ids in the same order as getFoodNum, for example "12,34". The server
        // pairs the two lists by position.
        for (int i = 0; i < mList.size(); i++) {
            if (i != mList.size()) {
                if (mFoodsId.equals("")) {
                    mFoodsId = mList.get(i).getmId();
                } else {
                    mFoodsId = mFoodsId + "," + mList.get(i).getmId();
                }
            } else {
                mFoodsId = mFoodsId + "," + mList.get(i).getmId();
            }
        }
    }

    /*
    * +1数量*/
    private void plusData() {
        // Plus only runs once is_infinite is set, so the tvPrice label already holds a parsed
        // price.
        tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
        // The dish's count is taken from the tvPurchaseNum label, not from mBugNumbers. For
        // example, "2" becomes 3, while mTotalNum and mMoney grow by one item and one unit price.
        mBugNumbers = Integer.parseInt(tvPurchaseNum.getText().toString().trim());
        mBugNumbers++;
        mTotalNum++;
        tvPurchaseNum.setText(mBugNumbers + "");
        tvBugNumbers.setText(mTotalNum + "");
        double m = Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", ""));
        mMoney = mMoney + m;
        tvTotals.setText("¥" + new DecimalFormat("##.##").format(mMoney));
        // addAllList("1") adds this dish to mList or raises its count there, and sends the cart
        // event.
        addAllList("1");
    }

    /*
    * -1数量*/
    private void reduceData() {
        // The count is read from the label as in plusData. For example, "1" becomes 0, and the
        // money drops by one unit price.
        mBugNumbers = Integer.parseInt(tvPurchaseNum.getText().toString().trim());
        mBugNumbers--;
        mTotalNum--;
        tvPurchaseNum.setText(mBugNumbers + "");
        tvBugNumbers.setText(mTotalNum + "");
        double m = Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", ""));
        mMoney = mMoney - m;
        tvTotals.setText("¥" + new DecimalFormat("##.##").format(mMoney));
        tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));

        // At zero, the minus button and this dish's count hide. An empty cart also hides the bar's
        // count and shows the empty-cart state.
        if (mBugNumbers < 1) {
            imgNumReduce.setVisibility(View.GONE);
            tvPurchaseNum.setVisibility(View.GONE);
        }
        // The empty state depends on mTotalNum, which also counts other dishes, so this dish can
        // reach zero while the cart stays non-empty.
        if (mTotalNum < 1) {
            tvBugNumbers.setVisibility(View.GONE);
            tvTotals.setVisibility(View.VISIBLE);
            tvTotals.setText("购物车为空");
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            //将图标更改为默认的购物车
            mImgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
            //将去支付按钮背景颜色改为原来的颜色
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            //设置去支付按钮不可点击
            tvPay.setEnabled(false);
            tvPay.setFocusable(false);
        }
        // addAllList("0") removes the dish from mList at count 0, or lowers its stored count.
        addAllList("0");
    }

    /**
     * 提交菜品数据信息
     */
    private void postFoodsOrderData() {
        // This needs mFoodsId and mFoodsNum already joined, so the tv_pay case must call
        // getFoodNum and getFoodId first.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("menu_food_ids", mFoodsId);
        map.put("food_num", mFoodsNum);
        // mTime and mCanteenId come from the launching intent unchanged.
        map.put("select_date", mTime);
        map.put("current_canteen_id", mCanteenId);
        OkHttpUtils.post().url(Url.GENERATEFOODSORDER + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            // The returned order_ids and type "1" are passed to the payment page,
                            // which starts on top of this one.
                            order_ids = data.optString("order_ids");
                            Bundle bundle = new Bundle();
                            bundle.putString("id", order_ids);
                            bundle.putString("type", "1");
                            openActivity(OrderPaymentDetailsActivity.class, bundle);
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(context, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "1");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            // Other errors show a centred toast with 20-unit text. The casts
                            // assume the default toast layout, a LinearLayout whose first child is
                            // the message TextView.
                            Toast toast = Toast.makeText(context, jsonData.optString("message"), Toast.LENGTH_SHORT);
                            LinearLayout linearLayout = (LinearLayout) toast.getView();
                            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                            messageTextView.setTextSize(20);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                        dismissProgress();
                    }

                });
    }

    //将数据添加进list
    private void addAllList(String s) {
        // This builds this dish's cart row from the current mBugNumbers and the tvPrice label. The
        // event is sent before mList is updated, so a listener sees the new count before this
        // page's list changes.
        OPinionEntity oPinionEntity = new OPinionEntity(menu_food_id, food_name, mBugNumbers, Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", "")), mPosition, mLeftType);
        //同时更改首页的购物车
        OrderOrderEntity orderEntity = new OrderOrderEntity(menu_food_id, food_name, mBugNumbers, Double.parseDouble(tvPrice.getText().toString().trim().replace("¥", "")), mPosition, false, tvLikes.getText().toString().trim().replace("点赞", ""), "1", mLeftType);
        EventFactory.sendSelectInfo(orderEntity);
        if (mList.size() > 0) {
            // k ends at the last row whose id matches, because the loop does not break. It is -1
            // when the dish is not in the cart.
            int k = -1;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getmId().equals(oPinionEntity.getmId())) {
                    k = i;
                }
            }
            // Type "0" follows a minus tap. A missing row is ignored, a count of 0 removes the
            // row, and a lower count replaces the stored one.
            if (s.equals("0")) {
                if (k >= 0) {
                    if (oPinionEntity.getNum() == 0) {
                        mList.remove(k);
                    } else {
                        // The stored count is only ever lowered here. For example, stored 3 and
                        // new 2 store 2, while a new count of 3 or more leaves it as is.
                        if (oPinionEntity.getNum() < mList.get(k).getNum()) {
                            mList.get(k).setNum(mBugNumbers);
                        }
                    }

                }
            } else {
                // Type "1" follows a plus tap. It updates the existing row, or appends the dish as
                // a new row when it is not there.
                if (k >= 0) {
                    mList.get(k).setNum(mBugNumbers);
                } else {
                    mList.add(oPinionEntity);
                }
            }

        } else {
            // With an empty cart the row is appended for either type. A minus tap only happens
            // when a count is showing.
            mList.add(oPinionEntity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this page after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This uses EventBus's default thread mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(Event<OrderOrderEntity> event) {
        // ORDERiNDEX resets the cart the same way delete does, but sends no event back.
        if (event.getEventType().equals(EventType.ORDERiNDEX)) {
            mFlayoutShoppCar.setVisibility(View.GONE);
            //购物车中总的商品数目更改为0
            mTotalNum = 0;
            //购物车中总的商品价钱更改为0
            mMoney = 0;
            tvTotals.setVisibility(View.VISIBLE);
            tvTotals.setText("购物车为空");
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            //将图标更改为默认的购物车
            mImgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
            //将去支付按钮背景颜色改为原来的颜色
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            //设置去支付按钮不可点击
            tvPay.setEnabled(false);
            tvPay.setFocusable(false);
            tvBugNumbers.setVisibility(View.GONE);
            tvPurchaseNum.setText("0");
            tvPurchaseNum.setVisibility(View.GONE);
            imgNumReduce.setVisibility(View.GONE);
            mList.clear();
            mshoppCarAdapet.remove();
        }
    }

}
