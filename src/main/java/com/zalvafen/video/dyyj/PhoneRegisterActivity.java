/*
 * Runs the phone-number registration screen, where the user enters an 11-digit number, requests a
 * verification code, types a password twice and ticks the agreement box before the form is sent.
 * The send-code and register buttons share onClick, which validates input through checkUserName
 * and checkCode, builds a CodeWebEntity or RegisterWebEntity and posts it with UserActionImpl,
 * handling the reply in a callback. A TextWatcher on both password fields keeps the match icon in
 * step, and isAgree mirrors the checkbox. On success the activity finishes with
 * REGISTER_REQUESTCODE and returns the number and the plain password in the result Intent.
 */
package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.dialog.ToastView;
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.CountDownTimerUtil;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

public class PhoneRegisterActivity extends AppBaseActivity implements View.OnClickListener
{

    private Button fPbtnSendCode;
    private Button fPbtnRegister;
    private EditText fPetUserName;
    private EditText fPetCheckCode;
    private EditText fPetPassword;
    private EditText fPetRePassword;
    private ImageButton fPibtnCheck;
    private Button fPbtnSkipAgreement;
    /**
     * Set to 1 in onCreate and never changed here; sent as the code and register type, and also
     * selects the phone-number branch of checkUserName.
     */
    private int type;
    /**
     * Set to 1 in onCreate and sent only with the code request, as its function type.
     */
    private int func;
    private RegisterWebEntity registerWebEntity;
    private CheckBox check_user;
    /**
     * Mirrors check_user through its change listener; register is refused while it is false.
     */
    private boolean isAgree;
    private String code;
    private ImageView ivUserName;
    private CountDownTimerUtil countDownTimerUtil;
    private UITitleBarView titleBarView;
    public ToastView toastView;
    private UserActionImpl userActionImpl;

