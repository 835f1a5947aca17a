/*
 * Inserts one QrCode row from its scan info and uuid, and records the new id in
 * UuidMapper.qrCodeMapper, where RelationJson resolves "QRC" inputs.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.QrCode;

public class QrCodeJson {
    public String uuid;
    public String scanInfo;

    public long toVirtually() {
        QrCode qrCode = new QrCode();
        qrCode.scanInfo = scanInfo;
        qrCode.uuid = uuid;
        long qrCodeId = qrCode.insert();
        UuidMapper.qrCodeMapper.put(uuid, qrCodeId);
        return qrCodeId;
    }

}
