/*
 * Plain user profile fields, all strings including balance, with no logic.
 */
package com.zalnenix.zz.dto.account;

public class UserDto {

	public String nickName;
	public String headPhotoUrl;
	public String balance;
	public String mobile;
	public String userId;

}
