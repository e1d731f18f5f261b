/*
 * Static helpers that each wrap a payload in an Event tagged with a fixed EventType and post it on
 * EventBus's default instance, so senders and subscribers share only the tag and the payload type.
 * No state is kept between calls, and each post reaches only the subscribers registered at that
 * moment.
 */
package lorridor.canteen.user.eventbus;

import java.util.List;

import lorridor.canteen.user.eneity.OrderOrderEntity;
import lorridor.canteen.user.eneity.SelectAddressEntity;
import lorridor.canteen.user.eneity.ShopProductEntity;

import org.greenrobot.eventbus.EventBus;

public class EventFactory {

    public static void sendTransitionHomeTab(int homeTabIndex) {
        // The int is autoboxed to Integer, so subscribers read getExtraData() as an Integer.
        EventBus.getDefault().post(new Event<Integer>(EventType.HOME_INDEX, homeTabIndex));
    }

    public static void sendIndex(int Index) {
        EventBus.getDefault().post(new Event<Integer>(EventType.Index, Index));
    }

    public static void sendSelectInfo(OrderOrderEntity entity) {
        EventBus.getDefault().post(new Event<OrderOrderEntity>(EventType.SELECT, entity));
    }

    public static void sendGoodsNums(List<ShopProductEntity> productList) {
        EventBus.getDefault().post(new Event<List<ShopProductEntity>>(EventType.SELECT_PRODUCT, productList));
    }
    public static void deleteData(OrderOrderEntity entity) {
        // Carries the same OrderOrderEntity payload as sendSelectInfo, so only the ORDERiNDEX tag
        // lets a subscriber tell this post apart.
        EventBus.getDefault().post(new Event<OrderOrderEntity>(EventType.ORDERiNDEX, entity));
    }

    public static void sendGoodsNumsE(List<ShopProductEntity> productList) {
        // Carries the same list payload as sendGoodsNums; only the SELECT_PRODUCT_E tag differs.
        EventBus.getDefault().post(new Event<List<ShopProductEntity>>(EventType.SELECT_PRODUCT_E, productList));
    }

    public static void changeSuper(String type) {
        EventBus.getDefault().post(new Event<String>(EventType.SEND_CHANGE_SUPER, type));
    }

    public static void changeSuperE(String type) {
        EventBus.getDefault().post(new Event<String>(EventType.SEND_CHANGE_SUPER_E, type));
    }

    /**
     * Posts under its own SELECT_ADDRESS, so the Integer subscribers of Index never get an address.
     */
    public static void selectAddress(SelectAddressEntity entity) {
        EventBus.getDefault().post(new Event<SelectAddressEntity>(EventType.SELECT_ADDRESS, entity));
    }

}
