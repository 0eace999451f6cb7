package cn.solvenor.android.games;

/**
 * The logged-in user, as a row of local_session holds it.
 */
public final class Session {

	public String token;

	public Long userUid;

	public String username;

	public String nickname;

	public String avatarUrl;

	public String signature;
}
