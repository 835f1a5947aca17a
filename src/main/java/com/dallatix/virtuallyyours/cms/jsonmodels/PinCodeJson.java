/*
 * Inserts one PinCode row from its code and uuid, and records the new id in
 * UuidMapper.pinCodeMapper, where RelationJson finds "PIN" inputs.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.PinCode;

public class PinCodeJson {
    public String uuid;
    public String code;

    public long toVirtually() {
        PinCode pinCode = new PinCode();
        pinCode.code = this.code;
        pinCode.uuid = this.uuid;
        long id = pinCode.insert();
        UuidMapper.pinCodeMapper.put(uuid, id);
        return id;
    }
}
