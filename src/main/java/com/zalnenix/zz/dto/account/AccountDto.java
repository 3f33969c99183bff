/*
 * Holds a session token, a user id and a logged-in flag, with no logic.
 */
package com.zalnenix.zz.dto.account;

public class AccountDto {


	  public String token ;
	  public String userId ;
	  public boolean isLogin ;

}
