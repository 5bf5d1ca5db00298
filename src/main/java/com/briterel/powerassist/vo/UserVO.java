/*
 * Plain holder for a user's name and a numeric role, read and written directly as public fields.
 */
package com.briterel.powerassist.vo;

public class UserVO {

    public String username;
    public int role;

}
