/*
 * Shows one goods item's details beside a small shopping cart that can be passed in from the
 * calling screen and handed back to it. onCreate reads id, from and type from the intent. When
 * from is not "0", it also takes a serialized productList and sums its money and counts into
 * mPayMoney and shopNum; getGoodsDetail then fills the price, stock and like views from the
 * server. The plus and minus buttons, the adapter callbacks and the delete button all edit the
 * shared productList, buyNumber, shopNum and mPayMoney, then redraw the cart bar. Back returns
 * productList through EventFactory, pay posts it as an order, and an index event empties the cart.
 */
package lorridor.canteen.user.activity;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.ShopAdapter;
import lorridor.canteen.user.banner.DotView;
import lorridor.canteen.user.banner.MainSliderBanner;
import lorridor.canteen.user.banner.SliderBanner;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.ShopProductEntity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.interfaces.ShopToDetailListener;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailsActivity extends BaseActivity implements ShopToDetailListener {
    @BindView(R.id.slider_banner_pager)
    ViewPager sliderBannerPager;
    @BindView(R.id.slider_banner_indicator)
    DotView sliderBannerIndicator;
    @BindView(R.id.slider_banner)
    SliderBanner sliderBanner;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_like)
    ImageView imgLike;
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
    @BindView(R.id.tv_original_rate)
    TextView tvOriginalRate;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.img_num_reduce)
    ImageView imgNumReduce;
    @BindView(R.id.tv_purchase_num)
    TextView tvPurchaseNum;
    @BindView(R.id.img_num_plus)
    ImageView imgNumPlus;
    @BindView(R.id.web_suggest)
    TextView webSuggest;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.views)
    View views;
    @BindView(R.id.tv_cars)
    TextView tvCars;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.lv_commodity)
    ListView lvCommodity;
    @BindView(R.id.llayout_shopping_cars)
    LinearLayout llayoutShoppingCars;
    @BindView(R.id.flayout_shopp_car)
    FrameLayout flayoutShoppCar;
    @BindView(R.id.tv_totals)
    TextView tvTotals;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.img_shopping_car1)
    ImageView imgShoppingCar1;
    @BindView(R.id.tv_bug_numbers)
    TextView tvBugNumbers;
    @BindView(R.id.f)
    FrameLayout f;
    @BindView(R.id.llayout_shopp_car)
    RelativeLayout llayoutShoppCar;

    private MainSliderBanner mMainSliderBanner;
    private JsonData banner_list;
    /**
     * Server values are stored as the strings optString returns and are parsed only where they are
     * used, through Double.valueOf or Integer.valueOf. A non-numeric value therefore throws at
     * that point, not when the response arrives.
     */
    private String goods_id, goods_name, origin_price, discount, price, thumb, simple_desc, inventory, detail, sales_quantity_text, is_praise, praise_count, real_inventory, sales_quantity, is_discount;
    /**
     * Total units across every cart entry. tvBugNumbers displays this number.
     */
    private int shopNum = 0;
    /**
     * Running cart total. The plus and minus buttons move it by one unit price each, while the
     * adapter callbacks move it by the entry's money; neither path recomputes it from productList.
     */
    private double mPayMoney = 0;
    private ShopAdapter shopAdapter;
    /**
     * Current like state as drawn on imgLike. toPraise's response handler reads it to choose its
     * toast.
     */
    private boolean mIsLike = false;
    private boolean mIsLikeTwo = false;
    /**
     * Cart entries shared with shopAdapter. onCreate may replace this list with the one from the
     * intent, and it does so before initView hands the list to the adapter. Because the adapter
     * holds this same list, in-place edits followed by notifyDataSetChanged refresh the list view.
     */
    private List<ShopProductEntity> productList = new ArrayList<>();
    private String mId = "";
    /**
     * Units of this screen's goods (mId) currently in the cart, shown in tvPurchaseNum.
     */
    private int buyNumber = 0;
    /**
     * Used only when minus is pressed while productList is empty; the delete button resets it to
     * 0.
     */
    private int shopCarNum = 0;
    /**
     * "0" means no cart was passed in and none is sent back on exit; any other value enables both.
     */
    private String mFrom;
    /**
     * Chooses the exit event: sendGoodsNums for "0", sendGoodsNumsE for any other value.
     */
    private String mType;

    /**
     * Set when a scan of productList finds an entry whose id is mId. The plus handler clears it
     * before scanning, so the flag reflects only the latest scan.
     */
    private boolean mIsShop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes_details);
        // Views must be bound before any of the setText and setVisibility calls below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onEventMainThread2 can be called at any
        // time in between.
        EventBus.getDefault().register(this);

        tvPay.setEnabled(true);
        mId = getTextFromBundle("id");
        mFrom = getTextFromBundle("from");
        mType = getTextFromBundle("type");

        // When from is not "0", the caller must put productList in the intent as a serializable
        // extra. It must not be null, since isEmpty is called on it directly.
        if (!mFrom.equals("0")) {

            productList = (List<ShopProductEntity>) getIntent().getSerializableExtra("productList");
            if (!productList.isEmpty()) {
                // One pass does two jobs: it finds this goods' entry to show its count, and it
                // totals the whole cart. Example: entries (money 12.5, count 2) and (money 8,
                // count 1) give mPayMoney 12.5×2 + 8×1 = 33.0 and shopNum 3.
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).getId().equals(mId)) {
                        imgNumReduce.setVisibility(View.VISIBLE);
                        tvPurchaseNum.setVisibility(View.VISIBLE);
                        buyNumber = productList.get(i).getBuyNumber();
                        tvPurchaseNum.setText(buyNumber + "");
                        mIsShop = true;
                    }
                    mPayMoney += Double.parseDouble(productList.get(i).getMoney()) * (productList.get(i).getBuyNumber());
                    shopNum = shopNum + productList.get(i).getBuyNumber();
                }

                imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_pay);
                tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
                tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
                // DecimalFormat("##.##") drops trailing zeros and keeps at most two decimals, so
                // 33.0 is shown as ¥33 and 7.5 as ¥7.5.
                tvTotals.setText("¥" + new DecimalFormat("##.##").format(mPayMoney));
                tvBugNumbers.setVisibility(View.VISIBLE);
                tvBugNumbers.setText(String.valueOf(shopNum));

            }
        }
        // Created before getGoodsDetail so that the response handler can call play on it.
        mMainSliderBanner = new MainSliderBanner(sliderBanner, this);

        getGoodsDetail();
        initView();
    }

    private void initView() {
        // The adapter gets the same list instance, and this activity registers as its listener for
        // onUpdateDetailList and onRemovePriduct.
        shopAdapter = new ShopAdapter(context, productList);
        lvCommodity.setAdapter(shopAdapter);
        shopAdapter.setShopToDetailListener(this);
    }

    /**
     * Posts goods_id to the detail endpoint, with the token appended to the URL. The progress
     * indicator shown here is dismissed both in onError and at the end of onResponse.
     */
    private void getGoodsDetail() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", mId);

        OkHttpUtils.post()
                .url(Url.GOODSDATAIL + getToken())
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
                        String message = jsonData.optString("message");
                        // info is looked up before errorCode is checked, so the lookup also
                        // happens for error responses; only the "0" branch uses it, and only when
                        // it is non-null and non-empty.
                        JsonData info = jsonData.optJson("data").optJson("info");
                        if (errorCode.equals("0")) {

                            if (info != null && info.length() > 0) {
                                goods_id = info.optString("goods_id");
                                goods_name = info.optString("goods_name");
                                detail = info.optString("detail");
                                inventory = info.optString("inventory");
                                origin_price = info.optString("origin_price");
                                discount = info.optString("discount");
                                price = info.optString("price");
                                simple_desc = info.optString("simple_desc");
                                real_inventory = info.optString("real_inventory");
                                is_praise = info.optString("is_praise");
                                praise_count = info.optString("praise_count");
                                sales_quantity = info.optString("sales_quantity_text");
                                is_discount = info.optString("is_discount");
                                banner_list = info.optJson("banner_list");
                                // When is_discount is "0", only origin_price is shown. When it is
                                // "1" and price is numeric, a price of 0 falls back to
                                // origin_price with the struck-through price hidden. Any other
                                // price is shown with origin_price struck through beside it, and
                                // the discount label is shown in both cases. A price equal to the
                                // text "null" is handled like no discount. Any other is_discount
                                // value leaves the price views as laid out.
                                if (is_discount.equals("0")) {
                                    tvOriginalPrice.setVisibility(View.GONE);
                                    tvOriginalRate.setVisibility(View.GONE);
                                    // tvPrice's text is parsed back later, without the ¥ sign, as
                                    // the unit price for cart totals. It must therefore stay a
                                    // plain number after the sign.
                                    tvPrice.setText("¥" + checkNull(origin_price));
                                } else if (is_discount.equals("1")) {
                                    if (!price.equals("null")) {
                                        if (Double.valueOf(price) == 0.0) {
                                            tvOriginalPrice.setVisibility(View.GONE);
                                            tvPrice.setText("¥" + checkNull(origin_price));
                                        } else {
                                            tvOriginalPrice.setVisibility(View.VISIBLE);
                                            tvPrice.setText("¥" + checkNull(price));
                                            tvOriginalPrice.setText("¥" + checkNull(origin_price));
                                        }
                                        tvOriginalRate.setVisibility(View.VISIBLE);
                                        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        // Double.valueOf(discount) throws NumberFormatException
                                        // when discount is not numeric, which ends the response
                                        // handler before the name and stock are filled in.
                                        tvOriginalRate.setText(checkNull(StringUtils.decimalformat(Double.valueOf(discount))) + "折");
                                    } else {
                                        tvOriginalPrice.setVisibility(View.GONE);
                                        tvOriginalRate.setVisibility(View.GONE);
                                        tvPrice.setText("¥" + checkNull(origin_price));

                                    }
                                }

                                tvDishName.setText(checkNull(goods_name));
                                tvDishDesc.setText(checkNull(simple_desc));
                                salesNumber.setText("累计销量" + checkNull(sales_quantity));
                                // Example: a real_inventory of 5 gives the text 仅剩5份. The same
                                // value is parsed again by the plus button as the purchase cap.
                                tvStock.setText("仅剩" + checkNull(real_inventory) + "份");

                                // Only "1" marks an existing like. mIsLike starts false, so any
                                // other value leaves the icon as the layout set it.
                                if (is_praise.equals("1")) {
                                    imgLike.setImageResource(R.mipmap.likes_icon);
                                    mIsLike = true;
                                }
                                tvLikes.setText("点赞" + checkNull(praise_count));
                                // textUrl starts its own thread, so the banner starts playing
                                // without waiting for the detail text to render.
                                textUrl(checkNull(detail));
                                mMainSliderBanner.play(banner_list, true);
                            }

                        } else if (errorCode.equals("-1")) {
                            // errorCode "-1" is treated as an expired login: the stored token and
                            // logged-in flag are cleared and LoginActivity opens with from "1".
                            // toPraise and generateOrder handle this code the same way.
                            ToastUtils.show(context, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);

                            Bundle bundle=new Bundle();
                            bundle.putString("from","1");
                            openActivity(LoginActivity.class,bundle);
                        } else {
                            ToastUtils.show(context, message);
                        }
                        // Reached after every errorCode branch, so the progress indicator closes
                        // whatever the server answered.
                        dismissProgress();
                    }
                });
    }

    // Renders the detail HTML off the main thread, since its images are fetched over the network
    private void textUrl(final String html) {

        // Html.fromHtml calls the ImageGetter synchronously for each img tag, so every image
        // download runs on this worker thread, one after another.
        new Thread() {
            public void run() {
                final Spanned sp = Html.fromHtml(checkNull(html), new Html.ImageGetter() {

                    public Drawable getDrawable(String source) {

                        Drawable drawable;
                        try {
                            // setBounds to the intrinsic size is needed because a Drawable's
                            // bounds start empty, and a drawable with empty bounds does not appear
                            // in the text. An IOException makes that image null.
                            InputStream is = (InputStream) new URL(source).getContent();
                            drawable = Drawable.createFromStream(is, "src");
                            if (drawable != null) {
                                drawable.setBounds(0, 0,
                                        drawable.getIntrinsicWidth(),
                                        drawable.getIntrinsicHeight());
                            }
                            is.close();
                        } catch (IOException e) {
                            drawable = null;
                        }
                        return drawable;
                    }

                }, null);
                // The TextView may only be changed on the UI thread, so the finished Spanned is
                // posted through the view itself.
                webSuggest.post(new Runnable() {
                    public void run() {
                        webSuggest.setText(sp);
                    }
                });

            }
        }.

                start();
    }

    @OnClick({R.id.img_back, R.id.img_like, R.id.img_num_reduce, R.id.img_num_plus, R.id.tv_delete, R.id.tv_pay, R.id.flayout_shopp_car, R.id.img_shopping_car1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // The back icon does what onBackPressed does: it returns the cart to the caller
                // before finishing.
                if (!mFrom.equals("0")) {
                    if (mType.equals("0")) {
                        EventFactory.sendGoodsNums(productList);
                    } else {
                        EventFactory.sendGoodsNumsE(productList);

                    }

                }
                finish();
                break;
            case R.id.img_like:
                // mIsLike is flipped before toPraise runs, because the response handler reads it
                // to pick the success message. praise_count follows each toggle: minus one when
                // unliking, plus one when liking.
                if (mIsLike) {
                    imgLike.setImageResource(R.mipmap.likes_icon_empty);
                    mIsLike = false;
                    praise_count = String.valueOf(Integer.valueOf(checkNull(praise_count)) - 1);
                    tvLikes.setText("点赞" + praise_count);
                    toPraise();
                } else {
                    imgLike.setImageResource(R.mipmap.likes_icon);
                    mIsLike = true;
                    toPraise();
                    praise_count = String.valueOf(Integer.valueOf(checkNull(praise_count)) + 1);
                    tvLikes.setText("点赞" + praise_count);
                }
                break;
            case R.id.img_num_reduce:
                // Lowers this goods' count, the unit total and the money total by the unit price
                // read from tvPrice, then clamps at zero. Example: buyNumber 2, shopNum 3, price
                // ¥8 and total 33 become 1, 2 and 25. When shopNum falls below 1, the bar switches
                // to the empty-cart look and the money total is zeroed.
                buyNumber--;
                shopNum--;
                mPayMoney -= Double.parseDouble(tvPrice.getText().toString().replace("¥", ""));
                if (buyNumber < 1) {
                    imgNumReduce.setVisibility(View.GONE);
                    tvPurchaseNum.setVisibility(View.GONE);
                    buyNumber = 0;
                }
                tvPurchaseNum.setText(buyNumber + "");
                if (shopNum < 1) {
                    tvBugNumbers.setVisibility(View.GONE);
                    imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
                    tvPay.setBackgroundResource(R.color.homr_view_home);
                    tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
                    tvTotals.setText("购物车为空");
                    mPayMoney = 0;
                    shopNum = 0;
                } else {
                    tvBugNumbers.setText(shopNum + "");
                    tvTotals.setText("¥" + new DecimalFormat("##.##").format(mPayMoney));
                }
                // Syncs productList: the entry matching mId takes the new count and is removed
                // once that count reaches 0.
                if (!productList.isEmpty()) {
                    for (int i = 0; i < productList.size(); i++) {
                        if (productList.get(i).getId().equals(mId)) {
                            productList.get(i).setBuyNumber(buyNumber);
                            mIsShop = true;
                            if (buyNumber == 0) {
                                productList.remove(i);
                            }
                        }
                    }

                    // If no entry matched, one is built from the detail fields and removed again
                    // straight away when its count is 0.
                    if (!mIsShop) {
                        ShopProductEntity product = new ShopProductEntity(goods_id, goods_name,
                                origin_price, simple_desc, discount, price, inventory, sales_quantity, thumb);
                        product.setBuyNumber(buyNumber);
                        productList.add(product);
                        if (buyNumber == 0) {
                            productList.remove(product);
                        }
                    }
                } else {
                    // With an empty list, a new entry is added carrying shopCarNum after that
                    // counter is decremented.
                    ShopProductEntity product = new ShopProductEntity(goods_id, goods_name,
                            origin_price, simple_desc, discount, price, inventory, sales_quantity, thumb);
                    shopCarNum--;
                    product.setBuyNumber(shopCarNum);
                    productList.add(product);
                }
                shopAdapter.notifyDataSetChanged();
                break;
            case R.id.img_num_plus:
                // real_inventory caps buyNumber. At 0 or below, the sold-out toast shows; once
                // buyNumber reaches it, the max-quantity toast shows. Example: with real_inventory
                // 3 and buyNumber 3, a fourth tap is refused.
                if (Integer.valueOf(checkNull(real_inventory)) <= 0) {
                    ToastUtils.show(context, "手慢啦，已经被抢完啦");
                } else {
                    if (buyNumber >= Integer.valueOf(real_inventory)) {
                        ToastUtils.show(context, "已到最大购买数量");
                    } else {
                        buyNumber++;
                        shopNum++;
                        // mIsShop is cleared so that the scan below decides between updating the
                        // existing entry and appending a new one. A new entry takes its price from
                        // tvPrice, so it matches what was added to mPayMoney.
                        mIsShop = false;
                        mPayMoney += Double.parseDouble(tvPrice.getText().toString().replace("¥", ""));
                        tvPay.setBackgroundResource(R.drawable.dialog_home_btn_remind_later);
                        tvPurchaseNum.setText(buyNumber + "");
                        tvBugNumbers.setText(shopNum + "");
                        imgNumReduce.setVisibility(View.VISIBLE);
                        tvPurchaseNum.setVisibility(View.VISIBLE);
                        tvBugNumbers.setVisibility(View.VISIBLE);
                        imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_pay);
                        tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
                        tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
                        tvTotals.setText("¥" + new DecimalFormat("##.##").format(mPayMoney));
                        if (!productList.isEmpty()) {
                            for (int i = 0; i < productList.size(); i++) {
                                if (productList.get(i).getId().equals(mId)) {
                                    productList.get(i).setBuyNumber(buyNumber);
                                    mIsShop = true;
                                }
                            }
                            if (!mIsShop) {
                                ShopProductEntity product = new ShopProductEntity(goods_id, goods_name,
                                        origin_price, simple_desc, discount, tvPrice.getText().toString().replace("¥", ""),
                                        inventory, sales_quantity, thumb);
                                product.setBuyNumber(buyNumber);
                                productList.add(product);
                            }
                        } else {
                            ShopProductEntity product = new ShopProductEntity(goods_id, goods_name,
                                    origin_price, simple_desc, discount, tvPrice.getText().toString().replace("¥", ""),
                                    inventory, sales_quantity, thumb);
                            product.setBuyNumber(buyNumber);
                            productList.add(product);
                        }

                        shopAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Tapping the open cart panel itself hides it.
            case R.id.flayout_shopp_car:
                flayoutShoppCar.setVisibility(View.GONE);
                break;
            case R.id.tv_delete:
                // Empties the cart and resets every counter, total and flag, so the next plus or
                // minus starts from zero.
                productList.clear();
                shopAdapter.notifyDataSetChanged();
                if (flayoutShoppCar.getVisibility() == View.VISIBLE) {
                    flayoutShoppCar.setVisibility(View.GONE);
                }
                imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
                tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
                tvBugNumbers.setVisibility(View.GONE);
                tvPurchaseNum.setText("");
                tvPurchaseNum.setVisibility(View.GONE);
                imgNumReduce.setVisibility(View.GONE);
                tvTotals.setText("购物车为空");
                buyNumber = 0;
                shopCarNum = 0;
                shopNum = 0;
                mPayMoney = 0;
                mIsShop = false;
                break;
            case R.id.tv_pay:
                // Paying requires a login; without one, LoginActivity opens with from "1". It also
                // requires a non-empty cart, and generateOrder shows its own progress indicator.
                if (checkLogged()) {
                    if (productList.isEmpty()) {
                        ToastUtils.show(context, "购物车为空，请添加商品");
                        dismissProgress();
                    } else {
                        generateOrder();
                    }
                } else {
                    Bundle bundle=new Bundle();
                    bundle.putString("from","1");
                    openActivity(LoginActivity.class,bundle);
                }
                break;

            case R.id.img_shopping_car1:
                // The cart panel toggles only when the cart has entries; an empty cart ignores the
                // tap.
                if (productList.size() > 0) {
                    if (flayoutShoppCar.getVisibility() == View.VISIBLE) {
                        flayoutShoppCar.setVisibility(View.GONE);
                    } else {
                        flayoutShoppCar.setVisibility(View.VISIBLE);
                    }
                }
                break;

        }
    }

    /**
     * The request carries only goods_id, not the wanted state. The toast wording follows mIsLike,
     * which the caller has already flipped. Without a network, or on a request error, the icon and
     * count keep their local change.
     */
    private void toPraise() {
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("goods_id", mId);
            OkHttpUtils.post()
                    .url(Url.GOODSPRAISE + getToken())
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
                            if (errorCode.equals("0")) {
                                if (!mIsLike) {
                                    ToastUtils.show(context, "取消赞成功");
                                } else {
                                    ToastUtils.show(context, "赞成功");
                                }
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);

                                Bundle bundle=new Bundle();
                                bundle.putString("from","1");
                                openActivity(LoginActivity.class,bundle);
                            } else {
                                ToastUtils.show(context, message);
                            }
                        }
                    });
        }

    }

    /**
     * Sends the cart as two parallel lists joined by StringUtils.getListData, both in productList
     * order, so position i in goods_num is the count for position i in goods_ids. On success the
     * returned order_id opens OrderpaymentDetailsSuperActivity with type "2".
     */
    private void generateOrder() {
        showProgress();
        if (!checkNet()) {
            // Without a network the progress indicator simply closes and no message is shown.
            dismissProgress();
        } else {
            List<String> mListId = new ArrayList<>();
            List<String> mlistNum = new ArrayList<>();

            for (int i = 0; i < productList.size(); i++) {
                mListId.add(productList.get(i).getId());
                mlistNum.add(String.valueOf(productList.get(i).getBuyNumber()));
            }
            Map<String, String> map = new HashMap<>();
            map.put("goods_ids", StringUtils.getListData(mListId));
            map.put("goods_num", StringUtils.getListData(mlistNum));

            OkHttpUtils.post()
                    .url(Url.ADD_GOOD_ORDER + getToken())
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissProgress();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            String message = jsonData.optString("message");
                            JsonData data = jsonData.optJson("data");
                            if (errorCode.equals("0")) {
                                String order_id = data.optString("order_id");
                                Bundle bundle=new Bundle();
                                bundle.putString("id",order_id);
                                bundle.putString("type","2");
                                openActivity(OrderpaymentDetailsSuperActivity.class,bundle);

                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, message);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");

                                Bundle bundle=new Bundle();
                                bundle.putString("from","1");
                                openActivity(LoginActivity.class,bundle);
                            } else {
                                ToastUtils.show(context, message);
                            }
                        }
                    });
        }
    }

    @Override
    public void onUpdateDetailList(ShopProductEntity product, String type) {
        if (type.equals("1")) {
            for (int i = 0; i < productList.size(); i++) {
                if (product.getId().equals(productList.get(i).getId())) {
                    productList.get(i).setBuyNumber(product.getBuyNumber());
                    mPayMoney += Double.valueOf(product.getMoney());
                }
            }
            if (product.getId().equals(mId)) {
                buyNumber++;
                tvPurchaseNum.setText(buyNumber + "");
            }
        } else if (type.equals("2")) {
            for (int i = 0; i < productList.size(); i++) {
                if (product.getId().equals(productList.get(i).getId())) {
                    productList.get(i).setBuyNumber(product.getBuyNumber());
                    mPayMoney -= Double.valueOf(product.getMoney());
                }
            }
            if (product.getId().equals(mId)) {
                buyNumber--;

                if (buyNumber < 1) {
                    imgNumReduce.setVisibility(View.GONE);
                    tvPurchaseNum.setVisibility(View.GONE);
                    tvBugNumbers.setVisibility(View.GONE);
                    buyNumber = 0;
                }
                tvPurchaseNum.setText(buyNumber + "");
            }
        }
        // A total at or below zero is clamped to 0 and shown as the empty cart; otherwise it is
        // formatted with the same two-decimal pattern.
        if (mPayMoney <= 0) {
            mPayMoney = 0;
            imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setText("购物车为空");

        } else {
            imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_pay);
            tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
            tvTotals.setText("¥" + new DecimalFormat("##.##").format(mPayMoney));
        }

        // shopNum is recounted from productList here, not adjusted, so the badge always matches
        // the entries the adapter shows.
        shopNum = 0;
        for (ShopProductEntity pro : productList) {
            shopNum += pro.getBuyNumber();
        }

        if (shopNum > 0) {
            tvBugNumbers.setVisibility(View.VISIBLE);
            tvBugNumbers.setText(String.valueOf(shopNum));
        } else {
            tvBugNumbers.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRemovePriduct(ShopProductEntity product) {
        for (int i = 0; i < productList.size(); i++) {
            if (product.getId().equals(productList.get(i).getId())) {
                productList.remove(product);
                shopAdapter.notifyDataSetChanged();
                mPayMoney -= Double.parseDouble(product.getMoney()) * (1);
            }
            if (product.getId().equals(mId)) {
                buyNumber--;

                if (buyNumber < 1) {
                    imgNumReduce.setVisibility(View.GONE);
                    tvPurchaseNum.setVisibility(View.GONE);
                    tvBugNumbers.setVisibility(View.GONE);
                    buyNumber = 0;
                }
                tvPurchaseNum.setText(buyNumber + "");
            }
        }
        shopAdapter.notifyDataSetChanged();

        if (mPayMoney <= 0) {
            mPayMoney = 0;
            imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setText("购物车为空");

        } else {
            imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_pay);
            tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
            tvTotals.setText("¥" + new DecimalFormat("##.##").format(mPayMoney));
        }

        shopNum = 0;
        for (ShopProductEntity pro : productList) {
            shopNum += pro.getBuyNumber();
        }

        if (shopNum > 0) {
            tvBugNumbers.setVisibility(View.VISIBLE);
            tvBugNumbers.setText(String.valueOf(shopNum));
        } else {
            flayoutShoppCar.setVisibility(View.GONE);
            tvBugNumbers.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        if (!mFrom.equals("0")) {
            if (mType.equals("0")) {
                EventFactory.sendGoodsNums(productList);
            } else {
                EventFactory.sendGoodsNumsE(productList);
            }
        }

        super.onBackPressed();
        finish();
    }

    /********************************************
     * <p>
     * EventBus
     *
     ********************************************/
    @Subscribe
    public void onEventMainThread2(Event<Integer> event) {
        // Only 50 and 100, posted once a supermarket order is paid, empty the cart.
        if (event.getEventType() == EventType.Index && (event.getExtraData() == 50 || event.getExtraData() == 100)) {
            // Clears the list and every counter, hides the count controls and shows the empty-cart
            // bar, matching the reset done by the delete button.
            productList.clear();
            buyNumber = 0;
            shopNum = 0;
            mPayMoney = 0;
            tvPurchaseNum.setText(buyNumber + "");
            tvPurchaseNum.setVisibility(View.GONE);
            imgNumReduce.setVisibility(View.GONE);

            imgShoppingCar1.setImageResource(R.mipmap.shopping_icon_noting);
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvBugNumbers.setVisibility(View.GONE);
            tvTotals.setText("购物车为空");
            shopAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops index events from reaching this activity after it has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
