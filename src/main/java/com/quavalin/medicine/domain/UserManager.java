/*
 * Keeps the logged-in user as one Gson JSON string under key "user" in a Tray preference store,
 * and treats the presence of that key as being logged in. A double-checked singleton builds the
 * store on the app context, and the inner UserPreferences routes Tray's version callbacks to the
 * outer onCreate, onUpgrade and onDowngrade. onCreate seeds the store from the CPCacheUtil token
 * and mobile when both exist. getUser parses lazily and caches the object against the JSON it came
 * from, while logout clears the key, the cache and the Youzan SDK session.
 */
package com.quavalin.medicine.domain;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.data.cache.CPCacheUtil;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.youzan.androidsdk.YouzanSDK;
import com.talriren.log.Logger;

import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.TrayStorage;
import net.grandcentrix.tray.provider.ContentProviderStorage;

public final class UserManager {
	/**
	 * Version handed to Tray; changing it fires onUpgrade or onDowngrade, which only log.
	 */
	private static final int USER_VERSION = 1;
	private static final String K_USER = "user";


	/**
	 * volatile so the double-checked getInstance publishes a fully built instance to other
	 * threads.
	 */
	private volatile static UserManager sInstance;
	private UserPreferences mUserPreferences;
	private Gson mGson;
	/**
	 * JSON that mCacheUser was parsed from; getUser reparses only when the stored string differs
	 * from it.
	 */
	private String mCacheUserJson = null;
	private User mCacheUser = null;
	private Context mContext;

	private UserManager(Context context) {
		mContext = context;
		mGson = new Gson();
		mUserPreferences = new UserPreferences(context, "user_module", USER_VERSION);
	}

	public static UserManager getInstance() {
		if (sInstance == null) {
			synchronized (UserManager.class) {
				if (sInstance == null) {
					sInstance = new UserManager(AppContext.context());
				}
			}
		}

		return sInstance;
	}

	/**
	 * Runs through UserPreferences when the Tray store is first created; if CPCacheUtil holds both
	 * a token and a login mobile, it builds a User with the same field mapping as saveUser and
	 * writes it, so isLogin is true from the start.
	 */
	private void onCreate(ContentProviderStorage storage, int initialVersion) {
		Logger.e("onCreate (initialVersion :" + initialVersion);
		Token token = CPCacheUtil.getToken();
		String mobile = CPCacheUtil.getLoginMobile();
		if (token != null && mobile != null) {
			User user = new User(mobile, token.huanxinid, token.huanxinpwd, token.accessToken,
					token.tokenType, token.expiresIn, token.refreshToken);
			user.setPushAlias(token.alias);
			user.setYouzanAccessToken(token.getYouzanAccessToken());
			user.setYouzanCookieKey(token.getYouzanCookieKey());
			user.setYouzanCookieValue(token.getYouzanCookieValue());
			storage.put(K_USER, mGson.toJson(user));
		}
	}

	private void onUpgrade(ContentProviderStorage storage, int oldVersion, int newVersion) {
		Logger.e("onUpgrade (oldVersion :" + oldVersion + " , newVersion :" + newVersion + ")");
	}

	private void onDowngrade(ContentProviderStorage storage, int oldVersion, int newVersion) {
		Logger.e("onDowngrade (oldVersion :" + oldVersion + " , newVersion :" + newVersion + ")");
	}

	public void saveUser(User user) {
		if (user == null) {
			throw new NullPointerException("You cannot save a null User");
		}
		// Overwrites any stored user; the next getUser sees the new JSON and reparses.
		mUserPreferences.put(K_USER, mGson.toJson(user));
	}

	/**
	 * token must not be null, since its fields are read straight away.
	 */
	public void saveUser(String mobile, Token token) {
		User user = new User(mobile, token.huanxinid, token.huanxinpwd, token.accessToken,
				token.tokenType, token.expiresIn, token.refreshToken);
		user.setYouzanAccessToken(token.getYouzanAccessToken());
		user.setYouzanCookieKey(token.getYouzanCookieKey());
		user.setYouzanCookieValue(token.getYouzanCookieValue());
		user.setPushAlias(token.alias);
		saveUser(user);
	}

	@Nullable
	public User getUser() {
		// Read on every call so a write made outside this cache still invalidates it.
		String userJson = mUserPreferences.getString(K_USER, null);
		if (userJson != null) {
			// E.g. first call with a cold cache parses; the same JSON next time returns the cached
			// object; after saveUser with different JSON it parses again.
			if (mCacheUser == null || mCacheUserJson == null || !mCacheUserJson.equals(userJson)) {
				try {
					mCacheUserJson = userJson;
					mCacheUser = mGson.fromJson(userJson, User.class);
				} catch (JsonSyntaxException e) {
					Logger.e(e);
					mUserPreferences.remove(K_USER);
					mCacheUserJson = null;
					mCacheUser = null;
				}
			}
			return mCacheUser;
		}
		return null;
	}

	/**
	 * Checks key presence only, so a corrupt entry counts as logged in until getUser removes it.
	 */
	public boolean isLogin() {
		return mUserPreferences.contains(K_USER);
	}

	public void logout() {
		mUserPreferences.remove(K_USER);
		mCacheUserJson = null;
		mCacheUser = null;
		// Also ends the Youzan SDK session tied to mContext.
		YouzanSDK.userLogout(mContext);
	}

	public void checkLogin(Context context, @NonNull final CallBack callBack) {
		checkLogin(context, callBack, "请先登录");
	}

	/**
	 * Runs callBack at once when logged in; otherwise it opens login and runs callBack only after
	 * success, while a cancel does nothing.
	 */
	public void checkLogin(Context context, @NonNull final CallBack callBack, String message) {
		if (isLogin()) {
			callBack.onLogged();
		} else {
			AppRouter.showLoginActivity(context, new LoginActivity.OnLoginListener() {
				@Override
				public void onLoginSuccess(Token token) {
					callBack.onLogged();
				}

				@Override
				public void onLoginCanceled() {

				}
			});
		}
	}

	public interface CallBack {
		void onLogged();
	}

	/**
	 * Each callback casts getStorage() to ContentProviderStorage before calling the matching outer
	 * method.
	 */
	private final class UserPreferences extends TrayPreferences {

		private UserPreferences(@NonNull Context context, @NonNull String name, int version) {
			super(context, name, version, TrayStorage.Type.USER);
		}

		@Override
		protected void onCreate(int initialVersion) {
			Logger.e("onCreate");
			UserManager.this.onCreate((ContentProviderStorage) getStorage(), initialVersion);
		}

		@Override
		protected void onDowngrade(int oldVersion, int newVersion) {
			UserManager.this.onDowngrade((ContentProviderStorage) getStorage(), oldVersion, newVersion);
		}

		@Override
		protected void onUpgrade(int oldVersion, int newVersion) {
			UserManager.this.onUpgrade((ContentProviderStorage) getStorage(), oldVersion, newVersion);
		}

	}
}
