package com.zalvafen.video.dyyj.action.impl;

import static com.zalvafen.video.dyyj.action.impl.Calls.await;
import static com.zalvafen.video.dyyj.action.impl.Calls.hash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvafen.video.dyyj.entity.LoginEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.UserEntity;
import com.zalvafen.video.dyyj.web.entity.BindAccountWebEntity;
import com.zalvafen.video.dyyj.web.entity.ChangePassWebEntity;
import com.zalvafen.video.dyyj.web.entity.CheckCodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.EditUserWebEntity;
import com.zalvafen.video.dyyj.web.entity.FindBackPassWordWebEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Register with a code, log in, info, edit, bind, change and recover the password, quit: UserActionImpl. */
@RunWith(RobolectricTestRunner.class)
public class AccountActionTest {
	private final UserActionImpl user = new UserActionImpl();

	@Test
	public void accountLifecycle() {
		String phone = Calls.newPhone();
		assertTrue(Calls.sendCode(phone, 1, 1).isSuccess());
		assertTrue(Calls.register(phone, Backend.code(phone, 1), "secret1").isSuccess());
		LoginEntity login = Calls.login(phone, "secret1").getData(LoginEntity.class);
		String token = login.getToken();
		assertEquals(phone, login.getUserInfo().getPhone());

		EditUserWebEntity edit = new EditUserWebEntity();
		edit.setNickName("小明");
		assertEquals("小明", await((Calls.Call<UserEntity>) l -> user.editUserInfo(token, l, edit)).getNickname());
		UserEntity info = await(l -> user.getUserInfo(token, l));
		assertEquals("小明", info.getNickname());

		String email = phone + "@mail.example";
		assertTrue(Calls.sendCode(email, 2, 3).isSuccess());
		BindAccountWebEntity bind = new BindAccountWebEntity();
		bind.setBindAccount(email);
		bind.setBingType(2);
		bind.setCode(Backend.code(email, 3));
		bind.setPassword(hash("secret1"));
		assertTrue(await((Calls.Call<ResponseEntity>) l -> user.bindUser(token, l, bind)).isSuccess());
		UserEntity bound = await(l -> user.getUserInfo(token, l));
		assertEquals(email, bound.getEmail());

		ChangePassWebEntity change = new ChangePassWebEntity();
		change.setOrgPassword(hash("secret1"));
		change.setNewPassword(hash("secret2"));
		assertTrue(await((Calls.Call<ResponseEntity>) l -> user.editPassWord(token, l, change)).isSuccess());
		assertTrue(Calls.login(phone, "secret2").isSuccess());

		assertTrue(Calls.sendCode(phone, 1, 2).isSuccess());
		CheckCodeWebEntity check = new CheckCodeWebEntity();
		check.setTarget(phone);
		check.setType(1);
		check.setFunType(2);
		check.setCode(Backend.code(phone, 2));
		assertTrue(await((Calls.Call<ResponseEntity>) l -> user.checkCode(check, l)).isSuccess());
		FindBackPassWordWebEntity back = new FindBackPassWordWebEntity();
		back.setTarget(phone);
		back.setType(1);
		back.setCode(Backend.code(phone, 2));
		back.setPassword(hash("secret3"));
		assertTrue(await((Calls.Call<ResponseEntity>) l -> user.forgetPassWord(l, back)).isSuccess());
		assertTrue(Calls.login(phone, "secret3").isSuccess());

		assertTrue(await((Calls.Call<ResponseEntity>) l -> user.quitLogin(token, l)).isSuccess());
		assertNull(await((Calls.Call<UserEntity>) l -> user.getUserInfo(token, l)));
	}

	@Test
	public void wrongCodeWrongPasswordAndNoToken() {
		String phone = Calls.newPhone();
		Calls.sendCode(phone, 1, 1);
		String code = Backend.code(phone, 1);
		ResponseEntity wrongCode = Calls.register(phone, code.equals("000000") ? "111111" : "000000", "secret1");
		assertFalse(wrongCode.isSuccess());
		assertEquals("验证码错误", wrongCode.getMsg());
		assertTrue(Calls.register(phone, code, "secret1").isSuccess());
		assertFalse(Calls.sendCode(phone, 1, 1).isSuccess());

		ResponseEntity wrongPassword = Calls.login(phone, "secret9");
		assertFalse(wrongPassword.isSuccess());
		assertNull(wrongPassword.getData(LoginEntity.class));
		assertNotEquals("", wrongPassword.getMsg());

		UserEntity anonymous = await(l -> user.getUserInfo("", l));
		assertNull(anonymous);
		String token = Calls.login(phone, "secret1").getData(LoginEntity.class).getToken();
		EditUserWebEntity edit = new EditUserWebEntity();
		edit.setRealName("张三");
		UserEntity edited = await(l -> user.editUserInfo(null, l, edit));
		assertNull(edited);
		edited = await(l -> user.editUserInfo(token, l, edit));
		assertEquals("张三", edited.getRealName());
	}
}
