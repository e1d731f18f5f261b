package lorridor.canteen.user.interfaces;

/**
 * Reselect is reported separately, so a tab can react to a repeated tap on itself.
 */
public interface OnTabSelectListener {
    /**
     * 切换Tab
     *
     * @param position
     */
    void onTabSelect(int position);

    /**
     * 重复切换Tab
     *
     * @param position
     */
    void onTabReselect(int position);
}
