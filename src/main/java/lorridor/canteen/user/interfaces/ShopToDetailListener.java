package lorridor.canteen.user.interfaces;

import lorridor.canteen.user.eneity.ShopProductEntity;

/**
 * Reports a product's new quantity, passed as a string, or its removal.
 */
public interface ShopToDetailListener {
    void onUpdateDetailList(ShopProductEntity data, String num);

    void onRemovePriduct(ShopProductEntity data);
}
