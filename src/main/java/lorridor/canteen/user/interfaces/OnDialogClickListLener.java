/*
 * Callback giving a dialog's clicked view together with a string value.
 */
package lorridor.canteen.user.interfaces;

import android.view.View;

public interface OnDialogClickListLener {
  void onDialogClick(View v,
                     String str);
}
