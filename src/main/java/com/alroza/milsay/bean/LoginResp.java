/*
 * Carries account info, a registration flag and a Person value through getters and setters, with
 * no checks of its own.
 */
package com.alroza.milsay.bean;

/**
 * <p>
 * 登录成功后系统返回的数据
 * </p>
 */

public class LoginResp {
    /**
     * Stays null unless set by the one-argument constructor or setAccountInfo; the no-argument
     * constructor leaves it, birth and is_register (false) at their defaults.
     */
    private UserAccountInfo accountInfo = null;
    private boolean is_register;
    private com.alroza.milsay.bean.Person birth = null;

    public LoginResp() {

    }

    public LoginResp(UserAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public UserAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public com.alroza.milsay.bean.Person getBirth() {
        return birth;
    }

    public boolean is_register() {
        return is_register;
    }

    public void setAccountInfo(UserAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setBirth(com.alroza.milsay.bean.Person birth) {
        this.birth = birth;
    }

    public void setIs_register(boolean is_register) {
        this.is_register = is_register;
    }
}
