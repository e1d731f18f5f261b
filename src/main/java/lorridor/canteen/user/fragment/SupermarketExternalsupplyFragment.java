/*
 * Shows the supermarket goods of the chosen canteen as a category list beside a sectioned product
 * list, keeps a cart, and places orders from that cart. getGoodsLsit posts to the supermarket
 * endpoint and refills productCategorizes, which both the category adapter and the goods adapter
 * read, so a refill must be followed by notifying both. Cart changes arrive through the listener
 * methods updateProduct, onUpdateDetailList and onRemovePriduct, which the two adapters are
 * registered to call, and through EventBus events. Most of these paths update TotalsMoney and
 * repaint the total, the cart icon, the pay button and the count badge. generateOrder sends the
 * ids and counts in productList and opens the payment screen with the returned order id.
 */
package lorridor.canteen.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Implements the two listener interfaces so that the goods adapter and the cart adapter can report
 * cart changes back to this fragment.
 */
public class SupermarketExternalsupplyFragment extends BaseFragment implements onCallBackListener,ShopToDetailListener {
    /**
     * These fields are filled by the view binder in onCreateView and are all null after
     * onDestroyView.
     */
    @BindView(R.id.typeRecyclerView)
    ListView typeRecyclerView;
    @BindView(R.id.itemListView)
    PinnedHeaderListView superListView;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.tv_totals)
    TextView tvTotals;
    @BindView(R.id.tv_bug_numbers)
    TextView tvBugNumbers;
    @BindView(R.id.f_cardLayout)
    FrameLayout f_cardLayout;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.lv_shopcars)
    ListView lvShopCars;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.img_shoppingcarts)
    ImageView imgShoppingcarts;
    @BindView(R.id.f)
    FrameLayout f;
    @BindView(R.id.reallyout_car)
    RelativeLayout reallyoutCar;
    @BindView(R.id.views)
    View views;
    @BindView(R.id.tv_cars)
    TextView tvCars;
    @BindView(R.id.tv_deletes)
    TextView tvDeletes;
    @BindView(R.id.llayout_shopping_cars)
    LinearLayout llayoutShoppingCars;
    @BindView(R.id.reallyout_nothing)
    RelativeLayout reallyoutNothing;
    @BindView(R.id.fLayout)
    FrameLayout fLayout;
    /**
     * This is the value returned by ButterKnife.bind. Calling unbind in onDestroyView nulls the
     * fields above and removes their click listeners.
     */
    Unbinder unbinder;

    /**
     * This flag is false only between a category click and the next onScroll call, so the
     * highlight loop in onScroll skips the jump that the click causes.
     */
    private boolean isScroll=true;
    private SupermarketGoodsAdapter supermarketGoodsAdapter;//自定义超市物品选择器
    private TypeSuperAdapter adapter;
    /**
     * The cart holds one entry per product with its buy count. It is shared with ShopAdapter and
     * the goods adapter, so it is only cleared and refilled in place, never reassigned.
     */
    private List<ShopProductEntity> productList = new ArrayList();
    /**
     * Category names. This list is filled only in initData and is cleared on resets.
     */
    private List<String> productType = new ArrayList();
    private ShopAdapter shopAdapter;
    /**
     * The cart total. The repaint paths reset it to 0.00 whenever it falls to zero or below, and
     * the f click opens the cart panel only while it is positive.
     */
    private double TotalsMoney;
    /**
     * Per-category product lists, appended in initData in the same order as productType.
     */
    List<List<ShopProductEntity>> numbers = new ArrayList();
    /**
     * The categories, with their products, parsed from the last goods reply. The same list object
     * backs TypeSuperAdapter and SupermarketGoodsAdapter.
     */
    private List<ProductType> productCategorizes=new ArrayList<>();
    private List<ShopProductEntity> shopProductsAlls = new ArrayList<>();
    private String canteenId = "";//食堂id


    /**
     * Inflates the layout, binds the views, subscribes to EventBus, reads the canteen id from the
     * arguments, then starts loading. The id must be read before initView, because the request
     * that initView starts sends canteenId.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supermarket_with, container, false);
        unbinder=ButterKnife.bind(this,view);
        // Registered on every view creation and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            canteenId = getArguments().getString("canteen_id", "");
        }
        initView();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }



//获取商品列表
    private void getGoodsLsit() {
        // Progress is shown first so that every path, including the no-network path, closes it
        // with dismissProgress.
        showProgress();
        if (!checkNet(context)) {
            dismissProgress();
        } else {
            // goods_type "2" selects supermarket goods. The canteen id is the one last picked, by
            // event or in the arguments of a tab created after the pick, or empty before any pick.
            Map<String, String> map = new HashMap();
            map.put("goods_type", "2");//超市
            map.put("current_canteen_id", canteenId);//食堂id
            // The token is appended to the URL, and the map is sent as the POST parameters.
            OkHttpUtils.post()
                    .url(Url.SUPER_MARKET + getToken())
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
                            // Clearing when the reply arrives means that when two loads overlap,
                            // the later reply replaces the earlier one instead of being appended
                            // to it.
                            productCategorizes.clear();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            JsonData data = jsonData.optJson("data");

                            String is_discount = data.optString("is_discount");

                            JsonData goodsss_list = data.optJson("goods_list");
                            // errorCode "0" is success and "-1" ends the login. Any other code
                            // only shows the server's message.
                            if (errorCode.equals("0")) {
                                // A missing or empty goods_list swaps the goods frame for the
                                // empty-state layout.
                                if (goodsss_list != null && goodsss_list.length() > 0) {
                                    fLayout.setVisibility(View.VISIBLE);
                                    reallyoutNothing.setVisibility(View.GONE);
                                    int lengths = goodsss_list.length();
                                    // Builds one ProductType per category in reply order. The
                                    // offset worked out in onItemClick depends on
                                    // productCategorizes keeping this order.
                                    for (int i = 0; i < lengths; i++) {
                                        JsonData goodsss_list_item = goodsss_list.optJson(i);
                                        String category_name = goodsss_list_item.optString("category_name");
                                        JsonData good_list = goodsss_list_item.optJson("good_list");
                                        ProductType productType = new ProductType();
                                        productType.setType(category_name);
                                        int length = good_list.length();
                                        // A new list is made for each category. This local hides
                                        // the field of the same name.
                                        List<ShopProductEntity> shopProductsAlls = new ArrayList<>();
                                        for (int j = 0; j < length; j++) {
                                            JsonData good_list_item = good_list.optJson(j);
                                            String goods_id = good_list_item.optString("goods_id");
                                            String goods_name = good_list_item.optString("goods_name");
                                            String thumb = good_list_item.optString("thumb");//缩略图
                                            String origin_price = good_list_item.optString("origin_price");//原价
                                            String discount = good_list_item.optString("discount");
                                            String price = good_list_item.optString("price");//特价
                                            String sales_quantity = good_list_item.optString("sales_quantity");//销量
                                            String simple_desc = good_list_item.optString("simple_desc");//描述
                                            String real_inventory = good_list_item.optString("real_inventory");
                                            ShopProductEntity product = new ShopProductEntity(goods_id, goods_name, origin_price, simple_desc, discount, price, real_inventory, sales_quantity, thumb);
                                            product.setmIsShow(false);
                                            shopProductsAlls.add(product);
                                        }
                                        productType.setProduct(shopProductsAlls);
                                        // The one top-level is_discount value, passed through
                                        // checkNull, is set on every category.
                                        productType.setCreatetime(checkNull(is_discount));//是否打折
                                        productCategorizes.add(productType);
                                        supermarketGoodsAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    fLayout.setVisibility(View.GONE);
                                    reallyoutNothing.setVisibility(View.VISIBLE);
                                }
                              // The category list is refreshed in both the filled case and the
                              // empty case.
                              adapter.notifyDataSetChanged();
                            } else if (errorCode.equals("-1")) {
                                String message = jsonData.optString("message");
                                ToastUtils.show(context, message);
                                // Marks the user as logged out and blanks the stored token, then
                                // opens the login screen with from set to "1".
                                PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                                PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,"token","");
                                Bundle bundle=new Bundle();
                                bundle.putString("from","1");
                                openActivity(LoginActivity.class,bundle);
                            } else {
                                String message = jsonData.optString("message");
                                ToastUtils.show(context, message);
                            }
                        }
                    });
        }

    }

    private void initView() {
        // getGoodsLsit only sends the request. Its reply is handled later, after initData below
        // has created the adapters that the reply notifies.
        getGoodsLsit();
        initData();


    }

    //初始化数据
    private void initData(){
        adapter = new TypeSuperAdapter(getActivity(), productCategorizes);
        typeRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The goods adapter also gets the category adapter and the cart list, and calls back into
        // this fragment through setCallBackListener.
        supermarketGoodsAdapter = new SupermarketGoodsAdapter(getActivity(),productCategorizes, adapter,productList,"1");
        superListView.setAdapter(supermarketGoodsAdapter);
        supermarketGoodsAdapter.setCallBackListener(this);
        // Copies names and product lists from whatever productCategorizes holds at this moment.
        // Later reloads do not refill productType or numbers.
        for (ProductType pro : productCategorizes) {
            productType.add(pro.getType());
            numbers.add(pro.getProduct());
        }

        // The cart list view shows productList and reports edits back through the
        // ShopToDetailListener methods.
        shopAdapter = new ShopAdapter(getActivity(), productList);
        lvShopCars.setAdapter(shopAdapter);
        shopAdapter.setShopToDetailListener(this);


        typeRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Makes the next onScroll call skip its highlight pass, so the jump done by
                // setSelection below does not overwrite the highlight of the clicked category.
                isScroll=false;
                adapter.setSelection(position);
                for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {
                }
                // Finds the flat row of the clicked category by adding, for each earlier category,
                // its item count plus one. For example, with counts 3 and 5, clicking category 2
                // gives (3+1)+(5+1) = 10.
                int rightSection = 0;

                for (int j = 0; j < position; j++) {
                    rightSection = rightSection + supermarketGoodsAdapter.getCountForSection(j) + 1;
                }
                superListView.setSelection(rightSection);
                // Header pinning is off for the jump, and onScrollStateChanged turns it back on at
                // the next change of scroll state.
                superListView.setPinHeaders(false);
                adapter.notifyDataSetChanged();
            }
        });
        superListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                superListView.setPinHeaders(true);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // After a category click, the first onScroll call only sets isScroll back to true
                // and leaves the highlight untouched.
                if (isScroll){
                    // Only the visible category rows exist as children, so only those are
                    // restyled.
                    for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {
                        // Maps the first visible product row to its category index, and highlights
                        // the category child showing that index.
                        if (i + typeRecyclerView.getFirstVisiblePosition() == supermarketGoodsAdapter.getSectionForPosition(firstVisibleItem)) {
                            typeRecyclerView.getChildAt(i).setBackgroundResource(R.drawable.rec_red_left_stroke_shape);
                        } else {
                            // A fully transparent color, which clears the stroke from rows that do
                            // not match.
                            typeRecyclerView.getChildAt(i).setBackgroundColor(0x00000000);
                        }
                    }
                }else {
                    isScroll=true;
                }

            }


        });
    }
    /**
     * Reached through the view binder for the five ids listed in the annotation.
     */
    @OnClick({R.id.tv_pay, R.id.tv_bug_numbers, R.id.f, R.id.f_cardLayout,R.id.tv_deletes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bug_numbers:
                break;


            // f toggles the cart panel. The panel opens only while the total is positive, and an
            // open panel is closed.
            case R.id.f:
                if (f_cardLayout.getVisibility() == View.GONE) {
                    if (TotalsMoney <= 0.0) {
                        f_cardLayout.setVisibility(View.GONE);
                    } else {
                        f_cardLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    f_cardLayout.setVisibility(View.GONE);
                }
                break;
            // Tapping the panel itself closes it.
            case R.id.f_cardLayout:
                if ( f_cardLayout.getVisibility() == View.VISIBLE) {
                    f_cardLayout.setVisibility(View.GONE);
                }
                break;
            // Clears the cart. It empties the cart and the categories, rebuilds the products from
            // a fresh server reply instead of resetting each count, and resets the total, the
            // icon, the colors and the badge.
            case R.id.tv_deletes:

                productList.clear();
                productType.clear();
                productCategorizes.clear();
                getGoodsLsit();
                supermarketGoodsAdapter.notifyDataSetChanged();
                shopAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                if ( f_cardLayout.getVisibility() == View.VISIBLE) {
                    f_cardLayout.setVisibility(View.GONE);
                }
                TotalsMoney = 0.00;
                imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
                tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
                tvTotals.setText("购物车为空");
                tvBugNumbers.setVisibility(View.GONE);
                tvBugNumbers.setText("");
                break;

            // Pay. Only a logged-in user with a non-empty cart reaches generateOrder. Otherwise
            // the login state is cleared and the login screen is opened.
            case R.id.tv_pay:

                if (checkLogged(context)){
                    if (productList.isEmpty()) {
                        ToastUtils.show(context,"购物车为空，请添加商品");
                    } else {
                       generateOrder();
                    }
                }else {
                    PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                    PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,"token","");
                    Bundle bundle=new Bundle();
                    bundle.putString("from","1");
                    openActivity(LoginActivity.class,bundle);
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbinding, so no event reaches the views that unbind sets to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Replaces the cart with the list carried by a SELECT_PRODUCT_E event, then sets each catalog
     * product's buy count to match the new cart.
     */
    @Subscribe
    public void onEventMainThread(Event<List<ShopProductEntity>> event){
        if (event.getEventType()==EventType.SELECT_PRODUCT_E) {
            List<ShopProductEntity> list = event.getExtraData();
            productList.clear();
            productList.addAll(list);
            int shopNum = 0;
            // An empty list sets every catalog count to zero and shows the empty-cart state.
            if (list.size() == 0) {
                for (ProductType pro : productCategorizes) {
                    for (ShopProductEntity shoppro : pro.getProduct()) {
                        shoppro.setBuyNumber(0);
                    }
                }
                TotalsMoney = 0.0;
                tvBugNumbers.setVisibility(View.GONE);
                imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
                tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
                tvTotals.setText("购物车为空");
            } else {
                TotalsMoney = 0.00;
                // The total is the sum of price times count. For example, 2 at 3.5 plus 1 at 4
                // gives 11.0 with a badge of 3. getMoney must parse as a double, or parseDouble
                // throws.
                for (int i = 0; i < productList.size(); i++) {
                    TotalsMoney = TotalsMoney + (Double.parseDouble(productList.get(i).getMoney())* productList.get(i).getBuyNumber());
                    Log.e("Main","productList.get(i).getMoney(): "+productList.get(i).getMoney());
                    Log.e("Main","productList.get(i).getBuyNumber(): "+productList.get(i).getBuyNumber());
                    shopNum += productList.get(i).getBuyNumber();
                }

                for (int i = 0; i < productCategorizes.size(); i++) {
                    List<ShopProductEntity> shopProductEntities = productCategorizes.get(i).getProduct();
                    for (int j = 0; j < shopProductEntities.size(); j++) {
                        // Each catalog product is set to 0 on every cart entry that does not
                        // match, and to the cart count at the match, where the loop stops. So it
                        // ends with its cart count, or 0 if it is not in the cart.
                        for (int k = 0; k < productList.size(); k++) {
                            if (productList.get(k).getId().equals(shopProductEntities.get(j).getId())) {
                                productCategorizes.get(i).getProduct().get(j).setBuyNumber(productList.get(k).getBuyNumber());
                                break;
                            }else {
                                productCategorizes.get(i).getProduct().get(j).setBuyNumber(0);
                            }
                        }
                    }
                }

                tvBugNumbers.setVisibility(View.VISIBLE);
                tvBugNumbers.setText(String.valueOf(shopNum));
                imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_pay);
                tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
                tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
                // The pattern ##.## keeps at most two decimals and drops trailing zeros, so 7.50
                // shows as ¥7.5 and 11.0 as ¥11.
                tvTotals.setText("¥" + new DecimalFormat("##.##").format(TotalsMoney));
            }
            // All three adapters are refreshed, because the cart and the catalog counts have both
            // changed.
            shopAdapter.notifyDataSetChanged();
            supermarketGoodsAdapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }
    }
    @Subscribe
    public void onEventMainThread1(Event<String> event){
        // SEND_CHANGE_SUPER only records the canteen id for the next load. SEND_CHANGE_SUPER_E
        // also resets the cart display and reloads the goods for that id at once.
        if (event.getEventType() == EventType.SEND_CHANGE_SUPER) {
            canteenId = event.getExtraData();
            Log.e("aaa","SUPER:"+canteenId);
        }
        if (event.getEventType() == EventType.SEND_CHANGE_SUPER_E) {
            canteenId = event.getExtraData();
            TotalsMoney = 0.00;
            imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvBugNumbers.setVisibility(View.GONE);
            tvTotals.setText("购物车为空");
            // The lists are cleared before the reload so the adapters show no old rows while the
            // request runs.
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
        // Only the Index value 100 is handled. It resets the cart display and reloads the goods
        // for the current canteenId, and any other value is ignored.
        if (event.getEventType() == EventType.Index) {
            switch (event.getExtraData().intValue()) {
                case 100:
                    TotalsMoney = 0.00;
                    imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
                    tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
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
    public void onUpdateDetailList(ShopProductEntity entity, String type) {
        // Type "1" adds one unit and type "2" removes one. Each catalog product with the entity's
        // id takes its buy count, and the total moves by one unit price per match, so a total of
        // 7.0 with a unit price of 3.5 becomes 3.5 on "2".
        if (type.equals("1")) {//添加
            for (int i =0;i<productCategorizes.size();i++){
                List<ShopProductEntity> products = productCategorizes.get(i).getProduct();
                for (ShopProductEntity product:products){
                    if (entity.getId().equals(product.getId())){
                        product.setBuyNumber(entity.getBuyNumber());
                        TotalsMoney=TotalsMoney+1.0*Double.valueOf(entity.getMoney());
                    }
                }

            }

        }else if (type.equals("2")) {//删除
            for (int i =0;i<productCategorizes.size();i++){
                List<ShopProductEntity> products = productCategorizes.get(i).getProduct();
                for (ShopProductEntity product:products){
                    if (entity.getId().equals(product.getId())){
                        product.setBuyNumber(entity.getBuyNumber());
                        TotalsMoney=TotalsMoney-1.0*Double.valueOf(entity.getMoney());
                    }
                }

            }

        }


        // A total of zero or below shows the empty-cart state and sets the total to 0.00.
        if (TotalsMoney <= 0.0) {
            TotalsMoney = 0.00;
            imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setText("购物车为空");
        } else {
            imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_pay);
            tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
            tvTotals.setText("¥" + new DecimalFormat("##.##").format(TotalsMoney));
        }


        supermarketGoodsAdapter.notifyDataSetChanged();
        // The badge sums the counts in productList, not the catalog counts set above.
        int shopNum = 0;
        for (ShopProductEntity pro : productList) {
            shopNum = shopNum + pro.getBuyNumber();
        }

        if (shopNum > 0) {
            tvBugNumbers.setVisibility(View.VISIBLE);
            tvBugNumbers.setText(String.valueOf(shopNum));
        } else {
            tvBugNumbers.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemovePriduct(ShopProductEntity entity) {
        // Removes the entity from productList (List.remove matches by equals) and subtracts one
        // unit price for each catalog product with the same id. For example, a total of 3.5 with a
        // price of 3.5 drops to 0 and shows the empty state.
        for (int i =0;i<productCategorizes.size();i++){
            List<ShopProductEntity> products = productCategorizes.get(i).getProduct();
            for (ShopProductEntity product:products){
                if (entity.getId().equals(product.getId())){
                    productList.remove(entity);
                    shopAdapter.notifyDataSetChanged();
                    product.setBuyNumber(entity.getBuyNumber());
                    TotalsMoney= TotalsMoney-Double.parseDouble(entity.getMoney())* 1.0;
                }
            }

        }
        supermarketGoodsAdapter.notifyDataSetChanged();
        shopAdapter.notifyDataSetChanged();
        supermarketGoodsAdapter.notifyDataSetChanged();
        if (TotalsMoney <= 0.00) {
            TotalsMoney = 0.00;
            imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setText("购物车为空");
        } else {
            imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_pay);
            tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
            tvTotals.setText("¥" + new DecimalFormat("##.##").format( TotalsMoney));
        }
        supermarketGoodsAdapter.notifyDataSetChanged();
        int shopNum = 0;
        for (ShopProductEntity pro : productList) {
            shopNum = shopNum + pro.getBuyNumber();
        }

        if (shopNum > 0) {
            tvBugNumbers.setVisibility(View.VISIBLE);
            tvBugNumbers.setText(String.valueOf(shopNum));
        } else {
            // Unlike the other update paths, an empty cart here also hides the cart panel.
            f_cardLayout.setVisibility(View.GONE);
            tvBugNumbers.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateProduct(ShopProductEntity entity, String type) {
        //1.判断是添加还是删除
        //2.这个商品有没有被选择
        //3.采取相应的操作
        boolean mHasData = false;
        // Adding. If productList holds an equal object, each entry with the same id takes the new
        // count. Otherwise the entity is appended, unless an entry with its id exists, in which
        // case that entry is updated instead.
        if (type.equals("1")) {//添加
            if (productList.contains(entity)){
                for (ShopProductEntity shopProduct:productList){
                    if (entity.getId().equals(shopProduct.getId())){
                        shopProduct.setBuyNumber(entity.getBuyNumber());
                        TotalsMoney = TotalsMoney+1.0*Double.parseDouble(entity.getMoney());
                    }
                }
            }else {
                if (!productList.isEmpty()) {
                    for (int i = 0; i < productList.size(); i++) {
                        if (entity.getId().equals(productList.get(i).getId())) {
                            productList.get(i).setBuyNumber(entity.getBuyNumber());
                            mHasData = true;
                        }
                    }
                    if (!mHasData) {
                        productList.add(entity);
                    }
                } else {
                    productList.add(entity);
                }

                TotalsMoney = TotalsMoney+ entity.getBuyNumber()*Double.parseDouble(entity.getMoney());
            }

        } else if (type.equals("2")) {//删除
            // Removing. This finds the last entry with the entity's id. A count of 0 drops that
            // entry, and any other count replaces its count.
            if (productList.size() > 0) {
                int delPosition = -1;
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).getId().equals(entity.getId())) {
                        delPosition = i;
                    }
                }
                if (delPosition >= 0) {
                    if (entity.getBuyNumber() == 0) {
                        productList.remove(delPosition);
                    } else {
                        productList.get(delPosition).setBuyNumber(entity.getBuyNumber());
                    }
                    TotalsMoney= TotalsMoney-Double.parseDouble(entity.getMoney())* 1.0;
                    if (TotalsMoney<=0.0){
                        TotalsMoney=0.0;
                    }
                } else {

                    for (ShopProductEntity shopProduct: productList){
                        if (entity.getId().equals(shopProduct.getId())){
                            TotalsMoney=TotalsMoney-1.0*Double.valueOf(entity.getMoney());
                            shopProduct.setBuyNumber(entity.getBuyNumber());
                        }
                    }
                }
            }
        }

        // The total shown is the sum over productList of count times price. For example, 2 × 3.5 +
        // 1 × 4 = 11.0.
        TotalsMoney=0.00;
        for (ShopProductEntity shopProduct: productList){
            TotalsMoney=TotalsMoney+ shopProduct.getBuyNumber()* Double.valueOf(shopProduct.getMoney());
        }
        shopAdapter.notifyDataSetChanged();
        if (TotalsMoney <= 0.00) {
            TotalsMoney = 0.00;
            imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_noting);
            tvPay.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setTextColor(getResources().getColor(R.color.homr_view_home));
            tvTotals.setText("购物车为空");
        } else {
            imgShoppingcarts.setImageResource(R.mipmap.shopping_icon_pay);
            tvPay.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            tvTotals.setTextColor(getResources().getColor(R.color.order_ordering_red));
            tvTotals.setText("¥" + new DecimalFormat("##.##").format( TotalsMoney));
        }
        supermarketGoodsAdapter.notifyDataSetChanged();
        int shopNum = 0;
        for ( ShopProductEntity pro :  productList) {
            shopNum = shopNum + pro.getBuyNumber();
        }

        if (shopNum > 0) {
            tvBugNumbers.setVisibility(View.VISIBLE);
            tvBugNumbers.setText(String.valueOf(shopNum));
        } else {
            tvBugNumbers.setVisibility(View.GONE);
        }

    }

    private void generateOrder() {
        showProgress();
        if (!checkNet(context)) {
            dismissProgress();
        } else {
            List<String> mListId = new ArrayList<>();
            List<String> mlistNum = new ArrayList<>();
            // Both lists are built in productList order, so the i-th id pairs with the i-th count.
            // StringUtils.getListData turns each list into one string parameter.
            for (int i=0;i<productList.size();i++){
                mListId.add(productList.get(i).getId());
                mlistNum.add(String.valueOf(productList.get(i).getBuyNumber()));
            }
            Map<String, String> map = new HashMap<>();
            map.put("goods_ids", StringUtils.getListData(mListId));
            map.put("goods_num",StringUtils.getListData(mlistNum));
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
                            // On success, the payment details screen opens with the new order_id
                            // and type "2".
                            if (errorCode.equals("0")) {
                                String order_id = data.optString("order_id");
                                Bundle bundle=new Bundle();
                                bundle.putString("id",order_id);
                                bundle.putString("type","2");
                                openActivity(OrderpaymentDetailsSuperActivity.class,bundle);


                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, message);
                                PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                                PreferenceHelper.write(context,SPConstants.SHARED_PREFERENCE_NAME,"token","");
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
    public void onResume() {
        super.onResume();
        // Reports the start and end of this page to the Umeng analytics agent under a fixed page
        // name.
        MobclickAgent.onPageStart("SupermarketExternalsupplyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SupermarketExternalsupplyFragment");
    }
}
