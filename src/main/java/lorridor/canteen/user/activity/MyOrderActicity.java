/*
 * Shows the user's orders in two tabs, canteen ordering and supermarket, each a fragment placed in
 * frame_order. onCreate reads the "from" extra to pick the starting tab. onViewClicked switches
 * tabs by first resetting the labels through clear and then calling setTabSelection. Each fragment
 * is created on its first selection and afterwards only hidden or shown, so it keeps its state
 * across switches. MobclickAgent is notified of each resume and pause.
 */
package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import lorridor.canteen.user.R;
import lorridor.canteen.user.fragment.MyOrderOrderingFragment;
import lorridor.canteen.user.fragment.MyOrderSupermarketFragment;
import lorridor.canteen.user.utils.TitleUtils;

public class MyOrderActicity extends FragmentActivity {

    @BindView(R.id.tv_01)
    TextView mTv01;
    @BindView(R.id.tv_02)
    TextView mTv02;
    @BindView(R.id.frame_order)
    FrameLayout mFrameOrder;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_supermarket)
    TextView mTvSupermarket;
    private String mFrom = "";
    private FragmentManager mFragmentManager;
    private MyOrderOrderingFragment myOrderOrderingFragment;
    private MyOrderSupermarketFragment myOrderSupermarketFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_my_order);
        ButterKnife.bind(this);

        new TitleUtils(this, "我的订单");
        mFragmentManager = getSupportFragmentManager();
        mFrom = getIntent().getExtras().getString("from");

        // "main" highlights and selects the supermarket tab. "my" selects the ordering tab without
        // touching the label styles. Any other value adds no fragment at all.
        if (mFrom.equals("main")) {
            clear();
            mTvSupermarket.setTextColor(getResources().getColor(R.color.order_ordering_green));
            mTv02.setVisibility(View.VISIBLE);
            setTabSelection(2);
        } else if (mFrom.equals("my")) {
            setTabSelection(1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不调用父类的onSaveInstanceState方法就不会保存到数据
    }


    @OnClick({R.id.rlayout_order, R.id.rlayout_supermarket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_order:
                // clear resets both tabs before one is highlighted, so exactly one label is green
                // and one marker is visible.
                clear();
                mTvOrder.setTextColor(getResources().getColor(R.color.order_ordering_green));
                mTv01.setVisibility(View.VISIBLE);
                setTabSelection(1);
                break;
            case R.id.rlayout_supermarket:
                clear();
                mTvSupermarket.setTextColor(getResources().getColor(R.color.order_ordering_green));
                mTv02.setVisibility(View.VISIBLE);
                setTabSelection(2);
                break;
            default:
                break;
        }
    }

    /**
     * Sets both labels to black and hides both marker views. Callers then highlight the chosen
     * tab.
     */
    private void clear() {
        mTvOrder.setTextColor(getResources().getColor(R.color.order_black));
        mTvSupermarket.setTextColor(getResources().getColor(R.color.order_black));
        mTv01.setVisibility(View.GONE);
        mTv02.setVisibility(View.GONE);
    }

    /**
     * index 1 is the ordering fragment and 2 the supermarket fragment. Any other value only hides
     * the fragments that already exist.
     */
    private void setTabSelection(int index) {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // Hiding every existing fragment first, in the same transaction, leaves only the chosen
        // one visible. Without it, both would overlap in frame_order.
        hideFragments(mTransaction);
        switch (index) {
            case 1:
                // The first selection creates and adds the fragment; later selections only show
                // it, so it is never added twice.
                if (myOrderOrderingFragment == null) {
                    myOrderOrderingFragment = new MyOrderOrderingFragment();
                    mTransaction.add(R.id.frame_order, myOrderOrderingFragment);
                } else {
                    mTransaction.show(myOrderOrderingFragment);
                }
                break;
            case 2:
                if (myOrderSupermarketFragment == null) {
                    myOrderSupermarketFragment = new MyOrderSupermarketFragment();
                    mTransaction.add(R.id.frame_order, myOrderSupermarketFragment);
                } else {
                    mTransaction.show(myOrderSupermarketFragment);
                }
                break;
            default:
                break;
        }
        mTransaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (myOrderOrderingFragment != null) {
            transaction.hide(myOrderOrderingFragment);
        }
        if (myOrderSupermarketFragment != null) {
            transaction.hide(myOrderSupermarketFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
