package lorridor.canteen.user.interfaces;

import lorridor.canteen.user.eneity.ShopProductEntity;

/**
 * Reports a product's quantity change, with type "1" for one more and "2" for one fewer, or its
 * removal.
 */
public interface ShopToDetailListener {
    void onUpdateDetailList(ShopProductEntity data, String type);

    void onRemovePriduct(ShopProductEntity data);
}
