/*
 * Callbacks for download completion, percent progress and cancellation.
 */
package lorridor.canteen.user.interfaces;

public interface DownLoadListener {
    void onDone(boolean success, int state);//下载完成接口
    void onPercentUpdate(int percent);//下载过程更新百分比数据
    void onCancel();//下载取消回调方法
}
