/*
 * Callback passing a ShopProductEntity and a string flag to its implementer.
 */
package lorridor.canteen.user.interfaces;

import lorridor.canteen.user.eneity.ShopProductEntity;

public interface onCallBackListener {
    void updateProduct(ShopProductEntity entity, String flag);
}
