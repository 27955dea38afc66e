package com.zalvafen.video.dyyj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.dialog.ToastView;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.CountDownTimerUtil;

/**
 * Phone registration form. Its three buttons all route their clicks to onClick.
 */
public class PhoneRegisterFragment extends Fragment implements View.OnClickListener {
	private EditText etUserName;
	private EditText etPassword;
	private EditText etRePassword;
	private EditText etCheckCode;
	private ImageButton ibtnCheck;
	private Button btnRegister;
	protected Button btnSkipAgreement;
	private ImageView ivUserName;
	private String code;
	private Button btnSendCode ;
	private Button fPbtnSkipAgreement;
	public static final int REGISTER_REQUESTCODE = 1000;
	public ToastView toastView;
	private int type;
	private int func;
	private UserActionImpl userActionImpl;
	private CountDownTimerUtil countDownTimerUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, 
	        ViewGroup container, Bundle savedInstanceState) {
		Log.i("tag", "phone Rigester");
		// Inflating with a null parent drops the root's layout_* attributes.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_register_phone, null);
		// Clicks from these three buttons are told apart in onClick by view id.
		view.findViewById(R.id.fPbtnSendCode).setOnClickListener(this);
		view.findViewById(R.id.fPbtnRegister).setOnClickListener(this);
		view.findViewById(R.id.fPbtnSkipAgreement).setOnClickListener(this);
		etUserName = (EditText) view.findViewById(R.id.fPetUserName);
		etCheckCode = (EditText) view.findViewById(R.id.fPetCheckCode);
		etPassword = (EditText) view.findViewById(R.id.fPetPassword);
		etRePassword = (EditText) view.findViewById(R.id.fPetRePassword);
		btnSendCode = (Button) view.findViewById(R.id.fPbtnSendCode);
		// The timer is given the send-code button, and that button is the one it acts on.
		countDownTimerUtil=new CountDownTimerUtil(btnSendCode);
		type=1;
		func=1;
		return view;
	}
	@Override
	public void onClick(View v) {
		
	}

}
