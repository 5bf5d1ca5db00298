package com.briterel.powerassist.exception;

import com.briterel.powerassist.vo.ServiceExceptionVO;

/**
 * A failed service call; the VO tells the message for the user and what to do about it.
 */
public class PowerAssistResponseException extends Exception {

    public ServiceExceptionVO mServiceExceptionVO;

    public PowerAssistResponseException(ServiceExceptionVO serviceExceptionVO) {
        super(serviceExceptionVO.message);
        mServiceExceptionVO = serviceExceptionVO;
    }
}
