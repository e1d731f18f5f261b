package lorridor.canteen.user.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import lorridor.canteen.user.R;
import lorridor.canteen.user.base.AppManager;
import lorridor.canteen.user.contants.SPConstants;
import lorridor.canteen.user.utils.PreferenceHelper;
import lorridor.canteen.user.utils.TitleUtils;

/**
 * 设置界面：修改密码、检查更新、退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        new TitleUtils(this, "设置");
    }

    @OnClick({R.id.tv_updated_password, R.id.tv_check_update, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_updated_password:
                openActivity(UpdatedPassWordActivity.class);
                break;
            case R.id.tv_check_update:
                checkUpdate(true);
                break;
            case R.id.tv_logout:
                // 退出登录：清除登录状态，停止推送，关闭所有界面后回到登录页
                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, "token", "");
                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                JPushInterface.stopPush(getApplicationContext());
                AppManager.getInstance().killAllActivity();
                openActivity(LoginActivity.class);
                break;
            default:
                break;
        }
    }
}