    protected Button btnSkipAgreement;
    /**
     * Passed to finishActivityResult when registration succeeds, so the caller can tell this
     * result apart.
     */
    public static final int REGISTER_REQUESTCODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_register_phone);
        // Each name listed matches a view field that is never assigned anywhere else here, so this
        // call must fill them before the listeners below use them; a new view field needs its name
        // added here.
        UIIocView.findView(this, new String[] { "fPbtnSendCode", "fPbtnRegister", "fPibtnCheck", "fPbtnSkipAgreement", "fPetUserName", "check_user",
                "fPetCheckCode", "fPetPassword", "fPetRePassword" });
        titleBarView = (UITitleBarView) findViewById(R.id.titleBarView);
        fPbtnSendCode.setOnClickListener(this);

        fPbtnRegister.setOnClickListener(this);

        fPibtnCheck.setOnClickListener(this);

        fPbtnSkipAgreement.setOnClickListener(this);

        // The title bar's back button closes the screen.
        titleBarView.setButtonClickListener(new IButtonClickListener()
        {
            @Override
            public boolean left(View paramView)
            {
                finishActivity();
                return super.left(paramView);
            }
        });

        isAgree = false;

        fPetPassword.addTextChangedListener(rePassWordWatcher);
        fPetRePassword.addTextChangedListener(rePassWordWatcher);

        check_user.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                isAgree = isChecked;
            }
        });
        initCenterTitle("注册");
        // The countdown is bound to the send button and must exist before the automatic send
        // below, whose success path starts it.
        countDownTimerUtil = new CountDownTimerUtil(fPbtnSendCode);
        type = 1;
        func = 1;

        // When the caller passes a "phone" extra, the number is prefilled and a code is requested
        // at once; this runs last because that path reads type, func and countDownTimerUtil.
        if (getIntent().getStringExtra("phone") != null)
        {
            fPetUserName.setText(getIntent().getStringExtra("phone"));
            onClick(fPbtnSendCode);
        }

    }

    /**
     * Built as a field initializer, so it already exists when onCreate attaches it to both
     * password fields; every edit to either field compares the two full texts again.
     */
    private TextWatcher rePassWordWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
        {
            if (AppStrUtil.getText(fPetPassword).equals(AppStrUtil.getText(fPetRePassword)))
            {
                // On a match the icon shows the tick, register is made clickable and the icon
                // stops responding to taps.
                fPibtnCheck.setImageResource(R.drawable.icon_only_selected_right);
                fPbtnRegister.setClickable(true);
                fPibtnCheck.setClickable(false);
            }
            else
            {
                // On a mismatch the icon becomes tappable, and onClick answers a tap with a
                // mismatch toast.
                fPibtnCheck.setImageResource(R.drawable.icon_only_selected_wrong);
                fPibtnCheck.setClickable(true);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
        {
        }

        @Override
        public void afterTextChanged(Editable arg0)
        {
        }
    };

    /**
     * ｕｓｅｒ判断
     */
    private boolean checkUserName()
    {
        // Accepts only a non-empty number that starts with "1" and is exactly 11 characters, e.g.
        // "13800000000" passes while a 10-character number or one starting with "2" shows
        // user_name_error; digits are not checked. Every failing path shows its own toast, so
        // callers only need to stop on false.
        String userName = AppStrUtil.getText(fPetUserName);
        if (type == 1)
        {
            if (!TextUtils.isEmpty(userName))
            {
                if (userName.startsWith("1") && userName.length() == 11)
                {
                    return true;
                }
                else
                {
                    showToast(R.string.user_name_error);
                    return false;
                }
            }
            else
            {
                showToast(R.string.phone_null);
                return false;
            }

        }
        else
        {
            // Reached only when type is not 1, which this class never sets.
            showToast(R.string.contacts_null);
            return false;
        }
    }

    @Override
    public void onClick(View v)
    {
        // A fresh UserActionImpl is made on every click, whichever button was pressed.
        userActionImpl = new UserActionImpl();
            switch (v.getId())
            {
            case R.id.fPbtnSendCode:

                if (hasNetworkMsg())
                {

                    if (checkUserName())
                    {
                        // Disabled so the request cannot be sent twice while it is in flight; the
                        // callback enables it again on every outcome before the countdown takes
                        // over.
                        fPbtnSendCode.setClickable(false);
                        CodeWebEntity codeWebEntity = new CodeWebEntity();
                        codeWebEntity.setTarget(fPetUserName.getText().toString());
                        codeWebEntity.setType(type);
                        codeWebEntity.setFunType(func);
                        userActionImpl.getCode(new BaseActionImpl.IPostListener<ResponseEntity>()
                        {
                            @Override
                            public void post(ResponseEntity result)
                            {
                                fPbtnSendCode.setClickable(true);
                                if (result != null)
                                {
                                    // Both isSuccess and a "000" response code are needed before
                                    // the countdown starts; any other reply shows the server's
                                    // message.
                                    if (result.isSuccess() && result.getRespCode().equals("000"))
                                    {
                                        showToast(R.string.send_code_success);
                                        countDownTimerUtil.timer();
                                    }
                                    else
                                    {
                                        showToast(result.getRespMsg());
                                    }
                                }
                                else
                                {
                                    showToast(R.string.send_code_failed);
                                }
                            }
                        }, codeWebEntity);

                    }

                }
                break;
            case R.id.fPibtnCheck:
                showToast("两次输入的密码不一致");
                break;
            case R.id.fPbtnSkipAgreement:
                launcher(this, YongHuActivity.class);
                break;
            case R.id.fPbtnRegister:

                if (hasNetworkMsg())
                {
                    if (checkUserName())
                    {

                        if (checkCode())
                        {

                            // The checks run in order and stop at the first failure: password
                            // present, length 6 to 20, no Chinese characters, repeat present. Each
                            // helper shows its own toast, so only the first problem is reported.
                            if (AppStrUtil.checkIsNull(fPetPassword, R.string.pwd_null) && AppStrUtil.checkIsLen(fPetPassword, 6, 20, "密码长度位6~20位")
                                    && !AppStrUtil.checkIsContainChinese(fPetPassword, "密码不能包含中文") && AppStrUtil.checkIsNull(fPetRePassword, "请重复输入密码"))
                            {

                                if (isAgree)
                                {
                                    // Compares the two passwords again at submit time, apart from
                                    // the watcher's icon state.
                                    if (fPetPassword.getText().toString().equals(fPetRePassword.getText().toString()))
                                    {
                                        showProgressDialog(R.string.register_progress_msg);
                                        registerWebEntity = new RegisterWebEntity();
                                        registerWebEntity.setTarget(fPetUserName.getText().toString());
                                        registerWebEntity.setType(type);
                                        registerWebEntity.setCode(fPetCheckCode.getText().toString());
                                        // Only the MD5 digest of AppDES.password followed by the
                                        // typed password is sent, never the password itself.
                                        String encryptMD5 = MD5.encryptMD5(AppDES.password + fPetPassword.getText().toString());
                                        registerWebEntity.setPassword(encryptMD5);
                                        // Always true at this point because of the check above, so
                                        // the agreement is always sent as 1.
                                        if (isAgree)
                                        {
                                            registerWebEntity.setAgreement(1);
                                        }
                                        // getDeviceId on the platform's TelephonyManager needs the
                                        // phone-state permission.
                                        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                                        String DEVICE_ID = tm.getDeviceId();
                                        registerWebEntity.setDeviceId(DEVICE_ID);
                                        registerWebEntity.setPlatform(1);
                                        userActionImpl.register(new BaseActionImpl.IPostListener<ResponseEntity>()
                                        {
                                            @Override
                                            public void post(ResponseEntity result)
                                            {
                                                // The progress dialog opened before the request is
                                                // closed first, on every outcome.
                                                cancelProgressDialog();
                                                if (result != null)
                                                {
                                                    if (result.isSuccess())
                                                    {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("userName", AppStrUtil.getText(fPetUserName));
                                                        intent.putExtra("passWord", fPetPassword.getText().toString());
                                                        // The caller receives the number and the unhashed
                                                        // password so it can fill in its login form.
                                                        finishActivityResult(PhoneRegisterActivity.this, REGISTER_REQUESTCODE, intent);
                                                        showToast("注册成功请登录");
                                                    }
                                                    else
                                                    {
                                                        showToast(result.getRespMsg());
                                                    }
                                                }
                                                else
                                                {
                                                    showToast("注册失败请重试");
                                                }
                                            }

                                        }, registerWebEntity);

                                    }
                                    else
                                    {
                                        showToast("两次密码不一致");
                                    }
                                }
                                else
                                {
                                    showToast("请勾选用户协议!");
                                }
                            }

                        }
                    }

                }
                break;
            default:
                break;
            }

    }

    /**
     * ｃｏｄｅ验证
     */
    private boolean checkCode()
    {
        // Only emptiness is checked here; any non-empty code passes to the request.
        String editCode = AppStrUtil.getText(fPetCheckCode);
        if (TextUtils.isEmpty(editCode))
        {
            showToast(R.string.code_null);
            return false;
        }
        return true;
    }

}
