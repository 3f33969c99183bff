/*
 * Serializable token and user id pair returned after login, with no logic.
 */
package com.zalnenix.zz.dto.account;

import java.io.Serializable;

public class LoginDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String token ;
    public String userId ;

}
