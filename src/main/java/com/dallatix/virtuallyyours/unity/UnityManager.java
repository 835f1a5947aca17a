package com.dallatix.virtuallyyours.unity;

/**
 * Unity Manager is the base class extended by the other Managers.
 * It holds the IUnityCom reference shared by them.
 */
public class UnityManager {

    /**
     * Null until init and again after cleanUp; every manager call dereferences it without a check.
     */
    protected IUnityCom mIUnityCom = null;

    protected void init(IUnityCom iUnityCom){
        mIUnityCom = iUnityCom;
    }

    protected void cleanUp(){
        mIUnityCom = null;
    }
}
