/*
 * Shows the dishes grouped by taste in two linked lists, lets the user mark favourites, and then
 * submits the marked dish ids. onCreate binds the views and, through initData, wires both lists to
 * one category list; getLoveDish then fills that list from the server and refreshes the adapters.
 * foodsIdList holds the chosen ids: it starts with the dishes the server reports as already
 * selected, changes through updateProduct, and is sent by selectLoveDishes when onViewClicked
 * passes. An errorCode of "-1" from either request clears the stored login state and opens the
 * login screen.
 */
package lorridor.canteen.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.GoodsAdapter;
import lorridor.canteen.user.adapter.TypeSuperAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.ProductType;
import lorridor.canteen.user.eneity.ShopProductEntity;
import lorridor.canteen.user.eventbus.EventFactory;
import lorridor.canteen.user.interfaces.onCallBackListener;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;
import lorridor.canteen.user.utils.ToastUtils;
import lorridor.canteen.user.view.PinnedHeaderListView;

import okhttp3.Call;

/**
 *  选择喜爱的菜品
 */

public class ShoppingCartActivity extends BaseActivity implements onCallBackListener {

    @BindView(R.id.itemListView)
    PinnedHeaderListView goodsListView;
    private TypeSuperAdapter adapter;
    private GoodsAdapter goodsAdapter;
    /**
     * Guard shared by the two listeners: a tap on a category sets it to false so the next scroll
     * callback leaves the highlight alone, and that callback sets it back to true.
     */
    private boolean isScroll = true;
    @BindView(R.id.typeRecyclerView)
    ListView typeLv;
    /**
     * Filled only by the loop in initData, which copies each category's name and product list as
     * they are at that moment.
     */
    private List<String> productType = new ArrayList<>();
    List<List<ShopProductEntity>> numbers = new ArrayList<>();
    /**
     * Category list handed to both adapters; getLoveDish appends to it and then calls
     * notifyDataSetChanged on each adapter.
     */
    private List<ProductType> productCategorizes = new ArrayList<>();
    /**
     * Ids of the dishes currently marked as liked, held as strings; seeded from the server
     * response and submitted by selectLoveDishes.
     */
    private List<String> foodsIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        new TitleUtils(this, "我喜爱的菜品");
        // initData must run before getLoveDish because the response handler calls
        // notifyDataSetChanged on the adapters created there.
        initData();//初始化 数据
        getLoveDish(); // 获取喜爱的菜品 数据
    }

    private void initData() {
        adapter = new TypeSuperAdapter(context, productCategorizes);
        typeLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        goodsAdapter = new GoodsAdapter(context, productCategorizes);
        goodsListView.setAdapter(goodsAdapter);
        goodsAdapter.setCallBackListener(this);//设置 点击监听
        for (ProductType category : productCategorizes) {
            productType.add(category.getType());
            numbers.add(category.getProduct());
        }
        typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                isScroll = false;
                adapter.setSelection(position);
                // Only the rows that typeLv currently holds as children are repainted: the one
                // whose child index equals the tapped position gets the red left-stroke
                // background, and the rest are cleared.
                for (int i = 0; i < typeLv.getChildCount(); i++) {
                    if (i == position) {
                        typeLv.getChildAt(i).setBackgroundResource(R.drawable.rec_red_left_stroke_shape);
                    } else {
                        typeLv.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                // Converts the category index into a row index of the goods list, where each
                // section takes its items plus one header row. For example, with 3 dishes in
                // section 0 and 2 in section 1, tapping category 2 gives (3 + 1) + (2 + 1) = 7.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += goodsAdapter.getCountForSection(i) + 1;
                }

                goodsListView.setSelection(rightSection);
            }
        });
        goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (isScroll) { // 判断是否可以滚动
                    for (int i = 0; i < typeLv.getChildCount(); i++) {
                        // The section of the first visible goods row decides which category row is
                        // highlighted, so the left list follows the right list while the user
                        // scrolls.
                        if (i == goodsAdapter.getSectionForPosition(firstVisibleItem)) {
                            typeLv.getChildAt(i).setBackgroundResource(R.drawable.rec_red_left_stroke_shape);
                        } else {
                            typeLv.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                } else {
                    isScroll = true;
                }

            }
        });
    }


    /**
     * 获取喜爱的菜品 数据
     */
    private void getLoveDish() {
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接!");
        } else {//处理网络请求 --获取喜爱的菜品 数据
            OkHttpUtils.post().url(Url.LOVE_DISH_LIST + getToken()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.show(context, "网络请求失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The response is read as errorCode, message and data.info, where info is an
                    // array of taste groups, each holding taste_id, taste_name and a food_list
                    // array.
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    String message = jsonData.optString("message");
                    JsonData data = jsonData.optJson("data");
                    JsonData info = data.optJson("info");
                    if (errorCode.equals("0")) {// 请求成功
                        // A success with an absent or empty info leaves the lists unchanged.
                        if (info != null && info.length() > 0) {//获取到食品类型 信息
                            int lengths = info.length();
                            for (int j = 0; j < lengths; j++) {
                                JsonData jsInfo = info.optJson(j);
                                String taste_id = jsInfo.optString("taste_id");
                                String taste_name = jsInfo.optString("taste_name");
                                JsonData food_list = jsInfo.optJson("food_list");//获取 食品列表
                                // Each taste group becomes one ProductType named by taste_name,
                                // and its food_list entries become ShopProductEntity items; a
                                // group with no foods gets an empty product list.
                                ProductType productcategorie = new ProductType();
                                productcategorie.setType(taste_name);
                                List<ShopProductEntity> shopProductsAlls1 = new ArrayList<>();
                                if (food_list != null && food_list.length() > 0) {
                                    int length = food_list.length();
                                    for (int i = 0; i < length; i++) {
                                        JsonData js_food_list = food_list.optJson(i);
                                        String food_id = js_food_list.optString("id");
                                        String food_name = js_food_list.optString("food_name");
                                        String taste_id2 = js_food_list.optString("taste_id");
                                        String user_selected = js_food_list.optString("user_selected");//菜品用户是否喜欢
                                        // Dishes the server already marks as selected ("1") start
                                        // out in foodsIdList, so submitting without changes sends
                                        // them back.
                                        if (user_selected.equals("1")) foodsIdList.add(food_id); //用户已喜欢的菜品 记录其id
                                        ShopProductEntity shopProductEntity = new ShopProductEntity(food_id, food_name,
                                                user_selected, "", "", "",
                                                "", "", "");
                                        shopProductsAlls1.add(shopProductEntity);
                                    }
                                }
                                productcategorie.setProduct(shopProductsAlls1);
                                productCategorizes.add(productcategorie);
                                // The goods adapter is refreshed after every appended group, and
                                // the category adapter once after the loop.
                                goodsAdapter.notifyDataSetChanged();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else if (errorCode.equals("-1")){
                        ToastUtils.show(context,jsonData.optString("message"));
                        // 清除登录状态
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        Bundle b = new Bundle();
                        b.putString("from", "1");
                        openActivity(LoginActivity.class, b);
                    } else {
                        ToastUtils.show(context, jsonData.optString("message"));
                    }
                    // Runs for every response that reaches this handler, whatever the errorCode;
                    // the error callback above does not call it.
                    dismissProgress();

                }
            });
        }
    }


    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        if (foodsIdList == null){
            ToastUtils.show(context,"您还没选择选择喜爱的菜品");
       }else {
            // checkLogged decides the path: a logged-in user submits right away; otherwise the
            // same login-state reset used in the responses runs and the login screen opens.
            if (checkLogged()){//判断用户是否登录
                selectLoveDishes();
            }else {
                // 清除登录状态
                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                Bundle b = new Bundle();
                b.putString("from", "1");
                openActivity(LoginActivity.class, b);
            }

        }
    }

    /**
     * 选择喜欢的菜品
     */
    private void selectLoveDishes() {
        if (!checkNet()) {
            ToastUtils.show(context, "未检测到网络连接");
        } else {//处理网络请求 --提交喜爱的菜品 数据
            Map<String, String> params = new HashMap<>();

            // The ids are joined by stripping the brackets from List.toString, so ["3", "7"] is
            // sent as "3, 7", with a comma and a space between ids, and an empty list is sent as
            // an empty string.
            params.put("food_ids",foodsIdList.toString().replace("[","").replace("]",""));

            Log.e("Main", "selectLoveDishes: "+foodsIdList.toString().replace("[","").replace("]","") );
            OkHttpUtils.post().url(Url.SELECT_LOVE_DISHES + getToken()).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.show(context, "网络请求失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    String message = jsonData.optString("message");
                    // The server message is toasted for every response; on success the home screen
                    // is switched to its first tab and this screen closes.
                    ToastUtils.show(context, message);
                    if (errorCode.equals("0")) {
                        EventFactory.sendTransitionHomeTab(0); //切换到首页第一个标签
                        ShoppingCartActivity.this.finish();
                    }else if (errorCode.equals("-1")){//用户登录token过期 跳转登录
                        // 清除登录状态
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                        Bundle b = new Bundle();
                        b.putString("from", "1");
                        openActivity(LoginActivity.class, b);
                    }
                }
            });
        }
    }

    /**
     * @param product 食品类型的单个食品
     * @param type "1" 为添加，其他为删除
     */
    @Override
    public void updateProduct(ShopProductEntity product, String type) {
        // Type "1" adds the product id unless it is already there. Any other value removes every
        // occurrence of that id.
        if (type.equals("1")){
            if (!foodsIdList.contains(product.getId())) foodsIdList.add(product.getId());
        }else {
            if (!foodsIdList.isEmpty()){
                // Matches are collected first and removed afterwards, because removing from
                // foodsIdList inside the for-each loop can throw ConcurrentModificationException.
                List<String> remove = new ArrayList<>();
                for (String id : foodsIdList) if (id.equals(product.getId())) remove.add(product.getId());
                foodsIdList.removeAll(remove);
            }
        }
    }
}
