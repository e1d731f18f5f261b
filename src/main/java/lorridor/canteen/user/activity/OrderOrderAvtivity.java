/*
 * Shows one canteen's menu for a day split into four meal periods, lets the user build a cart and
 * submits it as an order. onCreate reads the period, day and date extras, sets up the period list
 * on the left, the dish list on the right and the cart panel list, then posts the menu request,
 * whose reply fills four static dish lists, one per period; liftClick shows the list of the
 * selected period. Plus and minus taps on a dish, in the cart panel or arriving as events from
 * other screens all change the same shared state: the count on the dish item, the cart entries in
 * mList, the per-period counts on the left rows and the totals mTotalNum and mBuyMoney. Checkout
 * joins the cart ids and counts into comma strings and posts the order, and the title-bar button
 * opens a popup to switch canteens, which empties the cart and reloads the menu.
 */
package lorridor.canteen.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorridor.canteen.user.R;
import lorridor.canteen.user.adapter.ShoppingCarAdapter;
import lorridor.canteen.user.adapter.orderLeftAdapter;
import lorridor.canteen.user.adapter.orderRightAdapter;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.OPinionEntity;
import lorridor.canteen.user.eneity.OrderOrderEntity;
import lorridor.canteen.user.eneity.TypeEntity;
import lorridor.canteen.user.eneity.orderEntity;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;
import lorridor.canteen.user.eventbus.Event;
import lorridor.canteen.user.eventbus.EventType;
import lorridor.canteen.user.json.JsonData;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * showProgress, dismissProgress, getToken, openActivity, getTextFromBundle, checkNull and the
 * context field used below are inherited from BaseActivity.
 */
