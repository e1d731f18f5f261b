package lorridor.canteen.user.activity;

/**
 * 服务协议界面（我的 - 服务协议）
 * Shows the same service agreement (Url.SERVICEANDAGREEMENT, data.info) as
 * ServicesAndProtocolsActivity, so it reuses that screen whole: ButterKnife finds the
 * superclass's $$ViewBinder when this class has none of its own.
 */
public class AgreementActivity extends ServicesAndProtocolsActivity {
}
