package com.briterel.powerassist.vo;

/*
 * Service Exception VO to handle all the exception types and message coming from 
 * Service.
 */
public class ServiceExceptionVO {

  /**
   * ACTION_ALERT reuses this value 0, so a type of 0 cannot tell a connection problem from a plain
   * alert.
   */
  public static final int CONNECTION_PROBLEM = 0;
  /**
   * Pop up alert with message.
   */
  public static final Integer ACTION_ALERT = CONNECTION_PROBLEM;

  /** The action alert and redirect. */
  public static final Integer ACTION_ALERT_AND_REDIRECT = 1;

  /** The action log out. */
  public static final Integer ACTION_LOGOUT = 2;

  /** The action retry to authenticate. */
  public static final Integer ACTION_RETRY = 3;

  /** The action none. */
  public static final Integer ACTION_NONE = 4;

  /** The action success with message code/dialog. */
  public static final Integer ACTION_SUCCESS = 5;

  /** The exception message. */
  public String message;

  /**
   *  The VO type
   *  
   *  Available types:
   *  - ACTION_ALERT
   *  - ACTION_ALERT_AND_REDIRECT
   *  - ACTION_LOGOUT
   *  - ACTION_RETRY
   *  - ACTION_NONE
   *  
   */
  public int type;

  /**
   * Instantiates a new service exception vo.
   *
   * @param message the message
   */
  public ServiceExceptionVO(String message) {
    // type is not set here; it stays 0, which equals ACTION_ALERT and CONNECTION_PROBLEM until
    // assigned.
    this.message = message;
  }

  /**
   * Gets the type.
   *
   * @return the type
   */
  public int getType() {
    return type;
  }

}