public class OrderOrderAvtivity extends BaseActivity {
    @BindView(R.id.lv_order_left)
    ListView mLvOrderLeft;
    /**
     * Dish list of the selected period; StickyListHeadersListView keeps the current group header
     * pinned at the top while the list scrolls.
     */
    @BindView(R.id.lv_order_right)
    StickyListHeadersListView mLvOrderRight;
    @BindView(R.id.tv_Prompt_message)
    TextView mTvPromptMessage;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_to_buy_money)
    TextView mTvToBuyMoney;
    @BindView(R.id.img_shopping_car)
    ImageView mImgShoppingCar;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    /**
     * Placeholder shown in place of mLvOrderRight when the selected period has no dishes or the
     * menu request fails.
     */
    @BindView(R.id.rallayout_default)
    RelativeLayout mRallayoutDefault;
    /**
     * Cart panel holding mLvCommodity; the car icon shows and hides it, and a tap on it, the clear
     * button or an empty cart reached from inside it hides it.
     */
    @BindView(R.id.flayout_shopp_car)
    FrameLayout mFlayoutShoppCar;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.lv_commodity)
    ListView mLvCommodity;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.llayout_title)
    LinearLayout mLlayoutTitle;
    @BindView(R.id.rlayout_title)
    RelativeLayout mRlayoutTitle;
    /**
     * Period list on the left; its rows come from mListData.
     */
    private orderLeftAdapter mAdapter;
    private orderRightAdapter mRightAdapter;
    /**
     * Adapter of the cart panel, fed from mList.
     */
    private ShoppingCarAdapter mshoppCarAdapet;
    /**
     * Five left rows built in initView from the icon and name arrays; resumeData and the event
     * handler write period counts into rows 0 to 3 only.
     */
    private List<orderEntity> mListData = new ArrayList<>();
    /**
     * Left row highlighted at start, read from the num extra.
     */
    private String mNum = "";
    /**
     * Dish lists per period filled from the menu reply: goodsList1 for row 0 (reply key "1"),
     * goodsList for row 1 ("2"), goodsList2 for row 2 ("3") and goodsList3 for row 3 ("4"). Being
     * static, they are shared by every instance of this activity and outlive it.
     */
    private static ArrayList<TypeEntity.DataEntity1> goodsList = new ArrayList<>();
    private static ArrayList<TypeEntity.DataEntity1> goodsList1 = new ArrayList<>();
    private static ArrayList<TypeEntity.DataEntity1> goodsList2 = new ArrayList<>();
    private static ArrayList<TypeEntity.DataEntity1> goodsList3 = new ArrayList<>();
    List<TypeEntity> list = new ArrayList<>();
    /**
     * Cart entries, one per menu food id, each with its count, unit price, index in its period
     * list and period row "0" to "3" as type; the totals are derived from these.
     */
    private List<OPinionEntity> mList = new ArrayList<>();
    /**
     * Selected left row as "0" to "3"; it is also the type stored on cart entries added from the
     * dish list.
     */
    private String mType1 = "";
    /**
     * Comma-joined ids and counts built at checkout; getFoodId and getFoodNum append to them, so
     * both are reset before each build.
     */
    private String mFoodId = "";
    private String mFoodNum = "";
    /**
     * Sent as current_canteen_id with the order and as canteen to the details screen.
     */
    private String mId = "";
    /**
     * Totals over all periods: number of portions and the amount shown after the ¥ sign. Both
     * start at 0 and only the handlers below change them.
     */
    private int mTotalNum = 0;
    private double mBuyMoney = 0;
    /**
     * Selected left row as an int, set together with mType1 by getBundle and the row click;
     * initRight reads it to pick which period counter to change.
     */
    private int mPosotion;
    /**
     * Index, in the shown period list, of the dish last opened in the details screen.
     */
    private int mBundlePosition;
    private String order_ids = "";
    private TextView mTvDialogToBuyMoney, mTvDialogmoney, mTvDialognum;
    private ImageView mImgDialogCar;
    /**
     * Date from the time extra, sent as select_date with both requests and passed on to the
     * details screen.
     */
    private String mTime = "";
    /**
     * Portion counts per period, rows 0 to 3 in order, copied to the left rows by resumeData.
     */
    private int mOneCount;
    private int mTwoCount;
    private int mThreeCount;
    private int mFourCount;
    /**
     * From the day extra; "0" picks the first pair of group titles when the menu reply is read,
     * any other value the second pair.
     */
    private String mDay = "";
    private String mIsEnd1 = "";
    private String mIsEnd2 = "";
    private String mIsEnd3 = "";
    private String mIsEnd4 = "";
    private boolean isShow = false; //底部弹出购物车状态
    private Dialog dialog;
    /**
     * Habit canteen id from preferences. It is sent with the first menu request and is mId until
     * another canteen is picked.
     */
    private String user_canteen_id;
    /**
     * Canteens from the menu reply for the switch popup; entries whose reply marks current_use "1"
     * get choice 1 and show the check mark.
     */
    private List<setOftenCenteenEntity> mCanteenList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it onEventMainThread receives no events.
        EventBus.getDefault().register(this);
        user_canteen_id = PreferenceHelper.readString(OrderOrderAvtivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HABIT_CANTEEN_ID, "");
        mId = user_canteen_id;
        // Reads the extras first, because initAda, initView and the request use mType1, mPosotion,
        // mNum and mTime.
        getBundle();
        // The adapters must exist before getData, whose reply writes into mRightAdapter.
        initAda();
        // getData empties the static lists synchronously and the request is asynchronous, so
        // initView right after works on lists that are still empty.
        getData(user_canteen_id);
        initView();
    }

    /**
     * Empties all four static lists before requesting, so a new reply, including one for another
     * canteen, is not appended to dishes left from an earlier load.
     */
    private void getData(String id) {
        goodsList.clear();
        goodsList1.clear();
        goodsList2.clear();
        goodsList3.clear();
        getGoogData(id);// 请求点餐数据
    }

    //适配器的初始化
    private void initAda() {
        mRightAdapter = new orderRightAdapter(this);
        mLvOrderRight.setAdapter(mRightAdapter);
        mAdapter = new orderLeftAdapter(this);
        mLvOrderLeft.setAdapter(mAdapter);
        mshoppCarAdapet = new ShoppingCarAdapter(this);
        mLvCommodity.setAdapter(mshoppCarAdapet);
        // Cart panel buttons: type "0" is minus and "1" is plus. o.getType() is the entry's period
        // row and picks its dish list with the same row-to-list mapping as liftClick, and
        // mList.get(position).getmPosition() is the dish's index inside that list. The final "1"
        // makes addCart reload the cart panel afterwards.
        mshoppCarAdapet.setOnNumClickListener(new ShoppingCarAdapter.OnNumClickListener() {
            @Override
            public void onClickItem(int position, OPinionEntity o, String type, TextView mTv) {
                int num = o.getNum();
                if (type.equals("0")) {
                    if (o.getType().equals("0")) {
                        reduceData(goodsList1, mList.get(position).getmPosition(), o.getMoney() + "", num + "", o.getType(), "1");
                    } else if (o.getType().equals("1")) {
                        reduceData(goodsList, mList.get(position).getmPosition(), o.getMoney() + "", num + "", o.getType(), "1");
                    } else if (o.getType().equals("2")) {
                        reduceData(goodsList2, mList.get(position).getmPosition(), o.getMoney() + "", num + "", o.getType(), "1");
                    } else if (o.getType().equals("3")) {
                        reduceData(goodsList3, mList.get(position).getmPosition(), o.getMoney() + "", num + "", o.getType(), "1");
                    }

                } else if (type.equals("1")) {
                    if (o.getType().equals("0")) {
                        pluseData(goodsList1, mList.get(position).getmPosition(), o.getMoney() + "", num + "", o.getType(), "1");
                    } else if (o.getType().equals("1")) {
                        pluseData(goodsList, mList.get(position).getmPosition(), o.getMoney() + "", num + "", o.getType(), "1");
                    } else if (o.getType().equals("2")) {
                        pluseData(goodsList2, mList.get(position).getmPosition(), o.getMoney() + "", num + "", o.getType(), "1");
                    } else if (o.getType().equals("3")) {
                        pluseData(goodsList3, mList.get(position).getmPosition(), o.getMoney() + "", num + "", o.getType(), "1");
                    }
                }
            }
        });
    }

    //加载Left数据以及实现点击事件
    private void initView() {
        mListData.clear();
        //根据传递过来position判断显示左边还是右边的数据
        liftClick(mType1);
        // The delay is fixed and not tied to the request; the response shows the selected row
        // itself once its lists are filled.
        Handler handler = new Handler();
        //延迟500毫秒后再刷新一次右边的数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                liftClick(mType1);
            }
        }, 500);
        // mNum comes from the "num" extra and must be a decimal integer string. Anything else,
        // including an empty string, makes parseInt throw.
        if (mNum.equals("0")) {
            mAdapter.mIsclick(0);
        } else {
            mAdapter.mIsclick(Integer.parseInt(mNum));
        }
        mAdapter.notifyDataSetChanged();
        // Icon and name arrays are read at the same index; index 4 is a blank row with icon 0 and
        // an empty name.
        int img[] = {R.mipmap.breakfast_icon, R.mipmap.lunch_icon, R.mipmap.dinner_icon, R.mipmap.snack_icon, 0};
        String[] mName = {"早餐", "午餐", "晚餐", "夜宵", ""};
        mListData.clear();
        // Five rows are built, so mListData always has indexes 0 to 3 that resumeData,
        // Shoppingclear and the event handler write to.
        for (int i = 0; i < 5; i++) {
            orderEntity entity = new orderEntity("", 0, img[i], mName[i]);
            mListData.add(entity);
        }
        mAdapter.replace(mListData);
        // The listener is attached once here and works through the fields mType1 and mPosotion,
        // which later code reads.
        mLvOrderLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows 0 to 3 are periods; a tap on the blank fifth row changes nothing.
                // mType1 and mPosotion are set together so initRight's counter and the cart type
                // agree.
                if (position < 4) {
                    mAdapter.mIsclick(position);
                    mType1 = String.valueOf(position);
                    mPosotion = position;
                    liftClick(mType1);
                }
            }
        });

    }

    //加载右边数据的数据以及实现实现点击事件
    private void initRight(final List<TypeEntity.DataEntity1> list, final String day) {
        // Called by liftClick each time a period is shown; the new listener closes over this list,
        // so its taps change items of the period shown when it was attached.
        mRightAdapter.replace(list);
        mRightAdapter.setOnHeaderRightClickListener(new orderRightAdapter.OnHeaderRightClickListener() {
            @Override
            public void onclickItem(int position, String mType, final TextView mTvNUM, TextView price) {
                //减
                if (mType.equals("0")) {
                    // The current count is read back from the row's count TextView, so that view
                    // must hold a plain integer or parseInt throws.
                    int num = Integer.parseInt(mTvNUM.getText().toString().trim());
                    String type = null;
                    // At a count of 1 or less the dish drops to 0 and loses its selected state,
                    // and the period counter falls only when the count was exactly 1. Example:
                    // count 3 becomes 2, stays selected, and the period counter drops by one.
                    if (num <= 1) {
                        if (num == 1) {
                            // mPosotion picks both the period counter and the type string handed
                            // to resumeData.
                            if (mPosotion == 0) {
                                type = "0";
                                mOneCount--;
                            } else if (mPosotion == 1) {
                                type = "1";
                                mTwoCount--;
                            } else if (mPosotion == 2) {
                                type = "2";
                                mThreeCount--;
                            } else if (mPosotion == 3) {
                                type = "3";
                                mFourCount--;
                            }
                        }
                        num = 0;
                        list.get(position).setOnclick(0);
                    } else {
                        list.get(position).setOnclick(1);
                        --num;
                        if (mPosotion == 0) {
                            type = "0";
                            mOneCount--;
                        } else if (mPosotion == 1) {
                            type = "1";
                            mTwoCount--;
                        } else if (mPosotion == 2) {
                            type = "2";
                            mThreeCount--;
                        } else if (mPosotion == 3) {
                            type = "3";
                            mFourCount--;
                        }
                    }
                    // With a total of 1 or less the cart shows empty and both totals reset to 0;
                    // otherwise one portion and one unit price come off. Example: total 3 and ¥30
                    // with a ¥10 dish becomes 2 and ¥20.
                    if (mTotalNum <= 1) {
                        mTotalNum = 0;
                        mBuyMoney = 0;
                        mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_noting);
                        mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                        mTvBuyNum.setVisibility(View.GONE);
                        mTvMoney.setText("购物车为空");
                        mTvMoney.setTextColor(getResources().getColor(R.color.homr_view_home));
                        mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.homr_view_home));

                    } else {
                        mTotalNum--;     //总的数量递减
                        mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_pay);
                        mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
                        mTvBuyNum.setVisibility(View.VISIBLE);
                        mTvMoney.setTextColor(getResources().getColor(R.color.order_ordering_red));
                        // The price TextView shows a leading ¥, which is stripped before parsing.
                        mBuyMoney = mBuyMoney - Double.valueOf(price.getText().toString().replace("\u00A5", ""));//总的价钱
                        // DecimalFormat "##.##" keeps at most two decimals and drops trailing
                        // zeros, with its default half-even rounding: 20.0 shows as ¥20 and 7.125
                        // as ¥7.12.
                        mTvMoney.setText("\u00A5" + (new DecimalFormat("##.##")).format(mBuyMoney));
                        mTvBuyNum.setText(mTotalNum + "");
                    }
                    // Pushes the changed period counter to its left row and redraws both lists.
                    resumeData(type);
                    // The dish item keeps the new count, which the right list shows after
                    // notifyDataSetChanged.
                    list.get(position).setCount(num);
                    mRightAdapter.notifyDataSetChanged();
                    // s "0" tells addCart this is a decrement, and s1 "0" leaves the cart panel as
                    // it is; the entry's type is mType1, the row on screen.
                    addCart(list, position, "0", num, price.getText().toString().replace("\u00A5", ""), mType1, "0");
                } else if (mType.equals("1")) {
                    // Plus: the dish count, the total and the current period's counter all rise by
                    // one and the unit price is added. Example: ¥20 with 2 portions plus a ¥8.5
                    // dish gives ¥28.5 and 3.
                    int num = Integer.parseInt(mTvNUM.getText().toString().trim());
                    ++num;
                    mTotalNum = mTotalNum + 1;
                    String type = null;
                    if (mPosotion == 0) {
                        type = "0";
                        mOneCount++;
                    } else if (mPosotion == 1) {
                        type = "1";
                        mTwoCount++;
                    } else if (mPosotion == 2) {
                        type = "2";
                        mThreeCount++;
                    } else if (mPosotion == 3) {
                        type = "3";
                        mFourCount++;
                    }
                    resumeData(type);
                    mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_pay);
                    mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
                    mTvBuyNum.setVisibility(View.VISIBLE);
                    mTvMoney.setTextColor(getResources().getColor(R.color.order_ordering_red));
                    if (price.length() > 0 && price != null) {
                        mBuyMoney += Double.valueOf(price.getText().toString().replace("\u00A5", ""));//总的价钱
                    }
                    mTvMoney.setText("\u00A5" + (new DecimalFormat("##.##")).format(mBuyMoney));
                    mTvBuyNum.setText(mTotalNum + "");
                    list.get(position).setOnclick(1);
                    list.get(position).setCount(num);
                    resumeData(type);
                    mRightAdapter.notifyDataSetChanged();
                    addCart(list, position, "1", num, price.getText().toString().replace("\u00A5", ""), mType1, "0");
                } else {
                    // Any other mType opens the details screen with the dish's ids, its shown
                    // count, the current totals and the cart; mList is an ArrayList, so the
                    // Serializable cast holds.
                    mBundlePosition = position;
                    Bundle bundle = new Bundle();
                    bundle.putString("menu_food_id", list.get(position).getMenu_food_id());
                    bundle.putString("id", list.get(position).getmID());
                    // The count is passed on as the text shown on the row.
                    bundle.putString("num", mTvNUM.getText().toString().trim());
                    bundle.putString("position", mBundlePosition + "");
                    bundle.putDouble("money", mBuyMoney);
                    bundle.putInt("totalnum", mTotalNum);
                    bundle.putSerializable("list", (Serializable) mList);
                    bundle.putString("lefttype", mType1);
                    bundle.putString("canteen", mId);
                    bundle.putString("time", mTime);
                    openActivity(DishesDetailsActivity.class, bundle);
                }
            }

        });
    }

    //重置左边每个Item里面的数量
    private void resumeData(String type) {
        if (type.equals("0")) {
            mListData.get(0).setmCountNum(mOneCount);
        } else if (type.equals("1")) {
            mListData.get(1).setmCountNum(mTwoCount);
        } else if (type.equals("2")) {
            mListData.get(2).setmCountNum(mThreeCount);
        } else if (type.equals("3")) {
            mListData.get(3).setmCountNum(mFourCount);
        }
        mAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }

    //点击购物车中+号实现的方法
    private void pluseData(List<TypeEntity.DataEntity1> list, int position, String price, String number, String mType1, String s) {
        // Plus from the cart panel, with the same steps as the plus branch of initRight. The
        // parameter mType1 hides the field of the same name, so the counter follows the entry's
        // own period row rather than the row on screen, and an entry from another period updates
        // its own left row.
        int num = Integer.parseInt(number);
        ++num;
        mTotalNum = mTotalNum + 1;
        if (mType1.equals("0")) {
            mOneCount++;
        } else if (mType1.equals("1")) {
            mTwoCount++;
        } else if (mType1.equals("2")) {
            mThreeCount++;
        } else if (mType1.equals("3")) {
            mFourCount++;
        }
        resumeData(mType1);
        mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_pay);
        mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
        mTvBuyNum.setVisibility(View.VISIBLE);
        mTvMoney.setTextColor(getResources().getColor(R.color.order_ordering_red));
        if (price.length() > 0 && price != null) {
            mBuyMoney += Double.valueOf(price);//总的价钱
        }
        mTvMoney.setText("\u00A5" + (new DecimalFormat("##.##")).format(mBuyMoney));
        mTvBuyNum.setText(mTotalNum + "");
        // Marks the dish selected and stores its new count so the dish list matches the cart.
        list.get(position).setOnclick(1);
        list.get(position).setCount(num);
        resumeData(mType1);
        mRightAdapter.notifyDataSetChanged();
        // s is forwarded; "1" from the cart panel makes addCart reload the panel.
        addCart(list, position, "1", num, price, mType1, s);

    }

    //添加商品以及从购物车里面删除
    private void addCart(List<TypeEntity.DataEntity1> list, int position, String s, int num, String price, String type, String s1) {
        // The entry is built from the dish's menu food id and title, the new count, the parsed
        // price, the dish's index and the row type. price must parse as a double, so it carries no
        // ¥ sign; an empty or non-numeric price throws NumberFormatException.
        OPinionEntity entity = new OPinionEntity(list.get(position).getMenu_food_id(), list.get(position).getmTitle(), num, Double.valueOf(price), position, type);
        // k ends at the last entry with the same id, or stays -1 when the id is not in the cart.
        int k = -1;
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getmId().equals(entity.getmId())) {
                    k = i;
                }
            }
            // s "0" is a decrement: a count of 0 removes the entry, a smaller count overwrites it,
            // and an id not in the cart changes nothing. Any other s overwrites the count of a
            // known id or appends a new entry.
            if (s.equals("0")) {
                if (k >= 0) {
                    if (entity.getNum() == 0) {
                        mList.remove(k);
                    } else {
                        if (entity.getNum() < mList.get(k).getNum()) {
                            mList.get(k).setNum(num);
                        }
                    }
                }
            } else {
                if (k >= 0) {
                    mList.get(k).setNum(num);
                } else {
                    mList.add(entity);
                }
            }

        } else {
            // With an empty cart the new entry is appended whatever s is.
            mList.add(entity);
        }
        // s1 "1" comes from the cart panel callbacks only: the panel is reloaded, or hidden once
        // the cart is empty, and both total labels are rewritten from the current fields.
        if (s1.equals("1")) {
            if (mList.size() > 0 && mList != null) {
                mshoppCarAdapet.replace(mList);
            } else {
                mFlayoutShoppCar.setVisibility(View.GONE);
            }
            mTvMoney.setText("\u00A5" + (new DecimalFormat("##.##")).format(mBuyMoney));
            mTvBuyNum.setText(mTotalNum + "");
        }
    }

    //点击-实现的方法
    private void reduceData(List<TypeEntity.DataEntity1> list, int position, String price, String number, String type, String s) {
        // Minus from the cart panel: number is the entry's count and type its period row, which
        // picks the counter directly instead of mPosotion. The remaining steps match the minus
        // branch of initRight. Example: an entry with count 1 in row "2" lowers mThreeCount by
        // one, sets the dish to 0 and addCart removes the entry.
        int num = Integer.parseInt(number);
        if (num <= 1) {
            if (num == 1) {
                if (type.equals("0")) {
                    mOneCount--;
                } else if (type.equals("1")) {
                    mTwoCount--;
                } else if (type.equals("2")) {
                    mThreeCount--;
                } else if (type.equals("3")) {
                    mFourCount--;
                }
            }
            num = 0;
            list.get(position).setOnclick(0);
        } else {
            list.get(position).setOnclick(1);
            --num;
            if (type.equals("0")) {
                mOneCount--;
            } else if (type.equals("1")) {
                mTwoCount--;
            } else if (type.equals("2")) {
                mThreeCount--;
            } else if (type.equals("3")) {
                mFourCount--;
            }
        }
        if (mTotalNum <= 1) {
            mTotalNum = 0;
            mBuyMoney = 0;
            mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_noting);
            mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
            mTvBuyNum.setVisibility(View.GONE);
            mTvMoney.setText("购物车为空");
            mTvMoney.setTextColor(getResources().getColor(R.color.homr_view_home));
            mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.homr_view_home));

        } else {
            mTotalNum--;     //总的数量递减
            mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_pay);
            mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
            mTvBuyNum.setVisibility(View.VISIBLE);
            mTvMoney.setTextColor(getResources().getColor(R.color.order_ordering_red));
            mBuyMoney = mBuyMoney - Double.valueOf(price);//总的价钱
            mTvMoney.setText("\u00A5" + (new DecimalFormat("##.##")).format(mBuyMoney));
            mTvBuyNum.setText(mTotalNum + "");
        }
        // type here is the entry's row, so the left row of that period is the one refreshed.
        resumeData(type);
        list.get(position).setCount(num);
        mRightAdapter.notifyDataSetChanged();
        addCart(list, position, "0", num, price, type, s);
    }

    //根据传递过来的类型显示右边对应餐别的信息
    private void liftClick(String mType1) {
        mRightAdapter.remove();
        // Row "0" shows goodsList1, "1" goodsList, "2" goodsList2 and "3" goodsList3. An empty
        // list shows the placeholder and keeps the previous header listener, and any other value
        // leaves both views as they were.
        switch (mType1) {
            case "0":
                if (goodsList1.size() > 0 && goodsList1 != null) {
                    mRallayoutDefault.setVisibility(View.GONE);
                    mLvOrderRight.setVisibility(View.VISIBLE);
                    mRightAdapter.replace(goodsList1);
                    // initRight hands the same list to the adapter again and binds the header
                    // listener to it.
                    initRight(goodsList1, "0");
                } else {
                    mRallayoutDefault.setVisibility(View.VISIBLE);
                    mLvOrderRight.setVisibility(View.GONE);
                }
                break;
            case "1":
                if (goodsList.size() > 0 && goodsList != null) {
                    mRallayoutDefault.setVisibility(View.GONE);
                    mLvOrderRight.setVisibility(View.VISIBLE);
                    mRightAdapter.replace(goodsList);
                    initRight(goodsList, "1");
                } else {
                    mRallayoutDefault.setVisibility(View.VISIBLE);
                    mLvOrderRight.setVisibility(View.GONE);
                }
                break;
            case "2": {
                if (goodsList2.size() > 0 && goodsList2 != null) {
                    mRallayoutDefault.setVisibility(View.GONE);
                    mLvOrderRight.setVisibility(View.VISIBLE);
                    mRightAdapter.replace(goodsList2);
                    initRight(goodsList2, "2");
                } else {
                    mRallayoutDefault.setVisibility(View.VISIBLE);
                    mLvOrderRight.setVisibility(View.GONE);
                }
            }
            break;
            case "3":
                if (goodsList3.size() > 0 && goodsList3 != null) {
                    mRallayoutDefault.setVisibility(View.GONE);
                    mLvOrderRight.setVisibility(View.VISIBLE);
                    mRightAdapter.replace(goodsList3);
                    initRight(goodsList3, "3");
                } else {
                    mRallayoutDefault.setVisibility(View.VISIBLE);
                    mLvOrderRight.setVisibility(View.GONE);
                }
                break;
        }
    }

    //清空购物车中的信息
    private void Shoppingclear() {
        // Empties the cart, zeroes every counter and every dish's count and selected state in all
        // four lists, then reloads the current period and the left rows so each view shows the
        // empty cart.
        mList.clear();
        if (dialog != null) {
            dialog.dismiss();
        }
        mTwoCount = 0;
        mThreeCount = 0;
        mOneCount = 0;
        mFourCount = 0;
        mBuyMoney = 0;
        mTotalNum = 0;
        // All four lists are reset, not just the one shown, because cart entries can come from any
        // period.
        for (int i = 0; i < goodsList1.size(); i++) {
            goodsList1.get(i).setCount(0);
            goodsList1.get(i).setOnclick(0);
        }
        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).setCount(0);
            goodsList.get(i).setOnclick(0);
        }
        for (int i = 0; i < goodsList2.size(); i++) {
            goodsList2.get(i).setCount(0);
            goodsList2.get(i).setOnclick(0);
        }
        for (int i = 0; i < goodsList3.size(); i++) {
            goodsList3.get(i).setCount(0);
            goodsList3.get(i).setOnclick(0);
        }
        // Only the current period's list is handed to the right adapter; the others show their
        // reset counts when next selected through liftClick.
        if (mType1.equals("0")) {
            mRightAdapter.replace(goodsList1);
        } else if (mType1.equals("1")) {
            mRightAdapter.replace(goodsList);
        } else if (mType1.equals("2")) {
            mRightAdapter.replace(goodsList2);
        } else if (mType1.equals("3")) {
            mRightAdapter.replace(goodsList3);
        }
        // Relies on mListData holding the period rows that initView builds.
        mListData.get(0).setmCountNum(mOneCount);
        mListData.get(1).setmCountNum(mTwoCount);
        mListData.get(2).setmCountNum(mThreeCount);
        mListData.get(3).setmCountNum(mFourCount);
        mAdapter.replace(mListData);
        mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_noting);
        mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
        mTvBuyNum.setVisibility(View.GONE);
        mTvMoney.setText("购物车为空");
        mTvMoney.setTextColor(getResources().getColor(R.color.homr_view_home));
    }


    /**
     * One handler for the six views bound in the view binder, told apart by id.
     */
    @OnClick({R.id.img_shopping_car, R.id.tv_to_buy_money, R.id.img_back, R.id.tv_delete, R.id.tv_exchange, R.id.flayout_shopp_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.flayout_shopp_car: //底部弹出的布局消失
                mFlayoutShoppCar.setVisibility(View.GONE);
                break;
            case R.id.tv_delete:    //清空购物车按钮
                // Hides the panel, then empties the cart and all counts.
                mFlayoutShoppCar.setVisibility(View.GONE);
                Shoppingclear();
                break;
            case R.id.tv_exchange:  //切换餐厅按钮
                showOrderPopupWindow();
                break;
            case R.id.tv_to_buy_money://去结算
                // Checkout needs at least one cart entry; otherwise only a toast is shown.
                if (mList.size() > 0) {
                    // Reset first because getFoodId and getFoodNum append to these fields, and a
                    // second checkout would otherwise repeat the earlier ids.
                    mFoodId = "";
                    mFoodNum = "";
                    getFoodId();
                    getFoodNum();
                    //去结算对应的点餐接口
                    postFoodsOrderData();
                } else {
                    ToastUtils.show(context, "请先添加菜品");
                }
                break;
            case R.id.img_shopping_car:  //点击下方弹出购物车列表
                // The first tap opens the panel only when the cart has entries; with an empty cart
                // nothing changes and isShow stays false.
                if (!isShow) {
                    if (mList.size() > 0 && mList != null) {
                        mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_pay);
                        mFlayoutShoppCar.setVisibility(View.VISIBLE);
                        mshoppCarAdapet.replace(mList);
                        mshoppCarAdapet.notifyDataSetChanged();
                        isShow = true;
                    }
                } else {
                    mFlayoutShoppCar.setVisibility(View.GONE);
                    isShow = false;
                }
                break;
        }
    }


    //实现点餐的接口
    private void postFoodsOrderData() {
        // Progress is dismissed on each path below, in onError and at the end of onResponse.
        showProgress();
        // Example: two cart entries with ids 15 and 22 and counts 2 and 1 send menu_food_ids
        // "15,22" and food_num "2,1", matched by position.
        Map<String, String> map = new HashMap<String, String>();
        map.put("menu_food_ids", mFoodId);
        map.put("food_num", mFoodNum);
        map.put("select_date", mTime);
        // mId is the canteen shown, which after a switch in the popup differs from the habit
        // canteen.
        map.put("current_canteen_id", mId);
        OkHttpUtils
                .post()
                .url(Url.GENERATEFOODSORDER + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // errorCode "0" opens payment for the returned order_ids with type "1";
                        // "-1" clears the saved token and logged-in flag and opens login with from
                        // "1"; anything else shows the reply's message in a larger centered toast.
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            final JsonData data = jsonData.optJson("data");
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
                            Toast toast = Toast.makeText(context, jsonData.optString("message"), Toast.LENGTH_SHORT);
                            // Enlarges the text by reaching into the default toast view, which
                            // this code takes to be a LinearLayout whose first child is the
                            // message TextView.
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

    //获取订餐的ID号
    private void getFoodId() {
        // Joins the cart ids with commas in mList order, the first without a leading comma; an
        // empty cart leaves mFoodId empty.
        for (int i = 0; i < mList.size(); i++) {
            if (i != mList.size()) {
                if (mFoodId.equals("")) {
                    mFoodId = mList.get(i).getmId();
                } else {
                    mFoodId = mFoodId + "," + mList.get(i).getmId();
                }
            } else {
                mFoodId = mFoodId + "," + mList.get(i).getmId();
            }

        }
    }

    //订餐的数量
    private void getFoodNum() {
        // Same join for counts in the same order as getFoodId, so the nth count belongs to the nth
        // id.
        for (int i = 0; i < mList.size(); i++) {
            if (i != mList.size()) {
                if (mFoodNum.equals("")) {
                    mFoodNum = mList.get(i).getNum() + "";
                } else {
                    mFoodNum = mFoodNum + "," + mList.get(i).getNum();
                }

            } else {
                mFoodNum = mFoodNum + "," + mList.get(i).getNum();
            }

        }
    }

    //获取餐厅及菜品数据
    public void getGoogData(String id) {
        // Posts the canteen id and mTime; the reply fills the title, the date prompt, the canteen
        // list and the four dish lists, which getData has just emptied.
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("current_canteen_id", id);
        map.put("select_date", mTime);
        OkHttpUtils
                .post()
                .url(Url.ORDER + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the placeholder replaces the dish list.
                        mRallayoutDefault.setVisibility(View.VISIBLE);
                        mLvOrderRight.setVisibility(View.GONE);
                        dismissProgress();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed first, so the progress is closed on each branch below.
                        dismissProgress();
                        final JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            final JsonData data = jsonData.optJson("data");
                            String is_discount = data.optString("is_discount");
                            String discount_end_at = data.optString("discount_end_at");
                            String canteen_name = data.optString("canteen_name");
                            // Kept in the static SPConstants.canteen_name as well as in the title.
                            SPConstants.canteen_name = canteen_name;
                            String str_date = data.optString("str_date");
                            // A missing discount end arrives as empty or as the text "null", and
                            // then only the date is shown.
                            if (discount_end_at != null && discount_end_at.length() > 0 && !(discount_end_at.equals("null"))) {
                                mTvPromptMessage.setText(str_date + " (折扣截止时间为: 今日" + discount_end_at + ")");
                            } else {
                                mTvPromptMessage.setText(str_date);
                            }
                            mTvTitle.setText(checkNull(canteen_name));
                            JsonData canteen_list = data.optJson("canteen_list");
                            // Both canteen lists are emptied before the loop, so a second reply
                            // does not duplicate canteens.
                            SPConstants.mList.clear();
                            mCanteenList.clear();
                            JsonData canteen_list_info = canteen_list.optJson("info");
                            for (int i = 0; i < canteen_list_info.length(); i++) {
                                JsonData canteen_list_item = canteen_list_info.optJson(i);
                                String canteen_id = canteen_list_item.optString("canteen_id");
                                String canteenname = canteen_list_item.optString("canteen_name");
                                String is_habit = canteen_list_item.optString("is_habit");
                                String current_use = canteen_list_item.optString("current_use");
                                // The check mark goes to the canteen the reply marks as
                                // current_use, the one shown.
                                if (current_use.equals("1")) {
                                    // The last argument is the choice value that MyAdapter reads
                                    // to show the check mark.
                                    setOftenCenteenEntity entity = new setOftenCenteenEntity(canteen_id, checkNull(canteenname), is_habit, current_use, 1);
                                    mCanteenList.add(entity);
                                } else {
                                    setOftenCenteenEntity entity = new setOftenCenteenEntity(canteen_id, checkNull(canteenname), is_habit, current_use, 0);
                                    mCanteenList.add(entity);
                                }
                            }
                            // food_list.info holds keys "1" to "4", one per period; each is an
                            // array of groups, and each group an array of dishes.
                            JsonData foodlist = data.optJson("food_list");
                            JsonData food_info = foodlist.optJson("info");
                            JsonData one = food_info.optJson("1");
                            // The visibility set in each period block is provisional; liftClick
                            // after the last block sets it for the selected row.
                            if (one.length() > 0 && one != null) {
                                mRallayoutDefault.setVisibility(View.GONE);
                                mLvOrderRight.setVisibility(View.VISIBLE);
                                // j indexes the two-entry title array, so each period must have at
                                // most two groups: j 0 takes the first title, j 1 the second, and
                                // a third group would throw ArrayIndexOutOfBoundsException.
                                for (int j = 0; j < one.length(); j++) {
                                    JsonData item_two = one.optJson(j);
                                    for (int k = 0; k < item_two.length(); k++) {
                                        JsonData item_data = item_two.optJson(k);
                                        int menu_id = item_data.optInt("menu_id");
                                        String menu_food_id = item_data.optString("menu_food_id");
                                        String food_id = item_data.optString("food_id");
                                        String inventory = item_data.optString("inventory");
                                        String food_name = item_data.optString("food_name");
                                        String thumb = item_data.optString("thumb");
                                        double original_price = item_data.optDouble("original_price");
                                        double original_rate = 0;
                                        // original_rate and discount_price stay 0 when absent,
                                        // empty or the text "null"; original_price is read
                                        // unconditionally.
                                        if (item_data.optString("original_rate") != null && item_data.optString("original_rate").length() > 0 && !(item_data.optString("original_rate").equals("null"))) {
                                            original_rate = item_data.optDouble("original_rate");
                                        }
                                        double discount_price = 0;
                                        if (item_data.optString("discount_price") != null && item_data.optString("discount_price").length() > 0 && !(item_data.optString("discount_price").equals("null"))) {
                                            discount_price = item_data.optDouble("discount_price");
                                        }
                                        String descriptive = item_data.optString("descriptive");
                                        String sales_quantity = item_data.optString("sales_quantity");
                                        String is_infinite = item_data.optString("is_infinite");
                                        String praise_count = item_data.optString("praise_count");
                                        // mDay "0" picks the first pair of titles, any other value
                                        // the second; the group index j selects within the pair.
                                        String[] title = mDay.equals("0") ? new String[]{"今日早餐", "小厨早餐"} : new String[]{"明日早餐", "小厨早餐"};
                                        // The string after is_discount is the reply key, "1" here,
                                        // while the left row and the cart type of these dishes are
                                        // "0".
                                        TypeEntity.DataEntity1 item = new TypeEntity.DataEntity1(menu_id, title[j], food_id, thumb, food_name, descriptive, sales_quantity, inventory, praise_count, discount_price, original_rate, original_price, is_discount, "1", is_infinite, menu_food_id);
                                        goodsList1.add(item);
                                        // Replacing inside the loop leaves the adapter on the last
                                        // list filled. liftClick after the last period switches it
                                        // to the selected row.
                                        mRightAdapter.replace(goodsList1);
                                    }
                                }
                            } else {
                                mRallayoutDefault.setVisibility(View.VISIBLE);
                                mLvOrderRight.setVisibility(View.GONE);
                            }
                            // Key "2" fills goodsList, shown by row 1; the steps match the first
                            // block.
                            JsonData two = food_info.optJson("2");
                            if (two.length() > 0 && two != null) {
                                mRallayoutDefault.setVisibility(View.GONE);
                                mLvOrderRight.setVisibility(View.VISIBLE);
                                for (int j = 0; j < two.length(); j++) {
                                    JsonData item_two = two.optJson(j);
                                    for (int k = 0; k < item_two.length(); k++) {
                                        JsonData item_data = item_two.optJson(k);
                                        int menu_id = item_data.optInt("menu_id");
                                        String menu_food_id = item_data.optString("menu_food_id");
                                        String food_id = item_data.optString("food_id");
                                        String inventory = item_data.optString("inventory");
                                        String food_name = item_data.optString("food_name");
                                        String thumb = item_data.optString("thumb");
                                        double original_price = item_data.optDouble("original_price");
                                        double original_rate = 0;
                                        if (item_data.optString("original_rate") != null && item_data.optString("original_rate").length() > 0 && !(item_data.optString("original_rate").equals("null"))) {
                                            original_rate = item_data.optDouble("original_rate");
                                        }
                                        double discount_price = 0;
                                        if (item_data.optString("discount_price") != null && item_data.optString("discount_price").length() > 0 && !(item_data.optString("discount_price").equals("null"))) {
                                            discount_price = item_data.optDouble("discount_price");
                                        }
                                        String descriptive = item_data.optString("descriptive");
                                        String is_infinite = item_data.optString("is_infinite");
                                        String praise_count = item_data.optString("praise_count");
                                        String sales_quantity = item_data.optString("sales_quantity");

                                        String[] title = mDay.equals("0") ? new String[]{"今日午餐", "小厨午餐"} : new String[]{"明日午餐", "小厨午餐"};
                                        TypeEntity.DataEntity1 item = new TypeEntity.DataEntity1(menu_id, title[j], food_id, thumb, food_name, descriptive, sales_quantity, inventory, praise_count, discount_price, original_rate, original_price, is_discount, "2", is_infinite, menu_food_id);
                                        goodsList.add(item);
                                        mRightAdapter.replace(goodsList);
                                    }
                                }
                            } else {
                                mRallayoutDefault.setVisibility(View.VISIBLE);
                                mLvOrderRight.setVisibility(View.GONE);
                            }
                            // Key "3" fills goodsList2, shown by row 2.
                            JsonData three = food_info.optJson("3");
                            if (three.length() > 0 && three != null) {
                                mRallayoutDefault.setVisibility(View.GONE);
                                mLvOrderRight.setVisibility(View.VISIBLE);
                                for (int j = 0; j < three.length(); j++) {
                                    JsonData item_two = three.optJson(j);
                                    for (int k = 0; k < item_two.length(); k++) {
                                        JsonData item_data = item_two.optJson(k);
                                        int menu_id = item_data.optInt("menu_id");
                                        String menu_food_id = item_data.optString("menu_food_id");
                                        String food_id = item_data.optString("food_id");
                                        String inventory = item_data.optString("inventory");
                                        String food_name = item_data.optString("food_name");
                                        String thumb = item_data.optString("thumb");
                                        double original_price = item_data.optDouble("original_price");
                                        double original_rate = 0;
                                        if (item_data.optString("original_rate") != null && item_data.optString("original_rate").length() > 0 && !(item_data.optString("original_rate").equals("null"))) {
                                            original_rate = item_data.optDouble("original_rate");
                                        }
                                        double discount_price = 0;
                                        if (item_data.optString("discount_price") != null && item_data.optString("discount_price").length() > 0 && !(item_data.optString("discount_price").equals("null"))) {
                                            discount_price = item_data.optDouble("discount_price");
                                        }
                                        String descriptive = item_data.optString("descriptive");
                                        String sales_quantity = item_data.optString("sales_quantity");
                                        String is_infinite = item_data.optString("is_infinite");
                                        String praise_count = item_data.optString("praise_count");
                                        String[] title = mDay.equals("0") ? new String[]{"今日晚餐", "小厨晚餐"} : new String[]{"明日晚餐", "小厨晚餐"};
                                        TypeEntity.DataEntity1 item = new TypeEntity.DataEntity1(menu_id, title[j], food_id, thumb, food_name, descriptive, sales_quantity, inventory, praise_count, discount_price, original_rate, original_price, is_discount, "3", is_infinite, menu_food_id);
                                        goodsList2.add(item);
                                        mRightAdapter.replace(goodsList2);
                                    }
                                }
                            } else {
                                mRallayoutDefault.setVisibility(View.VISIBLE);
                                mLvOrderRight.setVisibility(View.GONE);
                            }
                            // Key "4" fills goodsList3, shown by row 3.
                            JsonData four = food_info.optJson("4");

                            if (four.length() > 0 && four != null) {
                                mRallayoutDefault.setVisibility(View.GONE);
                                mLvOrderRight.setVisibility(View.VISIBLE);
                                for (int j = 0; j < four.length(); j++) {
                                    JsonData item_two = four.optJson(j);
                                    for (int k = 0; k < item_two.length(); k++) {
                                        JsonData item_data = item_two.optJson(k);
                                        int menu_id = item_data.optInt("menu_id");
                                        String menu_food_id = item_data.optString("menu_food_id");
                                        String food_id = item_data.optString("food_id");
                                        String inventory = item_data.optString("inventory");
                                        String food_name = item_data.optString("food_name");
                                        String thumb = item_data.optString("thumb");
                                        double original_price = item_data.optDouble("original_price");
                                        double original_rate = 0;
                                        if (item_data.optString("original_rate") != null && item_data.optString("original_rate").length() > 0 && !(item_data.optString("original_rate").equals("null"))) {
                                            original_rate = item_data.optDouble("original_rate");
                                        }
                                        double discount_price = 0;
                                        if (item_data.optString("discount_price") != null && item_data.optString("discount_price").length() > 0 && !(item_data.optString("discount_price").equals("null"))) {
                                            discount_price = item_data.optDouble("discount_price");
                                        }
                                        String descriptive = item_data.optString("descriptive");
                                        String sales_quantity = item_data.optString("sales_quantity");
                                        String is_infinite = item_data.optString("is_infinite");
                                        String praise_count = item_data.optString("praise_count");
                                        String[] title = mDay.equals("0") ? new String[]{"今日夜宵", "小厨夜宵"} : new String[]{"明日夜宵", "小厨夜宵"};
                                        TypeEntity.DataEntity1 item = new TypeEntity.DataEntity1(menu_id, title[j], food_id, thumb, food_name, descriptive, sales_quantity, inventory, praise_count, discount_price, original_rate, original_price, is_discount, "4", is_infinite, menu_food_id);
                                        goodsList3.add(item);
                                        mRightAdapter.replace(goodsList3);
                                    }
                                }
                            } else {
                                mRallayoutDefault.setVisibility(View.VISIBLE);
                                mLvOrderRight.setVisibility(View.GONE);
                            }
                            // Shows the selected row now that all four lists are filled and
                            // rebinds its header listener to that list.
                            liftClick(mType1);
                            dismissProgress();
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(OrderOrderAvtivity.this, jsonData.optString("message"));
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "0");
                            openActivity(LoginActivity.class, bundle);
                        } else {
                            ToastUtils.show(OrderOrderAvtivity.this, jsonData.optString("message"));
                        }
                    }
                });
    }

    //获取其他界面传递过来的数据
    private void getBundle() {
        // Reads the start-up extras, all as strings.
        mType1 = getTextFromBundle("type");
        mNum = getTextFromBundle("num");
        mDay = getTextFromBundle("day");
        // A missing or empty type opens row 0.
        if (StringUtils.isEmpty(mType1)) {
            mType1 = "0";
        }
        // type must be a decimal integer; anything else throws NumberFormatException here, during
        // onCreate.
        mPosotion = Integer.parseInt(mType1);
        mTime = getTextFromBundle("time");
        mIsEnd1 = getTextFromBundle("is_end1");
        mIsEnd2 = getTextFromBundle("is_end2");
        mIsEnd3 = getTextFromBundle("is_end3");
        mIsEnd4 = getTextFromBundle("is_end4");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the canteen switch popup under the title bar, listing mCanteenList with a check on the
     * chosen canteen.
     */
    private void showOrderPopupWindow() {
        View mWiew = View.inflate(this, R.layout.popwindows_choose_msg, null);
        ListView mLv = (ListView) mWiew.findViewById(R.id.lv_choose_msg);
        LinearLayout mLlayout_close = (LinearLayout) mWiew.findViewById(R.id.llayout_close);
        LinearLayout mLlayout_root = (LinearLayout) mWiew.findViewById(R.id.llayout_root);
        // This local mAdapter hides the field of the same name. It is a new adapter each time, so
        // its list starts empty before replace adds the canteens.
        MyAdapter mAdapter = new MyAdapter(this);
        mLv.setAdapter(mAdapter);
        mAdapter.replace(mCanteenList);
        // Full-screen and focusable, so the popup takes touches and key events while it is shown.
        final PopupWindow popupWindow = new PopupWindow(mWiew, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Moves the check mark: every entry goes to 0, then the picked one to 1.
                for (int i = 0; i < mCanteenList.size(); i++) {
                    mCanteenList.get(i).setmIsChoice(0);
                }
                mCanteenList.get(position).setmIsChoice(1);
                mId = mCanteenList.get(position).getmId();
                mTvTitle.setText(mCanteenList.get(position).getmTitle());
                // Empties the cart before reloading, since its entries hold menu food ids and list
                // indexes from the previous canteen's menu.
                Shoppingclear();
                // mId starts as the habit canteen the first menu was loaded with; a pick replaces
                // it, so the order request and the details screen receive the canteen shown.
                getData(mId);// 重新请求所选餐厅的数据
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        liftClick(mType1);
                    }
                }, 500);
                mRightAdapter.notifyDataSetChanged();
            }
        });
        mLlayout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A tap on the root area outside the list also dismisses the popup.
        mLlayout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A background drawable is needed for setOutsideTouchable to dismiss the popup on outside
        // touches on older platform releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Anchored below the title bar, 1 pixel lower.
        popupWindow.showAsDropDown(mRlayoutTitle, 0, 1);
    }

    @Subscribe
    public void onEventMainThread(Event<OrderOrderEntity> event) {
        // SELECT carries a change to one dish from another screen, either a new like count or a
        // new portion count; ORDERiNDEX only empties the cart.
        if (event.getEventType().equals(EventType.SELECT)) {
            OrderOrderEntity entity = event.getExtraData();    //获取添加购物车的对象实体
            if (entity.ismIsLikeTwo()) {  //如果点击的时点赞的按钮
                // All four lists are searched, and each item with a matching id gets the new like
                // count.
                for (int i = 0; i < goodsList1.size(); i++) {
                    if (goodsList1.get(i).getmID().equals(entity.getmID())) {
                        goodsList1.get(i).setmTvFabulous(entity.getFabulous());
                    }
                }
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).getmID().equals(entity.getmID())) {
                        goodsList.get(i).setmTvFabulous(entity.getFabulous());
                    }
                }
                for (int i = 0; i < goodsList2.size(); i++) {
                    if (goodsList2.get(i).getmID().equals(entity.getmID())) {
                        goodsList2.get(i).setmTvFabulous(entity.getFabulous());
                    }
                }
                for (int i = 0; i < goodsList3.size(); i++) {
                    if (goodsList3.get(i).getmID().equals(entity.getmID())) {
                        goodsList3.get(i).setmTvFabulous(entity.getFabulous());
                    }
                }
                // Only the period named by the event's type is handed to the right adapter again.
                if (entity.getType().equals("0")) {
                    mRightAdapter.replace(goodsList1);
                } else if (entity.getType().equals("1")) {
                    mRightAdapter.replace(goodsList);
                } else if (entity.getType().equals("2")) {
                    mRightAdapter.replace(goodsList2);
                } else if (entity.getType().equals("3")) {
                    mRightAdapter.replace(goodsList3);
                }

            } else {    //加减
                // Totals are zeroed here and rebuilt from mList by the loop below.
                mBuyMoney = 0;
                mTotalNum = 0;
                mTwoCount = 0;
                mThreeCount = 0;
                mOneCount = 0;
                mFourCount = 0;
                if (entity.getDaleta().equals("0")) {//来自购物车的删除
                    Shoppingclear();
                } else {
                    // Upsert by id: count 0 removes the entry, any other count overwrites it, and
                    // a new id is appended. Unlike addCart, a larger count also overwrites.
                    int num = entity.getmNum();
                    OPinionEntity cartEntity = new OPinionEntity(entity.getmID(), entity.getmName(), entity.getmNum(), entity.getmMoney(), entity.getmPosition(), entity.getType());
                    Log.i("oooo====", cartEntity.toString());
                    if (mList.size() > 0) {
                        int k = -1;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getmId().equals(cartEntity.getmId())) {
                                k = i;
                            }
                        }
                        if (k >= 0) {
                            if (cartEntity.getNum() == 0) {
                                mList.remove(k);
                            } else {
                                mList.get(k).setNum(cartEntity.getNum());
                            }
                        } else {
                            mList.add(cartEntity);
                        }
                    } else {
                        mList.add(cartEntity);
                    }
                    if (entity.getType().equals("0")) {
                        // getmPosition must be a valid index in this period's list, as recorded
                        // when the entry was created there.
                        goodsList1.get(entity.getmPosition()).setCount(num);
                        if (num == 0) {
                            goodsList1.get(entity.getmPosition()).setOnclick(0);
                        } else {
                            goodsList1.get(entity.getmPosition()).setOnclick(1);
                        }
                        mRightAdapter.replace(goodsList1);
                    } else if (entity.getType().equals("1")) {
                        goodsList.get(entity.getmPosition()).setCount(num);
                        if (num == 0) {
                            goodsList.get(entity.getmPosition()).setOnclick(0);
                        } else {
                            goodsList.get(entity.getmPosition()).setOnclick(1);
                        }
                        mRightAdapter.replace(goodsList);
                    } else if (entity.getType().equals("2")) {
                        goodsList2.get(entity.getmPosition()).setCount(num);
                        if (num == 0) {
                            goodsList2.get(entity.getmPosition()).setOnclick(0);
                        } else {
                            goodsList2.get(entity.getmPosition()).setOnclick(1);
                        }
                        mRightAdapter.replace(goodsList2);
                    } else if (entity.getType().equals("3")) {
                        goodsList3.get(entity.getmPosition()).setCount(num);
                        if (num == 0) {
                            goodsList3.get(entity.getmPosition()).setOnclick(0);
                        } else {
                            goodsList3.get(entity.getmPosition()).setOnclick(1);
                        }
                        mRightAdapter.replace(goodsList3);
                    }
                }
                // Example: entries 2 × 8.5 in row "0" and 1 × 12 in row "1" give ¥29, 3 portions,
                // mOneCount 2 and mTwoCount 1.
                for (int i = 0; i < mList.size(); i++) {
                    mBuyMoney += mList.get(i).getNum() * mList.get(i).getMoney();//总的价钱
                    mTotalNum += mList.get(i).getNum();//总的数量
                    if (mList.get(i).getType().equals("0")) {
                        mOneCount += mList.get(i).getNum();
                    } else if (mList.get(i).getType().equals("1")) {
                        mTwoCount += mList.get(i).getNum();
                    } else if (mList.get(i).getType().equals("2")) {
                        mThreeCount += mList.get(i).getNum();
                    } else if (mList.get(i).getType().equals("3")) {
                        mFourCount += mList.get(i).getNum();
                    }
                }
                // Only the event's period row is written back to the left list; other rows keep
                // the count they last showed.
                if (entity.getType().equals("0")) {
                    mListData.get(0).setmCountNum(mOneCount);
                } else if (entity.getType().equals("1")) {
                    mListData.get(1).setmCountNum(mTwoCount);
                } else if (entity.getType().equals("2")) {
                    mListData.get(2).setmCountNum(mThreeCount);
                } else if (entity.getType().equals("3")) {
                    mListData.get(3).setmCountNum(mFourCount);
                }
                mAdapter.replace(mListData);
                // A zero total shows the empty-cart state; otherwise the recomputed totals are
                // shown.
                if (mTotalNum == 0) {
                    mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_noting);
                    mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.homr_view_home));
                    mTvBuyNum.setVisibility(View.GONE);
                    mTvMoney.setText("购物车为空");
                    mTvMoney.setTextColor(getResources().getColor(R.color.homr_view_home));
                } else {

                    mImgShoppingCar.setImageResource(R.mipmap.shopping_icon_pay);
                    mTvToBuyMoney.setBackgroundColor(getResources().getColor(R.color.to_pay_money_green));
                    mTvBuyNum.setVisibility(View.VISIBLE);
                    mTvMoney.setTextColor(getResources().getColor(R.color.order_ordering_red));
                    mTvMoney.setText("\u00A5" + (new DecimalFormat("##.##")).format(mBuyMoney));
                    mTvBuyNum.setText(mTotalNum + "");

                }
            }
        } else if (event.getEventType().equals(EventType.ORDERiNDEX)) {
            Shoppingclear();
        }
    }

    /**
     * Canteen list adapter for the switch popup; each row shows the name and a check image for the
     * chosen canteen.
     */
    public class MyAdapter extends BaseAdapter {
        private List<setOftenCenteenEntity> mList;
        private LayoutInflater inflater;
        private Context mContext;

        public MyAdapter(Context mContext) {
            this.mList = new ArrayList<>();
            this.mContext = mContext;
            this.inflater = LayoutInflater.from(mContext);
        }

        /**
         * null items are skipped, but the list is redrawn either way.
         */
        public void append(setOftenCenteenEntity itemDataType) {
            if (itemDataType != null) {
                mList.add(itemDataType);
            }
            notifyDataSetChanged();
        }

        /**
         * Adds every item to the current list without clearing it first; an empty argument only
         * redraws.
         */
        public void replace(List<setOftenCenteenEntity> itemDataTypes) {
            if (itemDataTypes.size() > 0) {
                for (setOftenCenteenEntity itemDataType : itemDataTypes) {
                    mList.add(itemDataType);
                }
            }
            notifyDataSetChanged();
        }

        public void removeAll() {
            mList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Recycles convertView: a row is inflated and tagged with its holder only when none is
            // passed in.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_textview, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTvName.setText(mList.get(position).getmTitle());
            // Choice 0 hides the check; any other value shows it.
            if (mList.get(position).getmIsChoice() == 0) {
                holder.mImg.setVisibility(View.GONE);
            } else {
                holder.mImg.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * ButterKnife.bind in the constructor fills mTvName and mImg from the row view.
         */
        class ViewHolder {
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.img)
            ImageView mImg;
        }
    }
}
