/*
 * A fragment that lists a canteen's goods by category, keeps a shopping cart, and posts that cart
 * as an order. Goods come from one POST request whose reply rebuilds productCategorizes. The
 * category adapter and the sectioned goods adapter share that list, and productList is shared with
 * the cart adapter, so the lists are changed in place and each adapter is then notified. Cart
 * changes come in through the listener methods given to the two adapters and through bus events;
 * each path updates TotalsMoney, the count badge and the pay-bar styling. onCreateView binds the
 * views and registers on the bus, onActivityCreated builds the adapters, and onDestroyView undoes
 * both.
 */
package lorridor.canteen.user.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.LoginActivity;
import lorridor.canteen.user.activity.OrderpaymentDetailsSuperActivity;
import lorridor.canteen.user.adapter.ShopAdapter;
import lorridor.canteen.user.adapter.SupermarketGoodsAdapter;
import lorridor.canteen.user.adapter.TypeSuperAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.ProductType;
import lorridor.canteen.user.eneity.ShopProductEntity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.interfaces.ShopToDetailListener;
import lorridor.canteen.user.interfaces.onCallBackListener;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.PinnedHeaderListView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SupermarketWithinsupplyFragment extends BaseFragment implements onCallBackListener, ShopToDetailListener {


    /**
     * This is the category column. Its positions are the section indices of superListView.
     */
    @BindView(R.id.typeRecyclerView)
    ListView typeRecyclerView;

    /**
     * This is the sectioned goods list, whose headers are pinned while scrolling except right
     * after a category tap.
     */
    @BindView(R.id.itemListView)
    PinnedHeaderListView superListView;

    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;

    /**
     * Shows either a ¥ amount or the empty-cart text, in a colour that matches.
     */
    @BindView(R.id.tv_totals)
    TextView tvTotals;
    /**
     * This is the badge with the total buy count, and it is hidden whenever that count is 0.
     */
    @BindView(R.id.tv_bug_numbers)
    TextView tvBugNumbers;

    /**
     * This is the cart panel. The f view toggles it and tapping the panel itself hides it.
     */
    @BindView(R.id.f_cardLayout)
    FrameLayout f_cardLayout;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.lv_shopcars)
    ListView lvShopCars;

    /**
     * This is the pay button. Its background switches to the pay colour only while the total is
     * above zero.
     */
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.img_shoppingcarts)
    ImageView mImgShoppingcarts;

    /**
     * Shown instead of fLayout when a successful reply has no goods.
     */
    @BindView(R.id.reallyout_nothing)
    RelativeLayout reallyoutNothing;
    @BindView(R.id.fLayout)
    FrameLayout fLayout;


    /**
     * This is the category adapter, and it keeps the selected section set through setSelection.
     */
    private TypeSuperAdapter adapter;
    private SupermarketGoodsAdapter supermarketGoodsAdapter;

    /**
     * Set false by a category tap so that the scroll caused by that jump skips one highlight pass;
     * onScroll sets it back to true.
     */
    private boolean isScroll = true;

    /**
     * The cart total in currency units. Every display path treats a value at or below zero as an
     * empty cart and resets it to 0.
     */
    private double TotalsMoney;


    /**
     * Holds the cart entries with their buy counts. The same list object is passed to shopAdapter
     * and supermarketGoodsAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<ShopProductEntity> productList = new ArrayList<>();
    /**
     * productType and numbers are filled only in initData, from whatever productCategorizes holds
     * at that moment; productType is also cleared before reloads.
     */
    private List<String> productType = new ArrayList<>();
    List<List<ShopProductEntity>> numbers = new ArrayList<>();
    /**
     * Holds the categories with their goods, rebuilt by each successful goods reply. The category
     * adapter and the goods adapter both hold this same list.
     */
    private List<ProductType> productCategorizes = new ArrayList<>();


    Unbinder unbinder;

    private ShopAdapter shopAdapter;

    /**
     * Stays empty until a SEND_CHANGE_SUPER or SEND_CHANGE_SUPER_E event sets it, and it is sent
     * as current_canteen_id.
     */
    private String canteenId = "";

    private int mType;

    private boolean mIsShop = false;
    /**
     * Set in onActivityCreated; setUserVisibleHint checks it before using the adapters.
     */
    private boolean mIsVisible = false;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_supermarket_with, container, false);

        // The handlers below write to bound views directly, and this registration is paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // The unbinder is kept so that onDestroyView can null the fields and remove the click
        // listeners.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page session matches the time this
        // fragment is resumed.
        MobclickAgent.onPageStart("SupermarketWithinsupplyFragment");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guarded so nothing runs before onActivityCreated has built the adapters. It reloads on
        // every visibility change, whether shown or hidden. The lists are cleared first, so they
        // show empty until the response replaces the categories.
        if (mIsVisible) {
            productCategorizes.clear();
            productType.clear();
            getGoodsLsit();

            adapter.notifyDataSetChanged();
            supermarketGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here because it sets adapters on bound views and uses getActivity; the
        // visibility flag is raised only after those adapters exist.
        initView();
        mIsVisible = true;

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Loads goods for canteenId, and a successful response replaces productCategorizes, so two
     * loads in flight do not repeat the categories. Without network, or on a transport error,
     * only the progress indicator is dismissed and the lists stay as they are.
     */
    private void getGoodsLsit() {
        // showProgress comes before the network check, so both branches end with dismissProgress.
        showProgress();
        if (!checkNet(context)) {
            dismissProgress();
        } else {

            Map<String, String> map = new HashMap<>();
            // goods_type is fixed at 1. canteenId may still be empty on the first load, before any
            // canteen event has arrived.
            map.put("goods_type", "1");
            map.put("current_canteen_id", canteenId);

            // The token is appended to the URL rather than sent as a form parameter.
            OkHttpUtils.post().url(Url.SUPER_MARKET + getToken())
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
                            // A reply that comes after onDestroyView stops here, as the bound
                            // views are null then.
                            if (getView() == null) {
                                return;
                            }
                            JsonData jsonData = JsonData.create(response);
                            // errorCode picks one of three branches. 0 rebuilds the lists, -1
                            // clears the stored login and token and opens the login screen, and
                            // any other value only shows the server message.
                            String errorCode = jsonData.optString("errorCode");

                            JsonData data = jsonData.optJson("data");
                            JsonData canteen_lis = data.optJson("canteen_list");
                            // is_discount is read once per reply and stored on every category
                            // through setCreatetime.
                            String is_discount = data.optString("is_discount");

                            JsonData canteenInfo = data.optJson("canteenInfo");

                            JsonData canteen_Info = canteenInfo.optJson("info");
                            String canteen_name = canteen_Info.optString("canteen_name");

                            JsonData goodsss_list = data.optJson("goods_list");
                            if (errorCode.equals("0")) {
                                productCategorizes.clear();
                                // An absent or empty goods_list hides the list area and shows the
                                // empty-state layout in its place.
                                if (goodsss_list != null && goodsss_list.length() > 0) {
                                    reallyoutNothing.setVisibility(View.GONE);
                                    fLayout.setVisibility(View.VISIBLE);
                                    int lengths = goodsss_list.length();
                                    for (int i = 0; i < lengths; i++) {
                                        JsonData goodsss_list_item = goodsss_list.optJson(i);
                                        String category_name = goodsss_list_item.optString("category_name");
                                        String category_id = goodsss_list_item.optString("category_id");
                                        JsonData good_list = goodsss_list_item.optJson("good_list");

                                        // This local variable hides the productType field inside
                                        // the loop, so the field is not touched here.
                                        ProductType productType = new ProductType();
                                        productType.setType(category_name);
                                        int length = good_list.length();
                                        List<ShopProductEntity> shopProductsAlls = new ArrayList<>();
                                        for (int j = 0; j < length; j++) {
                                            JsonData good_list_item = good_list.optJson(j);

                                            String goods_id = good_list_item.optString("goods_id");
                                            String goods_name = good_list_item.optString("goods_name");
                                            String thumb = good_list_item.optString("thumb");
                                            String origin_price = good_list_item.optString("origin_price");
                                            String discount = good_list_item.optString("discount");
                                            String price = good_list_item.optString("price");
                                            String sales_quantity = good_list_item.optString("sales_quantity");
                                            String simple_desc = good_list_item.optString("simple_desc");
                                            String real_inventory = good_list_item.optString("real_inventory");

                                            // The strings are passed to the constructor in its own
                                            // order, which differs from the order in which they
                                            // are read above.
                                            ShopProductEntity product = new ShopProductEntity(goods_id, goods_name, origin_price,
                                                    simple_desc, discount, price, real_inventory, sales_quantity, thumb);
                                            // Every parsed item starts with setmIsShow(false)
                                            // before it is added to its category.
                                            product.setmIsShow(false);
                                            shopProductsAlls.add(product);

                                        }
                                        productType.setProduct(shopProductsAlls);
                                        productType.setCreatetime(checkNull(is_discount));
                                        productCategorizes.add(productType);

                                        // The goods adapter is notified once per category, so the
                                        // list refreshes as each section is appended.
                                        supermarketGoodsAdapter.notifyDataSetChanged();

                                    }

                                } else {

                                    reallyoutNothing.setVisibility(View.VISIBLE);
                                    fLayout.setVisibility(View.GONE);
                                }
                                // The category adapter is notified once, after all categories are
                                // in place or the empty state is shown.
                                adapter.notifyDataSetChanged();

                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(getActivity(), jsonData.optString("message"));
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED, false);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "1");
                                openActivity(LoginActivity.class, bundle);
                            } else {
                                ToastUtils.show(getActivity(), jsonData.optString("message"));
                            }

                        }
                    });
        }

    }

    private void initView() {

        // The request is asynchronous, so initData normally creates the adapters before the reply
        // comes back and notifies them.
        getGoodsLsit();

        initData();
    }


    private void initData() {
        // Both list adapters get productCategorizes itself, so later in-place changes appear after
        // a notify.
        adapter = new TypeSuperAdapter(getActivity(), productCategorizes);
        typeRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();


        // productList here is the same object the cart adapter receives, and the last argument is
        // the literal string "0".
        supermarketGoodsAdapter = new SupermarketGoodsAdapter(getActivity(), productCategorizes, adapter, productList, "0");
        superListView.setAdapter(supermarketGoodsAdapter);
        supermarketGoodsAdapter.setCallBackListener(this);
        // On the first run the request has just started, so this loop usually sees
        // productCategorizes as it stands before any reply.
        for (ProductType type : productCategorizes) {
            productType.add(type.getType());
            numbers.add(type.getProduct());
        }


        shopAdapter = new ShopAdapter(getActivity(), productList);
        lvShopCars.setAdapter(shopAdapter);
        shopAdapter.setShopToDetailListener(this);

        // A category tap marks that category as selected and scrolls the goods list to its header
        // row.
        typeRecyclerView.setOnItemClickListener((parent, view, position, id) -> {
            // Turns off the highlight pass for the onScroll call that setSelection is about to
            // trigger.
            isScroll = false;
            adapter.setSelection(position);
            for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {

            }
            // each preceding section occupies its items plus one header row
            int rightSection = 0;
            // Example: for position 2 with sections of 3 and 5 items, rightSection = (3+1) + (5+1)
            // = 10, which is the header row of section 2.
            for (int i = 0; i < position; i++) {
                rightSection += supermarketGoodsAdapter.getCountForSection(i) + 1;
            }
            superListView.setSelection(rightSection);
            // Header pinning is switched off for the jump and switched back on by the next
            // scroll-state change.
            superListView.setPinHeaders(false);
            adapter.notifyDataSetChanged();
        });
        superListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state, including going idle, turns pinning back on.
                superListView.setPinHeaders(true);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScroll) {
                    // i counts the visible children of the category list, so the first visible
                    // position is added to get the section number.
                    for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {

                        // Example: if the category list shows rows from position 3 and the first
                        // visible goods row is in section 5, only child 2 gets the red stroke and
                        // every other child goes transparent.
                        if (i + typeRecyclerView.getFirstVisiblePosition() == supermarketGoodsAdapter.getSectionForPosition(firstVisibleItem)) {
                            View child = typeRecyclerView.getChildAt(i);
                            child.setBackgroundResource(R.drawable.rec_red_left_stroke_shape);
                        } else {
                            View child = typeRecyclerView.getChildAt(i);
                            child.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                } else {
                    isScroll = true;
                }
            }
        });

    }


    @Subscribe
    public void onEventMainThread(Event<List<ShopProductEntity>> event) {
        if (event.getEventType() == EventType.SELECT_PRODUCT) {

            List<ShopProductEntity> list = event.getExtraData();

            // The list is refilled in place because the adapters hold this object.
            productList.clear();
            productList.addAll(list);
            int shopNum = 0;

            // An empty event list sets every catalog count to zero and shows the empty-cart
            // styling.
            if (list.size() == 0) {
                for (ProductType productCategorize : productCategorizes) {
                    for (ShopProductEntity entity : productCategorize.getProduct()) {
                        entity.setBuyNumber(0);
                    }
                }
                {
                    TotalsMoney = 0;
                    tvBugNumbers.setVisibility(View.GONE);
                    mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
                    mTvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                    tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));

                    tvTotals.setText("购物车为空");
                }
            } else {
                TotalsMoney = 0;
                for (int i = 0; i < productList.size(); i++) {

                    // getMoney must parse as a double. For example, price 2.5 with 3 bought adds
                    // 7.5 to TotalsMoney and 3 to shopNum.
                    double price = Double.parseDouble(productList.get(i).getMoney());
                    TotalsMoney = TotalsMoney + (price * productList.get(i).getBuyNumber());
                    shopNum = shopNum + productList.get(i).getBuyNumber();
                }


                // For each catalog item, the last cart entry with the same id sets its count, and
                // items not in the cart drop to 0.
                for (int i = 0; i < productCategorizes.size(); i++) {
                    List<ShopProductEntity> shopProductEntities = productCategorizes.get(i).getProduct();
                    for (int j = 0; j < shopProductEntities.size(); j++) {

                        int buyNumber = 0;
                        for (int k = 0; k < productList.size(); k++) {

                            if (productList.get(k).getId().equals(shopProductEntities.get(j).getId())) {

                                buyNumber = productList.get(k).getBuyNumber();

                            }

                        }
                        productCategorizes.get(i).getProduct().get(j).setBuyNumber(buyNumber);
                    }
                }


                tvBugNumbers.setVisibility(View.VISIBLE);
                tvBugNumbers.setText(String.valueOf(shopNum));
                mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_pay);
                mTvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
                tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
                // The ##.## pattern rounds to at most two decimals and drops trailing zeros, so
                // 7.5 shows as ¥7.5, 12.0 as ¥12 and 3.456 as ¥3.46.
                tvTotals.setText("¥" + new DecimalFormat("##.##").format(TotalsMoney));
            }
            mIsShop = true;
            shopAdapter.notifyDataSetChanged();
            supermarketGoodsAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe
    public void onEventMainThread1(Event<String> event) {
        if (event.getEventType() == EventType.SEND_CHANGE_SUPER_E) {
            canteenId = event.getExtraData();
            Log.e("aaa", "SUPER_E:" + canteenId);
        }

        if (event.getEventType() == EventType.SEND_CHANGE_SUPER) {

            canteenId = event.getExtraData();
            TotalsMoney = 0;
            mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvBugNumbers.setVisibility(View.GONE);
            tvTotals.setText("购物车为空");
            // Clearing before the request empties the screen at once, before the reply for the new
            // canteenId arrives.
            productCategorizes.clear();
            productType.clear();
            productList.clear();
            getGoodsLsit();


            adapter.notifyDataSetChanged();
            supermarketGoodsAdapter.notifyDataSetChanged();
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread2(Event<Integer> event) {
        if (event.getEventType() == EventType.Index) {
            switch (event.getExtraData()) {
                case 50:

                    TotalsMoney = 0;
                    mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
                    mTvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                    tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
                    tvBugNumbers.setVisibility(View.GONE);
                    tvTotals.setText("购物车为空");
                    productCategorizes.clear();
                    productType.clear();
                    productList.clear();
                    getGoodsLsit();

                    adapter.notifyDataSetChanged();
                    supermarketGoodsAdapter.notifyDataSetChanged();
                    shopAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }


    @Override
    public void onUpdateDetailList(ShopProductEntity product, String type) {
        if (type.equals("1")) {
            for (int i = 0; i < productCategorizes.size(); i++) {
                for (ShopProductEntity shopProduct : productCategorizes.get(i).getProduct()) {

                    if (product.getId().equals(shopProduct.getId())) {
                        shopProduct.setBuyNumber(product.getBuyNumber());
                        TotalsMoney = (TotalsMoney + (1 * Double.valueOf(product.getMoney())));
                    }
                }
            }
        } else if (type.equals("2")) {

            for (int i = 0; i < productCategorizes.size(); i++) {
                for (ShopProductEntity shopProduct : productCategorizes.get(i).getProduct()) {

                    if (product.getId().equals(shopProduct.getId())) {
                        shopProduct.setBuyNumber(product.getBuyNumber());
                        TotalsMoney = (TotalsMoney - (1 * Double.valueOf(product.getMoney())));
                    }
                }
            }
        }
        // A total at or below zero is clamped to 0 and shown as the empty cart; otherwise it is
        // formatted the same way as in the other handlers.
        if (TotalsMoney <= 0) {
            TotalsMoney = 0;
            mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setText("购物车为空");
        } else {
            mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_pay);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
            tvTotals.setText("¥" + new DecimalFormat("##.##").format(TotalsMoney));
        }
        supermarketGoodsAdapter.notifyDataSetChanged();

        // The badge is counted from productList, not from the catalog counts set above.
        int shopNum = 0;


        for (ShopProductEntity pro : productList) {
            shopNum = shopNum + (pro.getBuyNumber());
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
        for (int i = 0; i < productCategorizes.size(); i++) {
            for (ShopProductEntity shopProduct : productCategorizes.get(i).getProduct()) {
                if (product.getId().equals(shopProduct.getId())) {
                    // remove matches by equals, and productList is not being iterated here,
                    // because the loops walk the catalog.
                    productList.remove(product);
                    shopAdapter.notifyDataSetChanged();
                    shopProduct.setBuyNumber(product.getBuyNumber());
                    TotalsMoney = TotalsMoney - (1 * Double.parseDouble(product.getMoney()));
                }
            }
        }
        supermarketGoodsAdapter.notifyDataSetChanged();

        shopAdapter.notifyDataSetChanged();

        supermarketGoodsAdapter.notifyDataSetChanged();

        if (TotalsMoney <= 0) {
            TotalsMoney = 0;
            mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setText("购物车为空");

        } else {
            mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_pay);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
            tvTotals.setText("¥" + new DecimalFormat("##.##").format(TotalsMoney));
        }
        supermarketGoodsAdapter.notifyDataSetChanged();
        int shopNum = 0;

        for (ShopProductEntity pro : productList) {
            shopNum = shopNum + (pro.getBuyNumber());
        }
        if (shopNum > 0) {
            tvBugNumbers.setVisibility(View.VISIBLE);
            tvBugNumbers.setText(String.valueOf(shopNum));
        } else {
            // Unlike the other handlers, this one also hides the cart panel when the count reaches
            // zero.
            f_cardLayout.setVisibility(View.GONE);
            tvBugNumbers.setVisibility(View.GONE);
        }
    }


    @Override
    public void updateProduct(ShopProductEntity product, String type) {

        if (type.equals("1")) {

            // contains matches by equals. If product is not itself in the list but an entry has
            // the same id, that entry takes the new count; otherwise product is appended.
            if (!productList.contains(product)) {
                if (!productList.isEmpty()) {
                    boolean mHasData = false;
                    for (int i = 0; i < productList.size(); i++) {
                        if (product.getId().equals(productList.get(i).getId())) {
                            productList.get(i).setBuyNumber(product.getBuyNumber());
                            mHasData = true;
                        }
                    }
                    if (mHasData) {

                    } else {
                        productList.add(product);
                    }
                } else {
                    productList.add(product);
                }

                TotalsMoney = TotalsMoney + (product.getBuyNumber() * Double.parseDouble(product.getMoney()));


            } else {

                // product is already in the cart, so every entry with its id takes the new count.
                for (ShopProductEntity shopProduct : productList) {

                    if (product.getId().equals(shopProduct.getId())) {
                        shopProduct.setBuyNumber(product.getBuyNumber());
                        TotalsMoney = TotalsMoney + (1 * Double.parseDouble(product.getMoney()));
                    }
                }

            }


        } else if (type.equals("2")) {
            // Ends up holding the last index whose id matches, or -1 if none does.
            int mRemovePost = -1;
            if (productList.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).getId().equals(product.getId())) {
                        mRemovePost = i;
                    }
                }
                if (mRemovePost >= 0) {
                    // Example: with a cart of [A×2], type "2" with A at 1 keeps A×1, and with A at
                    // 0 removes A.
                    if (product.getBuyNumber() == 0) {
                        productList.remove(mRemovePost);
                    } else {
                        productList.get(mRemovePost).setBuyNumber(product.getBuyNumber());
                    }
                    TotalsMoney = TotalsMoney - (1 * Double.parseDouble(product.getMoney()));
                    if (TotalsMoney <= 0) {
                        TotalsMoney = 0;
                    }
                } else {
                    for (ShopProductEntity shopProduct : productList) {

                        if (product.getId().equals(shopProduct.getId())) {
                            TotalsMoney = TotalsMoney - (1 * Double.valueOf(product.getMoney()));
                            shopProduct.setBuyNumber(product.getBuyNumber());

                        }
                    }
                }
            }


        }

        // Example: a cart of [A×2 at 3.00, B×1 at 1.50] gives 2×3.00 + 1×1.50 = 7.5, shown as
        // ¥7.5.
        TotalsMoney = 0;
        for (ShopProductEntity shopProduct : productList) {
            TotalsMoney += (shopProduct.getBuyNumber() * Double.valueOf(shopProduct.getMoney()));
        }

        shopAdapter.notifyDataSetChanged();

        if (TotalsMoney <= 0) {
            TotalsMoney = 0;
            mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));

            tvTotals.setText("购物车为空");
        } else {
            mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_pay);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
            tvTotals.setText("¥" + new DecimalFormat("##.##").format(TotalsMoney));
        }

        supermarketGoodsAdapter.notifyDataSetChanged();
        int shopNum = 0;
        for (ShopProductEntity pro : productList) {
            shopNum = shopNum + (pro.getBuyNumber());
        }
        if (shopNum > 0) {
            tvBugNumbers.setVisibility(View.VISIBLE);
            tvBugNumbers.setText(String.valueOf(shopNum));
        } else {
            tvBugNumbers.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus is unregistered before the views are unbound, so no handler runs after the view
        // fields have been nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

    }

    @OnClick({R.id.tv_bug_numbers, R.id.f_cardLayout, R.id.tv_pay, R.id.f, R.id.tv_deletes})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.f:

                // The f view toggles the cart panel, but opens it only while TotalsMoney is above
                // zero.
                if (f_cardLayout.getVisibility() == View.GONE) {
                    if (TotalsMoney <= 0) {
                        f_cardLayout.setVisibility(View.GONE);
                    } else {
                        f_cardLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    f_cardLayout.setVisibility(View.GONE);

                }


                break;
            case R.id.f_cardLayout:
                if (f_cardLayout.getVisibility() == View.VISIBLE) {
                    f_cardLayout.setVisibility(View.GONE);
                }
                break;
            // Clearing the cart empties all three lists, reloads the goods, hides the panel, and
            // resets the total, the badge and the pay styling.
            case R.id.tv_deletes:
                productList.clear();
                productType.clear();
                productCategorizes.clear();
                getGoodsLsit();

                // The adapters are notified before the reply, so they show empty lists until the
                // catalog is rebuilt.
                shopAdapter.notifyDataSetChanged();
                supermarketGoodsAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                if (f_cardLayout.getVisibility() == View.VISIBLE) {
                    f_cardLayout.setVisibility(View.GONE);
                }
                TotalsMoney = 0;
                mImgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
                mTvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));

                tvTotals.setText("购物车为空");
                tvBugNumbers.setVisibility(View.GONE);
                tvBugNumbers.setText("");
                break;
            case R.id.tv_pay:

                // A logged-in user with items in the cart places an order; if the user is not
                // logged in, the stored login is cleared and the login screen opens.
                if (checkLogged(context)) {
                    if (productList.isEmpty()) {
                        ToastUtils.show(context, "购物车为空，请添加商品");
                    } else {
                        generateOrder();
                    }
                } else {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.HAS_LOGGED, false);
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "1");
                    openActivity(LoginActivity.class, bundle);
                }

                break;

        }
    }

    private void generateOrder() {
        // Sends the cart as two lists, ids and counts in the same order, each passed through
        // StringUtils.getListData. On success it opens the payment screen with the returned
        // order_id.
        showProgress();
        if (!checkNet(context)) {
            dismissProgress();
        } else {
            List<String> mListId = new ArrayList<>();
            List<String> mlistNum = new ArrayList<>();
            // Index i in mListId and in mlistNum describes the same cart entry.
            for (int i = 0; i < productList.size(); i++) {
                mListId.add(productList.get(i).getId());
                mlistNum.add(String.valueOf(productList.get(i).getBuyNumber()));
            }

            Map<String, String> map = new HashMap<>();
            map.put("goods_ids", StringUtils.getListData(mListId));
            map.put("goods_num", StringUtils.getListData(mlistNum));

            OkHttpUtils.post().url(Url.ADD_GOOD_ORDER + getToken())
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgress();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Unlike the goods reply, this one has no getView check, since it
                            // touches no bound views.
                            dismissProgress();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            String message = jsonData.optString("message");
                            JsonData data = jsonData.optJson("data");

                            if (errorCode.equals("0")) {
                                String order_id = data.optString("order_id");

                                Bundle bundle = new Bundle();
                                bundle.putString("id", order_id);
                                bundle.putString("type", "2");
                                openActivity(OrderpaymentDetailsSuperActivity.class, bundle);
                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, message);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.HAS_LOGGED, false);
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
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


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SupermarketWithinsupplyFragment");
    }
}
