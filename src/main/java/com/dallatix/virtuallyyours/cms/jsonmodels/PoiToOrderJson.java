/*
 * Inserts one PoiToOrder row placing a POI within a path. The POI is resolved by uuid through
 * UuidMapper.poiMapper, so it must be imported first. The index, order and flag fields are copied
 * unchanged, and the id that insert returns is passed back.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.PoiToOrder;

public class PoiToOrderJson {
    public String poiUuid;
    /**
     * Boxed, so it stays null when the JSON carries no order.
     */
    public Integer order;
    public int index;
    public boolean isVisited;
    public boolean isEnabled;
    public boolean isAccessibility;
    public boolean isHidden;


    public long toVirtually(long idPath) {
        PoiToOrder poiToOrder = new PoiToOrder();
        poiToOrder.idPath = idPath;
        poiToOrder.idPoi = UuidMapper.poiMapper.get(poiUuid);
        poiToOrder.index = this.index;
        poiToOrder.isAccessibility = this.isAccessibility;
        poiToOrder.isEnabled = this.isEnabled;
        poiToOrder.isVisited = this.isVisited;
        poiToOrder.order = this.order;
        poiToOrder.isHidden = this.isHidden;
        return poiToOrder.insert();
    }


}
