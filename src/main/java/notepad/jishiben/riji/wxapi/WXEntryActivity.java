package notepad.jishiben.riji.wxapi;

import com.pridelor.libbase.login.sso.view.SsoActivity;

/**
 * 微信回调Activity，逻辑由父类实现
 */
public class WXEntryActivity extends SsoActivity {
}
